/*
 * Reads and updates per-account participation rows for task stages, and computes per-stage
 * statistics over them. Lookups by stage, task and account use the base mapper's field-equality
 * helpers. Status, submission and review writes are single-row SQL updates keyed by row id, and
 * each stamps update_time with the database clock. The two aggregate queries group rows by stage
 * or by review_status.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.ReviewStatusStatDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.StageParticipationStatDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskStageParticipationDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface TaskStageParticipationMapper extends BaseMapperX<TaskStageParticipationDO> {

    /**
     * Returns a single row, so it relies on a stage having at most one participation row per
     * account.
     */
    default TaskStageParticipationDO selectByStageIdAndAccountId(Long stageId, Long accountId) {
        return selectOne(TaskStageParticipationDO::getStageId, stageId,
                TaskStageParticipationDO::getAccountId, accountId);
    }

    default List<TaskStageParticipationDO> selectByTaskIdAndAccountId(Long taskId, Long accountId) {
        return selectList(TaskStageParticipationDO::getTaskId, taskId,
                TaskStageParticipationDO::getAccountId, accountId);
    }

    default List<TaskStageParticipationDO> selectByStageId(Long stageId) {
        return selectList(TaskStageParticipationDO::getStageId, stageId);
    }

    /**
     * A null or empty list returns an immutable empty list without querying, so no IN condition is
     * ever built with no values.
     */
    default List<TaskStageParticipationDO> selectByStageIds(List<Long> stageIds) {
        if (stageIds == null || stageIds.isEmpty()) {
            return List.of();
        }
        return selectList(TaskStageParticipationDO::getStageId, stageIds);
    }

    @Update("UPDATE task_stage_participation SET stage_status = #{stageStatus}, update_time = NOW() WHERE id = #{id}")
    void updateStageStatus(@Param("id") Long id, @Param("stageStatus") Integer stageStatus);

    /**
     * submission_count is incremented in SQL rather than from a value read earlier, so two
     * submissions in a row add two. Null arguments overwrite the stored columns with NULL.
     */
    @Update("UPDATE task_stage_participation SET submission_content = #{submissionContent}, " +
            "submission_images = #{submissionImages}, submission_url = #{submissionUrl}, " +
            "submission_time = NOW(), submission_count = submission_count + 1, update_time = NOW() WHERE id = #{id}")
    void updateSubmission(@Param("id") Long id, @Param("submissionContent") String submissionContent,
                          @Param("submissionImages") String submissionImages,
                          @Param("submissionUrl") String submissionUrl);

    /**
     * review_time and update_time both come from the database clock, not from the caller, and null
     * arguments clear the matching columns.
     */
    @Update("UPDATE task_stage_participation SET review_score = #{reviewScore}, " +
            "review_rank = #{reviewRank}, review_result = #{reviewResult}, " +
            "review_remark = #{reviewRemark}, review_time = NOW(), update_time = NOW() WHERE id = #{id}")
    void updateReviewResult(@Param("id") Long id, @Param("reviewScore") Integer reviewScore,
                            @Param("reviewRank") Integer reviewRank, @Param("reviewResult") Integer reviewResult,
                            @Param("reviewRemark") String reviewRemark);

    /**
     * Parameters are account then task, the reverse order of selectByTaskIdAndAccountId. COUNT(*)
     * always yields a row, so the result is 0 rather than null when nothing matches.
     */
    @Select("SELECT COUNT(*) FROM task_stage_participation WHERE task_id = #{taskId} AND account_id = #{accountId} " +
            "AND stage_status = 2")
    Integer selectCountByAccountIdAndTaskId(@Param("accountId") Long accountId, @Param("taskId") Long taskId);

    /**
     * A row counts as submitted when either content or images is set; a URL alone does not count.
     * For example, three rows for a stage, two with content and one with review_status 2, give
     * total 3, submitted 2 and approved 1. Stages with no rows are absent from the result. The
     * list must be non-empty, because the foreach would otherwise render an empty IN list.
     */
    @Select("<script>" +
            "SELECT stage_id, COUNT(*) as total_count, " +
            "SUM(CASE WHEN submission_content IS NOT NULL OR submission_images IS NOT NULL THEN 1 ELSE 0 END) as submitted_count, " +
            "SUM(CASE WHEN review_status = 2 THEN 1 ELSE 0 END) as approved_count " +
            "FROM task_stage_participation WHERE stage_id IN " +
            "<foreach collection='stageIds' item='stageId' open='(' separator=',' close=')'>#{stageId}</foreach>" +
            "GROUP BY stage_id" +
            "</script>")
    List<StageParticipationStatDO> selectStatByStageIds(@Param("stageIds") List<Long> stageIds);

    /**
     * Returns one row per distinct review_status on the stage, and rows whose status is NULL form
     * one group.
     */
    @Select("SELECT review_status, COUNT(*) as count FROM task_stage_participation " +
            "WHERE stage_id = #{stageId} GROUP BY review_status")
    List<ReviewStatusStatDO> selectReviewStatusStat(@Param("stageId") Long stageId);

}
