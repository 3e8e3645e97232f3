/*
 * Reads and updates social accounts. The lookups match by member user, by account type, by default
 * flag, or by name within a tenant. The counters for fans, notes, likes and follows change by one
 * in SQL, so concurrent calls do not overwrite each other. Each decrement runs only while its
 * counter is above zero: at 0 it changes nothing and returns 0 affected rows. Total likes can only
 * go up here. Setting a backend password also turns backend login on, and each update stamps
 * update_time.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.account;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 社交账号 Mapper
 */
@Mapper
public interface SocialAccountMapper extends BaseMapperX<SocialAccountDO> {

    /**
     * Returns every social account bound to the member, of all types.
     */
    default List<SocialAccountDO> selectByMemberUserId(Long memberUserId) {
        return selectList(SocialAccountDO::getMemberUserId, memberUserId);
    }

    /**
     * Finds the member's account of one type, with both conditions applied together. It returns
     * null when the member has no account of that type.
     */
    default SocialAccountDO selectByMemberUserIdAndType(Long memberUserId, Integer accountType) {
        return selectOne(SocialAccountDO::getMemberUserId, memberUserId,
                         SocialAccountDO::getAccountType, accountType);
    }

    /**
     * Finds the account the member has flagged as default. A member with no flagged account gets
     * null.
     */
    default SocialAccountDO selectDefaultByMemberUserId(Long memberUserId) {
        // The flag is compared with true, so rows where it is false or null are not matched.
        return selectOne(SocialAccountDO::getMemberUserId, memberUserId,
                         SocialAccountDO::getIsDefault, true);
    }

    /**
     * Account names are scoped by tenant: the same name under a different tenantId is a different
     * row.
     */
    default SocialAccountDO selectByAccountName(String accountName, Long tenantId) {
        // Both the name and the tenant must match. A null tenantId is passed to the same equality
        // query.
        return selectOne(SocialAccountDO::getAccountName, accountName,
                         SocialAccountDO::getTenantId, tenantId);
    }

    /**
     * 增加粉丝数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET fans_count = fans_count + 1, update_time = NOW() WHERE id = #{accountId}")
    int incrementFansCount(@Param("accountId") Long accountId);

    /**
     * 减少粉丝数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET fans_count = fans_count - 1, update_time = NOW() WHERE id = #{accountId} AND fans_count > 0")
    int decrementFansCount(@Param("accountId") Long accountId);

    /**
     * 增加笔记数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET note_count = note_count + 1, update_time = NOW() WHERE id = #{accountId}")
    int incrementNoteCount(@Param("accountId") Long accountId);

    /**
     * 减少笔记数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET note_count = note_count - 1, update_time = NOW() WHERE id = #{accountId} AND note_count > 0")
    int decrementNoteCount(@Param("accountId") Long accountId);

    /**
     * 增加总获赞数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET total_likes_count = total_likes_count + 1, update_time = NOW() WHERE id = #{accountId}")
    int incrementTotalLikesCount(@Param("accountId") Long accountId);

    /**
     * 更新最后后台登录信息
     *
     * @param accountId 账号ID
     * @param ip 登录IP
     */
    @Update("UPDATE social_account SET last_backend_login_time = NOW(), last_backend_login_ip = #{ip}, update_time = NOW() WHERE id = #{accountId}")
    void updateLastBackendLogin(@Param("accountId") Long accountId, @Param("ip") String ip);

    /**
     * 更新后台密码，并开启后台登录
     *
     * @param accountId 账号ID
     * @param password 密码
     */
    @Update("UPDATE social_account SET backend_login_enabled = 1, backend_password = #{password}, update_time = NOW() WHERE id = #{accountId}")
    void updateBackendPassword(@Param("accountId") Long accountId, @Param("password") String password);

    /**
     * 增加关注数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET follow_count = follow_count + 1, update_time = NOW() WHERE id = #{accountId}")
    int incrementFollowCount(@Param("accountId") Long accountId);

    /**
     * 减少关注数
     *
     * @param accountId 账号ID
     * @return 影响行数
     */
    @Update("UPDATE social_account SET follow_count = follow_count - 1, update_time = NOW() WHERE id = #{accountId} AND follow_count > 0")
    int decrementFollowCount(@Param("accountId") Long accountId);

}
