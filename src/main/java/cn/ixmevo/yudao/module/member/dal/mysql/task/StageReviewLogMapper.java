/*
 * Lists stage review log rows filtered on one of participation, task, stage or account id. Each
 * method builds a fresh LambdaQueryWrapper with a single equality condition. Results are ordered
 * by create_time descending, so the newest review comes first, and none of the queries limits the
 * number of rows returned.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.StageReviewLogDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 阶段审核日志 Mapper
 *
 */
@Mapper
public interface StageReviewLogMapper extends BaseMapperX<StageReviewLogDO> {

    /**
     * 根据参与ID查询审核记录
     *
     * @param participationId 参与记录ID
     * @return 审核记录列表
     */
    default List<StageReviewLogDO> selectByParticipationId(Long participationId) {
        // Rows that share a create_time have no further sort key, so their relative order is left
        // to the database.
        return selectList(new LambdaQueryWrapper<StageReviewLogDO>()
                .eq(StageReviewLogDO::getParticipationId, participationId)
                .orderByDesc(StageReviewLogDO::getCreateTime));
    }

    /**
     * 根据任务ID查询审核记录
     *
     * @param taskId 任务ID
     * @return 审核记录列表
     */
    default List<StageReviewLogDO> selectByTaskId(Long taskId) {
        return selectList(new LambdaQueryWrapper<StageReviewLogDO>()
                .eq(StageReviewLogDO::getTaskId, taskId)
                .orderByDesc(StageReviewLogDO::getCreateTime));
    }

    /**
     * 根据阶段ID查询审核记录
     *
     * @param stageId 阶段ID
     * @return 审核记录列表
     */
    default List<StageReviewLogDO> selectByStageId(Long stageId) {
        return selectList(new LambdaQueryWrapper<StageReviewLogDO>()
                .eq(StageReviewLogDO::getStageId, stageId)
                .orderByDesc(StageReviewLogDO::getCreateTime));
    }

    /**
     * 根据账号ID查询审核记录
     *
     * @param accountId 账号ID
     * @return 审核记录列表
     */
    default List<StageReviewLogDO> selectByAccountId(Long accountId) {
        // An account with no reviews yields an empty list.
        return selectList(new LambdaQueryWrapper<StageReviewLogDO>()
                .eq(StageReviewLogDO::getAccountId, accountId)
                .orderByDesc(StageReviewLogDO::getCreateTime));
    }
}
