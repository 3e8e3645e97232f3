/*
 * Carries an admin's review decision on one stage participation record; validation rejects
 * requests missing the record ID or the action.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 阶段审核请求")
@Data
@Accessors(chain = true)
public class StageReviewReqVO {
    @Schema(description = "阶段参与记录ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "阶段参与记录ID不能为空")
    private Long participationId;

    /**
     * The annotation only requires a value; nothing here limits it to the listed codes 2–5.
     */
    @Schema(description = "审核操作：2-通过 3-打回 4-暂停 5-恢复", requiredMode = Schema.RequiredMode.REQUIRED, example = "2")
    @NotNull(message = "审核操作不能为空")
    private Integer action;

    /**
     * Optional, so it may be null when no reason is given.
     */
    @Schema(description = "审核意见/原因", example = "作品质量优秀，通过审核")
    private String remark;
}
