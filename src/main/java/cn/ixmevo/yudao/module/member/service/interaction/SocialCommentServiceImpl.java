/*
 * Saves, soft-deletes and lists comments on notes for admin and app callers, and keeps two stored
 * counters in step: the note's comment count and each parent comment's reply count. Comments form
 * a two-level tree in which a top-level comment has a null parent id, and a reply copies its
 * parent's author ids into its reply fields. Read paths keep only status 1 rows, put pinned
 * comments first and then newest. Each row goes through one of several converters that parse the
 * images JSON and look up the author through SocialAccountService. App-facing reads also ask
 * SocialInteractionService whether the logged-in member liked each comment.
 */
package cn.ixmevo.yudao.module.member.service.interaction;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentDetailVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentVO;
import cn.ixmevo.yudao.module.member.controller.admin.content.vo.CommentRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.interaction.SocialCommentDO;
import cn.ixmevo.yudao.module.member.dal.mysql.content.ContentNoteMapper;
import cn.ixmevo.yudao.module.member.dal.mysql.interaction.SocialCommentMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 社交评论 Service 实现类
 */
@Service
@Slf4j
public class SocialCommentServiceImpl implements SocialCommentService {

    /**
     * Used for inserts, lookups, paged queries and the parent reply counter.
     */
    @Resource
    private SocialCommentMapper socialCommentMapper;

    /**
     * Holds the note-level comment counter; getUserComments also loads note title and cover
     * through it.
     */
    @Resource
    private ContentNoteMapper contentNoteMapper;

    /**
     * Gives the author name and avatar attached by every converter.
     */
    @Resource
    private SocialAccountService socialAccountService;
    
    /**
     * Answers the per-comment liked flag in app-facing reads.
     */
    @Resource
    private SocialInteractionService socialInteractionService;

