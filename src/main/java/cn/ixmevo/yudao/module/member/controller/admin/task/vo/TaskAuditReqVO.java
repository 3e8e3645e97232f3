/*
 * Holds an admin's approve-or-reject decision on one task, identified by id, with an optional
 * remark; setters chain.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 任务审核请求")
@Data
@Accessors(chain = true)
public class TaskAuditReqVO {
    @Schema(description = "任务ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "任务ID不能为空")
    private Long id;

    @Schema(description = "审核状态：1-通过 2-拒绝", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "审核状态不能为空")
    private Integer reviewStatus;

    /**
     * The remark may be null.
     */
    @Schema(description = "审核备注", example = "内容符合要求")
    private String reviewRemark;
}
