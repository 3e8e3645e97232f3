/*
 * Records members' likes and collects on notes and likes on comments, keeping one interaction row
 * per member, target and type whose status is 1 while active and 0 once withdrawn. Each toggle
 * loads the target and quietly returns if it is absent, then looks up the existing row. A missing
 * row is inserted as active, an inactive row is reactivated, and an active row is deactivated only
 * when withdrawing. The note's or comment's stored counter moves up or down in step with each of
 * these changes. Counts are read back from those stored counters, while the "has liked" checks
 * read the interaction row.
 */
package cn.ixmevo.yudao.module.member.service.interaction;

import cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentNoteDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialCommentDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialInteractionDO;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentNoteMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialCommentMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialInteractionMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import javax.annotation.Resource;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
public class SocialInteractionServiceImpl implements SocialInteractionService {

    @Resource
    private SocialInteractionMapper socialInteractionMapper;

    /**
     * Note mapper used for the existence check, the note's account id and both note counters.
     */
    @Resource
    private ContentNoteMapper contentNoteMapper;

    @Resource
    private SocialCommentMapper socialCommentMapper;

    /**
     * The counter moves only when the status actually changes, so repeated requests are
     * idempotent. For example, liking twice inserts a status-1 row and increments once; the second
     * call finds status 1, matches neither branch and changes nothing. The transaction makes the
     * row write and the counter change roll back together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void likeNote(Long noteId, Long memberUserId, Boolean liked) {
        ContentNoteDO note = contentNoteMapper.selectById(noteId);
        if (note == null) {
            return;
        }

        SocialInteractionDO interaction = socialInteractionMapper.selectByUserAndNote(memberUserId, noteId, SocialInteractionDO.TYPE_LIKE);
        // The liked flag must be non-null because it is unboxed here.
        if (liked) {
            if (interaction == null) {
                interaction = new SocialInteractionDO();
                interaction.setMemberUserId(memberUserId);
                // The interaction row records the account that owns the liked note.
                interaction.setAccountId(note.getAccountId());
                interaction.setNoteId(noteId);
                interaction.setInteractionType(SocialInteractionDO.TYPE_LIKE);
                interaction.setStatus(1);
                socialInteractionMapper.insert(interaction);
                contentNoteMapper.incrementLikesCount(noteId);
            } else if (interaction.getStatus() == 0) {
                // The withdrawn row is reused rather than a second one being inserted, which keeps
                // a single row per member, note and type.
                interaction.setStatus(1);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);
                contentNoteMapper.incrementLikesCount(noteId);
            }
        } else {
            // 取消点赞
            if (interaction != null && interaction.getStatus() == 1) {
                // Only an active row is deactivated, so unliking a note that was never liked, or
                // was already unliked, leaves likes_count untouched.
                interaction.setStatus(0);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);
                contentNoteMapper.decrementLikesCount(noteId);
            }
        }
    }

    /**
     * Follows the same insert, reactivate and deactivate transitions as likeNote, using
     * TYPE_COLLECT and the collects counter.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void collectNote(Long noteId, Long memberUserId, Boolean collected) {
        ContentNoteDO note = contentNoteMapper.selectById(noteId);
        if (note == null) {
            return;
        }

        SocialInteractionDO interaction = socialInteractionMapper.selectByUserAndNote(memberUserId, noteId, SocialInteractionDO.TYPE_COLLECT);
        if (collected) {
            if (interaction == null) {
                interaction = new SocialInteractionDO();
                interaction.setMemberUserId(memberUserId);
                interaction.setAccountId(note.getAccountId());
                interaction.setNoteId(noteId);
                interaction.setInteractionType(SocialInteractionDO.TYPE_COLLECT);
                interaction.setStatus(1);
                socialInteractionMapper.insert(interaction);
                contentNoteMapper.incrementCollectsCount(noteId);
            } else if (interaction.getStatus() == 0) {
                interaction.setStatus(1);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);
                contentNoteMapper.incrementCollectsCount(noteId);
            }
        } else {
            // 取消收藏
            if (interaction != null && interaction.getStatus() == 1) {
                interaction.setStatus(0);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);
                contentNoteMapper.decrementCollectsCount(noteId);
            }
        }
    }

    /**
     * A withdrawn like (status 0) reads as false, the same as no row at all.
     */
    @Override
    public boolean hasLiked(Long noteId, Long memberUserId) {
        SocialInteractionDO interaction = socialInteractionMapper.selectByUserAndNote(memberUserId, noteId, SocialInteractionDO.TYPE_LIKE);
        return interaction != null && interaction.getStatus() == 1;
    }

