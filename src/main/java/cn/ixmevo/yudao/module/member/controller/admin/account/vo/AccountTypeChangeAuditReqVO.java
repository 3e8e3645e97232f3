/*
 * Carries an admin's ruling on an account-type change application, where validation rejects a
 * missing application ID or status, and the setters return the object so calls can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 账号类型变更审核请求")
@Data
@Accessors(chain = true)
public class AccountTypeChangeAuditReqVO {

    @Schema(description = "申请ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "申请ID不能为空")
    private Long applyId;

    /**
     * Validation checks only that the status is non-null, so integers other than 2 or 3 pass here.
     */
    @Schema(description = "审核状态：2-通过 3-拒绝", requiredMode = Schema.RequiredMode.REQUIRED, example = "2")
    @NotNull(message = "审核状态不能为空")
    private Integer status;

    /**
     * Optional, with no constraint, so null is accepted.
     */
    @Schema(description = "审核备注", example = "营业执照不清晰")
    private String auditRemark;
}
