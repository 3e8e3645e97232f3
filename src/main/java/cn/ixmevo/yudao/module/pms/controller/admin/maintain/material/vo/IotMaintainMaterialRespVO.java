/*
 * Returns one repair material line to the admin client and also serves as an Excel export row. The
 * line links to its repair work order through maintainId and to a department through deptId.
 * Quantities and unit price are BigDecimal, so decimal amounts keep their exact scale. All fields
 * carry @ExcelProperty, so @ExcelIgnoreUnannotated leaves none of them out of the export.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 维修物料 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMaintainMaterialRespVO {

    /**
     * REQUIRED only marks this field in the generated OpenAPI schema. Nothing in this class keeps
     * the id from being null.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "维修工单id")
    @ExcelProperty("维修工单id")
    private Long maintainId;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "物料编码")
    @ExcelProperty("物料编码")
    private String code;

    @Schema(description = "物料名称")
    @ExcelProperty("物料名称")
    private String name;

    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;

    /**
     * BigDecimal keeps exact values: 0.1 plus 0.2 gives 0.3 here, where double gives
     * 0.30000000000000004. Compare values with compareTo, because equals also checks scale and
     * treats 2.5 and 2.50 as different.
     */
    @Schema(description = "单价")
    @ExcelProperty("单价")
    private BigDecimal price;

    @Schema(description = "来源")
    @ExcelProperty("来源")
    private String sourceType;

    @Schema(description = "消耗数量")
    @ExcelProperty("消耗数量")
    private BigDecimal depleteCount;

    @Schema(description = "总数量")
    @ExcelProperty("总数量")
    private BigDecimal totalCount;

    @Schema(description = "SAP编码")
    @ExcelProperty("SAP编码")
    private String sapCode;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
