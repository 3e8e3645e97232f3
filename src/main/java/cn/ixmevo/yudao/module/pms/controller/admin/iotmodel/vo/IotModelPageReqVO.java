/*
 * Holds the filters and paging settings for listing device models. It extends PageParam, and
 * @EqualsAndHashCode and @ToString with callSuper = true make the inherited PageParam fields part
 * of equality and of the string form.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 设备型号分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotModelPageReqVO extends PageParam {

    @Schema(description = "型号名称")
    private String name;

    @Schema(description = "品牌(字典数据id)")
    private Long brand;

    @Schema(description = "规格")
    private String standard;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * createTime is bound as an array, and each element must match the pattern, or Spring's
     * conversion fails the binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