    /**
     * Runs insert and counter updates in one transaction; rollbackFor Exception makes checked
     * exceptions roll back too, so a failed counter update also removes the new row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createComment(SocialCommentCreateReqVO createReqVO, Long accountId, Long memberUserId) {
        // 保存评论
        SocialCommentDO comment = new SocialCommentDO();
        // Copies same-named properties; the parent id and images copied here are overwritten just
        // below with normalized values.
        BeanUtil.copyProperties(createReqVO, comment);
        // A parent id of 0 becomes null, so the row matches the isNull("parent_comment_id") filter
        // used by the top-level queries.
        comment.setParentCommentId(parentOrNull(createReqVO.getParentCommentId()));
        comment.setAccountId(accountId);
        comment.setMemberUserId(memberUserId);
        // Status 1 is the value every read filters on and the only one deleteComment accepts; 0
        // marks a soft-deleted row.
        comment.setStatus(1); // 默认正常
        
        // 处理图片
        if (CollUtil.isNotEmpty(createReqVO.getImages())) {
            // Images are stored as a JSON array string, which the converters parse back with
            // JSON.parseArray; a null or empty list leaves the field as copied.
            comment.setImages(JSON.toJSONString(createReqVO.getImages()));
        }
        
        // 如果有父评论，设置回复关系
        if (createReqVO.getParentCommentId() != null && createReqVO.getParentCommentId() > 0) {
            // If the parent id matches no row, the comment is still saved, just with null reply
            // fields.
            SocialCommentDO parentComment = socialCommentMapper.selectById(createReqVO.getParentCommentId());
            if (parentComment != null) {
                comment.setReplyMemberUserId(parentComment.getMemberUserId());
                comment.setReplyAccountId(parentComment.getAccountId());
            }
        }
        
        // MyBatis Plus writes the generated key back into comment, which the log line and return
        // value read.
        socialCommentMapper.insert(comment);
        
        // 更新笔记评论数
        contentNoteMapper.incrementCommentsCount(createReqVO.getNoteId());
        
        // 如果是回复，更新父评论回复数
        if (createReqVO.getParentCommentId() != null) {
            // Runs after the insert inside the same transaction, so both counters and the row
            // succeed or fail together.
            socialCommentMapper.incrementReplyCount(createReqVO.getParentCommentId());
        }
        
        log.info("创建评论成功：commentId={}", comment.getId());
        return comment.getId();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteComment(Long id, Long accountId) {
        // The order is fixed: validate, decrement both counters, then flip the status, all in one
        // transaction.
        SocialCommentDO comment = socialCommentMapper.selectById(id);
        // 已删除（status 0）的评论视为不存在，计数不会重复扣减
        if (comment == null || !Integer.valueOf(1).equals(comment.getStatus())) {
            // A null status also fails the equals check and raises COMMENT_NOT_EXISTS.
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.COMMENT_NOT_EXISTS);
        }
        
        // 验证权限（可选，根据业务需求）
        if (!comment.getAccountId().equals(accountId)) {
            // 可以选择抛出异常或允许管理员删除
        }
        
        // 如果是回复，更新父评论回复数
        if (comment.getParentCommentId() != null) {
            // Only this row's counters change; replies under a deleted top-level comment keep
            // status 1.
            socialCommentMapper.decrementReplyCount(comment.getParentCommentId());
        }
        
        // 更新笔记评论数
        contentNoteMapper.decrementCommentsCount(comment.getNoteId());
        
        // 软删除（更新状态）
        comment.setStatus(0);
        // The row stays in the table with status 0, so getCommentDetail, which does not check
        // status, can still load it by id.
        socialCommentMapper.updateById(comment);
        
        log.info("删除评论成功：commentId={}", id);
    }

    @Override
    public PageResult<SocialCommentVO> getCommentPage(SocialCommentPageReqVO pageReqVO) {
        // 使用MyBatis Plus分页
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        // Sort order example: a pinned comment from last week comes before an unpinned one from
        // today; ties on is_top fall back to newest first.
        queryWrapper.eq("note_id", pageReqVO.getNoteId())
                    .isNull("parent_comment_id") // 只查询一级评论
                    .eq("status", 1) // 只查询正常评论
                    .orderByDesc("is_top") // 置顶优先
                    .orderByDesc("create_time"); // 时间降序（后端排序）
        
        // The page holds the requested slice plus a total count for the same filter, which becomes
        // the PageResult total.
        Page<SocialCommentDO> page = socialCommentMapper.selectPage(
            new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()),
            queryWrapper
        );
        
        // Each record costs one account lookup inside convertToAdminVO.
        List<SocialCommentVO> list = page.getRecords().stream()
            .map(this::convertToAdminVO)
            .collect(Collectors.toList());
        
        // The total counts top-level comments only; replies are never included in this page.
        return new PageResult<>(list, page.getTotal());
    }

    @Override
    public SocialCommentDetailVO getCommentDetail(Long id) {
        // Unlike the list queries, no status filter is applied here.
        SocialCommentDO comment = socialCommentMapper.selectById(id);
        if (comment == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.COMMENT_NOT_EXISTS);
        }
        
        SocialCommentDetailVO detailVO = new SocialCommentDetailVO();
        // Copies the comment's own fields; replies are attached separately below.
        BeanUtil.copyProperties(comment, detailVO);
        
        // 查询回复列表
        List<SocialCommentDO> replies = socialCommentMapper.selectByParentCommentId(id);
        // Which replies appear depends on selectByParentCommentId's own filter; each is converted
        // with the same admin converter as the page view.
        detailVO.setReplies(replies.stream().map(this::convertToAdminVO).collect(Collectors.toList()));
        
        return detailVO;
    }

    // ========== App 端评论实现 ========== 

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createComment(cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentCreateReqVO createReqVO,
                             Long accountId, Long memberUserId) {
        // Fields are set one by one rather than bean-copied, so only the fields listed here reach
        // the row.
        SocialCommentDO comment = new SocialCommentDO();
        comment.setNoteId(createReqVO.getNoteId());
        // Same normalization as the admin path: a parent of 0 or null is stored as null.
        comment.setParentCommentId(parentOrNull(createReqVO.getParentCommentId()));
        comment.setContent(createReqVO.getContent());
        if (CollUtil.isNotEmpty(createReqVO.getImages())) {
            comment.setImages(JSON.toJSONString(createReqVO.getImages()));
        }
        comment.setAccountId(accountId);
        comment.setMemberUserId(memberUserId);
        comment.setStatus(1); // 默认正常
        
        // 处理图片
        if (CollUtil.isNotEmpty(createReqVO.getImages())) {
            // Reached with the same list as above, so the stored JSON is the same either way.
            comment.setImages(JSON.toJSONString(createReqVO.getImages()));
        }
        
        // 如果回复评论，获取被回复账号信息
        if (createReqVO.getParentCommentId() != null && createReqVO.getParentCommentId() > 0) {
            // A parent id that matches no row leaves the reply fields null but still saves the
            // comment.
            SocialCommentDO parentComment = socialCommentMapper.selectById(createReqVO.getParentCommentId());
            if (parentComment != null) {
                comment.setReplyMemberUserId(parentComment.getMemberUserId());
                comment.setReplyAccountId(parentComment.getAccountId());
            }
        }
        
        socialCommentMapper.insert(comment);
        
        // 更新笔记评论数
        contentNoteMapper.incrementCommentsCount(createReqVO.getNoteId());
        
        // 如果是回复，更新父评论回复数
        if (createReqVO.getParentCommentId() != null && createReqVO.getParentCommentId() > 0) {
            // Uses the same positive-id test as the normalized parent, so a parent of 0 never
            // touches a reply counter.
            socialCommentMapper.incrementReplyCount(createReqVO.getParentCommentId());
        }
        
        return comment.getId();
    }

    /**
     * Returns a plain list with no total; anonymous callers see liked = false everywhere.
     */
    @Override
    public List<AppCommentVO> getCommentList(Long noteId, Integer pageNo, Integer pageSize) {
        // 获取当前登录用户ID（可能为null）
        Long loginMemberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        
        // 使用MyBatis Plus分页
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        // The offset is computed from the page number, e.g. pageNo 3 and pageSize 10 give "LIMIT
        // 20,10"; a null pageNo or pageSize throws NullPointerException on unboxing.
        queryWrapper.eq("note_id", noteId)
                    .isNull("parent_comment_id") // 只查询一级评论
                    .eq("status", 1) // 只查询正常评论
                    .orderByDesc("is_top") // 置顶优先
                    .orderByDesc("create_time") // 时间降序
                    .last("LIMIT " + ((pageNo - 1) * pageSize) + "," + pageSize);
        
        // Each top-level row costs an account lookup and, when logged in, a liked lookup.
        List<AppCommentVO> list = socialCommentMapper.selectList(queryWrapper).stream()
            .map(comment -> {
                AppCommentVO vo = convertToAppVO(comment);
                // 填充是否已点赞
                if (loginMemberUserId != null) {
                    // The login id is read once before the stream, so every row and reply checks
                    // the same member.
                    vo.setLiked(socialInteractionService.hasLikedComment(comment.getId(), loginMemberUserId));
                } else {
                    vo.setLiked(false);
                }
                return vo;
            })
            .collect(Collectors.toList());
        
        // 加载每条评论的回复
        for (AppCommentVO comment : list) {
            // One extra query runs per top-level comment, so a page of 10 issues 10 reply queries
            // on top of the main one.
            QueryWrapper<SocialCommentDO> repliesWrapper = new QueryWrapper<>();
            // Replies are oldest first and capped at 30, with no paging; later replies need
            // getCommentReplies.
            repliesWrapper.eq("parent_comment_id", comment.getId())
                         .eq("status", 1)
                         .orderByAsc("create_time") // 回复按时间正序
                         .last("LIMIT 30"); // 每条评论最多显示30条回复
            
            List<AppCommentVO> replies = socialCommentMapper.selectList(repliesWrapper).stream()
                .map(reply -> {
                    AppCommentVO vo = convertToAppVO(reply);
                    // 填充是否已点赞
                    if (loginMemberUserId != null) {
                        vo.setLiked(socialInteractionService.hasLikedComment(reply.getId(), loginMemberUserId));
                    } else {
                        vo.setLiked(false);
                    }
                    return vo;
                })
                .collect(Collectors.toList());
            // Replies get no nested replies of their own, so the tree is two levels deep.
            comment.setReplies(replies);
        }
        
        return list;
    }

