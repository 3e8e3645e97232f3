/*
 * Carries a task summary to the app client as a plain data object. Lombok generates accessors,
 * chainable setters and a builder, Swagger annotations document each field, and Jackson writes the
 * two time fields as text.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户 APP - 任务简要信息
 */
@Schema(description = "用户 APP - 任务简要信息")
@Data
@Builder
@Accessors(chain = true)
public class AppTaskSimpleVO {

    @Schema(description = "任务ID", example = "1")
    private Long id;

    @Schema(description = "发布账号ID", example = "1")
    private Long accountId;

    @Schema(description = "任务标题", example = "美食达人招募")
    private String title;

    @Schema(description = "封面图", example = "https://cdn.example.com/cover.jpg")
    private String coverImage;

    /**
     * Holds the numeric type code, while projectTypeName carries its display text, so the two
     * should be filled together.
     */
    @Schema(description = "任务类型：1-创街区 2-创技场", example = "1")
    private Integer projectType;

    @Schema(description = "任务类型名称", example = "创街区")
    private String projectTypeName;

    /**
     * Reward codes 1, 2 and 3 are listed in the schema, and rewardAmount holds the matching amount
     * as a BigDecimal to keep decimal precision.
     */
    @Schema(description = "奖励类型：1-分润 2-固定奖励 3-积分", example = "1")
    private Integer rewardType;

    @Schema(description = "奖励金额", example = "100.00")
    private BigDecimal rewardAmount;

    @Schema(description = "参与人数", example = "50")
    private Integer participantCount;

    /**
     * Status code whose display text travels in overallStatusName.
     */
    @Schema(description = "整体状态", example = "1")
    private Integer overallStatus;

    @Schema(description = "状态名称", example = "进行中")
    private String overallStatusName;

    /**
     * Serialized with the given pattern, so clients receive a string to the second rather than an
     * array or a number.
     */
    @Schema(description = "开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private LocalDateTime endTime;

    /**
     * Name and avatar describe the publishing account referenced by accountId.
     */
    @Schema(description = "发布账号名称", example = "品牌官方")
    private String accountName;

    @Schema(description = "发布账号头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

}
