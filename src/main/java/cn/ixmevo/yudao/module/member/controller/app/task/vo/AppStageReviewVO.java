/*
 * Carries one stage's review result to the app client. Lombok generates getters, setters that
 * return the object for chaining, and a builder, while each Schema annotation documents a field
 * for the API docs.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户 APP - 阶段审核信息
 */
@Schema(description = "用户 APP - 阶段审核信息")
@Data
@Builder
@Accessors(chain = true)
public class AppStageReviewVO {

    @Schema(description = "阶段ID", example = "1")
    private Long stageId;

    @Schema(description = "阶段名称", example = "报名阶段")
    private String stageName;

    /**
     * Nothing here derives reviewStatusName from this code, so whoever builds the object must set
     * both consistently.
     */
    @Schema(description = "审核状态：0-待审核 1-审核中 2-已通过 3-已打回 4-已暂停", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    @Schema(description = "审核意见", example = "作品质量优秀，通过审核")
    private String reviewOpinion;

    /**
     * This is a boxed Boolean, so a builder that never sets it leaves null rather than false.
     */
    @Schema(description = "是否暂停", example = "false")
    private Boolean isPaused;

    @Schema(description = "暂停原因", example = "用户违规操作")
    private String pauseReason;

    @Schema(description = "重新提交次数", example = "2")
    private Integer resubmitCount;

    @Schema(description = "审核时间")
    private LocalDateTime reviewTime;
}
