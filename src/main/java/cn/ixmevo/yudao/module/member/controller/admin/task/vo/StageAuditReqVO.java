/*
 * Holds an admin's review of one stage participation record. Bean validation requires the record
 * id and a result code. Score and remark have no constraints. Chained setters return this, so
 * fields can be set in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 阶段评审请求")
@Data
@Accessors(chain = true)
public class StageAuditReqVO {
    @Schema(description = "阶段参与记录ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "阶段参与记录ID不能为空")
    private Long participationId;

    @Schema(description = "评审结果：1-通过 2-未通过 3-获奖", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "评审结果不能为空")
    private Integer reviewResult;

    /**
     * Score and remark are optional and may be null.
     */
    @Schema(description = "评审分数", example = "85")
    private Integer reviewScore;

    @Schema(description = "评审备注", example = "作品优秀")
    private String reviewRemark;
}
