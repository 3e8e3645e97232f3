/*
 * Request body for adding or changing a supplier core product, linking a supplier to one product
 * along with its advantage text.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Schema(description = "管理后台 - 供应商核心产品新增/修改 Request VO")
@Data
public class CoreProductSaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    /**
     * This is the only constrained field, so under bean validation a missing supplierId is
     * rejected while product and name fields may all be null.
     */
    @Schema(description = "供应商编号", example = "21079")
    @NotNull(message = "供应商编号不能为空")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    @Schema(description = "产品编号", example = "1462")
    private Long productId;

    @Schema(description = "产品名称")
    private String productName;

    @Schema(description = "优势介绍")
    private String advantage;

}
