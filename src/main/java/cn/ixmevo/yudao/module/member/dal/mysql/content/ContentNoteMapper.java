package cn.ixmevo.yudao.module.member.dal.mysql.content;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentNoteDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 笔记 Mapper
 */
@Mapper
public interface ContentNoteMapper extends BaseMapperX<ContentNoteDO> {

    /**
     * 根据账号ID查询笔记列表
     *
     * @param accountId 账号ID
     * @param status 笔记状态（可选）
     * @return 笔记列表
     */
    @Select("<script>" +
            "SELECT * FROM content_note " +
            "WHERE deleted = 0 " +
            "AND account_id = #{accountId} " +
            "<if test='status != null'>" +
            "AND `status` = #{status} " +
            "</if>" +
            "ORDER BY is_top DESC, publish_time DESC" +
            "</script>")
    List<ContentNoteDO> selectByAccountId(@Param("accountId") Long accountId, @Param("status") Integer status);

    /**
     * 根据话题ID查询笔记列表（分页）
     *
     * @param topicId 话题ID
     * @param offset 偏移量
     * @param limit 限制数量
     * @return 笔记列表
     */
    @Select("SELECT n.* FROM content_note n " +
            "INNER JOIN note_topic_relation r ON n.id = r.note_id " +
            "WHERE n.deleted = 0 " +
            "AND r.topic_id = #{topicId} " +
            "AND n.status = 1 " +
            "ORDER BY n.is_top DESC, n.publish_time DESC " +
            "LIMIT #{offset}, #{limit}")
    List<ContentNoteDO> selectByTopicId(@Param("topicId") Long topicId,
                                        @Param("offset") Integer offset,
                                        @Param("limit") Integer limit);

    /**
     * 话题下已发布笔记的总数（与 selectByTopicId 条件相同）
     */
    @Select("SELECT COUNT(*) FROM content_note n " +
            "INNER JOIN note_topic_relation r ON n.id = r.note_id " +
            "WHERE n.deleted = 0 " +
            "AND r.topic_id = #{topicId} " +
            "AND n.status = 1")
    Long countByTopicId(@Param("topicId") Long topicId);

    /**
     * 根据商品ID查询关联笔记列表
     *
     * @param productId 商品ID
     * @param offset 偏移量
     * @param limit 限制数量
     * @return 笔记列表
     */
    @Select("SELECT * FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND `permission_type` = 1 " +
            "AND JSON_CONTAINS(product_ids, JSON_ARRAY(#{productId})) " +
            "ORDER BY is_top DESC, publish_time DESC " +
            "LIMIT #{offset}, #{limit}")
    List<ContentNoteDO> selectByProductId(@Param("productId") Long productId,
                                          @Param("offset") Integer offset,
                                          @Param("limit") Integer limit);

    /**
     * 统计商品关联笔记数量
     *
     * @param productId 商品ID
     * @return 笔记数量
     */
    @Select("SELECT COUNT(*) FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND `permission_type` = 1 " +
            "AND JSON_CONTAINS(product_ids, JSON_ARRAY(#{productId}))")
    Long countByProductId(@Param("productId") Long productId);

    /**
     * 查询有关联商品的笔记列表（分页）
     *
     * @param offset 偏移量
     * @param limit  限制数量
     * @return 笔记列表
     */
    @Select("SELECT * FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND `permission_type` = 1 " +
            "AND product_ids IS NOT NULL " +
            "AND product_ids != '' " +
            "AND product_ids != '[]' " +
            "ORDER BY is_top DESC, publish_time DESC " +
            "LIMIT #{offset}, #{limit}")
    List<ContentNoteDO> selectProductRelatedNotes(@Param("offset") Integer offset,
                                                   @Param("limit") Integer limit);

    /**
     * 统计有关联商品的笔记数量
     *
     * @return 笔记数量
     */
    @Select("SELECT COUNT(*) FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND `permission_type` = 1 " +
            "AND product_ids IS NOT NULL " +
            "AND product_ids != '' " +
            "AND product_ids != '[]'")
    Long countProductRelatedNotes();

