/*
 * Carries one supplier core-product row to the admin API and doubles as an Excel export row. Every
 * field has both a schema description and an Excel column header. Because the class is marked
 * @ExcelIgnoreUnannotated, a field added without @ExcelProperty would still appear in JSON but
 * would be left out of exports.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 供应商核心产品 Response VO")
@Data
@ExcelIgnoreUnannotated
public class CoreProductRespVO {

    @Schema(description = "编号", example = "1024")
    @ExcelProperty("编号")
    private Long id;

    @Schema(description = "供应商编号", example = "21079")
    @ExcelProperty("供应商编号")
    private Long supplierId;

    @Schema(description = "供应商名称")
    @ExcelProperty("供应商名称")
    private String supplierName;

    @Schema(description = "产品编号", example = "1462")
    @ExcelProperty("产品编号")
    private Long productId;

    @Schema(description = "产品名称")
    @ExcelProperty("产品名称")
    private String productName;

    @Schema(description = "优势介绍")
    @ExcelProperty("优势介绍")
    private String advantage;

    /**
     * The creation time comes from the stored row; CoreProductSaveReqVO has no such field, so
     * clients can read it but cannot set it.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
