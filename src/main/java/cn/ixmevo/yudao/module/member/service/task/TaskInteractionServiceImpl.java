/*
 * Records member likes and collects on tasks, likes on task comments, and the task comments
 * themselves, keeping a counter on the task or comment row in step with each change. Each toggle
 * first reads the one interaction row for the member, target and interaction type through a helper
 * query. It then inserts that row, flips its status between 1 and 0, or leaves it alone, and moves
 * the counter only when the status actually changes. The returned count is re-read from the task
 * or comment row afterwards. Comments are soft-deleted by setting status 0, and listings return
 * only status-1 rows, optionally with up to 30 replies under each top-level comment.
 */
package cn.ixmevo.yudao.module.member.service.task;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCollectRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppLikeRespVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialCommentDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialInteractionDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.task.TaskProjectDO;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialCommentMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialInteractionMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.task.TaskProjectMapper;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 任务互动服务实现
 */
@Service
@Slf4j
public class TaskInteractionServiceImpl implements TaskInteractionService {

    /**
     * Reads task rows and owns the like, collect and comment counters that the toggles and comment
     * writes increment and decrement.
     */
    @Resource
    private TaskProjectMapper taskProjectMapper;

    /**
     * Holds one row per member, target and interaction type, where status 1 means the like or
     * collect is active and 0 means it was withdrawn.
     */
    @Resource
    private SocialInteractionMapper socialInteractionMapper;

    /**
     * Holds task comments, their replies and each comment's like counter.
     */
    @Resource
    private SocialCommentMapper socialCommentMapper;

    /**
     * Supplies the commenting account's name and avatar when comments are converted to VOs.
     */
    @Resource
    private SocialAccountService socialAccountService;

    // ========== 互动类型常量 ==========

    /**
     * 任务点赞（interaction_type=10）
     */
    private static final Integer TYPE_TASK_LIKE = 10;

    /**
     * 任务收藏（interaction_type=11）
     */
    private static final Integer TYPE_TASK_COLLECT = 11;

    /**
     * 任务评论点赞（interaction_type=12）
     */
    private static final Integer TYPE_TASK_COMMENT_LIKE = 12;

    // =============== 任务互动 ===============

