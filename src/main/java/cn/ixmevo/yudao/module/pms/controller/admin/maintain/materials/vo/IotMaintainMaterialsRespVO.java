/*
 * Carries one material row of a repair work order out of the admin API, both as a JSON response
 * described by its Swagger schema and as an EasyExcel export row. Lombok generates the getters,
 * setters, equals and toString, and chained accessors make each setter return the object so calls
 * can be strung together. Only fields carrying an ExcelProperty become spreadsheet columns.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 维修工单对应物料 Response VO
 */
@Schema(description = "管理后台 - 维修工单对应物料 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMaintainMaterialsRespVO {

    /**
     * Marked required in the schema, which only documents the API and is not checked when the
     * object is built.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "9612")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "维修工单id", requiredMode = Schema.RequiredMode.REQUIRED, example = "2757")
    @ExcelProperty("维修工单id")
    private Long maintainId;

    @Schema(description = "维修项id", requiredMode = Schema.RequiredMode.REQUIRED, example = "10896")
    @ExcelProperty("维修项id")
    private Long bomId;

    /**
     * Not marked required, so clients should expect it to be null.
     */
    @Schema(description = "保养工单明细设备BOM节点id", example = "6271")
    @ExcelProperty("保养工单明细设备BOM节点id")
    private Long bomNodeId;

    @Schema(description = "物料id", example = "25104")
    @ExcelProperty("物料id")
    private Long materialId;

    @Schema(description = "物料编码")
    @ExcelProperty("物料编码")
    private String materialCode;

    @Schema(description = "物料名称", example = "张三")
    @ExcelProperty("物料名称")
    private String materialName;

    @Schema(description = "消耗数量")
    @ExcelProperty("消耗数量")
    private BigDecimal quantity;

    @Schema(description = "单价(元)", example = "1603")
    @ExcelProperty("单价(元)")
    private BigDecimal unitPrice;

    /**
     * Has no ExcelProperty, so with ExcelIgnoreUnannotated on the class it appears in API
     * responses but is left out of Excel exports.
     */
    @Schema(description = "单位")
    private String unit;


    /**
     * Nothing here derives it from quantity and unitPrice, so whoever fills the object must set
     * it.
     */
    @Schema(description = "总金额(元)", example = "1015")
    @ExcelProperty("总金额(元)")
    private BigDecimal totalPrice;

    @Schema(description = "总数量")
    @ExcelProperty("总数量")
    private BigDecimal totalInventoryQuantity;

    /**
     * Plain text rather than an enum, so any source label passes through unchanged.
     */
    @Schema(description = "物料来源 (SAP库存 本地库存...)")
    @ExcelProperty("物料来源 (SAP库存 本地库存...)")
    private String materialSource;

    @Schema(description = "库存地点")
    @ExcelProperty("库存地点")
    private String inventoryAddress;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "2")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
