/*
 * Carries the admin request body for changing an existing task stage, identified by id and bound
 * and validated the same way as the create request. It adds fields that the create request lacks:
 * a submission cap, a review type and a reward split. It has no task or topic fields, so this
 * request cannot carry a new task or new topics for the stage.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 任务阶段更新请求")
@Data
@Accessors(chain = true)
public class TaskStageUpdateReqVO {

    @Schema(description = "阶段ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "阶段ID不能为空")
    private Long id;

    @Schema(description = "阶段名称", example = "报名阶段")
    private String stageName;

    @Schema(description = "阶段类型：1-报名 2-样品申请 3-创作提交 4-评审 5-公示 6-结算 7-延期 8-其他", example = "1")
    private Integer stageType;

    @Schema(description = "开始时间")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    private LocalDateTime endTime;

    @Schema(description = "阶段要求", example = "填写报名信息")
    private String requirement;

    @Schema(description = "是否需要提交内容", example = "true")
    private Boolean submissionRequired;

    @Schema(description = "提交类型：1-图文 2-视频 3-链接 4-作品", example = "1")
    private Integer submissionType;

    @Schema(description = "最大提交次数", example = "3")
    private Integer maxSubmissions;

    @Schema(description = "是否需要评审", example = "true")
    private Boolean needReview;

    @Schema(description = "评审类型：1-品牌方 2-平台 3-用户投票 4-混合", example = "1")
    private Integer reviewType;

    @Schema(description = "最低通过分数", example = "60")
    private Integer minScore;

    @Schema(description = "本阶段奖励池", example = "5000.00")
    private BigDecimal rewardPool;

    @Schema(description = "奖励分配规则(JSON)", example = "{\"top1\":1000,\"top2\":500}")
    private String rewardDistribution;

}
