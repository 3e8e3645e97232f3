/*
 * Serves the member app's follow page through three GET endpoints: a paged feed of notes, a list
 * of recommended accounts and a list of newest follows. Each handler reads the caller's account id
 * from the base controller, passes it to a single service call and wraps the return value in a
 * success result, so the controller keeps no state of its own and needs no call order.
 */
package cn.ixmevo.yudao.module.member.controller.app.follow;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.member.controller.app.base.BaseAppController;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppFollowFeedReqVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppNewFollowVO;
import cn.ixmevo.yudao.module.member.controller.app.follow.vo.AppRecommendFollowVO;
import cn.ixmevo.yudao.module.member.service.content.ContentNoteService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialRelationService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * All three endpoints take the account from the base controller, never from request input, so a
 * client cannot name another account through them.
 */
@Tag(name = "用户 APP - 关注页")
@RestController
@RequestMapping("/member-app/follow")
@Slf4j
public class AppFollowController extends BaseAppController {

    /**
     * Used only by the feed endpoint.
     */
    @Resource
    private ContentNoteService contentNoteService;

    /**
     * Backs both list endpoints, recommended follows and newest follows.
     */
    @Resource
    private SocialRelationService socialRelationService;

    /**
     * Spring binds the query parameters into the request object and validates it before the method
     * runs, so an invalid request fails before the service is reached.
     */
    @GetMapping("/feed")
    @Operation(summary = "获取关注用户的动态")
    public CommonResult<PageResult<AppContentNoteVO>> getFollowFeed(
            @Valid AppFollowFeedReqVO reqVO) {
        Long currentAccountId = getCurrentAccountId();
        // The request object, with its paging fields, goes to the service as received, and the
        // page it returns is sent back without change.
        return CommonResult.success(contentNoteService.getFollowNotes(currentAccountId, reqVO));
    }

    /**
     * This takes no parameters, so the size and order of the list are whatever the service returns
     * for the caller.
     */
    @GetMapping("/recommend-follow")
    @Operation(summary = "推荐关注")
    public CommonResult<List<AppRecommendFollowVO>> getRecommendFollow() {
        Long currentAccountId = getCurrentAccountId();
        return CommonResult.success(socialRelationService.getRecommendFollow(currentAccountId));
    }

    @GetMapping("/new-follow")
    @Operation(summary = "最新关注")
    public CommonResult<List<AppNewFollowVO>> getNewFollow() {
        Long currentAccountId = getCurrentAccountId();
        // As with the recommend endpoint, the size and order of this list come from the service.
        return CommonResult.success(socialRelationService.getNewFollow(currentAccountId));
    }

}
