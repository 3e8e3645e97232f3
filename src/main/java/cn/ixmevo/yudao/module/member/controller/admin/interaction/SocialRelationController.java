/*
 * Manages follow relations through one toggle endpoint, two paged listings and a follow check. The
 * follow and check calls identify the caller through the inherited getCurrentAccountId. The
 * listings instead take the target accountId from the query string, so any account's fans or
 * followings can be listed. Paging falls back to page 1 with 10 rows when pageNo or pageSize is
 * left out.
 */
package cn.ixmevo.yudao.module.member.controller.admin.interaction;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.base.BaseController;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowerVO;
import cn.ixmevo.yudao.module.member.controller.admin.relation.vo.SocialFollowingVO;
import cn.ixmevo.yudao.module.member.service.interaction.SocialRelationService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * 关注关系管理
 *
 */
@Tag(name = "管理后台 - 关注关系")
@RestController
@RequestMapping("/member/relation")
@Slf4j
public class SocialRelationController extends BaseController {

    @Resource
    private SocialRelationService relationService;

    /**
     * 关注/取消关注
     */
    @PostMapping("/follow")
    @Operation(summary = "关注/取消关注")
    public CommonResult<Boolean> follow(@Valid @RequestBody SocialFollowReqVO reqVO) {
        // Both caller identities are passed, the account id and the member user id. The request
        // body supplies the rest. True is returned whenever the service call finishes, whichever
        // way the toggle went.
        Long followerId = getCurrentAccountId();
        Long followerUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        relationService.follow(reqVO, followerId, followerUserId);
        return success(true);
    }

    /**
     * 获取粉丝列表
     */
    @GetMapping("/fans/page")
    @Operation(summary = "获取粉丝列表")
    public CommonResult<PageResult<SocialFollowerVO>> getFansPage(
            @RequestParam("accountId") Long accountId,
            @RequestParam(value = "pageNo", defaultValue = "1") Integer pageNo,
            @RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize) {
        // The defaults apply only when a parameter is missing. Values such as 0 or a negative
        // pageSize reach the service as given, because nothing here checks them.
        PageResult<SocialFollowerVO> pageResult = relationService.getFansPage(accountId, pageNo, pageSize);
        return success(pageResult);
    }

    /**
     * 获取关注列表
     */
    @GetMapping("/following/page")
    @Operation(summary = "获取关注列表")
    public CommonResult<PageResult<SocialFollowingVO>> getFollowingPage(
            @RequestParam("accountId") Long accountId,
            @RequestParam(value = "pageNo", defaultValue = "1") Integer pageNo,
            @RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize) {
        // Paging works the same as for the fans listing, but this returns the accounts that
        // accountId follows.
        PageResult<SocialFollowingVO> pageResult = relationService.getFollowingPage(accountId, pageNo, pageSize);
        return success(pageResult);
    }

    /**
     * 检查是否已关注
     */
    @GetMapping("/is-following")
    @Operation(summary = "检查是否已关注")
    public CommonResult<Boolean> isFollowing(@RequestParam("followingAccountId") Long followingAccountId) {
        // The argument order is follower first, then the account being followed. So this checks
        // whether the caller follows followingAccountId, and says nothing about the reverse.
        Long followerId = getCurrentAccountId();
        Boolean following = relationService.isFollowing(followerId, followingAccountId);
        return success(following);
    }
}
