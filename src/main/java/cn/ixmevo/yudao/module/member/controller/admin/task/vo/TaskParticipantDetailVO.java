/*
 * Bundles one participant account's profile, enrollment status and reward total with its per-stage
 * participation records for admin views, using Lombok-generated getters and chained setters that
 * return the object.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 任务参与者详情（包含阶段记录）")
@Data
@Accessors(chain = true)
public class TaskParticipantDetailVO {

    @Schema(description = "账号ID", example = "1")
    private Long accountId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "账号头像", example = "https://xxx.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    @Schema(description = "企业名称", example = "XX科技有限公司")
    private String companyName;

    @Schema(description = "加入时间")
    private LocalDateTime joinTime;

    @Schema(description = "参与状态：1-已报名 2-已退出 3-已完成", example = "1")
    private Integer participantStatus;

    /**
     * Display text paired with participantStatus; the two are set separately, so they can disagree
     * unless filled together.
     */
    @Schema(description = "参与状态名称", example = "已报名")
    private String participantStatusName;

    @Schema(description = "总获得奖励", example = "500.00")
    private BigDecimal totalReward;

    /**
     * Whole-number percentage such as 50; the field itself sets no 0–100 bound.
     */
    @Schema(description = "阶段进度百分比", example = "50")
    private Integer stageProgress;

    /**
     * No default list is assigned, so this stays null until set.
     */
    @Schema(description = "阶段参与记录列表")
    private List<TaskStageParticipationVO> stageParticipations;
}