    /**
     * 增加点赞数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET likes_count = likes_count + 1, update_time = NOW() WHERE id = #{noteId}")
    int incrementLikesCount(@Param("noteId") Long noteId);

    /**
     * 减少点赞数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET likes_count = likes_count - 1, update_time = NOW() WHERE id = #{noteId} AND likes_count > 0")
    int decrementLikesCount(@Param("noteId") Long noteId);

    /**
     * 增加评论数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET comments_count = comments_count + 1, update_time = NOW() WHERE id = #{noteId}")
    int incrementCommentsCount(@Param("noteId") Long noteId);

    /**
     * 减少评论数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET comments_count = comments_count - 1, update_time = NOW() WHERE id = #{noteId} AND comments_count > 0")
    int decrementCommentsCount(@Param("noteId") Long noteId);

    /**
     * 增加收藏数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET collects_count = collects_count + 1, update_time = NOW() WHERE id = #{noteId}")
    int incrementCollectsCount(@Param("noteId") Long noteId);

    /**
     * 减少收藏数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET collects_count = collects_count - 1, update_time = NOW() WHERE id = #{noteId} AND collects_count > 0")
    int decrementCollectsCount(@Param("noteId") Long noteId);

    /**
     * 增加浏览数
     *
     * @param noteId 笔记ID
     * @return 影响行数
     */
    @Update("UPDATE content_note SET views_count = views_count + 1, update_time = NOW() WHERE id = #{noteId}")
    int incrementViewsCount(@Param("noteId") Long noteId);

    /**
     * 更新置顶状态
     *
     * @param noteId 笔记ID
     * @param isTop 是否置顶
     */
    @Update("UPDATE content_note SET is_top = #{isTop}, update_time = NOW() WHERE id = #{noteId}")
    void updateTopStatus(@Param("noteId") Long noteId, @Param("isTop") Boolean isTop);

    /**
     * 根据关联任务ID查询笔记列表
     *
     * @param taskId 任务ID
     * @return 笔记列表
     */
    @Select("SELECT * FROM content_note " +
            "WHERE related_task_id = #{taskId} " +
            "AND deleted = 0 " +
            "AND `status` = 1 " +
            "ORDER BY create_time DESC")
    List<ContentNoteDO> selectByRelatedTaskId(@Param("taskId") Long taskId);

    /**
     * 查询有关联任务的笔记列表（分页）
     *
     * @param taskId 任务ID（可选）
     * @param offset 偏移量
     * @param limit 限制数量
     * @param sortBy 排序方式: likes, comments, views, 其他按创建时间
     * @return 笔记列表
     */
    @Select("<script>" +
            "SELECT * FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND related_task_id IS NOT NULL " +
            "<if test='taskId != null'>AND related_task_id = #{taskId} </if>" +
            "ORDER BY " +
            "<choose>" +
            "  <when test='sortBy == \"likes\"'>likes_count DESC, </when>" +
            "  <when test='sortBy == \"comments\"'>comments_count DESC, </when>" +
            "  <when test='sortBy == \"views\"'>views_count DESC, </when>" +
            "  <otherwise>create_time DESC, </otherwise>" +
            "</choose>" +
            "id DESC " +
            "LIMIT #{offset}, #{limit}" +
            "</script>")
    List<ContentNoteDO> selectNotesWithRelatedTask(@Param("taskId") Long taskId,
                                                    @Param("offset") Integer offset,
                                                    @Param("limit") Integer limit,
                                                    @Param("sortBy") String sortBy);

    /**
     * 统计有关联任务的笔记数量
     *
     * @param taskId 任务ID（可选）
     * @return 笔记数量
     */
    @Select("<script>" +
            "SELECT COUNT(*) FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND related_task_id IS NOT NULL " +
            "<if test='taskId != null'>AND related_task_id = #{taskId} </if>" +
            "</script>")
    Long countNotesWithRelatedTask(@Param("taskId") Long taskId);

    /**
     * 查询无商品关联的推荐笔记列表（分页）
     *
     * @param offset 偏移量
     * @param limit  限制数量
     * @return 笔记列表
     */
    @Select("SELECT * FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND `permission_type` = 1 " +
            "AND (product_ids IS NULL OR product_ids = '' OR product_ids = '[]') " +
            "ORDER BY is_top DESC, likes_count DESC, views_count DESC " +
            "LIMIT #{offset}, #{limit}")
    List<ContentNoteDO> selectRecommendNotesWithoutProduct(@Param("offset") Integer offset,
                                                           @Param("limit") Integer limit);

    /**
     * 统计无商品关联的推荐笔记数量
     *
     * @return 笔记数量
     */
    @Select("SELECT COUNT(*) FROM content_note " +
            "WHERE deleted = 0 " +
            "AND `status` = 1 " +
            "AND `permission_type` = 1 " +
            "AND (product_ids IS NULL OR product_ids = '' OR product_ids = '[]')")
    Long countRecommendNotesWithoutProduct();

