/*
 * Carries one material requisition detail row back to admin API callers, with its Swagger schema
 * and its layout for an EasyExcel export. Lombok generates the getters, setters, equals and
 * toString. The id, requisition, material, quantity, price, status and time fields are exported as
 * Excel columns, while the factory and cost center ids, their display names and the stock quantity
 * reach API responses only.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS 物料领用明细 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMaterialRequisitionDetailRespVO {
    /**
     * 主键
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "4336")
    @ExcelProperty("主键")
    private Long id;

    /**
     * 物料领用单id
     */
    @Schema(description = "物料领用单id", example = "19409")
    @ExcelProperty("物料领用单id")
    private Long requisitionId;

    /**
     * 工厂id
     */
    @Schema(description = "工厂id", example = "19409")
    private Long factoryId;

    /**
     * costCenterId
     */
    @Schema(description = "costCenterId", example = "19409")
    private Long costCenterId;

    /**
     * 物料id
     */
    @Schema(description = "物料id", example = "16249")
    @ExcelProperty("物料id")
    private Long materialId;

    /**
     * 物料编码
     */
    @Schema(description = "物料编码")
    @ExcelProperty("物料编码")
    private String materialCode;

    /**
     * 物料名称
     */
    @Schema(description = "物料名称", example = "王五")
    @ExcelProperty("物料名称")
    private String materialName;

    /**
     * 领用数量
     */
    @Schema(description = "领用数量")
    @ExcelProperty("领用数量")
    private BigDecimal requisitionQuantity;

    /**
     * 基本单位
     */
    @Schema(description = "基本单位")
    @ExcelProperty("基本单位")
    private String unit;

    /**
     * 单价(元)
     */
    @Schema(description = "单价(元)", example = "16087")
    @ExcelProperty("单价(元)")
    private BigDecimal unitPrice;

    /**
     * 总金额(元)
     */
    @Schema(description = "总金额(元)", example = "26026")
    @ExcelProperty("总金额(元)")
    private BigDecimal totalPrice;

    /**
     * 规格型号
     */
    @Schema(description = "规格型号")
    @ExcelProperty("规格型号")
    private String specification;

    /**
     * 排序
     */
    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    /**
     * 状态 0启用  1停用
     */
    @Schema(description = "状态 0启用  1停用", example = "1")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    /**
     * 备注
     */
    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    /**
     * 创建时间
     */
    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "工厂名称",example ="示例工厂")
    private String factory;

    /**
     * Display name paired with costCenterId, likewise left out of the export.
     */
    @Schema(description = "成本中心名称",example ="示例工厂-制氮-吐哈-HY-C4")
    private String costCenter;

    /**
     * Stock on hand for the material, separate from requisitionQuantity, which is the amount
     * requested; it is not an Excel column.
     */
    @Schema(description = "当前库存数量 实时查询")
    private BigDecimal quantity;
}
