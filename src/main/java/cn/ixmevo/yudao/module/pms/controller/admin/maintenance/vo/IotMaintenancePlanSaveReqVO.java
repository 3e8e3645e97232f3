/*
 * Carries the editable maintenance plan fields for create and update calls, matching the response
 * fields except createTime. No constraint annotations are declared, so bean validation accepts an
 * instance with every field null. Setters chain and return the object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaintenancePlanSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "计划编号")
    private String serialNumber;

    @Schema(description = "计划名称")
    private String name;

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

}