    /**
     * 分页查询笔记列表（支持分类筛选）
     *
     * @param status 状态
     * @param noteType 内容类型
     * @param accountId 账号ID
     * @param keyword 关键词（搜索标题和内容）
     * @param categoryId 分类ID（通过标签筛选）
     * @param categoryName 分类名称（通过标签筛选）
     * @param sortField 排序字段
     * @param sortOrder 排序方向（仅 desc 为降序，其他为升序）
     * @param offset 偏移量
     * @param pageSize 每页大小
     * @return 笔记列表
     */
    @Select("<script>" +
            "SELECT n.* FROM content_note n " +
            "WHERE n.deleted = 0 " +
            "<if test='status != null'>AND n.`status` = #{status} </if>" +
            "<if test='noteType != null'>AND n.note_type = #{noteType} </if>" +
            "<if test='accountId != null'>AND n.account_id = #{accountId} </if>" +
            "<if test='keyword != null and keyword != \"\"'>AND (n.title LIKE CONCAT('%', #{keyword}, '%') OR n.content LIKE CONCAT('%', #{keyword}, '%')) </if>" +
            "<if test='categoryId != null or (categoryName != null and categoryName != \"\")'>" +
            "AND EXISTS (" +
            "  SELECT 1 FROM note_tag_relation r " +
            "  INNER JOIN content_tag t ON r.tag_id = t.id " +
            "  WHERE r.note_id = n.id " +
            "  <if test='categoryId != null'>  AND t.category_id = #{categoryId} </if>" +
            "  <if test='categoryName != null and categoryName != \"\"'>  AND t.category_name = #{categoryName} </if>" +
            ")" +
            "</if>" +
            "ORDER BY " +
            "<choose>" +
            "  <when test='sortField == \"likes\"'>n.likes_count </when>" +
            "  <when test='sortField == \"views\"'>n.views_count </when>" +
            "  <when test='sortField == \"collects\"'>n.collects_count </when>" +
            "  <when test='sortField == \"comments\"'>n.comments_count </when>" +
            "  <otherwise>n.publish_time </otherwise>" +
            "</choose>" +
            // 排序方向只允许 ASC / DESC
            "<choose>" +
            "  <when test='sortOrder != null and sortOrder.trim().equalsIgnoreCase(\"desc\")'> DESC</when>" +
            "  <otherwise> ASC</otherwise>" +
            "</choose>" +
            ", n.is_top DESC, n.id DESC " +
            "LIMIT #{offset}, #{pageSize}" +
            "</script>")
    List<ContentNoteDO> selectNotePage(@Param("status") Integer status,
                                        @Param("noteType") Integer noteType,
                                        @Param("accountId") Long accountId,
                                        @Param("keyword") String keyword,
                                        @Param("categoryId") Long categoryId,
                                        @Param("categoryName") String categoryName,
                                        @Param("sortField") String sortField,
                                        @Param("sortOrder") String sortOrder,
                                        @Param("offset") Integer offset,
                                        @Param("pageSize") Integer pageSize);

    /**
     * 统计笔记列表数量（支持分类筛选）
     *
     * @param status 状态
     * @param noteType 内容类型
     * @param accountId 账号ID
     * @param keyword 关键词
     * @param categoryId 分类ID
     * @param categoryName 分类名称
     * @return 数量
     */
    @Select("<script>" +
            "SELECT COUNT(DISTINCT n.id) FROM content_note n " +
            "WHERE n.deleted = 0 " +
            "<if test='status != null'>AND n.`status` = #{status} </if>" +
            "<if test='noteType != null'>AND n.note_type = #{noteType} </if>" +
            "<if test='accountId != null'>AND n.account_id = #{accountId} </if>" +
            "<if test='keyword != null and keyword != \"\"'>AND (n.title LIKE CONCAT('%', #{keyword}, '%') OR n.content LIKE CONCAT('%', #{keyword}, '%')) </if>" +
            "<if test='categoryId != null or (categoryName != null and categoryName != \"\")'>" +
            "AND EXISTS (" +
            "  SELECT 1 FROM note_tag_relation r " +
            "  INNER JOIN content_tag t ON r.tag_id = t.id " +
            "  WHERE r.note_id = n.id " +
            "  <if test='categoryId != null'>  AND t.category_id = #{categoryId} </if>" +
            "  <if test='categoryName != null and categoryName != \"\"'>  AND t.category_name = #{categoryName} </if>" +
            ")" +
            "</if>" +
            "</script>")
    Long countNotePage(@Param("status") Integer status,
                       @Param("noteType") Integer noteType,
                       @Param("accountId") Long accountId,
                       @Param("keyword") String keyword,
                       @Param("categoryId") Long categoryId,
                       @Param("categoryName") String categoryName);

}
