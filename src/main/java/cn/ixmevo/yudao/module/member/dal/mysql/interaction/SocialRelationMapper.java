/*
 * Reads and cancels follow relations in social_relation, where each row links a follower account
 * to a followed account. The lookups use BaseMapperX's lambda field helpers and do not filter on
 * status. cancelFollow sets the pair's status to 0 instead of deleting the row. As a result, the
 * following and fan lists still include cancelled relations unless the caller filters them.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.interaction;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialRelationDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SocialRelationMapper extends BaseMapperX<SocialRelationDO> {

    /**
     * 根据关注者ID和被关注者ID查询关注关系
     *
     * @param followerAccountId  关注者ID
     * @param followingAccountId 被关注者ID
     * @return 关注关系
     */
    default SocialRelationDO selectByFollowerAndFollowing(Long followerAccountId, Long followingAccountId) {
        // Matches on the ordered pair, so A following B and B following A are separate rows; it
        // expects at most one row per pair.
        return selectOne(SocialRelationDO::getFollowerAccountId, followerAccountId,
                SocialRelationDO::getFollowingAccountId, followingAccountId);
    }

    /**
     * 查询用户关注的所有关系
     *
     * @param accountId 账号ID
     * @return 关注关系列表
     */
    default List<SocialRelationDO> selectFollowingByAccountId(Long accountId) {
        // Rows where the account is the follower, that is, the accounts it follows.
        return selectList(SocialRelationDO::getFollowerAccountId, accountId);
    }

    /**
     * 查询用户的粉丝列表
     *
     * @param accountId 账号ID
     * @return 粉丝关系列表
     */
    default List<SocialRelationDO> selectFansByAccountId(Long accountId) {
        // The reverse direction: rows where the account is the one being followed give its fans.
        return selectList(SocialRelationDO::getFollowingAccountId, accountId);
    }

    /**
     * 取消关注
     *
     * @param followerAccountId  关注者ID
     * @param followingAccountId 被关注者ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE social_relation SET status = 0, update_time = NOW() WHERE follower_account_id = #{followerAccountId} AND following_account_id = #{followingAccountId}")
    void cancelFollow(@Param("followerAccountId") Long followerAccountId,
                     @Param("followingAccountId") Long followingAccountId);
}
