/*
 * Queries and updates super topics. The app page and the recommend and hot lists return only rows
 * with deleted 0, audit_status 1 and status 1, ranked by heat. The admin page filters on audit
 * status only when one is given, and ranks by sort first. Each paged query has a count query with
 * the same filters for totals, so a change to one filter set needs the same change in the other.
 * Follower and note counters are adjusted in place by SQL arithmetic.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.topic;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.topic.SuperTopicDO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface SuperTopicMapper extends BaseMapperX<SuperTopicDO> {

    /**
     * selectOne over rows with deleted 0 assumes topic names are unique among them.
     */
    default SuperTopicDO selectByTopicName(String topicName) {
        QueryWrapper<SuperTopicDO> query = new QueryWrapper<>();
        query.eq("topic_name", topicName)
                .eq("deleted", 0);
        return selectOne(query);
    }

    /**
     * Ties on heat are broken by followers_count, and limit caps the number of rows returned.
     */
    @Select("SELECT * FROM super_topic WHERE deleted = 0 AND audit_status = 1 AND `status` = 1 AND is_recommend = 1 ORDER BY heat DESC, followers_count DESC LIMIT #{limit}")
    List<SuperTopicDO> selectRecommendTopics(@Param("limit") Integer limit);

    @Select("SELECT * FROM super_topic WHERE deleted = 0 AND audit_status = 1 AND `status` = 1 ORDER BY heat DESC, followers_count DESC LIMIT #{limit}")
    List<SuperTopicDO> selectHotTopics(@Param("limit") Integer limit);

    /**
     * A null keyword disables the text filter; otherwise the keyword matches anywhere in the name
     * or description. orderBy is spliced in as raw column text inside backticks only when it is an
     * identifier of letters, digits and underscores that does not start with a digit. Any other
     * value, or null, sorts by heat, and the order is always descending. offset is the number of
     * rows skipped, so page 3 with size 10 uses offset 20.
     */
    @Select("<script>" +
            "SELECT * FROM super_topic WHERE deleted = 0 AND audit_status = 1 AND `status` = 1 AND " +
            "(#{keyword} IS NULL OR topic_name LIKE CONCAT('%', #{keyword}, '%') OR description LIKE CONCAT('%', #{keyword}, '%')) " +
            "ORDER BY " +
            "<choose>" +
            "<when test='orderBy != null and orderBy.matches(\"[A-Za-z_][A-Za-z0-9_]*\")'>`${orderBy}`</when>" +
            "<otherwise>heat</otherwise>" +
            "</choose>" +
            " DESC LIMIT #{offset}, #{pageSize}" +
            "</script>")
    List<SuperTopicDO> selectAppTopicPage(@Param("keyword") String keyword,
                                          @Param("orderBy") String orderBy,
                                          @Param("offset") Long offset,
                                          @Param("pageSize") Long pageSize);

    /**
     * Mirrors the filter of selectAppTopicPage, without ordering or limit.
     */
    @Select("SELECT COUNT(*) FROM super_topic WHERE deleted = 0 AND audit_status = 1 AND `status` = 1 AND " +
            "(#{keyword} IS NULL OR topic_name LIKE CONCAT('%', #{keyword}, '%') OR description LIKE CONCAT('%', #{keyword}, '%'))")
    Long countAppTopicPage(@Param("keyword") String keyword);

    /**
     * A null or empty keyword is skipped; otherwise it matches the name or alias, not the
     * description. isRecommend and auditStatus each filter only when non-null.
     */
    @Select("<script>" +
            "SELECT * FROM super_topic WHERE deleted = 0 AND status = 1 " +
            "<if test='keyword != null and keyword != \"\"'>AND (topic_name LIKE CONCAT('%', #{keyword}, '%') OR topic_alias LIKE CONCAT('%', #{keyword}, '%')) </if>" +
            "<if test='isRecommend != null'>AND is_recommend = #{isRecommend} </if>" +
            "<if test='auditStatus != null'>AND audit_status = #{auditStatus} </if>" +
            "ORDER BY sort DESC, heat DESC LIMIT #{offset}, #{pageSize}" +
            "</script>")
    List<SuperTopicDO> selectAdminTopicPage(@Param("keyword") String keyword,
                                            @Param("isRecommend") Boolean isRecommend,
                                            @Param("auditStatus") Integer auditStatus,
                                            @Param("offset") Long offset,
                                            @Param("pageSize") Long pageSize);

    /**
     * Must keep the same conditions as selectAdminTopicPage so that the total matches the pages.
     */
    @Select("<script>" +
            "SELECT COUNT(*) FROM super_topic WHERE deleted = 0 AND status = 1 " +
            "<if test='keyword != null and keyword != \"\"'>AND (topic_name LIKE CONCAT('%', #{keyword}, '%') OR topic_alias LIKE CONCAT('%', #{keyword}, '%')) </if>" +
            "<if test='isRecommend != null'>AND is_recommend = #{isRecommend} </if>" +
            "<if test='auditStatus != null'>AND audit_status = #{auditStatus} </if>" +
            "</script>")
    Long countAdminTopicPage(@Param("keyword") String keyword,
                             @Param("isRecommend") Boolean isRecommend,
                             @Param("auditStatus") Integer auditStatus);

    @Update("UPDATE super_topic SET followers_count = followers_count + 1 WHERE id = #{topicId}")
    void incrementFollowersCount(@Param("topicId") Long topicId);

    /**
     * The followers_count > 0 guard keeps the counter from going negative. At zero no row matches,
     * and the call does nothing.
     */
    @Update("UPDATE super_topic SET followers_count = followers_count - 1 WHERE id = #{topicId} AND followers_count > 0")
    void decrementFollowersCount(@Param("topicId") Long topicId);

    /**
     * The total, today and weekly note counters rise together in one statement.
     */
    @Update("UPDATE super_topic SET note_count = note_count + 1, " +
            "today_note_count = today_note_count + 1, " +
            "weekly_note_count = weekly_note_count + 1 " +
            "WHERE id = #{topicId}")
    void incrementNoteCount(@Param("topicId") Long topicId);

}