    @Override
    public boolean hasCollected(Long noteId, Long memberUserId) {
        SocialInteractionDO interaction = socialInteractionMapper.selectByUserAndNote(memberUserId, noteId, SocialInteractionDO.TYPE_COLLECT);
        return interaction != null && interaction.getStatus() == 1;
    }

    /**
     * Reads the stored counter that likeNote maintains instead of counting rows; a missing note
     * yields 0, so it cannot be told apart from a note with no likes.
     */
    @Override
    public int getLikeCount(Long noteId) {
        // 可以直接从ContentNote的likes_count字段获取，或者从interaction表统计
        ContentNoteDO note = contentNoteMapper.selectById(noteId);
        return note != null ? note.getLikesCount() : 0;
    }

    /**
     * Reads the stored counter that collectNote maintains; a missing note yields 0.
     */
    @Override
    public int getCollectCount(Long noteId) {
        // 可以直接从ContentNote的collects_count字段获取，或者从interaction表统计
        ContentNoteDO note = contentNoteMapper.selectById(noteId);
        return note != null ? note.getCollectsCount() : 0;
    }

    /**
     * Uses the same transitions as likeNote, but the row is keyed by comment id and records no
     * note or account id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void likeComment(Long commentId, Long memberUserId, Boolean liked) {
        SocialCommentDO comment = socialCommentMapper.selectById(commentId);
        if (comment == null) {
            return;
        }

        SocialInteractionDO interaction = socialInteractionMapper.selectByUserAndComment(memberUserId, commentId, SocialInteractionDO.TYPE_COMMENT_LIKE);
        if (liked) {
            if (interaction == null) {
                interaction = new SocialInteractionDO();
                interaction.setMemberUserId(memberUserId);
                interaction.setCommentId(commentId);
                interaction.setInteractionType(SocialInteractionDO.TYPE_COMMENT_LIKE);
                interaction.setStatus(1);
                socialInteractionMapper.insert(interaction);
                socialCommentMapper.incrementLikesCount(commentId);
            } else if (interaction.getStatus() == 0) {
                interaction.setStatus(1);
                interaction.setCommentId(commentId); // 关键：设置commentId
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);
                socialCommentMapper.incrementLikesCount(commentId);
            }
        } else {
            // 取消点赞
            if (interaction != null && interaction.getStatus() == 1) {
                interaction.setStatus(0);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);
                // Decrements only after an active row has been switched off, so the comment
                // counter tracks the number of active likes.
                socialCommentMapper.decrementLikesCount(commentId);
            }
        }
    }

    /**
     * Reads the counter that likeComment maintains; a missing comment yields 0.
     */
    @Override
    public int getCommentLikeCount(Long commentId) {
        SocialCommentDO comment = socialCommentMapper.selectById(commentId);
        return comment != null ? comment.getLikesCount() : 0;
    }

    @Override
    public boolean hasLikedComment(Long commentId, Long memberUserId) {
        // Unlike hasLiked, this filters on status 1 in the query itself. selectOne expects at most
        // one matching row, which the toggle holds by reusing rows instead of inserting
        // duplicates.
        QueryWrapper<SocialInteractionDO> wrapper = new QueryWrapper<>();
        wrapper.eq("member_user_id", memberUserId)
                .eq("comment_id", commentId)
                .eq("interaction_type", SocialInteractionDO.TYPE_COMMENT_LIKE)
                .eq("status", 1);
        return socialInteractionMapper.selectOne(wrapper) != null;
    }
}
