/*
 * Reads task_project rows and changes single columns of one task by id. The counter methods
 * (participants, views, likes, comments, collects) add or subtract one inside one UPDATE. Each
 * decrement carries a "> 0" guard, so these methods never take a counter below zero; a call at
 * zero simply matches no row. The other updates overwrite the current stage, progress percent or
 * overall status with the given values. Every update stamps update_time with the database NOW()
 * and returns void, so a nonexistent task id is not reported to the caller.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProjectDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 任务项目 Mapper
 *
 */
@Mapper
public interface TaskProjectMapper extends BaseMapperX<TaskProjectDO> {

    /**
     * 根据账号ID查询任务
     *
     * @param accountId 账号ID
     * @return 任务列表
     */
    default List<TaskProjectDO> selectByAccountId(Long accountId) {
        // Uses the BaseMapperX single-field helper and returns every task of the account, with no
        // ORDER BY.
        return selectList(TaskProjectDO::getAccountId, accountId);
    }

    /**
     * 查询进行中的任务
     *
     * @return 进行中的任务列表
     */
    default List<TaskProjectDO> selectActiveTasks() {
        // Taken once from the JVM clock so that both time bounds compare against the same instant.
        // This clock can differ from the database NOW() used by the UPDATE statements.
        LocalDateTime now = LocalDateTime.now();
        LambdaQueryWrapper<TaskProjectDO> wrapper = new LambdaQueryWrapper<>();
        // A task counts as active when overall_status is 1 and start_time ≤ now ≤ end_time, both
        // ends inclusive. For example, at 10:00 a task ending at 10:00 still matches, while one
        // starting at 10:01 does not.
        wrapper.eq(TaskProjectDO::getOverallStatus, 1)
               .le(TaskProjectDO::getStartTime, now)
               .ge(TaskProjectDO::getEndTime, now);
        // Rows with a null start_time or end_time fail the SQL comparisons and are left out.
        return selectList(wrapper);
    }

    /**
     * 更新参与人数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET participant_count = participant_count + 1, update_time = NOW() WHERE id = #{taskId}")
    void incrementParticipantCount(@Param("taskId") Long taskId);

    /**
     * 减少参与人数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET participant_count = participant_count - 1, update_time = NOW() WHERE id = #{taskId} AND participant_count > 0")
    void decrementParticipantCount(@Param("taskId") Long taskId);

    /**
     * 增加浏览次数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET view_count = view_count + 1, update_time = NOW() WHERE id = #{taskId}")
    void incrementViewCount(@Param("taskId") Long taskId);

    /**
     * 增加收藏次数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET collect_count = collect_count + 1, update_time = NOW() WHERE id = #{taskId}")
    void incrementCollectCount(@Param("taskId") Long taskId);

    /**
     * 更新当前阶段
     *
     * @param taskId 任务ID
     * @param stageId 阶段ID
     * @param stageNumber 阶段序号
     * @param progressPercent 进度百分比
     */
    @Update("UPDATE task_project SET current_stage_id = #{stageId}, current_stage_number = #{stageNumber}, " +
            "progress_percent = #{progressPercent}, update_time = NOW() WHERE id = #{taskId}")
    void updateCurrentStage(@Param("taskId") Long taskId, @Param("stageId") Long stageId,
                            @Param("stageNumber") Integer stageNumber,
                            @Param("progressPercent") Integer progressPercent);

    /**
     * 更新任务整体状态
     *
     * @param taskId 任务ID
     * @param overallStatus 整体状态
     */
    @Update("UPDATE task_project SET overall_status = #{overallStatus}, update_time = NOW() WHERE id = #{taskId}")
    void updateOverallStatus(@Param("taskId") Long taskId, @Param("overallStatus") Integer overallStatus);

    /**
     * 更新进度百分比
     *
     * @param taskId 任务ID
     * @param progressPercent 进度百分比
     */
    @Update("UPDATE task_project SET progress_percent = #{progressPercent}, update_time = NOW() WHERE id = #{taskId}")
    void updateProgressPercent(@Param("taskId") Long taskId, @Param("progressPercent") Integer progressPercent);

    /**
     * 增加点赞数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET likes_count = likes_count + 1, update_time = NOW() WHERE id = #{taskId}")
    void incrementLikesCount(@Param("taskId") Long taskId);

    /**
     * 减少点赞数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET likes_count = likes_count - 1, update_time = NOW() WHERE id = #{taskId} AND likes_count > 0")
    void decrementLikesCount(@Param("taskId") Long taskId);

    /**
     * 增加评论数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET comments_count = comments_count + 1, update_time = NOW() WHERE id = #{taskId}")
    void incrementCommentsCount(@Param("taskId") Long taskId);

    /**
     * 减少评论数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET comments_count = comments_count - 1, update_time = NOW() WHERE id = #{taskId} AND comments_count > 0")
    void decrementCommentsCount(@Param("taskId") Long taskId);

    /**
     * 增加收藏数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET collect_count = collect_count + 1, update_time = NOW() WHERE id = #{taskId}")
    void incrementCollectsCount(@Param("taskId") Long taskId);

    /**
     * 减少收藏数
     *
     * @param taskId 任务ID
     */
    @Update("UPDATE task_project SET collect_count = collect_count - 1, update_time = NOW() WHERE id = #{taskId} AND collect_count > 0")
    void decrementCollectsCount(@Param("taskId") Long taskId);
}
