/*
 * Filters for the paged list and the export, bound from request parameters on top of the inherited
 * PageParam fields. equals, hashCode and toString include those inherited fields, and setters
 * return this for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.tdparams.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备模型参数分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotTdParamsPageReqVO extends PageParam {

    @Schema(description = "设备id", example = "2468")
    private Long deviceId;

    @Schema(description = "设备名称", example = "赵六")
    private String deviceName;

    @Schema(description = "油服编码")
    private String yfCode;

    @Schema(description = "历史编码")
    private String deviceCode;

    @Schema(description = "属性标识")
    private String identifier;

    @Schema(description = "模型名称", example = "示例模型")
    private String modelName;

    @Schema(description = "排序")
    private Long modelOrder;

    /**
     * An array, so one parameter can carry several timestamps, each parsed with the pattern below;
     * the response VO has a single createTime instead.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
