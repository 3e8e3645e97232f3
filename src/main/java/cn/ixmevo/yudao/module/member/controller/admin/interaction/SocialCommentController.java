/*
 * Exposes admin endpoints to create, delete and page comments, and each one passes its work to
 * SocialCommentService and wraps the result in a success CommonResult. Create and delete take the
 * acting account from the inherited getCurrentAccountId. The page query passes only the request
 * filter, so this controller does not limit it to the caller's account. No method catches
 * anything, so an exception from the service reaches the caller unchanged.
 */
package cn.ixmevo.yudao.module.member.controller.admin.interaction;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.base.BaseController;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentCreateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.comment.vo.SocialCommentVO;
import cn.ixmevo.yudao.module.member.service.interaction.SocialCommentService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 评论管理
 *
 */
@Tag(name = "管理后台 - 评论管理")
@RestController
@RequestMapping("/member/comment")
@Slf4j
public class SocialCommentController extends BaseController {

    @Resource
    private SocialCommentService commentService;

    /**
     * 创建评论
     */
    @PostMapping("/create")
    @Operation(summary = "创建评论")
    public CommonResult<Long> createComment(@Valid @RequestBody SocialCommentCreateReqVO reqVO) {
        // The caller's account id and the logged-in member user id are two separate values, passed
        // as the service's account and commenter arguments.
        Long accountId = getCurrentAccountId();
        Long commenterId = SecurityFrameworkUtils.getLoginMemberUserId();
        Long commentId = commentService.createComment(reqVO, accountId, commenterId);
        return success(commentId);
    }

    /**
     * 删除评论
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除评论")
    public CommonResult<Boolean> deleteComment(@RequestParam("id") Long id) {
        // The caller's account id goes along with the comment id. The method returns true whenever
        // the service call finishes without throwing, so a failure only shows up as an exception.
        Long accountId = getCurrentAccountId();
        commentService.deleteComment(id, accountId);
        return success(true);
    }

    /**
     * 获取评论列表
     */
    @GetMapping("/page")
    @Operation(summary = "获取评论列表")
    public CommonResult<PageResult<SocialCommentVO>> getCommentPage(@Valid SocialCommentPageReqVO reqVO) {
        // @Valid checks the bound query parameters before this line runs, and the page comes back
        // exactly as the service builds it.
        PageResult<SocialCommentVO> pageResult = commentService.getCommentPage(reqVO);
        return success(pageResult);
    }
}
