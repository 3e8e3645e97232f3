/*
 * Request body shared by contact-record create and update. Only `supplierId` is required.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Schema(description = "管理后台 - 供应商联系记录新增/修改 Request VO")
@Data
public class ConnectRecordSaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    /**
     * Checked only where the body is validated. Without it the request fails with this message.
     */
    @Schema(description = "供应商编号", example = "21079")
    @NotNull(message = "供应商编号不能为空")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    /**
     * The recorder's id and name are taken from the body as sent. This class does not fill them
     * from the logged-in user.
     */
    @Schema(description = "记录人编号", example = "1")
    private Long userId;

    @Schema(description = "记录人")
    private String username;

    /**
     * Contact id and name are sent as separate fields, and nothing here checks that they refer to
     * the same contact.
     */
    @Schema(description = "联系人编号", example = "1")
    private Long contactId;

    @Schema(description = "联系人姓名")
    private String contactName;

    @Schema(description = "联系事由")
    private String reason;

    @Schema(description = "联系内容")
    private String content;

    @Schema(description = "附件地址")
    private String urls;

}
