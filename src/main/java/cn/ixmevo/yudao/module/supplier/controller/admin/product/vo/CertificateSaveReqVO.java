/*
 * Request body shared by certificate create and update. The only declared constraint is that
 * `supplierId` is present.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Schema(description = "管理后台 - 供应商资质证书新增/修改 Request VO")
@Data
public class CertificateSaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    @Schema(description = "供应商编号", example = "21079")
    @NotNull(message = "供应商编号不能为空")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    /**
     * Same String type code as in the page and response VOs, so values pass through unchanged.
     */
    @Schema(description = "证书类型", example = "1")
    private String type;

    @Schema(description = "证书名称", example = "营业执照")
    private String name;

    @Schema(description = "附件地址")
    private String urls;

}
