package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 任务阶段参与记录 DO
 */
@TableName("task_stage_participation")
@KeySequence("task_stage_participation_seq")
@Data
@Accessors(chain = true)
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class TaskStageParticipationDO extends BaseDO {

    /**
     * 记录ID
     */
    @TableId
    private Long id;
    /**
     * 任务ID
     */
    private Long taskId;
    /**
     * 任务阶段ID
     */
    private Long stageId;
    /**
     * 参与记录ID
     */
    private Long participationId;
    /**
     * 星图账号ID
     */
    private Long accountId;
    /**
     * 小程序-对应会员用户的ID
     */
    private Long memberUserId;
    /**
     * 阶段状态 0=待处理,1=进行中,2=已完成,3=已暂停,4=已取消
     */
    private Integer stageStatus;
    /**
     * 提交内容-图文提交的文字内容
     */
    private String submissionContent;
    /**
     * 提交图片-图文格式任务的图片提交(提交的内容JSON格式图片地址)
     */
    private String submissionImages;
    /**
     * 提交URL-视频格式任务的视频链接(格式提交)
     */
    private String submissionUrl;
    /**
     * 提交时间
     */
    private LocalDateTime submissionTime;
    /**
     * 提交次数-阶段已提交几次
     */
    private Integer submissionCount;
    /**
     * 申请发货状态 0=待申请,1=已申请,2=已通过,3=已拒绝
     */
    private Integer sampleApplicationStatus;
    /**
     * 订单ID-跟踪申请发货阶段的管理
     */
    private Long sampleOrderId;
    /**
     * 样品收货时间
     */
    private LocalDateTime sampleReceiveTime;
    /**
     * 内容质量评分(1-10)
     */
    private Integer reviewScore;
    /**
     * 内容质量分级 0=不通过,1=普通优质,2=重点
     */
    private Integer reviewRank;
    /**
     * 审核结果 0=不通过,1=通过
     */
    private Integer reviewResult;
    /**
     * 审核备注
     */
    private String reviewRemark;
    /**
     * 审核时间
     */
    private LocalDateTime reviewTime;
    /**
     * 审核人ID
     */
    private Long reviewerId;
    /**
     * 获得奖励金额
     */
    private BigDecimal rewardAmount;
    /**
     * 奖励状态 0=未发放,1=已发放
     */
    private Integer rewardStatus;
    /**
     * 发放时间
     */
    private LocalDateTime rewardTime;
    /**
     * 租户编号
     */
    private Long tenantId;

    /**
     * 审核状态 0=待审核,1=审核中,2=通过,3=拒绝,4=暂停
     */
    private Integer reviewStatus;

    /**
     * 审核意见
     */
    private String reviewOpinion;

    /**
     * 是否暂停
     */
    private Boolean isPaused;

    /**
     * 暂停原因
     */
    private String pauseReason;

    /**
     * 二次提交次数
     */
    private Integer resubmitCount;

    /**
     * 审核状态-待审核 0
     */
    public static final Integer REVIEW_STATUS_PENDING = 0;
    /**
     * 审核状态-审核中 1
     */
    public static final Integer REVIEW_STATUS_REVIEWING = 1;
    /**
     * 审核状态-通过 2
     */
    public static final Integer REVIEW_STATUS_APPROVED = 2;
    /**
     * 审核状态-拒绝 3
     */
    public static final Integer REVIEW_STATUS_REJECTED = 3;
    /**
     * 审核状态-暂停 4
     */
    public static final Integer REVIEW_STATUS_PAUSED = 4;

}
