/*
 * Collects the filters for a paged search of material requisitions, inheriting paging fields from
 * PageParam so that Lombok's equals, hashCode and toString include them. It takes the
 * requisition's number, type, person, costs, result and approval fields, plus two time arrays
 * bound from text in a fixed pattern. Every filter is a nullable wrapper.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * PMS 物料领用单分页 Request VO
 */
@Schema(description = "管理后台 - PMS 物料领用单分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaterialRequisitionPageReqVO extends PageParam {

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

    /**
     * The three cost filters are BigDecimal, so decimal amounts keep exact values, e.g. 99.90 is
     * held exactly rather than approximated as a double would be.
     */
    @Schema(description = "费用")
    private BigDecimal cost;

    @Schema(description = "结果")
    private Integer result;

    @Schema(description = "其他费用")
    private BigDecimal otherCost;

    @Schema(description = "人工费用")
    private BigDecimal laborCost;

    /**
     * Each element is parsed with this pattern, so the array can carry more than one time value,
     * typically a start and an end.
     */
    @Schema(description = "领用时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] requisitionTime;

    @Schema(description = "领用原因")
    private String reason;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "状态")
    private Integer status;

    /**
     * Kept as a String, unlike the numeric ids, so the value passes through as text without
     * numeric parsing.
     */
    @Schema(description = "流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    private Integer auditStatus;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
