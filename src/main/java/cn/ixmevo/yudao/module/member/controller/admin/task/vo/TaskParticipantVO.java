/*
 * Admin-console response describing one account's participation in a task: the account's identity
 * and verification, join time, status, earned reward and stage progress.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors, equals, hashCode and toString; chained accessors make each setter
 * return this, so a response can be filled in one expression.
 */
@Data
@Schema(description = "管理后台 - 任务参与者响应")
@Accessors(chain = true)
public class TaskParticipantVO {

    @Schema(description = "记录ID", example = "1")
    private Long id;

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
     * Nothing here derives this text from participantStatus, so whoever fills the object must set
     * both consistently.
     */
    @Schema(description = "参与状态名称", example = "已报名")
    private String participantStatusName;

    /**
     * BigDecimal keeps reward amounts exact, with no floating-point rounding.
     */
    @Schema(description = "总获得奖励", example = "500.00")
    private BigDecimal totalReward;

    @Schema(description = "阶段进度百分比", example = "50")
    private Integer stageProgress;

}
