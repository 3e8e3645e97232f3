/*
 * Reads and updates account type change applications. The queries built with wrappers filter by
 * account or member user and sort by create_time, newest first. The open checks count both the
 * pending and reviewing status constants. Status changes and the review queue are plain SQL with
 * literal codes: approval sets status 2 and stamps the changed and audit times, cancellation moves
 * a row to 4 only from status 0, and the queue pages rows in status 0 or 1, oldest first, for
 * first-in-first-out review.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.account;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.AccountTypeChangeApplyDO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 账号类型变更申请 Mapper
 */
@Mapper
public interface AccountTypeChangeApplyMapper extends BaseMapperX<AccountTypeChangeApplyDO> {

    /**
     * Gets the newest application for the account, or null if the account has none.
     */
    default AccountTypeChangeApplyDO selectLatestByAccountId(Long accountId) {
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        // Column names are raw strings and must match the table. last() appends LIMIT 1 after the
        // ORDER BY, so at most the latest row reaches selectOne.
        wrapper.eq("account_id", accountId)
               .orderByDesc("create_time")
               .last("LIMIT 1");
        return selectOne(wrapper);
    }

    /**
     * Returns the account's open applications, those in pending or reviewing status, newest first.
     * The list is empty when none are open.
     */
    default List<AccountTypeChangeApplyDO> selectPendingByAccountId(Long accountId) {
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        // Uses the same two status constants as hasPendingApply, so the two methods agree on what
        // counts as open.
        wrapper.eq("account_id", accountId)
               .in("status", AccountTypeChangeApplyDO.STATUS_PENDING,
                           AccountTypeChangeApplyDO.STATUS_REVIEWING)
               .orderByDesc("create_time");
        return selectList(wrapper);
    }

    /**
     * Counts rows instead of loading them. For example, one reviewing row gives a count of 1,
     * which returns true.
     */
    default boolean hasPendingApply(Long accountId) {
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        wrapper.eq("account_id", accountId)
               .in("status", AccountTypeChangeApplyDO.STATUS_PENDING,
                           AccountTypeChangeApplyDO.STATUS_REVIEWING);
        return selectCount(wrapper) > 0;
    }

    /**
     * 根据会员用户ID查询所有申请
     */
    default List<AccountTypeChangeApplyDO> selectByMemberUserId(Long memberUserId) {
        // Returns the member's applications of every status and every account, newest first.
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        wrapper.eq("member_user_id", memberUserId)
               .orderByDesc("create_time");
        return selectList(wrapper);
    }

    /**
     * 根据会员用户ID和账号ID查询申请
     */
    default List<AccountTypeChangeApplyDO> selectByMemberUserIdAndAccountId(Long memberUserId, Long accountId) {
        // Both filters are ANDed, which narrows the member's history to a single account, still
        // ordered newest first.
        QueryWrapper<AccountTypeChangeApplyDO> wrapper = new QueryWrapper<>();
        wrapper.eq("member_user_id", memberUserId)
               .eq("account_id", accountId)
               .orderByDesc("create_time");
        return selectList(wrapper);
    }

    /**
     * 更新申请状态（通过/拒绝）
     */
    @Update("UPDATE account_type_change_apply SET status = #{status}, " +
            "audit_remark = #{auditRemark}, audit_user_id = #{auditUserId}, " +
            "audit_time = NOW(), update_time = NOW() WHERE id = #{id}")
    int updateAuditStatus(@Param("id") Long id,
                          @Param("status") Integer status,
                          @Param("auditRemark") String auditRemark,
                          @Param("auditUserId") Long auditUserId);

    /**
     * 通过申请
     */
    @Update("UPDATE account_type_change_apply SET status = 2, " +
            "changed_time = NOW(), audit_time = NOW(), update_time = NOW() WHERE id = #{id}")
    int approveApply(@Param("id") Long id);

    /**
     * 取消申请（仅限状态为 0 的申请）
     */
    @Update("UPDATE account_type_change_apply SET status = 4, " +
            "update_time = NOW() WHERE id = #{id} AND status = 0")
    int cancelApply(@Param("id") Long id);

    /**
     * 查询待审核数量
     */
    @Select("SELECT COUNT(*) FROM account_type_change_apply " +
            "WHERE status IN (0, 1)")
    Long countPendingApply();

    /**
     * 分页查询待审核申请（按创建时间升序，保证 FIFO）
     */
    @Select("SELECT * FROM account_type_change_apply " +
            "WHERE status IN (0, 1) " +
            "ORDER BY create_time ASC " +
            "LIMIT #{offset}, #{limit}")
    List<AccountTypeChangeApplyDO> selectPendingApplyPage(@Param("offset") Long offset, @Param("limit") Long limit);
}
