/*
 * Carries the body of an app request that creates a project task: reward settings, a time window,
 * optional stages, topics and media links. The Bean Validation constraints on these fields run
 * only when the receiving method asks for validation, for example with @Valid, and they report the
 * Chinese messages given here. Lombok generates the getters, setters, equals, hashCode and
 * toString. Chained accessors make each setter return this object, so several fields can be set in
 * one expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "用户 APP - 创建课题任务 Request VO")
@Data
@Accessors(chain = true)
public class AppTaskProjectCreateReqVO {

    @Schema(description = "课题标题", requiredMode = Schema.RequiredMode.REQUIRED, example = "美食达人招募")
    @NotBlank(message = "课题标题不能为空")
    private String title;

    @Schema(description = "任务摘要", example = "招募美食探店达人，要求发布3篇探店笔记")
    private String summary;

    @Schema(description = "课题描述", requiredMode = Schema.RequiredMode.REQUIRED, example = "招募美食探店达人...")
    @NotBlank(message = "课题描述不能为空")
    private String description;

    @Schema(description = "封面图", example = "https://cdn.example.com/cover.jpg")
    private String coverImage;

    /**
     * Only presence is checked here, so a value other than 1 or 2 still passes this object's
     * constraints.
     */
    @Schema(description = "课题类型：1-创街区 2-创技场", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "课题类型不能为空")
    private Integer projectType;

    @Schema(description = "奖励类型：1-分润 2-固定奖励 3-积分", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "奖励类型不能为空")
    private Integer rewardType;

    /**
     * The three amount fields have no constraints, so any of them may be null whatever rewardType
     * holds.
     */
    @Schema(description = "总奖励池", example = "10000.00")
    private BigDecimal rewardAmount;

    @Schema(description = "单人奖励", example = "100.00")
    private BigDecimal perRewardAmount;

    @Schema(description = "分润比例(%)", example = "10.00")
    private BigDecimal profitSharingRate;

    /**
     * Both ends of the window must be present, but this object does not compare them.
     */
    @Schema(description = "开始时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "开始时间不能为空")
    private LocalDateTime startTime;

    @Schema(description = "结束时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "结束时间不能为空")
    private LocalDateTime endTime;

    @Schema(description = "最大参与人数", example = "100")
    private Integer maxParticipants;

    @Schema(description = "样品商品ID", example = "1")
    private Long sampleProductId;

    @Schema(description = "样品价", example = "99.00")
    private BigDecimal samplePrice;

    /**
     * As a Boolean wrapper, this field is null when the client leaves it out.
     */
    @Schema(description = "是否多阶段任务", example = "true")
    private Boolean isMultiStage;

    @Schema(description = "阶段列表")
    private List<AppTaskStageCreateReqVO> stages;

    // ==================== 课题话题和素材上传 ====================
    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    /**
     * These lists carry no constraints, so each may be null or empty.
     */
    @Schema(description = "关联的超话ID列表", example = "[1, 2, 3]")
    private List<Long> topicIds;

    @Schema(description = "图片URL列表", example = "[\"https://xxx.com/img1.jpg\", \"https://xxx.com/img2.jpg\"]")
    private List<String> imageUrls;

    @Schema(description = "视频URL列表", example = "[\"https://xxx.com/video1.mp4\"]")
    private List<String> videoUrls;

}
