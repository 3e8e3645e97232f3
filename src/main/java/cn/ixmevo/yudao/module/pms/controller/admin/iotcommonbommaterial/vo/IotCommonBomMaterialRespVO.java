/*
 * Returns one material mounted on a common BOM node, identified by device category, BOM node and
 * material. It also acts as the EasyExcel export row, with one column per annotated field.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 设备分类公共BOM挂载物料 Response VO
 */
@Schema(description = "管理后台 - PMS 设备分类公共BOM挂载物料 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotCommonBomMaterialRespVO {

    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "设备分类id", example = "23419")
    @ExcelProperty("设备分类id")
    private Long deviceCategoryId;

    @Schema(description = "BOM节点id", example = "2048")
    @ExcelProperty("BOM节点id")
    private Long bomNodeId;

    @Schema(description = "物料名称")
    @ExcelProperty("物料名称")
    private String name;

    @Schema(description = "物料编码")
    @ExcelProperty("物料编码")
    private String code;

    @Schema(description = "物料id", example = "1024")
    @ExcelProperty("物料id")
    private Long materialId;

    @Schema(description = "数量", example = "2")
    @ExcelProperty("数量")
    private BigDecimal quantity;

    @Schema(description = "状态 0启用 1停用", example = "0")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * The unit of measure appears only in this response type, not in the page or save requests, so
     * it cannot be filtered on or written through them.
     */
    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;

}
