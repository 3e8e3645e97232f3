/*
 * Looks up and changes rows of social_interaction, where each row ties a member to a note or
 * comment with an interaction type (the TYPE_LIKE and TYPE_COLLECT constants of
 * SocialInteractionDO) and a status. Single-record lookups match member, target and type, and use
 * selectOne, so they depend on that combination having at most one row. Cancelling sets status to
 * 0 instead of deleting, so the row still exists afterwards. Only the note-ID lists and the count
 * filter on status; the single lookups and selectByUserAndType return rows whatever their status.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.interaction;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialInteractionDO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SocialInteractionMapper extends BaseMapperX<SocialInteractionDO> {

    /**
     * 根据用户ID和笔记ID查询互动记录
     *
     * @param memberUserId    会员用户ID
     * @param noteId          笔记ID
     * @param interactionType 互动类型
     * @return 互动记录
     */
    default SocialInteractionDO selectByUserAndNote(Long memberUserId, Long noteId, Integer interactionType) {
        // No status condition, so a cancelled record (status 0) is returned as well; the caller
        // must read status to tell an active interaction from a cancelled one.
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("note_id", noteId);
        queryWrapper.eq("interaction_type", interactionType);
        // selectOne in MyBatis-Plus treats more than one matching row as an error, so member, note
        // and type must stay unique together.
        return selectOne(queryWrapper);
    }

    /**
     * 查询笔记的点赞或收藏记录数量
     *
     * @param noteId          笔记ID
     * @param interactionType 互动类型
     * @param status          状态
     * @return 记录数量
     */
    default Long countByNoteId(Long noteId, Integer interactionType, Integer status) {
        // Counts rows for one note, type and status: noteId 5, TYPE_LIKE and status 1 gives the
        // number of active likes on note 5.
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("note_id", noteId);
        queryWrapper.eq("interaction_type", interactionType);
        queryWrapper.eq("status", status);
        return selectCount(queryWrapper);
    }

    /**
     * 取消点赞或收藏
     *
     * @param memberUserId    会员用户ID
     * @param noteId          笔记ID
     * @param interactionType 互动类型
     */
    @org.apache.ibatis.annotations.Update("UPDATE social_interaction SET status = 0, update_time = NOW() WHERE member_user_id = #{memberUserId} AND note_id = #{noteId} AND interaction_type = #{interactionType}")
    void cancelInteraction(@Param("memberUserId") Long memberUserId,
                          @Param("noteId") Long noteId,
                          @Param("interactionType") Integer interactionType);

    /**
     * 根据用户ID和互动类型查询互动记录列表
     *
     * @param memberUserId    会员用户ID
     * @param interactionType 互动类型
     * @return 互动记录列表
     */
    default List<SocialInteractionDO> selectByUserAndType(Long memberUserId, Integer interactionType) {
        // Unlike selectLikedNoteIds, this keeps cancelled records too, because it has no status
        // condition.
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("interaction_type", interactionType);
        return selectList(queryWrapper);
    }

    /**
     * Keyed on comment_id instead of note_id, with note_id left unconstrained; it also ignores
     * status.
     */
    default SocialInteractionDO selectByUserAndComment(Long memberUserId, Long commentId, Integer interactionType) {
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("comment_id", commentId);
        queryWrapper.eq("interaction_type", interactionType);
        return selectOne(queryWrapper);
    }

    /**
     * Same query as selectByUserAndNote with the type fixed to TYPE_LIKE, so a cancelled like is
     * still returned.
     */
    default SocialInteractionDO selectLikeByUserAndNote(Long memberUserId, Long noteId) {
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("note_id", noteId);
        queryWrapper.eq("interaction_type", SocialInteractionDO.TYPE_LIKE);
        return selectOne(queryWrapper);
    }

    /**
     * Same query as selectByUserAndNote with the type fixed to TYPE_COLLECT, returning the row
     * whatever its status.
     */
    default SocialInteractionDO selectCollectByUserAndNote(Long memberUserId, Long noteId) {
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("note_id", noteId);
        queryWrapper.eq("interaction_type", SocialInteractionDO.TYPE_COLLECT);
        return selectOne(queryWrapper);
    }

    /**
     * 查询用户点赞的笔记ID列表
     *
     * @param memberUserId 会员用户ID
     * @return 笔记ID列表
     */
    default List<Long> selectLikedNoteIds(Long memberUserId) {
        // Only active likes (status 1) count here, so a like cancelled through cancelInteraction
        // drops out of the list.
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("interaction_type", SocialInteractionDO.TYPE_LIKE);
        queryWrapper.eq("status", 1);
        // Only the note_id column is fetched, so the entities carry just noteId, which is then
        // mapped into the result list. No ordering is applied.
        queryWrapper.select("note_id");
        return selectList(queryWrapper).stream()
                .map(SocialInteractionDO::getNoteId)
                .collect(java.util.stream.Collectors.toList());
    }

    /**
     * 查询用户收藏的笔记ID列表
     *
     * @param memberUserId 会员用户ID
     * @return 笔记ID列表
     */
    default List<Long> selectCollectedNoteIds(Long memberUserId) {
        // Same as selectLikedNoteIds but for TYPE_COLLECT, keeping only records with status 1.
        QueryWrapper<SocialInteractionDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("member_user_id", memberUserId);
        queryWrapper.eq("interaction_type", SocialInteractionDO.TYPE_COLLECT);
        queryWrapper.eq("status", 1);
        queryWrapper.select("note_id");
        return selectList(queryWrapper).stream()
                .map(SocialInteractionDO::getNoteId)
                .collect(java.util.stream.Collectors.toList());
    }
}
