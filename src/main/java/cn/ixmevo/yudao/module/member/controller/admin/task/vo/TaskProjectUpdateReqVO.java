/*
 * Carries the admin request body for updating a task project, covering its text, reward settings,
 * sample pricing, schedule, linked topics and media. Only id is marked non-null for bean
 * validation, so every other field may arrive as null. Lombok generates the accessors, and the
 * chain option makes each setter return this.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "课题任务更新请求")
@Data
@Accessors(chain = true)
public class TaskProjectUpdateReqVO {

    @Schema(description = "课题ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "课题ID不能为空")
    private Long id;

    @Schema(description = "课题标题", example = "美食达人招募")
    private String title;

    @Schema(description = "任务摘要（简短描述）", example = "招募美食探店达人，要求发布3篇探店笔记")
    private String summary;

    @Schema(description = "课题描述", example = "招募美食探店达人...")
    private String description;

    @Schema(description = "封面图", example = "https://cdn.example.com/cover.jpg")
    private String coverImage;

    /**
     * Per the schema, 1 and 2 are the valid codes, but no range check is applied here.
     */
    @Schema(description = "课题类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    /**
     * Codes 1 to 3 are listed in the schema, but any integer passes this class.
     */
    @Schema(description = "奖励类型：1-分润 2-固定奖励 3-积分", example = "1")
    private Integer rewardType;

    @Schema(description = "总奖励池", example = "10000.00")
    private BigDecimal rewardAmount;

    /**
     * The examples agree: a 10000.00 pool divided by 100.00 per person gives 100, the
     * maxParticipants example, though nothing here enforces that.
     */
    @Schema(description = "单人奖励", example = "100.00")
    private BigDecimal perRewardAmount;

    /**
     * The schema marks this as a percentage, so 10.00 means ten percent.
     */
    @Schema(description = "分润比例(%)", example = "10.00")
    private BigDecimal profitSharingRate;

    @Schema(description = "样品商品ID", example = "1")
    private Long sampleProductId;

    @Schema(description = "样品价", example = "99.00")
    private BigDecimal samplePrice;

    @Schema(description = "是否支持差价退还", example = "true")
    private Boolean priceDiffRefundable;

    @Schema(description = "最大参与人数", example = "100")
    private Integer maxParticipants;

    @Schema(description = "开始时间", example = "2025-01-01 00:00:00")
    private LocalDateTime startTime;

    /**
     * No check here keeps endTime after startTime.
     */
    @Schema(description = "结束时间", example = "2025-12-31 23:59:59")
    private LocalDateTime endTime;

    @Schema(description = "主超话ID", example = "1")
    private Long mainTopicId;

    @Schema(description = "关联的超话ID列表", example = "[1, 2, 3]")
    private List<Long> topicIds;

    @Schema(description = "图片URL列表", example = "[\"https://xxx.com/img1.jpg\", \"https://xxx.com/img2.jpg\"]")
    private List<String> imageUrls;

    @Schema(description = "视频URL列表", example = "[\"https://xxx.com/video1.mp4\"]")
    private List<String> videoUrls;

    /**
     * These are IDs of existing resources to remove, kept apart from the new image and video URL
     * lists.
     */
    @Schema(description = "要删除的资源ID列表", example = "[1, 2, 3]")
    private List<Long> deleteResourceIds;

}