    @Override
    @Transactional(rollbackFor = Exception.class)
    public AppLikeRespVO likeTask(Long taskId, Long memberUserId, Boolean liked) {
        // 尝试获取任务
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        // With no task row nothing is written, and the response reports not liked with a count of
        // zero.
        if (task == null) {
            // 任务不存在，返回默认值
            return AppLikeRespVO.builder().liked(false).likeCount(0).build();
        }

        // 查询是否已点赞
        SocialInteractionDO interaction = getTaskInteraction(memberUserId, taskId, TYPE_TASK_LIKE);

        // The request flag is unboxed here, so a null liked throws before any write. There are
        // three cases: no row inserts and increments, a withdrawn row (status 0) is reactivated
        // and increments, and an active row changes nothing. For example, liking twice takes the
        // counter from 0 to 1 on the first call and leaves it at 1 on the second.
        if (liked) {
            // 点赞
            if (interaction == null) {
                // 新增点赞记录（target_type=2 表示任务，status=1 表示有效）
                SocialInteractionDO newInteraction = new SocialInteractionDO();
                newInteraction.setMemberUserId(memberUserId);
                newInteraction.setTaskId(taskId);
                newInteraction.setTargetType(2);
                newInteraction.setInteractionType(TYPE_TASK_LIKE);
                newInteraction.setStatus(1);
                // The insert and the counter increment run in one transaction, so an exception in
                // either rolls both back.
                socialInteractionMapper.insert(newInteraction);

                // 增加任务点赞数
                taskProjectMapper.incrementLikesCount(taskId);
            } else if (interaction.getStatus() == 0) {
                // 重新点赞
                interaction.setStatus(1);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);

                taskProjectMapper.incrementLikesCount(taskId);
            }
        } else {
            // 取消点赞
            if (interaction != null && interaction.getStatus() == 1) {
                // Unliking acts only on an active row, so a repeated unlike or an unlike with no
                // prior like leaves the counter alone and each like is decremented at most once.
                interaction.setStatus(0);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);

                taskProjectMapper.decrementLikesCount(taskId);
            }
        }

        // 返回最新点赞数
        int taskLikeCount = getTaskLikeCount(taskId);
        // The count comes from a fresh read of the task row after the counter update, while the
        // liked flag echoes the request rather than the stored status.
        return AppLikeRespVO.builder().liked(liked).likeCount(taskLikeCount).build();
    }

    /**
     * Runs the same insert, reactivate or withdraw logic as likeTask, but with the collect
     * interaction type and the task's collect counter.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public AppCollectRespVO collectTask(Long taskId, Long memberUserId, Boolean collected) {
        // 尝试获取任务
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        if (task == null) {
            // 任务不存在，返回默认值
            return AppCollectRespVO.builder().collected(false).collectCount(0).build();
        }

        // 查询是否已收藏
        SocialInteractionDO interaction = getTaskInteraction(memberUserId, taskId, TYPE_TASK_COLLECT);

        if (collected) {
            // 收藏
            if (interaction == null) {
                // 新增收藏记录
                SocialInteractionDO newInteraction = new SocialInteractionDO();
                newInteraction.setMemberUserId(memberUserId);
                newInteraction.setTaskId(taskId);
                newInteraction.setTargetType(2);
                newInteraction.setInteractionType(TYPE_TASK_COLLECT);
                newInteraction.setStatus(1);
                socialInteractionMapper.insert(newInteraction);

                taskProjectMapper.incrementCollectsCount(taskId);
            } else if (interaction.getStatus() == 0) {
                // 重新收藏
                interaction.setStatus(1);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);

                taskProjectMapper.incrementCollectsCount(taskId);
            }
        } else {
            // 取消收藏
            if (interaction != null && interaction.getStatus() == 1) {
                interaction.setStatus(0);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);

                taskProjectMapper.decrementCollectsCount(taskId);
            }
        }

        // 返回最新收藏数
        int taskCollectCount = getTaskCollectCount(taskId);
        // As with likes, collected echoes the request and the count is re-read from the task row.
        return AppCollectRespVO.builder().collected(collected).collectCount(taskCollectCount).build();
    }

    @Override
    public int getTaskLikeCount(Long taskId) {
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        // A missing task or a null counter reads as 0; otherwise the stored value is narrowed to
        // int through intValue().
        return task != null && task.getLikesCount() != null ? task.getLikesCount().intValue() : 0;
    }

    @Override
    public int getTaskCollectCount(Long taskId) {
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        // Same fallback as the like count, applied to the collect counter.
        return task != null && task.getCollectCount() != null ? task.getCollectCount().intValue() : 0;
    }

    @Override
    public boolean hasLikedTask(Long taskId, Long memberUserId) {
        // A null member returns false without running a query.
        if (memberUserId == null) {
            return false;
        }
        SocialInteractionDO interaction = getTaskInteraction(memberUserId, taskId, TYPE_TASK_LIKE);
        // Only an active row counts, so a like that was withdrawn (status 0) reads as not liked.
        return interaction != null && interaction.getStatus() == 1;
    }

    @Override
    public boolean hasCollectedTask(Long taskId, Long memberUserId) {
        if (memberUserId == null) {
            return false;
        }
        SocialInteractionDO interaction = getTaskInteraction(memberUserId, taskId, TYPE_TASK_COLLECT);
        return interaction != null && interaction.getStatus() == 1;
    }

    // =============== 任务评论 ===============

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long commentTask(Long taskId, Long accountId, Long memberUserId, String content) {
        // 校验任务是否存在
        TaskProjectDO task = taskProjectMapper.selectById(taskId);
        // A missing task returns null instead of throwing, so callers must treat a null ID as
        // "comment not created".
        if (task == null) {
            return null;
        }

        // 创建评论
        SocialCommentDO comment = new SocialCommentDO();
        comment.setTaskId(taskId);
        comment.setAccountId(accountId);
        comment.setMemberUserId(memberUserId);
        comment.setContent(content);
        comment.setStatus(1);
        comment.setTargetType(2);
        comment.setTenantId(1L);
        // MyBatis-Plus writes the generated key back into the entity on insert, which is where the
        // log line and the return value get the ID.
        socialCommentMapper.insert(comment);

        // 增加任务评论数
        taskProjectMapper.incrementCommentsCount(taskId);

        log.info("评论任务成功：taskId={}, commentId={}", taskId, comment.getId());

        return comment.getId();
    }

    @Override
    public PageResult<AppCommentVO> getTaskComments(Long taskId, Integer pageNo, Integer pageSize) {
        // 分页查询
        QueryWrapper<SocialCommentDO> wrapper = new QueryWrapper<>();
        // Returns active task comments, newest first. Unlike getTaskCommentsWithReplies, there is
        // no parent_comment_id filter, so replies appear in this page alongside top-level
        // comments.
        wrapper.eq("task_id", taskId)
                .eq("status", 1)
                .eq("target_type", 2)
                .orderByDesc("create_time");

        // MyBatis-Plus Page counts pages from 1, and the page's total is the count of all matching
        // rows, not just this page.
        Page<SocialCommentDO> page = socialCommentMapper.selectPage(
                new Page<>(pageNo, pageSize), wrapper);

        // 转换结果
        List<AppCommentVO> list = page.getRecords().stream()
                .map(this::convertToAppCommentVO)
                .collect(Collectors.toList());

        // Each record triggers its own account lookup during conversion, so a page of 20 comments
        // makes 20 account lookups.
        return new PageResult<>(list, page.getTotal());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTaskComment(Long commentId, Long accountId) {
        SocialCommentDO comment = socialCommentMapper.selectById(commentId);
        // Only the authoring account may delete. Any other account, an unknown ID or a comment
        // already deleted returns silently with no change.
        if (comment != null && comment.getAccountId().equals(accountId) && Integer.valueOf(1).equals(comment.getStatus())) {
            // 软删除（更新状态）
            comment.setStatus(0);
            // Setting status 0 instead of deleting the row hides the comment from status-1
            // listings, and a second delete fails the status check, so the comment counter is
            // decremented only once.
            socialCommentMapper.updateById(comment);

            // 减少任务评论数
            taskProjectMapper.decrementCommentsCount(comment.getTaskId());

            log.info("删除任务评论成功：commentId={}", commentId);
        }
    }

    // =============== 辅助方法 ===============

    /**
     * 查询任务互动记录
     */
    private SocialInteractionDO getTaskInteraction(Long memberUserId, Long taskId, Integer interactionType) {
        // Matches member, task and type with selectOne, which expects at most one row. The toggles
        // keep it that way by updating an existing row instead of inserting another.
        QueryWrapper<SocialInteractionDO> wrapper = new QueryWrapper<>();
        wrapper.eq("member_user_id", memberUserId)
                .eq("task_id", taskId)
                .eq("interaction_type", interactionType);

        return socialInteractionMapper.selectOne(wrapper);
    }

    /**
     * 转换评论为 VO
     */
    private AppCommentVO convertToAppCommentVO(SocialCommentDO comment) {
        // Copies the comment's own fields first; if the account lookup returns nothing, the
        // account ID, name and avatar stay unset.
        AppCommentVO vo = new AppCommentVO();
        vo.setId(comment.getId());
        vo.setContent(comment.getContent());
        vo.setLikesCount(comment.getLikesCount());
        vo.setCreateTime(comment.getCreateTime());

        // 获取评论账号信息
        SocialAccountDO account = socialAccountService.getAccount(comment.getAccountId());
        if (account != null) {
            vo.setAccountId(account.getId());

            // 优先显示企业名称
            if (account.getAccountType() == SocialAccountDO.TYPE_ENTERPRISE) {
                // Enterprise accounts show the company name and fall back to the account name when
                // the company name is blank, for example when it is only spaces.
                vo.setAccountName(StrUtil.isNotBlank(account.getCompanyName())
                        ? account.getCompanyName()
                        : account.getAccountName());
            } else {
                vo.setAccountName(account.getAccountName());
            }

            vo.setAccountAvatar(account.getAvatar());
        }

        return vo;
    }

    // =============== 带回复的评论列表 ===============

    /**
     * 获取任务评论列表（包含回复，每条评论最多 30 条回复）
     *
     * @param taskId 任务 ID
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @return 分页结果
     */
    public PageResult<AppCommentVO> getTaskCommentsWithReplies(Long taskId, Integer pageNo, Integer pageSize) {
        // 分页查询评论（只查询顶层评论）
        QueryWrapper<SocialCommentDO> wrapper = new QueryWrapper<>();
        // The null parent check keeps replies out of the page, so the total counts only top-level
        // comments: 25 of them with a page size of 10 give a total of 25 over 3 pages.
        wrapper.eq("task_id", taskId)
                .eq("status", 1)
                .eq("target_type", 2) // 任务类型
                .isNull("parent_comment_id") // 只查询顶层评论
                .orderByDesc("create_time");

        Page<SocialCommentDO> page = socialCommentMapper.selectPage(
                new Page<>(pageNo, pageSize), wrapper);

        // 转换结果（包含回复）
        List<AppCommentVO> list = page.getRecords().stream()
                .map(this::convertToAppCommentVOWithReplies)
                .collect(Collectors.toList());

        return new PageResult<>(list, page.getTotal());
    }

    /**
     * 转换评论为 VO（包含回复列表）
     *
     * @param comment 评论实体
     * @return 评论 VO
     */
    private AppCommentVO convertToAppCommentVOWithReplies(SocialCommentDO comment) {
        // Reuses the plain converter for the base fields and account display, then attaches the
        // replies.
        AppCommentVO vo = convertToAppCommentVO(comment);

        // 查询回复列表（最多30条，按时间正序）
        QueryWrapper<SocialCommentDO> wrapper = new QueryWrapper<>();
        // Replies are matched by parent ID and status only, oldest first. The 30-row cap is
        // appended as a raw SQL suffix through last().
        wrapper.eq("parent_comment_id", comment.getId())
                .eq("status", 1)
                .orderByAsc("create_time")
                .last("LIMIT 30"); // 最多返回30条回复

        List<SocialCommentDO> replies = socialCommentMapper.selectList(wrapper);
        // With no replies, setReplies is never called, so the field keeps whatever AppCommentVO
        // starts with.
        if (CollUtil.isNotEmpty(replies)) {
            // Replies go through the plain converter, so nesting stops at one level and each reply
            // costs one more account lookup.
            vo.setReplies(replies.stream()
                    .map(this::convertToAppCommentVO) // 回复不再包含子回复
                    .collect(Collectors.toList()));
        }

        return vo;
    }

    // =============== 任务评论点赞 ===============

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int likeTaskComment(Long commentId, Long memberUserId, Boolean liked) {
        // 验证评论存在
        SocialCommentDO comment = socialCommentMapper.selectById(commentId);
        // A missing comment or one that is soft-deleted (status not 1) returns 0 without writing
        // anything.
        if (comment == null || comment.getStatus() != 1) {
            return 0;
        }

        // 查询是否已点赞
        SocialInteractionDO interaction = getTaskCommentInteraction(memberUserId, commentId, TYPE_TASK_COMMENT_LIKE);

        // Follows the same three-case logic as likeTask, but keyed by comment and counted on the
        // comment row. For example, like, unlike and like again take the counter 0, 1, 0, 1 while
        // the row is reused.
        if (liked) {
            if (interaction == null) {
                // 新增点赞记录
                SocialInteractionDO newInteraction = new SocialInteractionDO();
                newInteraction.setMemberUserId(memberUserId);
                // The row carries a commentId and no taskId, which is why the lookup for this type
                // filters on comment_id instead of task_id.
                newInteraction.setCommentId(commentId);
                newInteraction.setTargetType(2);
                newInteraction.setInteractionType(TYPE_TASK_COMMENT_LIKE);
                newInteraction.setStatus(1);
                socialInteractionMapper.insert(newInteraction);

                // 增加评论点赞数
                socialCommentMapper.incrementLikesCount(commentId);
            } else if (interaction.getStatus() == 0) {
                // 重新点赞
                interaction.setStatus(1);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);

                socialCommentMapper.incrementLikesCount(commentId);
            }
        } else {
            if (interaction != null && interaction.getStatus() == 1) {
                interaction.setStatus(0);
                interaction.setUpdateTime(LocalDateTime.now());
                socialInteractionMapper.updateById(interaction);

                socialCommentMapper.decrementLikesCount(commentId);
            }
        }

        // 返回最新点赞数
        return getTaskCommentLikeCount(commentId);
    }

    @Override
    public int getTaskCommentLikeCount(Long commentId) {
        SocialCommentDO comment = socialCommentMapper.selectById(commentId);
        // A missing comment or a null counter reads as 0; otherwise the value is narrowed to int.
        return comment != null && comment.getLikesCount() != null ? comment.getLikesCount().intValue() : 0;
    }

    @Override
    public boolean hasLikedTaskComment(Long commentId, Long memberUserId) {
        // Returns false without a query when either ID is null, whereas hasLikedTask checks only
        // the member.
        if (memberUserId == null || commentId == null) {
            return false;
        }
        SocialInteractionDO interaction = getTaskCommentInteraction(memberUserId, commentId, TYPE_TASK_COMMENT_LIKE);
        return interaction != null && interaction.getStatus() == 1;
    }

    /**
     * 查询任务评论互动记录
     */
    private SocialInteractionDO getTaskCommentInteraction(Long memberUserId, Long commentId, Integer interactionType) {
        // Works like getTaskInteraction but matches on comment_id, again relying on there being at
        // most one row per member, comment and type.
        QueryWrapper<SocialInteractionDO> wrapper = new QueryWrapper<>();
        wrapper.eq("member_user_id", memberUserId)
                .eq("comment_id", commentId)
                .eq("interaction_type", interactionType);

        return socialInteractionMapper.selectOne(wrapper);
    }
}
