/*
 * Response shape for one supplier certificate, used both for JSON replies and Excel export.
 * `@ExcelIgnoreUnannotated` limits export columns to fields carrying `@ExcelProperty`. Every field
 * here has one, so all seven become columns headed by their labels.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 供应商资质证书 Response VO")
@Data
@ExcelIgnoreUnannotated
public class CertificateRespVO {

    @Schema(description = "编号", example = "1024")
    @ExcelProperty("编号")
    private Long id;

    /**
     * `supplierName` is carried alongside the id, so rows can be read and exported without a join.
     */
    @Schema(description = "供应商编号", example = "21079")
    @ExcelProperty("供应商编号")
    private Long supplierId;

    @Schema(description = "供应商名称")
    @ExcelProperty("供应商名称")
    private String supplierName;

    @Schema(description = "证书类型", example = "1")
    @ExcelProperty("证书类型")
    private String type;

    @Schema(description = "证书名称", example = "营业执照")
    @ExcelProperty("证书名称")
    private String name;

    @Schema(description = "附件地址")
    @ExcelProperty("附件地址")
    private String urls;

    /**
     * A single value here, while the page request uses an array for a range.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