    @Override
    public PageResult<CommentRespVO> getNoteComments(Long noteId, Integer pageNo, Integer pageSize) {
        // 使用MyBatis Plus分页
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        // Same filter and order as getCommentPage, but rows become CommentRespVO, with no replies
        // and no liked flag.
        queryWrapper.eq("note_id", noteId)
                    .isNull("parent_comment_id") // 只查询一级评论
                    .eq("status", 1) // 只查询正常评论
                    .orderByDesc("is_top") // 置顶优先
                    .orderByDesc("create_time"); // 时间降序
        
        // Uses pageNo and pageSize as given.
        Page<SocialCommentDO> page = socialCommentMapper.selectPage(
            new Page<>(pageNo, pageSize),
            queryWrapper
        );
        
        List<CommentRespVO> list = page.getRecords().stream()
            .map(this::convertToCommentRespVO)
            .collect(Collectors.toList());
        
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * Pages the direct children of one comment, oldest first.
     */
    @Override
    public PageResult<CommentRespVO> getCommentReplies(Long commentId, Integer pageNo, Integer pageSize) {
        // 使用MyBatis Plus分页
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("parent_comment_id", commentId)
                    .eq("status", 1) // 只查询正常评论
                    .orderByAsc("create_time"); // 时间正序
        
        // The total counts status 1 replies of this comment only.
        Page<SocialCommentDO> page = socialCommentMapper.selectPage(
            new Page<>(pageNo, pageSize),
            queryWrapper
        );
        
        List<CommentRespVO> list = page.getRecords().stream()
            .map(this::convertToCommentRespVO)
            .collect(Collectors.toList());
        
        return new PageResult<>(list, page.getTotal());
    }

    /**
     * 父评论编号为 0 或空时视为一级评论，存 null
     */
    private static Long parentOrNull(Long parentCommentId) {
        // Example: -5 and 0 give null, while 7 stays 7.
        return parentCommentId != null && parentCommentId > 0 ? parentCommentId : null;
    }

    /**
     * 转换评论对象为响应VO
     */
    private CommentRespVO convertToCommentRespVO(SocialCommentDO comment) {
        CommentRespVO vo = new CommentRespVO();
        // Copies matching fields first; the account and image steps below then fill in the rest.
        BeanUtil.copyProperties(comment, vo);
        
        // 获取账号信息
        SocialAccountDO account = socialAccountService.getAccount(comment.getAccountId());
        if (account != null) {
            vo.setAccountName(account.getAccountName());
            vo.setAccountAvatar(account.getAvatar());
        }
        
        // 解析图片
        if (StrUtil.isNotBlank(comment.getImages())) {
            try {
                // Malformed JSON is logged and becomes an empty list, so one bad row does not fail
                // the whole page.
                vo.setImages(JSON.parseArray(comment.getImages(), String.class));
            } catch (Exception e) {
                log.warn("解析评论图片失败：commentId={}", comment.getId(), e);
                vo.setImages(Collections.emptyList());
            }
        }
        
        return vo;
    }

    /**
     * 转换评论对象为嵌套VO（Admin端）
     */
    private SocialCommentVO convertToAdminVO(SocialCommentDO comment) {
        SocialCommentVO vo = new SocialCommentVO();
        // Same steps as convertToCommentRespVO in a different order; they set different fields, so
        // the order does not change the result.
        BeanUtil.copyProperties(comment, vo);
        
        // 解析图片
        if (StrUtil.isNotBlank(comment.getImages())) {
            try {
                vo.setImages(JSON.parseArray(comment.getImages(), String.class));
            } catch (Exception e) {
                log.warn("解析评论图片失败：commentId={}", comment.getId(), e);
                vo.setImages(Collections.emptyList());
            }
        }
        
        // 获取账号信息
        SocialAccountDO account = socialAccountService.getAccount(comment.getAccountId());
        if (account != null) {
            vo.setAccountName(account.getAccountName());
            vo.setAccountAvatar(account.getAvatar());
        }
        
        return vo;
    }
    
    /**
     * 转换评论对象为嵌套VO（App端）
     */
    private AppCommentVO convertToAppVO(SocialCommentDO comment) {
        // Only the fields set here are filled, so reply targets and the parent id never reach app
        // clients through this converter.
        AppCommentVO vo = new AppCommentVO();
        vo.setId(comment.getId());
        vo.setContent(comment.getContent());
        vo.setLikesCount(comment.getLikesCount());
        vo.setCreateTime(comment.getCreateTime());
        
        // 解析图片
        if (StrUtil.isNotBlank(comment.getImages())) {
            try {
                vo.setImages(JSON.parseArray(comment.getImages(), String.class));
            } catch (Exception e) {
                log.warn("解析评论图片失败：commentId={}", comment.getId(), e);
                vo.setImages(Collections.emptyList());
            }
        }
        
        // 获取账号信息
        SocialAccountDO account = socialAccountService.getAccount(comment.getAccountId());
        if (account != null) {
            // The account id comes from the loaded account, so it stays null when no account
            // matches.
            vo.setAccountId(account.getId());  // 设置账号ID
            vo.setAccountName(account.getAccountName());
            vo.setAccountAvatar(account.getAvatar());
        }
        
        return vo;
    }

    @Override
    public cn.ixmevo.yudao.framework.common.pojo.PageResult<cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO> 
            getUserComments(Long accountId, cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppUserCommentPageReqVO pageReqVO) {
        // 获取当前登录用户ID，用于判断是否点赞过
        Long loginMemberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        
        // 构建查询条件
        QueryWrapper<SocialCommentDO> queryWrapper = new QueryWrapper<>();
        // No parent filter is applied here, so replies written by the account are listed alongside
        // its top-level comments.
        queryWrapper.eq("account_id", accountId)
                    .eq("status", 1) // 只查询正常状态
                    .orderByDesc("create_time"); // 按时间降序
        
        // 分页查询
        Page<SocialCommentDO> page = socialCommentMapper.selectPage(
            new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()),
            queryWrapper
        );
        
        // 转换为VO
        List<cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO> list = page.getRecords().stream()
            .map(comment -> {
                cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO vo = 
                    new cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO();
                vo.setId(comment.getId());
                vo.setContent(comment.getContent());
                vo.setLikesCount(comment.getLikesCount());
                vo.setCreateTime(comment.getCreateTime());
                
                // 获取账号信息
                cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO accountDO = 
                    socialAccountService.getAccount(comment.getAccountId());
                if (accountDO != null) {
                    vo.setAccountId(accountDO.getId());
                    vo.setAccountName(accountDO.getAccountName());
                    vo.setAccountAvatar(accountDO.getAvatar());
                }
                
                // 解析图片
                if (StrUtil.isNotBlank(comment.getImages())) {
                    try {
                        vo.setImages(JSON.parseArray(comment.getImages(), String.class));
                    } catch (Exception e) {
                        log.warn("解析评论图片失败：commentId={}", comment.getId(), e);
                        vo.setImages(java.util.Collections.emptyList());
                    }
                }
                
                // 获取笔记信息
                cn.ixmevo.yudao.module.member.dal.dataobject.content.ContentNoteDO note = 
                    contentNoteMapper.selectById(comment.getNoteId());
                if (note != null) {
                    vo.setNoteTitle(note.getTitle());
                    vo.setNoteCoverImage(note.getCoverImageUrl());
                }
                
                // 判断是否已点赞
                if (loginMemberUserId != null) {
                    // Each row adds one liked lookup when a member is logged in.
                    vo.setLiked(socialInteractionService.hasLikedComment(comment.getId(), loginMemberUserId));
                } else {
                    vo.setLiked(false);
                }
                
                return vo;
            })
            .collect(java.util.stream.Collectors.toList());
        
        // The total counts all of the account's status 1 comments, replies included.
        return new cn.ixmevo.yudao.framework.common.pojo.PageResult<>(list, page.getTotal());
    }
}
