/*
 * Request body for auditing a topic; @Valid on the controller rejects it when id or auditStatus is
 * null, while the remark is optional.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 超话审核请求 Req VO（后台）
 */
@Schema(description = "管理后台 - 超话审核请求")
@Data
@Accessors(chain = true)
public class SuperTopicAuditReqVO {

    @Schema(description = "超话ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "超话ID不能为空")
    private Long id;

    /**
     * Only non-null is enforced here; how values other than 1 and 2 are handled is left to the
     * service.
     */
    @Schema(description = "审核状态：1-通过 2-拒绝", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "审核状态不能为空")
    private Integer auditStatus;

    @Schema(description = "审核备注", example = "内容符合要求")
    private String auditRemark;

}
