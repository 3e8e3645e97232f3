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
 * 任务阶段 DO
 */
@TableName("task_stage")
@KeySequence("task_stage_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskStageDO extends BaseDO {

    /**
     * 阶段ID
     */
    @TableId
    private Long id;

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 阶段序号
     */
    private Integer stageNumber;

    /**
     * 阶段名称
     */
    private String stageName;

    /**
     * 阶段类型
     */
    private Integer stageType;

    /**
     * 开始时间
     */
    private LocalDateTime startTime;

    /**
     * 结束时间
     */
    private LocalDateTime endTime;

    /**
     * 是否自动开始(0:手动 1:自动)
     */
    private Boolean autoStart;

    /**
     * 是否自动结束(0:手动 1:自动)
     */
    private Boolean autoEnd;

    /**
     * 阶段状态
     */
    private Integer stageStatus;

    /**
     * 阶段要求
     */
    private String requirement;

    /**
     * 是否必须提交(0:否 1:是)
     */
    private Boolean submissionRequired;

    /**
     * 提交类型
     */
    private Integer submissionType;

    /**
     * 最大提交次数
     */
    private Integer maxSubmissions;

    /**
     * 是否需要审核(0:否 1:是)
     */
    private Boolean needReview;

    /**
     * 审核类型
     */
    private Integer reviewType;

    /**
     * 最低通过分数
     */
    private Integer minScore;

    /**
     * 阶段奖励池
     */
    private BigDecimal rewardPool;

    /**
     * 奖励分配
     */
    private String rewardDistribution;

    /**
     * 阶段开始时是否通知(0:否 1:是)
     */
    private Boolean notifyOnStart;

    /**
     * 阶段结束前是否提醒(0:否 1:是)
     */
    private Boolean notifyBeforeEnd;

    /**
     * 提前提醒小时数
     */
    private Integer notifyHoursBefore;

    /**
     * 租户编号
     */
    private Long tenantId;

}
