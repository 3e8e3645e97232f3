/*
 * Carries one material requisition record out of the admin API, both as the JSON body and as an
 * Excel export row. Lombok @Data supplies getters, setters, equals, hashCode and toString.
 * @Accessors(chain = true) makes each setter return the object, so a converter can write new
 * IotMaterialRequisitionRespVO().setId(1L).setName(...). With @ExcelIgnoreUnannotated, EasyExcel
 * exports only fields marked @ExcelProperty and uses each annotation's text as the column header.
 * Every field here is marked, so all of them become columns.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料领用单 Response VO
 */
@Schema(description = "管理后台 - PMS 物料领用单 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotMaterialRequisitionRespVO {

    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "组织部门id", example = "156")
    @ExcelProperty("组织部门id")
    private Long deptId;

    @Schema(description = "领用单号", example = "WLLY202501010001")
    @ExcelProperty("领用单号")
    private String requisitionNumber;

    @Schema(description = "领用单名称")
    @ExcelProperty("领用单名称")
    private String name;

    @Schema(description = "领用类型")
    @ExcelProperty("领用类型")
    private Integer type;

    @Schema(description = "责任人")
    @ExcelProperty("责任人")
    private String responsiblePerson;

    /**
     * The money fields cost, otherCost and laborCost use BigDecimal so sums stay exact: adding 0.1
     * and 0.2 as BigDecimal gives 0.3, while double gives 0.30000000000000004.
     */
    @Schema(description = "费用")
    @ExcelProperty("费用")
    private BigDecimal cost;

    @Schema(description = "结果")
    @ExcelProperty("结果")
    private Integer result;

    @Schema(description = "其他费用")
    @ExcelProperty("其他费用")
    private BigDecimal otherCost;

    @Schema(description = "人工费用")
    @ExcelProperty("人工费用")
    private BigDecimal laborCost;

    @Schema(description = "领用时间")
    @ExcelProperty("领用时间")
    private LocalDateTime requisitionTime;

    @Schema(description = "领用原因")
    @ExcelProperty("领用原因")
    private String reason;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "流程实例id")
    @ExcelProperty("流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    @ExcelProperty("审批状态")
    private Integer auditStatus;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
