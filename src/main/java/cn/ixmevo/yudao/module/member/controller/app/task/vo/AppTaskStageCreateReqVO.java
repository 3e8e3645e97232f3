/*
 * Carries the fields a member app client sends to define one stage of a task: its name, type code,
 * time window, requirement text, submission and review settings, and reward pool. Lombok generates
 * the getters and setters, and chained accessors make each setter return this.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户 APP - 任务阶段创建 Request VO
 */
@Schema(description = "用户 APP - 任务阶段创建 Request VO")
@Data
@Accessors(chain = true)
public class AppTaskStageCreateReqVO {

    @Schema(description = "阶段名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "报名阶段")
    private String stageName;

    /**
     * Type is an integer code from 1 to 6, listed in the schema description.
     */
    @Schema(description = "阶段类型：1-报名 2-样品申请 3-创作提交 4-评审 5-公示 6-结算", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    private Integer stageType;

    @Schema(description = "开始时间", requiredMode = Schema.RequiredMode.REQUIRED)
    private LocalDateTime startTime;

    @Schema(description = "结束时间", requiredMode = Schema.RequiredMode.REQUIRED)
    private LocalDateTime endTime;

    @Schema(description = "阶段要求", example = "填写报名信息")
    private String requirement;

    @Schema(description = "是否需要提交内容", example = "true")
    private Boolean submissionRequired;

    /**
     * Submission kind is a code from 1 to 4, listed in the schema description.
     */
    @Schema(description = "提交类型：1-图文 2-视频 3-链接 4-作品", example = "1")
    private Integer submissionType;

    @Schema(description = "是否需要评审", example = "true")
    private Boolean needReview;

    @Schema(description = "最低通过分数", example = "60")
    private Integer minScore;

    /**
     * BigDecimal keeps the money amount exact; a double would round decimal values.
     */
    @Schema(description = "本阶段奖励池", example = "5000.00")
    private BigDecimal rewardPool;

}
