/*
 * Handles like, collect and status-check requests on notes for the logged-in member, who is
 * identified only by member user id because this class does not extend BaseController. Like and
 * collect are toggles: the request's interacted flag says whether to set or clear the state, and
 * the service applies it. A second service call then reads back the count, so the response carries
 * the current total.
 */
package cn.ixmevo.yudao.module.member.controller.admin.interaction;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.interaction.vo.SocialCollectRespVO;
import cn.ixmevo.yudao.module.member.controller.admin.interaction.vo.SocialInteractionReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.interaction.vo.SocialLikeRespVO;
import cn.ixmevo.yudao.module.member.service.interaction.SocialInteractionService;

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
 * 用户互动
 *
 */
@Tag(name = "管理后台 - 用户互动")
@RestController
@RequestMapping("/member/interaction")
@Slf4j
public class SocialInteractionController {

    @Resource
    private SocialInteractionService interactionService;

    /**
     * 点赞/取消点赞
     */
    @PostMapping("/like")
    @Operation(summary = "点赞/取消点赞")
    public CommonResult<SocialLikeRespVO> likeNote(@Valid @RequestBody SocialInteractionReqVO reqVO) {
        // The interacted flag picks the direction: a true value asks for a like and a false value
        // for an unlike.
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        interactionService.likeNote(reqVO.getNoteId(), userId, reqVO.getInteracted());

        // 查询最新的点赞数
        int likeCount = interactionService.getLikeCount(reqVO.getNoteId());

        // liked repeats the request flag rather than a value read again from storage, while
        // likeCount is the freshly queried total. If another request changes the likes between the
        // two service calls, the count includes that change.
        return success(SocialLikeRespVO.builder()
                .liked(reqVO.getInteracted())
                .likeCount(likeCount)
                .build());
    }

    /**
     * 收藏/取消收藏
     */
    @PostMapping("/collect")
    @Operation(summary = "收藏/取消收藏")
    public CommonResult<SocialCollectRespVO> collectNote(@Valid @RequestBody SocialInteractionReqVO reqVO) {
        // The order matters here: the collect change has to happen before the count is read, or
        // the response would show the old total.
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        interactionService.collectNote(reqVO.getNoteId(), userId, reqVO.getInteracted());

        // 查询最新的收藏数
        int collectCount = interactionService.getCollectCount(reqVO.getNoteId());

        // collected repeats the request flag, and collectCount is the total read after the change.
        return success(SocialCollectRespVO.builder()
                .collected(reqVO.getInteracted())
                .collectCount(collectCount)
                .build());
    }

    /**
     * 查询是否已点赞
     */
    @GetMapping("/has-liked")
    @Operation(summary = "查询是否已点赞")
    public CommonResult<Boolean> hasLiked(@RequestParam("noteId") Long noteId) {
        // The result is a Boolean, so whatever the service returns, null included, goes into the
        // response as is.
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        Boolean liked = interactionService.hasLiked(noteId, userId);
        return success(liked);
    }

    /**
     * 查询是否已收藏
     */
    @GetMapping("/has-collected")
    @Operation(summary = "查询是否已收藏")
    public CommonResult<Boolean> hasCollected(@RequestParam("noteId") Long noteId) {
        // This mirrors hasLiked: it checks for the same note id and logged-in member, but for
        // collections.
        Long userId = SecurityFrameworkUtils.getLoginMemberUserId();
        Boolean collected = interactionService.hasCollected(noteId, userId);
        return success(collected);
    }
}
