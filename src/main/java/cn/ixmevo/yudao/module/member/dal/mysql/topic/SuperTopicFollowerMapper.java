/*
 * Tracks which accounts follow which super topics. A follow is cancelled by setting status to 0
 * rather than deleting the row. Queries that filter on status 1 then treat it as gone, while the
 * plain lookups by topic, by account or by pair still return it. The followers_count stored on
 * super_topic is a separate counter changed through SuperTopicMapper and is not derived from these
 * rows.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.topic;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicFollowerDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface SuperTopicFollowerMapper extends BaseMapperX<SuperTopicFollowerDO> {

    /**
     * Matches regardless of status, so a cancelled follow is still found. It returns a single row,
     * relying on one row per topic and account.
     */
    default SuperTopicFollowerDO selectByTopicIdAndAccountId(Long topicId, Long accountId) {
        return selectOne(
                SuperTopicFollowerDO::getTopicId, topicId,
                SuperTopicFollowerDO::getAccountId, accountId
        );
    }

    default List<SuperTopicFollowerDO> selectByAccountId(Long accountId) {
        LambdaQueryWrapper<SuperTopicFollowerDO> query = new LambdaQueryWrapper<>();
        query.eq(SuperTopicFollowerDO::getAccountId, accountId);
        return selectList(query);
    }

    default List<SuperTopicFollowerDO> selectByTopicId(Long topicId) {
        LambdaQueryWrapper<SuperTopicFollowerDO> query = new LambdaQueryWrapper<>();
        query.eq(SuperTopicFollowerDO::getTopicId, topicId);
        return selectList(query);
    }

    default List<SuperTopicFollowerDO> selectActiveByTopicId(Long topicId) {
        LambdaQueryWrapper<SuperTopicFollowerDO> query = new LambdaQueryWrapper<>();
        query.eq(SuperTopicFollowerDO::getTopicId, topicId)
                .eq(SuperTopicFollowerDO::getStatus, 1);
        return selectList(query);
    }

    /**
     * Only topic_id is selected, so the fetched objects carry no other fields before they are
     * reduced to ids. An account with no followed topics gives an empty list.
     */
    default List<Long> selectFollowedTopicIds(Long accountId) {
        LambdaQueryWrapper<SuperTopicFollowerDO> query = new LambdaQueryWrapper<>();
        query.eq(SuperTopicFollowerDO::getAccountId, accountId)
                .eq(SuperTopicFollowerDO::getStatus, 1)
                .select(SuperTopicFollowerDO::getTopicId);
        return selectList(query).stream()
                .map(SuperTopicFollowerDO::getTopicId)
                .collect(Collectors.toList());
    }

    /**
     * Counts status 1 rows at query time, so the result can differ from
     * super_topic.followers_count.
     */
    default Long countByTopicId(Long topicId) {
        LambdaQueryWrapper<SuperTopicFollowerDO> query = new LambdaQueryWrapper<>();
        query.eq(SuperTopicFollowerDO::getTopicId, topicId)
                .eq(SuperTopicFollowerDO::getStatus, 1);
        return selectCount(query);
    }

    /**
     * Updates every row for the pair. If none exists, nothing changes and no error is raised.
     */
    @Update("UPDATE super_topic_follower SET status = 0, update_time = NOW() WHERE topic_id = #{topicId} AND account_id = #{accountId}")
    void cancelFollow(@Param("topicId") Long topicId, @Param("accountId") Long accountId);

    @Update("UPDATE super_topic_follower SET role_type = #{roleType}, update_time = NOW() WHERE id = #{id}")
    void updateRole(@Param("id") Long id, @Param("roleType") Integer roleType);

}
