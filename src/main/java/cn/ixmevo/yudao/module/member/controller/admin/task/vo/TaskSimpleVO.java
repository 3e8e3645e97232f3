/*
 * Holds a compact summary of one task for the admin back end, with each field described for the
 * generated API schema. Lombok's @Data supplies accessors, equals, hashCode and toString, @Builder
 * adds a builder, and chained setters return the same object.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 任务简要信息")
@Data
@Builder
@Accessors(chain = true)
public class TaskSimpleVO{

    @Schema(description = "任务ID", example = "1")
    private Long id;

    @Schema(description = "任务标题", example = "美食达人招募")
    private String title;

    @Schema(description = "任务摘要（简短描述）", example = "招募美食探店达人，要求发布3篇探店笔记")
    private String summary;

    @Schema(description = "封面图", example = "https://cdn.example.com/cover.jpg")
    private String coverImage;

    @Schema(description = "任务类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    /**
     * The code and its display name are separate fields, and nothing here keeps them in step, so
     * whoever sets one must set the other.
     */
    @Schema(description = "任务类型名称", example = "创街区")
    private String projectTypeName;

    @Schema(description = "奖励类型：1-分润 2-固定奖励 3-积分", example = "1")
    private Integer rewardType;

    @Schema(description = "奖励金额", example = "100.00")
    private BigDecimal rewardAmount;

    @Schema(description = "参与人数", example = "50")
    private Integer participantCount;

    @Schema(description = "审核状态", example = "1")
    private Integer reviewStatus;

    @Schema(description = "整体状态", example = "1")
    private Integer overallStatus;

    /**
     * Pairs with overallStatus the same way the project type pairs with its name.
     */
    @Schema(description = "状态名称", example = "进行中")
    private String overallStatusName;

    @Schema(description = "开始时间")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    private LocalDateTime endTime;

    @Schema(description = "发布账号名称", example = "品牌官方")
    private String accountName;

    @Schema(description = "发布账号头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;
}
