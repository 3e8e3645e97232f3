/*
 * Request body shared by contact create and update. Apart from the required `supplierId`, every
 * field is optional.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Schema(description = "管理后台 - 供应商联系人新增/修改 Request VO")
@Data
public class ContactSaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    @Schema(description = "供应商编号", example = "21079")
    @NotNull(message = "供应商编号不能为空")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    @Schema(description = "姓名")
    private String name;

    @Schema(description = "职位")
    private String position;

    @Schema(description = "电话")
    private String telephone;

    @Schema(description = "邮箱")
    private String email;

    /**
     * Product ids and names travel as two separate Strings, and nothing in this class keeps them
     * aligned.
     */
    @Schema(description = "负责产品编号")
    private String productIds;

    @Schema(description = "负责产品名称")
    private String productNames;

    @Schema(description = "备注")
    private String remark;

}
