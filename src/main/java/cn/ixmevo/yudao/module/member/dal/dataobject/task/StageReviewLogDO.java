package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 阶段审核日志 DO
 *
 * 记录阶段提交、审核、驳回等操作的历史
 */
@TableName("stage_review_log")
@KeySequence("stage_review_log_seq")
@Data
@Accessors(chain = true)
public class StageReviewLogDO {

    /** 审核日志 ID */
    @TableId
    private Long id;
    /** 参与记录 ID */
    private Long participationId;
    /** 任务 ID */
    private Long taskId;
    /** 阶段 ID */
    private Long stageId;
    /** 账号 ID */
    private Long accountId;
    /** 操作类型：1-提交 2-审核通过 3-驳回 4-暂停 5-恢复 6-重新提交 */
    private Integer action;
    /** 操作前状态 */
    private Integer fromStatus;
    /** 操作后状态 */
    private Integer toStatus;
    /** 备注（驳回原因等） */
    private String remark;
    /** 创建时间 */
    private LocalDateTime createTime;

    /** 操作类型常量 - 提交 */
    public static final Integer ACTION_SUBMIT = 1;
    /** 操作类型常量 - 审核通过 */
    public static final Integer ACTION_APPROVE = 2;
    /** 操作类型常量 - 驳回 */
    public static final Integer ACTION_REJECT = 3;
    /** 操作类型常量 - 暂停 */
    public static final Integer ACTION_PAUSE = 4;
    /** 操作类型常量 - 恢复 */
    public static final Integer ACTION_RESUME = 5;
    /** 操作类型常量 - 重新提交 */
    public static final Integer ACTION_RESUBMIT = 6;

}
