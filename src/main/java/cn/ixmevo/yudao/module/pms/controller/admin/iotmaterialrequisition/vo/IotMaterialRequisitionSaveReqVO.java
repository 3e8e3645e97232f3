/*
 * Receives the editable fields of a material requisition from the admin API as a create or update
 * request body. It matches the response type field for field except createTime, so the creation
 * time cannot be sent in through it. Chained setters from @Accessors(chain = true) let a caller
 * build it in one expression, and cost, otherCost and laborCost bind as BigDecimal, so they arrive
 * exactly rather than as the nearest double.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料领用单新增/修改 Request VO
 */
@Schema(description = "管理后台 - PMS 物料领用单新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaterialRequisitionSaveReqVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "组织部门id", example = "156")
    private Long deptId;

    @Schema(description = "领用单号", example = "WLLY202501010001")
    private String requisitionNumber;

    @Schema(description = "领用单名称")
    private String name;

    @Schema(description = "领用类型")
    private Integer type;

    @Schema(description = "责任人")
    private String responsiblePerson;

    @Schema(description = "费用")
    private BigDecimal cost;

    @Schema(description = "结果")
    private Integer result;

    @Schema(description = "其他费用")
    private BigDecimal otherCost;

    @Schema(description = "人工费用")
    private BigDecimal laborCost;

    @Schema(description = "领用时间")
    private LocalDateTime requisitionTime;

    @Schema(description = "领用原因")
    private String reason;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    private Integer auditStatus;

}
