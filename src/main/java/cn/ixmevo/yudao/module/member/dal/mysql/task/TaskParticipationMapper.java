package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskParticipationDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 任务参与 Mapper
 *
 */
@Mapper
public interface TaskParticipationMapper extends BaseMapperX<TaskParticipationDO> {

    /**
     * 查询用户是否参与了指定任务
     *
     * @param taskId 任务ID
     * @param accountId 账号ID
     * @return 参与记录
     */
    default TaskParticipationDO selectByTaskIdAndAccountId(Long taskId, Long accountId) {
        // selectOne expects at most one participation row per task and account pair. It returns
        // null when the account has not joined the task.
        LambdaQueryWrapper<TaskParticipationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TaskParticipationDO::getTaskId, taskId)
               .eq(TaskParticipationDO::getAccountId, accountId);
        return selectOne(wrapper);
    }

    /**
     * 根据任务ID查询所有参与者
     *
     * @param taskId 任务ID
     * @return 参与者列表
     */
    default List<TaskParticipationDO> selectByTaskId(Long taskId) {
        // Returns participants of every status. countByTaskId counts only status 1, so the size of
        // this list can be larger than that count.
        LambdaQueryWrapper<TaskParticipationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TaskParticipationDO::getTaskId, taskId);
        return selectList(wrapper);
    }

    /**
     * 根据账号ID查询已参与的任务
     *
     * @param accountId 账号ID
     * @return 参与任务列表
     */
    default List<TaskParticipationDO> selectByAccountId(Long accountId) {
        // Includes all statuses, including completed rows (status 3, set by
        // completeParticipation).
        LambdaQueryWrapper<TaskParticipationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TaskParticipationDO::getAccountId, accountId);
        return selectList(wrapper);
    }

    /**
     * 查询用户参与过的任务ID列表
     *
     * @param accountId 账号ID
     * @return 任务ID列表
     */
    default List<Long> selectParticipatedTaskIds(Long accountId) {
        // Rows with participant_status 1 and completed rows (status 3) are kept, so tasks already
        // completed stay in this list. select() limits the query to task_id, so the other fields of the
        // fetched rows stay null and only getTaskId is read.
        LambdaQueryWrapper<TaskParticipationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TaskParticipationDO::getAccountId, accountId)
               .in(TaskParticipationDO::getParticipantStatus, 1, 3)
               .select(TaskParticipationDO::getTaskId);
        return selectList(wrapper).stream()
                   .map(TaskParticipationDO::getTaskId)
                   .collect(java.util.stream.Collectors.toList());
    }

    /**
     * 完成任务参与
     *
     * @param taskId 任务ID
     * @param accountId 账号ID
     */
    @Update("UPDATE task_participation SET participant_status = 3, complete_time = NOW(), update_time = NOW() " +
            "WHERE task_id = #{taskId} AND account_id = #{accountId}")
    void completeParticipation(@Param("taskId") Long taskId, @Param("accountId") Long accountId);

    /**
     * 增加总奖励
     *
     * @param taskId 任务ID
     * @param accountId 账号ID
     * @param amount 金额
     */
    @Update("UPDATE task_participation SET total_reward = total_reward + #{amount}, update_time = NOW() " +
            "WHERE task_id = #{taskId} AND account_id = #{accountId}")
    void addReward(@Param("taskId") Long taskId, @Param("accountId") Long accountId, @Param("amount") java.math.BigDecimal amount);

    /**
     * 统计任务参与人数
     *
     * @param taskId 任务ID
     * @return 参与人数
     */
    default Long countByTaskId(Long taskId) {
        // Counts only participant_status 1 rows and returns 0 when none match. Completed
        // participations (status 3) are excluded.
        LambdaQueryWrapper<TaskParticipationDO> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(TaskParticipationDO::getTaskId, taskId)
               .eq(TaskParticipationDO::getParticipantStatus, 1);
        return selectCount(wrapper);
    }
}
