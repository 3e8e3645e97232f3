/*
 * Reads and advances task profit-sharing rows. Rows with status 0 are selected as pending. settle
 * moves a row to status 1 and stamps settle_time, and distribute moves it to status 2, recording
 * distribute_time and the wallet transaction id. Neither UPDATE checks the prior status, so the 0
 * → 1 → 2 sequence holds only through the order of calls.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.task;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProfitSharingDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 任务分润记录 Mapper
 *
 */
@Mapper
public interface TaskProfitSharingMapper extends BaseMapperX<TaskProfitSharingDO> {

    /**
     * 根据任务ID查询分润记录
     *
     * @param taskId 任务ID
     * @return 分润记录列表
     */
    default List<TaskProfitSharingDO> selectByTaskId(Long taskId) {
        return selectList(TaskProfitSharingDO::getTaskId, taskId);
    }

    /**
     * 根据账号ID查询分润记录
     *
     * @param accountId 账号ID
     * @return 分润记录列表
     */
    default List<TaskProfitSharingDO> selectByAccountId(Long accountId) {
        return selectList(TaskProfitSharingDO::getAccountId, accountId);
    }

    /**
     * 查询待结算的分润记录
     *
     * @return 待结算列表
     */
    default List<TaskProfitSharingDO> selectPendingSettle() {
        // Matches the literal status 0, so a row already settled (1) or distributed (2) is
        // excluded.
        return selectList(TaskProfitSharingDO::getStatus, 0);
    }

    /**
     * 结算分润
     *
     * @param id 记录ID
     */
    @Update("UPDATE task_profit_sharing SET status = 1, settle_time = NOW(), update_time = NOW() WHERE id = #{id}")
    void settle(@Param("id") Long id);

    /**
     * 发放分润
     *
     * @param id 记录ID
     * @param walletTransactionId 钱包流水ID
     */
    @Update("UPDATE task_profit_sharing SET status = 2, distribute_time = NOW(), wallet_transaction_id = #{walletTransactionId}, update_time = NOW() WHERE id = #{id}")
    void distribute(@Param("id") Long id, @Param("walletTransactionId") Long walletTransactionId);
}
