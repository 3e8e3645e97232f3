/*
 * Carries the filters and paging for a request for one page of inspection routes. Spring binds
 * request parameters onto the Lombok-generated setters, and the PageParam superclass adds the
 * paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 巡检路线分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotInspectRoutePageReqVO extends PageParam {

    @Schema(description = "路线名称", example = "张三")
    private String routeName;

    @Schema(description = "设备分类")
    private Long deviceClassify;

    @Schema(description = "设备id", example = "6972")
    private Long deviceId;

    @Schema(description = "设备分类名称", example = "李四")
    private String deviceClassifyName;

    @Schema(description = "设备名称", example = "王五")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "巡检项")
    private String itemJson;

    @Schema(description = "备注", example = "随便")
    private String remark;

    /**
     * Binds to an array, and each supplied value must match the pattern below or binding fails.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "部门id", example = "27993")
    private Long deptId;

    private String brandName;

}
