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
 * 任务分润 DO
 * <p>
 * - 记录分润明细
 * - 关联钱包流水
 *
 */
@TableName("task_profit_sharing")
@KeySequence("task_profit_sharing_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class TaskProfitSharingDO extends BaseDO {

    /**
     * 主键ID
     */
    @TableId
    private Long id;

    /**
     * 任务ID
     */
    private Long taskId;

    /**
     * 阶段ID
     */
    private Long stageId;

    /**
     * 执行记录ID
     */
    private Long participationId;

    /**
     * 账号ID
     */
    private Long accountId;

    /**
     * 会员用户ID
     */
    private Long memberUserId;

    /**
     * 分润金额
     */
    private BigDecimal amount;

    /**
     * 来源类型
     */
    private Integer sourceType;

    /**
     * 来源ID
     */
    private String sourceId;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 结算时间
     */
    private LocalDateTime settleTime;

    /**
     * 入账时间
     */
    private LocalDateTime distributeTime;

    /**
     * 钱包交易ID
     */
    private Long walletTransactionId;

    /**
     * 租户编号
     */
    private Long tenantId;

}
