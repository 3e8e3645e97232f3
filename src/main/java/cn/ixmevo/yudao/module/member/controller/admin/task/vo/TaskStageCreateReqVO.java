/*
 * Carries the admin request body for creating one stage of a task, which is bound from JSON and
 * checked by bean validation. Lombok generates the accessors, and its chained setters return the
 * same object so that several fields can be set in one expression. Only taskId carries a
 * validation constraint. The Schema required marks on the other fields shape the generated API
 * docs but do not reject input.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "任务阶段创建请求")
@Data
@Accessors(chain = true)
public class TaskStageCreateReqVO {

    @Schema(description = "所属任务ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "任务ID不能为空")
    private Long taskId;

    @Schema(description = "阶段名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "报名阶段")
    private String stageName;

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

    @Schema(description = "提交类型：1-图文 2-视频 3-链接 4-作品", example = "1")
    private Integer submissionType;

    @Schema(description = "是否需要评审", example = "true")
    private Boolean needReview;

    @Schema(description = "最低通过分数", example = "60")
    private Integer minScore;

    @Schema(description = "本阶段奖励池", example = "5000.00")
    private BigDecimal rewardPool;

    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    /**
     * These are plain IDs with no constraint, so a null or empty list is accepted as is.
     */
    @Schema(description = "关联的超话ID列表", example = "[1,2,3]")
    private List<Long> topicIds;

}
