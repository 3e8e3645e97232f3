package cn.ixmevo.yudao.module.member.dal.dataobject.task;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 阶段操作日志 DO
 */
@TableName("task_stage_log")
@KeySequence("task_stage_log_seq")
@Data
@Accessors(chain = true)
public class TaskStageLogDO {

    /**
     * 日志ID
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
     * 操作类型
     */
    private Integer actionType;

    /**
     * 从状态
     */
    private Integer fromStatus;

    /**
     * 到状态
     */
    private Integer toStatus;

    /**
     * 操作人ID
     */
    private Long operatorId;

    /**
     * 备注
     */
    private String remark;

    /**
     * IP地址
     */
    private String ipAddress;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

}
