/*
 * Carries one account's progress through one stage of a task to the admin API as a flat response
 * record, covering the stage, the account profile, the submission, the review, the sample request,
 * the scoring and the reward. Lombok generates the accessors, equals, hashCode and toString, and
 * the Swagger annotations describe each field in the API schema. Each numeric status code sits
 * beside a separate name field, and nothing here keeps the two in step, so whoever sets one must
 * set the other.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so a record can be built in one expression, e.g.
 * new TaskStageParticipationVO().setTaskId(1L).setStageId(2L). With callSuper = false, equals and
 * hashCode compare only the fields declared here.
 */
@Schema(description = "管理后台 - 任务阶段参与记录响应")
@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TaskStageParticipationVO {

    @Schema(description = "记录ID", example = "1")
    private Long id;

    @Schema(description = "任务ID", example = "1")
    private Long taskId;

    @Schema(description = "阶段ID", example = "1")
    private Long stageId;

    @Schema(description = "阶段名称", example = "报名阶段")
    private String stageName;

    @Schema(description = "阶段序号", example = "1")
    private Integer stageNumber;

    /**
     * Holds only the numeric code. The text label goes in stageTypeName and must be set on its
     * own.
     */
    @Schema(description = "阶段类型", example = "1")
    private Integer stageType;

    @Schema(description = "阶段类型名称", example = "报名")
    private String stageTypeName;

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

    @Schema(description = "阶段状态：0-未开始 1-进行中 2-已完成 3-未通过 4-跳过", example = "1")
    private Integer stageStatus;

    @Schema(description = "阶段状态名称", example = "进行中")
    private String stageStatusName;

    @Schema(description = "提交内容", example = "这是我的作品...")
    private String submissionContent;

    /**
     * The generated setter stores the given list reference, not a copy, and the field stays null
     * until it is set, so callers should check it before iterating.
     */
    @Schema(description = "提交图片列表")
    private List<String> submissionImages;

    @Schema(description = "提交链接", example = "https://xxx.com/work")
    private String submissionUrl;

    @Schema(description = "提交时间")
    private LocalDateTime submissionTime;

    @Schema(description = "提交次数", example = "2")
    private Integer submissionCount;

    @Schema(description = "审核状态：0-待审核 1-审核中 2-已通过 3-已打回 4-已暂停", example = "0")
    private Integer reviewStatus;

    @Schema(description = "审核状态名称", example = "待审核")
    private String reviewStatusName;

    @Schema(description = "审核意见", example = "作品质量优秀，通过审核")
    private String reviewOpinion;

    /**
     * This is a boxed Boolean, so it can be null as well as true or false. Callers must tell null
     * apart from false.
     */
    @Schema(description = "是否暂停：0-否 1-是", example = "false")
    private Boolean isPaused;

    @Schema(description = "暂停原因", example = "用户违规操作")
    private String pauseReason;

    @Schema(description = "重新提交次数", example = "2")
    private Integer resubmitCount;

    @Schema(description = "审核时间")
    private LocalDateTime reviewTime;

    @Schema(description = "样品申请状态：0-未申请 1-申请中 2-已批准 3-已拒绝", example = "0")
    private Integer sampleApplicationStatus;

    @Schema(description = "样品申请状态名称", example = "未申请")
    private String sampleApplicationStatusName;

    /**
     * The score and the rank below are boxed Integers and stay null until set, so unboxing them
     * without a check throws.
     */
    @Schema(description = "评审分数", example = "85")
    private Integer reviewScore;

    @Schema(description = "排名", example = "1")
    private Integer reviewRank;

    @Schema(description = "评审结果：0-待评审 1-通过 2-未通过 3-获奖", example = "1")
    private Integer reviewResult;

    @Schema(description = "评审结果名称", example = "通过")
    private String reviewResultName;

    @Schema(description = "评审评语", example = "作品优秀")
    private String reviewRemark;

    /**
     * BigDecimal keeps the amount as an exact decimal. Its equals is scale-sensitive, so records
     * holding 100.00 and 100.0 compare unequal.
     */
    @Schema(description = "获得奖励金额", example = "100.00")
    private BigDecimal rewardAmount;

    @Schema(description = "奖励状态：0-待发放 1-已发放 2-已领取", example = "0")
    private Integer rewardStatus;

    @Schema(description = "奖励状态名称", example = "待发放")
    private String rewardStatusName;

    @Schema(description = "奖励发放时间")
    private LocalDateTime rewardTime;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

}
