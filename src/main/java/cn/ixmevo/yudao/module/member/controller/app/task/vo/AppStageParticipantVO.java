/*
 * Carries one participant's standing in a task stage to the app client: account identity,
 * participation and stage status, submission, review outcome, reward and pause state. It holds
 * data only and no logic. Lombok generates the accessors, equals/hashCode and toString, and
 * Swagger's Schema annotations describe each field in the API docs. The reward amount is held as
 * decimal text such as "100.00", so any arithmetic on it must parse it first.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Builder gives the class an all-args constructor and builder(), while Accessors(chain = true)
 * makes each setter return this, so fields can still be changed in a chain after building.
 */
@Schema(description = "APP端 - 阶段参与者信息")
@Data
@Builder
@Accessors(chain = true)
public class AppStageParticipantVO {

    // ========== 账号信息 ==========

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

    // ========== 参与信息 ==========

    @Schema(description = "参与记录ID", example = "1")
    private Long participationId;

    /**
     * Each status code here and below has a matching name field that the code does not derive, so
     * whoever sets a code must set its name too or the two disagree.
     */
    @Schema(description = "阶段状态：0-未开始 1-进行中 2-已完成 3-未通过 4-跳过", example = "1")
    private Integer stageStatus;

    @Schema(description = "阶段状态名称", example = "进行中")
    private String stageStatusName;

    // ========== 提交信息 ==========

    @Schema(description = "提交内容", example = "这是我的作品...")
    private String submissionContent;

    @Schema(description = "提交图片列表")
    private List<String> submissionImages;

    @Schema(description = "提交链接", example = "https://xxx.com/work")
    private String submissionUrl;

    @Schema(description = "提交时间")
    private LocalDateTime submissionTime;

    @Schema(description = "提交次数", example = "2")
    private Integer submissionCount;

    // ========== 审核信息 ==========

    @Schema(description = "审核状态：0-待审核 1-审核中 2-已通过 3-已打回 4-已暂停", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    @Schema(description = "审核意见", example = "作品质量优秀")
    private String reviewOpinion;

    @Schema(description = "评审分数", example = "85")
    private Integer reviewScore;

    /**
     * The result is separate from reviewStatus: that status tracks where the review process
     * stands, and this holds the verdict, including code 3 for an award.
     */
    @Schema(description = "评审结果：0-待评审 1-通过 2-未通过 3-获奖", example = "1")
    private Integer reviewResult;

    @Schema(description = "评审结果名称", example = "通过")
    private String reviewResultName;

    // ========== 奖励信息 ==========

    @Schema(description = "获得奖励金额", example = "100.00")
    private String rewardAmount;

    @Schema(description = "奖励状态：0-待发放 1-已发放 2-已领取", example = "0")
    private Integer rewardStatus;

    @Schema(description = "奖励状态名称", example = "待发放")
    private String rewardStatusName;

    // ========== 暂停信息 ==========

    @Schema(description = "是否暂停", example = "false")
    private Boolean isPaused;

    /**
     * Pausing is recorded in two places, isPaused with this reason and review status code 4, and
     * nothing in this class keeps them consistent.
     */
    @Schema(description = "暂停原因", example = "用户违规操作")
    private String pauseReason;

    // ========== 时间信息 ==========

    @Schema(description = "加入时间")
    private LocalDateTime joinTime;

}
