/*
 * Query object for a paged list of maintenance plans. It inherits the paging fields from
 * PageParam, and callSuper = true includes them in equals, hashCode and toString. It adds
 * deviceName and deviceCode filters, which are device attributes that the plan response does not
 * return.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 保养计划分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaintenancePlanPageReqVO extends PageParam {

    @Schema(description = "计划编号")
    private String serialNumber;

    @Schema(description = "计划名称（也用来查设备名称和编码）")
    private String name;

    /**
     * This holds a user id typed as String, unlike the Long ids elsewhere, so a numeric user id
     * must be converted to text before it is set. The display name is a separate filter.
     */
    @Schema(description = "责任人(用户id)")
    private String responsiblePerson;

    @Schema(description = "责任人名称")
    private String responsiblePersonName;

    @Schema(description = "状态 0启用 1停用")
    private Integer status;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

    /**
     * Spring binds each element of this array from request parameters using the pattern
     * year-month-day hour:minute:second. Text in any other layout fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
