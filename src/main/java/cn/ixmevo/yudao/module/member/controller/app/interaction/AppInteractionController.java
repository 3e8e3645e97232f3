/*
 * Exposes the member app's interaction endpoints under /member-app/interaction: likes, collects
 * and comments on notes and tasks, follow and unfollow between accounts, and likes on comments.
 * Each handler reads the caller's identity, either the member user id from SecurityFrameworkUtils
 * or the account id from the inherited getCurrentAccountId, passes it with the request parameters
 * to one of four injected services, and wraps the result in CommonResult. Note and follow handlers
 * write first and then read a fresh count from the same service, so the returned count includes
 * the change just made. Only the two comment-list endpoints carry @PermitAll.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.app.base.BaseAppController;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCollectRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentLikeRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppFollowReqVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppFollowRespVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppLikeRespVO;
import cn.ixmevo.yudao.module.member.service.interaction.SocialCommentService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialInteractionService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialRelationService;
import cn.ixmevo.yudao.module.member.service.task.TaskInteractionService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.error;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "用户 APP - 互动")
@RestController
@RequestMapping("/member-app/interaction")
@Slf4j
public class AppInteractionController extends BaseAppController {

    /**
     * Serves note likes and collects with their counts, and likes on note comments.
     */
    @Resource
    private SocialInteractionService socialInteractionService;
    /**
     * Creates, deletes and lists note comments.
     */
    @Resource
    private SocialCommentService socialCommentService;
    /**
     * Records follow relations and answers fan counts and follow checks.
     */
    @Resource
    private SocialRelationService socialRelationService;
    /**
     * Backs every task endpoint; its methods return finished response objects or counts, so task
     * handlers need no second call.
     */
    @Resource
    private TaskInteractionService taskInteractionService;

    @PostMapping("/like")
    @Operation(summary = "点赞/取消点赞（笔记）")
    public CommonResult<AppLikeRespVO> like(@RequestParam("noteId") Long noteId, @RequestParam("liked") Boolean liked) {
        // Likes are keyed by member user id, not account id.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        log.info("memberUserId: {},noteId:{}", memberUserId, noteId);
        socialInteractionService.likeNote(noteId, memberUserId, liked);
        // Read after likeNote so the count includes this request; the liked flag in the reply is
        // the request value echoed back, not read from storage.
        int likeCount = socialInteractionService.getLikeCount(noteId);
        return success(AppLikeRespVO.builder()
                .liked(liked)
                .likeCount(likeCount)
                .build());
    }

    @PostMapping("/collect")
    @Operation(summary = "收藏/取消收藏（笔记）")
    public CommonResult<AppCollectRespVO> collect(@RequestParam("noteId") Long noteId, @RequestParam("collected") Boolean collected) {
        // Same write-then-read pattern as like; collected in the reply echoes the request.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        log.info("memberUserId: {},noteId:{}", memberUserId, noteId);
        socialInteractionService.collectNote(noteId, memberUserId, collected);
        int collectCount = socialInteractionService.getCollectCount(noteId);
        return success(AppCollectRespVO.builder()
                .collected(collected)
                .collectCount(collectCount)
                .build());
    }

    @PostMapping("/comment")
    @Operation(summary = "发表评论（笔记）")
    public CommonResult<Long> comment(@Valid @RequestBody AppCommentCreateReqVO reqVO) {
        // Comments need both ids: the account id from the base controller and the member user id
        // from the security context; @Valid checks the body before this runs, and the new
        // comment's id is returned.
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long commentId = socialCommentService.createComment(reqVO, accountId, memberUserId);
        return success(commentId);
    }

    @DeleteMapping("/comment")
    @Operation(summary = "删除评论（笔记）")
    public CommonResult<Boolean> deleteComment(@RequestParam("id") Long commentId) {
        // Deletion passes only the account id with the comment id; the endpoint answers true once
        // deleteComment returns without throwing.
        Long accountId = getCurrentAccountId();
        socialCommentService.deleteComment(commentId, accountId);
        return success(true);
    }

    @GetMapping("/comments")
    @Operation(summary = "获取笔记评论列表")
    @PermitAll
    public CommonResult<List<AppCommentVO>> getComments(
            @RequestParam("noteId") Long noteId,
            @RequestParam(value = "pageNo", defaultValue = "1") Integer pageNo,
            @RequestParam(value = "pageSize", defaultValue = "20") Integer pageSize) {
        // Open to anonymous callers; pageNo defaults to 1 and pageSize to 20, and the result is a
        // plain List rather than the PageResult the task list returns.
        return success(socialCommentService.getCommentList(noteId, pageNo, pageSize));
    }

    // ==================== 任务互动 ====================

    @PostMapping("/task/like")
    @Operation(summary = "点赞/取消点赞（任务）")
    public CommonResult<AppLikeRespVO> likeTask(@RequestParam("taskId") Long taskId, @RequestParam("liked") Boolean liked) {
        // Only the member user id is passed; the service builds the whole reply, count included.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        return success(taskInteractionService.likeTask(taskId, memberUserId, liked));
    }

    @PostMapping("/task/collect")
    @Operation(summary = "收藏/取消收藏（任务）")
    public CommonResult<AppCollectRespVO> collectTask(@RequestParam("taskId") Long taskId, @RequestParam("collected") Boolean collected) {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        return success(taskInteractionService.collectTask(taskId, memberUserId, collected));
    }

    @PostMapping("/task/comment")
    @Operation(summary = "发表评论（任务）")
    public CommonResult<Long> commentTask(@RequestParam("taskId") Long taskId, @RequestParam("content") String content) {
        // Content arrives as a request parameter, not a validated body, so no @Valid checks apply;
        // both ids are passed as for note comments.
        Long accountId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        return success(taskInteractionService.commentTask(taskId, accountId, memberUserId, content));
    }

    @DeleteMapping("/task/comment")
    @Operation(summary = "删除评论（任务）")
    public CommonResult<Boolean> deleteTaskComment(@RequestParam("commentId") Long commentId) {
        // The parameter here is commentId, whereas the note delete endpoint names it id.
        Long accountId = getCurrentAccountId();
        taskInteractionService.deleteTaskComment(commentId, accountId);
        return success(true);
    }

    @GetMapping("/task/comments")
    @Operation(summary = "获取任务评论列表")
    @PermitAll
    public CommonResult<PageResult<AppCommentVO>> getTaskComments(
            @RequestParam("taskId") Long taskId,
            @RequestParam(value = "pageNo", defaultValue = "1") Integer pageNo,
            @RequestParam(value = "pageSize", defaultValue = "20") Integer pageSize) {
        // Same anonymous access and paging defaults as the note list, but returns a PageResult.
        return success(taskInteractionService.getTaskComments(taskId, pageNo, pageSize));
    }

    // ==================== 关注相关 ====================

    @PostMapping("/follow")
    @Operation(summary = "关注用户")
    public CommonResult<AppFollowRespVO> follow(@Valid @RequestBody AppFollowReqVO reqVO) {
        // The caller's account is the follower; follow and unfollow make the same service call and
        // differ only in the final flag.
        Long followerId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        socialRelationService.follow(followerId, memberUserId, reqVO.getFollowingAccountId(), true);
        // Fan count of the followed account, read after the change so it reflects this request.
        int fansCount = socialRelationService.getFansCount(reqVO.getFollowingAccountId());
        // followed is fixed at true, not read back from storage.
        return success(AppFollowRespVO.builder()
                .followed(true)
                .fansCount(fansCount)
                .build());
    }

    @PostMapping("/unfollow")
    @Operation(summary = "取消关注用户")
    public CommonResult<AppFollowRespVO> unfollow(@Valid @RequestBody AppFollowReqVO reqVO) {
        Long followerId = getCurrentAccountId();
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Flag false turns the same call into an unfollow; the reply reports followed false and
        // the target's fresh fan count.
        socialRelationService.follow(followerId, memberUserId, reqVO.getFollowingAccountId(), false);
        int fansCount = socialRelationService.getFansCount(reqVO.getFollowingAccountId());
        return success(AppFollowRespVO.builder()
                .followed(false)
                .fansCount(fansCount)
                .build());
    }

    @GetMapping("/check-follow")
    @Operation(summary = "检查是否已关注")
    public CommonResult<Boolean> checkFollow(@RequestParam("followingAccountId") Long followingAccountId) {
        // Uses the same account id the follow endpoint passes as followerId, so the answer matches
        // relations made there.
        Long followerId = getCurrentAccountId();
        Boolean isFollowing = socialRelationService.isFollowing(followerId, followingAccountId);
        return success(isFollowing);
    }

    // ==================== 评论点赞 ====================

    @PostMapping("/comment-like")
    @Operation(summary = "评论点赞/取消点赞（笔记评论）")
    public CommonResult<AppCommentLikeRespVO> likeComment(@RequestParam("commentId") Long commentId, @RequestParam("liked") Boolean liked) {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // Only the two comment-like endpoints check for a missing login; a null id yields a 401
        // error result without calling the service.
        if (memberUserId == null) {
            return error(401, "请先登录");
        }
        socialInteractionService.likeComment(commentId, memberUserId, liked);
        // Re-read after the write, as in like.
        int commentLikeCount = socialInteractionService.getCommentLikeCount(commentId);
        return success(AppCommentLikeRespVO.builder()
                .liked(liked)
                .likeCount(commentLikeCount)
                .build());
    }

    @PostMapping("/task/comment-like")
    @Operation(summary = "评论点赞/取消点赞（任务评论）")
    public CommonResult<AppCommentLikeRespVO> likeTaskComment(@RequestParam("commentId") Long commentId, @RequestParam("liked") Boolean liked) {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        if (memberUserId == null) {
            return error(401, "请先登录");
        }
        // The task service returns the updated count itself, so no separate read follows.
        int likeCount = taskInteractionService.likeTaskComment(commentId, memberUserId, liked);
        return success(AppCommentLikeRespVO.builder()
                .liked(liked)
                .likeCount(likeCount)
                .build());
    }

}
