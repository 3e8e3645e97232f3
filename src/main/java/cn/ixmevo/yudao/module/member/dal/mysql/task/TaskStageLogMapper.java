/*
 * Fetches task stage log rows by task id or by stage id through BaseMapperX single-field helpers.
 * Neither query sets an order.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageLogDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 任务阶段操作日志 Mapper
 *
 */
@Mapper
public interface TaskStageLogMapper extends BaseMapperX<TaskStageLogDO> {

    /**
     * 根据任务ID查询操作日志
     *
     * @param taskId 任务ID
     * @return 日志列表
     */
    default List<TaskStageLogDO> selectByTaskId(Long taskId) {
        // Returns an empty list when the task has no logs.
        return selectList(TaskStageLogDO::getTaskId, taskId);
    }

    /**
     * 根据阶段ID查询操作日志
     *
     * @param stageId 阶段ID
     * @return 日志列表
     */
    default List<TaskStageLogDO> selectByStageId(Long stageId) {
        return selectList(TaskStageLogDO::getStageId, stageId);
    }
}
