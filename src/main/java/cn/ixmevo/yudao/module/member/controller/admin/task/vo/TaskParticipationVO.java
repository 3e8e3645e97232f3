/*
 * Carries one account's participation in a task as an API response, combining the participation
 * record with fields about the task (title, cover, overall status, progress) and the account
 * (name, avatar), plus review and pause details. Lombok generates the accessors, and the Schema
 * annotations document each field for OpenAPI.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "任务参与记录响应信息")
@Data
@Accessors(chain = true)
public class TaskParticipationVO {

    @Schema(description = "记录ID", example = "1")
    private Long id;

    @Schema(description = "课题ID", example = "1")
    private Long taskId;

    @Schema(description = "课题标题", example = "美食达人招募")
    private String taskTitle;

    @Schema(description = "课题封面", example = "https://cdn.example.com/cover.jpg")
    private String taskCover;

    @Schema(description = "参与账号ID", example = "1")
    private Long accountId;

    @Schema(description = "参与账号名称", example = "张三")
    private String accountName;

    @Schema(description = "参与账号头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "参与状态：1-已报名 2-已退出 3-已完成", example = "1")
    private Integer participantStatus;

    /**
     * This name is a separate field from the status code, and nothing in this class keeps the two
     * consistent.
     */
    @Schema(description = "参与状态名称", example = "已报名")
    private String participantStatusName;

    @Schema(description = "加入时间")
    private LocalDateTime joinTime;

    @Schema(description = "完成时间")
    private LocalDateTime completeTime;

    /**
     * BigDecimal keeps reward amounts exact; the example 500.00 keeps two decimal places.
     */
    @Schema(description = "总获得奖励", example = "500.00")
    private BigDecimal totalReward;

    @Schema(description = "课题整体状态", example = "1")
    private Integer taskOverallStatus;

    /**
     * This is a whole-number percentage, so 50 means half done; no range is enforced here.
     */
    @Schema(description = "课题进度百分比", example = "50")
    private Integer taskProgressPercent;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "审核状态：0-待审核 1-审核中 2-已通过 3-已打回 4-已暂停", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    @Schema(description = "审核意见", example = "作品质量优秀，通过审核")
    private String reviewOpinion;

    /**
     * The pause flag is held apart from reviewStatus, even though status 4 also means paused.
     */
    @Schema(description = "是否暂停", example = "false")
    private Boolean isPaused;

    @Schema(description = "暂停原因", example = "用户违规操作")
    private String pauseReason;

    @Schema(description = "重新提交次数", example = "2")
    private Integer resubmitCount;

}
