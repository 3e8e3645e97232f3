/*
 * Carries an admin's review decision for one note: its id, the status to set and an optional
 * remark. Only status is checked as non-null by bean validation.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Schema(description = "管理后台 - 笔记审核请求")
@Data
public class NoteAuditReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    private Long id;

    /**
     * A request without a status fails validation with the given message, but only when the
     * controller validates the body.
     */
    @Schema(description = "审核后的状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "审核状态不能为空")
    private Integer status;

    @Schema(description = "审核备注", example = "内容合规")
    private String remark;

}
