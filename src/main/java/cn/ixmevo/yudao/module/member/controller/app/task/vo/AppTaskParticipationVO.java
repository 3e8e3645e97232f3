/*
 * Carries one member's participation record for the app API, combining the task's title and cover
 * with the member's status, join time and reward; Lombok generates the accessors, and chained
 * setters return this so values can be set in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 参与记录信息
 *
 */
@Schema(description = "APP 端 - 参与记录信息")
@Data
@Accessors(chain = true)
public class AppTaskParticipationVO {

    @Schema(description = "记录ID", example = "1")
    private Long id;

    @Schema(description = "课题ID", example = "1")
    private Long taskId;

    @Schema(description = "课题标题", example = "美食达人招募")
    private String taskTitle;

    @Schema(description = "课题封面", example = "https://cdn.example.com/cover.jpg")
    private String taskCover;

    /**
     * Numeric status code, with a readable label in the next field.
     */
    @Schema(description = "参与状态", example = "1")
    private Integer participantStatus;

    @Schema(description = "参与状态名称", example = "已报名")
    private String participantStatusName;

    @Schema(description = "加入时间")
    private LocalDateTime joinTime;

    /**
     * BigDecimal keeps the decimal reward amount exact.
     */
    @Schema(description = "总获得奖励", example = "500.00")
    private BigDecimal totalReward;

}
