/*
 * Response shape for one supplier contact, used for JSON replies and Excel export.
 * `@ExcelIgnoreUnannotated` keeps only annotated fields. All eleven fields carry `@ExcelProperty`,
 * so each becomes a column headed by its label.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 供应商联系人 Response VO")
@Data
@ExcelIgnoreUnannotated
public class ContactRespVO {

    @Schema(description = "编号", example = "1024")
    @ExcelProperty("编号")
    private Long id;

    @Schema(description = "供应商编号", example = "21079")
    @ExcelProperty("供应商编号")
    private Long supplierId;

    @Schema(description = "供应商名称")
    @ExcelProperty("供应商名称")
    private String supplierName;

    @Schema(description = "姓名")
    @ExcelProperty("姓名")
    private String name;

    @Schema(description = "职位")
    @ExcelProperty("职位")
    private String position;

    @Schema(description = "电话")
    @ExcelProperty("电话")
    private String telephone;

    @Schema(description = "邮箱")
    @ExcelProperty("邮箱")
    private String email;

    /**
     * The product ids and names come back as the stored Strings, with no splitting into lists.
     */
    @Schema(description = "负责产品编号")
    @ExcelProperty("负责产品编号")
    private String productIds;

    @Schema(description = "负责产品名称")
    @ExcelProperty("负责产品名称")
    private String productNames;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    /**
     * A single creation time, while the page request filters with an array range.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
