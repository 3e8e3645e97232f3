/*
 * Shapes one plan BOM material row both for API responses and for spreadsheet export. Under
 * @ExcelIgnoreUnannotated only fields with @ExcelProperty become columns, and every field here has
 * one, so each field is exported under the header text in its annotation. Setters return this, so
 * the class can be filled with chained calls.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划BOM物料 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMainPlanBomMaterialRespVO {

    /**
     * REQUIRED only marks the property as required in the generated API document; it adds no
     * runtime check, so a null id still serializes.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "保养计划id")
    @ExcelProperty("保养计划id")
    private Long mainPlanId;

    @Schema(description = "保养计划明细id")
    @ExcelProperty("保养计划明细id")
    private Long mainPlanDetailId;

    @Schema(description = "物料所属设备分类")
    @ExcelProperty("物料所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "BOM节点id")
    @ExcelProperty("BOM节点id")
    private Long bomNodeId;

    @Schema(description = "BOM节点名称")
    @ExcelProperty("BOM节点名称")
    private String name;

    @Schema(description = "BOM节点编码")
    @ExcelProperty("BOM节点编码")
    private String code;

    @Schema(description = "物料id")
    @ExcelProperty("物料id")
    private Long materialId;

    @Schema(description = "消耗数量")
    @ExcelProperty("消耗数量")
    private BigDecimal quantity;

    /**
     * Kept as BigDecimal, so an exported or serialized price keeps its decimal scale, e.g. 12.50
     * keeps its trailing zero.
     */
    @Schema(description = "单价(元)")
    @ExcelProperty("单价(元)")
    private BigDecimal unitPrice;

    @Schema(description = "公里数周期(千米)")
    @ExcelProperty("公里数周期(千米)")
    private BigDecimal kilometerCycle;

    @Schema(description = "公里数周期-提前量(千米)")
    @ExcelProperty("公里数周期-提前量(千米)")
    private BigDecimal kiloCycleLead;

    @Schema(description = "时间周期(小时)")
    @ExcelProperty("时间周期(小时)")
    private BigDecimal timePeriod;

    @Schema(description = "时间周期-提前量(小时)")
    @ExcelProperty("时间周期-提前量(小时)")
    private BigDecimal timePeriodLead;

    @Schema(description = "自然日周期(天)")
    @ExcelProperty("自然日周期(天)")
    private BigDecimal naturalDatePeriod;

    @Schema(description = "自然日周期-提前量(天)")
    @ExcelProperty("自然日周期-提前量(天)")
    private BigDecimal naturalDatePeriodLead;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    /**
     * The export writes the raw integer, so the sheet shows 0 or 1 and only the header text tells
     * a reader that 0 means enabled and 1 disabled.
     */
    @Schema(description = "状态 0启用 1停用")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
