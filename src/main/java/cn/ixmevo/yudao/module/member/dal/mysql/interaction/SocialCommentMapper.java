/*
 * Reads and updates the social_comment table through MyBatis-Plus: a page of a note's top-level
 * comments, the replies under one comment, a count of top-level comments, and in-place changes to
 * the like and reply counters. The read queries only return rows whose status is 1, and the count
 * uses the same note, null-parent and status conditions as the paged list, so it can size that
 * list's pages. Each counter change is one UPDATE statement done in the database. Decrements only
 * touch rows whose counter is above zero, so counts never go below zero.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.interaction;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialCommentDO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SocialCommentMapper extends BaseMapperX<SocialCommentDO> {

    /**
     * 根据笔记ID查询顶级评论列表
     *
     * @param noteId  笔记ID
     * @param pageNo  页码
     * @param pageSize 每页数量
     * @return 评论列表
     */
    default List<SocialCommentDO> selectTopCommentsByNoteId(Long noteId, Integer pageNo, Integer pageSize) {
        // A top-level comment has no parent_comment_id; pinned rows (is_top) come first, then the
        // newest by create_time.
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("note_id", noteId);
        queryWrapper.isNull("parent_comment_id");
        queryWrapper.eq("status", 1);
        queryWrapper.orderByDesc("is_top");
        queryWrapper.orderByDesc("create_time");
        // The offset comes from a 1-based page number: pageNo 3 with pageSize 10 gives "LIMIT
        // 20,10". Both values are unboxed here, so a null argument throws before any query runs.
        queryWrapper.last("LIMIT " + (pageNo - 1) * pageSize + "," + pageSize);
        return selectList(queryWrapper);
    }

    /**
     * 查询评论的回复列表
     *
     * @param parentCommentId 父评论ID
     * @return 回复列表
     */
    default List<SocialCommentDO> selectByParentCommentId(Long parentCommentId) {
        // Returns every visible reply of the parent at once, with no paging, oldest first so a
        // thread reads in order.
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("parent_comment_id", parentCommentId);
        queryWrapper.eq("status", 1);
        queryWrapper.orderByAsc("create_time");
        return selectList(queryWrapper);
    }

    /**
     * 统计笔记的顶级评论数量
     *
     * @param noteId 笔记ID
     * @return 评论数量
     */
    @org.apache.ibatis.annotations.Select("SELECT COUNT(*) FROM social_comment WHERE note_id = #{noteId} AND parent_comment_id IS NULL AND status = 1")
    Long countTopCommentsByNoteId(@Param("noteId") Long noteId);

    /**
     * 增加评论点赞数
     *
     * @param commentId 评论ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE social_comment SET likes_count = likes_count + 1 WHERE id = #{commentId}")
    void incrementLikesCount(@Param("commentId") Long commentId);

    /**
     * 增加评论回复数
     *
     * @param commentId 评论ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE social_comment SET reply_count = reply_count + 1 WHERE id = #{commentId}")
    void incrementReplyCount(@Param("commentId") Long commentId);

    /**
     * 减少评论点赞数
     *
     * @param commentId 评论ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE social_comment SET likes_count = likes_count - 1 WHERE id = #{commentId} AND likes_count > 0")
    void decrementLikesCount(@Param("commentId") Long commentId);

    /**
     * 减少评论回复数
     *
     * @param commentId 评论ID
     */
    @org.apache.ibatis.annotations.Update("UPDATE social_comment SET reply_count = reply_count - 1 WHERE id = #{commentId} AND reply_count > 0")
    void decrementReplyCount(@Param("commentId") Long commentId);
}
