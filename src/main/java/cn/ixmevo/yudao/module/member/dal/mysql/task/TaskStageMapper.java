/*
 * Navigates the ordered stages of a task, which are identified by task id plus stage_number. The
 * lookups for all, first, current and next stage build LambdaQueryWrappers on those columns. Stage
 * status 1 marks the stage in progress, and updateStageStatus overwrites that value by stage id.
 * Single-row lookups return null when nothing matches.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 任务阶段 Mapper
 *
 */
@Mapper
public interface TaskStageMapper extends BaseMapperX<TaskStageDO> {

    /**
     * 根据任务ID查询阶段列表
     *
     * @param taskId 任务ID
     * @return 阶段列表（按阶段序号排序）
     */
    default List<TaskStageDO> selectByTaskId(Long taskId) {
        LambdaQueryWrapper<TaskStageDO> wrapper = new LambdaQueryWrapper<>();
        // Ascending stage_number gives the stage sequence, for example 1, 2, 3.
        wrapper.eq(TaskStageDO::getTaskId, taskId)
               .orderByAsc(TaskStageDO::getStageNumber);
        return selectList(wrapper);
    }

    /**
     * 根据任务ID和阶段序号查询阶段
     *
     * @param taskId 任务ID
     * @param stageNumber 阶段序号
     * @return 阶段详情
     */
    default TaskStageDO selectByTaskIdAndNumber(Long taskId, Integer stageNumber) {
        LambdaQueryWrapper<TaskStageDO> wrapper = new LambdaQueryWrapper<>();
        // Assumes stage_number is unique within a task, since selectOne expects a single row.
        wrapper.eq(TaskStageDO::getTaskId, taskId)
               .eq(TaskStageDO::getStageNumber, stageNumber);
        return selectOne(wrapper);
    }

    /**
     * 删除任务的所有阶段
     *
     * @param taskId 任务ID
     * @return 删除数量
     */
    default int deleteByTaskId(Long taskId) {
        LambdaQueryWrapper<TaskStageDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TaskStageDO::getTaskId, taskId);
        // Removes every stage row of the task and returns how many were deleted.
        return delete(wrapper);
    }

    /**
     * 更新阶段状态
     *
     * @param stageId 阶段ID
     * @param stageStatus 阶段状态
     */
    @Update("UPDATE task_stage SET stage_status = #{stageStatus}, update_time = NOW() WHERE id = #{stageId}")
    void updateStageStatus(@Param("stageId") Long stageId, @Param("stageStatus") Integer stageStatus);

    /**
     * 查询任务的当前进行中的阶段
     *
     * @param taskId 任务ID
     * @return 当前阶段
     */
    default TaskStageDO selectCurrentStageByTaskId(Long taskId) {
        LambdaQueryWrapper<TaskStageDO> wrapper = new LambdaQueryWrapper<>();
        // LIMIT 1 comes with no ORDER BY, so if several stages have status 1, the database decides
        // which one is returned.
        wrapper.eq(TaskStageDO::getTaskId, taskId)
               .eq(TaskStageDO::getStageStatus, 1)
               .last("LIMIT 1");
        return selectOne(wrapper);
    }

    /**
     * 查询任务的第一个阶段
     *
     * @param taskId 任务ID
     * @return 第一个阶段
     */
    default TaskStageDO selectFirstStageByTaskId(Long taskId) {
        LambdaQueryWrapper<TaskStageDO> wrapper = new LambdaQueryWrapper<>();
        // The lowest stage_number wins, so a task whose numbering starts at 2 returns stage 2 as
        // its first.
        wrapper.eq(TaskStageDO::getTaskId, taskId)
               .orderByAsc(TaskStageDO::getStageNumber)
               .last("LIMIT 1");
        return selectOne(wrapper);
    }

    /**
     * 查询任务的下一个阶段
     *
     * @param taskId 任务ID
     * @param currentStageNumber 当前阶段序号
     * @return 下一个阶段
     */
    default TaskStageDO selectNextStage(Long taskId, Integer currentStageNumber) {
        LambdaQueryWrapper<TaskStageDO> wrapper = new LambdaQueryWrapper<>();
        // currentStageNumber is unboxed for + 1, so it must not be null. For example, 2 looks up
        // stage 3, and after the last stage the result is null.
        wrapper.eq(TaskStageDO::getTaskId, taskId)
               .eq(TaskStageDO::getStageNumber, currentStageNumber + 1);
        return selectOne(wrapper);
    }
}
