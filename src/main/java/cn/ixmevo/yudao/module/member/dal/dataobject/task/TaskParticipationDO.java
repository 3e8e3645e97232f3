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
 * 任务参与记录 DO
 */
@TableName("task_participation")
@KeySequence("task_participation_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskParticipationDO extends BaseDO {

    /** 参与记录 ID */
    @TableId
    private Long id;
    /** 任务 ID */
    private Long taskId;
    /** 账号 ID */
    private Long accountId;
    /** 用户 ID */
    private Long memberUserId;
    /** 参与状态 */
    private Integer participantStatus;
    /** 加入时间 */
    private LocalDateTime joinTime;
    /** 完成时间 */
    private LocalDateTime completeTime;
    /** 累计收益 */
    private BigDecimal totalReward;
    /** 租户 ID */
    private Long tenantId;

}
