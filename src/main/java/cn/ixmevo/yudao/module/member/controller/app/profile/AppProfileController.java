/*
 * Serves read-only member profile pages over GET under /member-app/profile. Each handler works out
 * an account id, calls one service and wraps the result with success. The profile endpoint falls
 * back to the inherited current account when no id is passed. The liked and collected endpoints
 * always use the logged-in member's default account, found through the local getCurrentAccountId
 * overload. The notes, fans, following and comments endpoints take the account id from a required
 * request parameter.
 */
package cn.ixmevo.yudao.module.member.controller.app.profile;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.app.base.BaseAppController;
import cn.ixmevo.yudao.module.member.controller.app.content.vo.AppContentNoteVO;
import cn.ixmevo.yudao.module.member.controller.app.interaction.vo.AppCommentVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppProfileVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppUserCommentPageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.profile.vo.AppUserNotePageReqVO;
import cn.ixmevo.yudao.module.member.controller.app.relation.vo.AppFollowerVO;
import cn.ixmevo.yudao.module.member.controller.app.relation.vo.AppFollowingVO;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.member.service.content.ContentNoteService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialCommentService;
import cn.ixmevo.yudao.module.member.service.interaction.SocialRelationService;
import cn.ixmevo.yudao.module.member.service.user.MemberUserService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_NOT_EXISTS;

/**
 * 用户 APP - 个人主页
 */
@Tag(name = "用户 APP - 个人主页")
@RestController
@RequestMapping("/member-app/profile")
@Slf4j
public class AppProfileController extends BaseAppController {

    @Resource
    private SocialAccountService socialAccountService;
    @Resource
    private MemberUserService memberUserService;
    @Resource
    private ContentNoteService contentNoteService;
    @Resource
    private SocialRelationService socialRelationService;
    @Resource
    private SocialCommentService socialCommentService;

    /**
     * 获取个人主页信息
     *
     * @param accountId 账号ID，如果不传则使用当前登录用户的账号ID
     * @return 个人主页信息
     */
    @GetMapping("/get")
    @Operation(summary = "获取个人主页信息")
    public CommonResult<AppProfileVO> getProfile(@RequestParam(value = "accountId", required = false) Long accountId) {
        // A missing accountId means the caller is viewing their own page, so the inherited
        // no-argument getCurrentAccountId supplies it.
        if (null == accountId) {
            accountId = getCurrentAccountId();
        }

        // The viewer's id is passed separately from the target id, so the service receives both
        // whose page it is and who is looking. When no accountId was given, both arguments come
        // from the same call.
        return success(socialAccountService.getProfile(accountId, getCurrentAccountId()));
    }

    /**
     * 获取用户笔记列表
     *
     * @param accountId 账号ID
     * @param reqVO     分页查询参数
     * @return 笔记列表
     */
    @GetMapping("/notes")
    @Operation(summary = "获取用户笔记列表")
    public CommonResult<PageResult<AppContentNoteVO>> getUserNotes(@RequestParam(value = "accountId")Long accountId,
                                                                    @Valid AppUserNotePageReqVO reqVO) {
        // accountId is required, so Spring rejects a request without it before this method runs.
        // @Valid checks reqVO's inherited paging fields first.
        return success(contentNoteService.getUserNotes(accountId, reqVO));
    }

    /**
     * 获取用户点赞的笔记
     *
     * @param reqVO 分页查询参数
     * @return 笔记列表
     */
    @GetMapping("/liked-notes")
    @Operation(summary = "获取用户点赞的笔记")
    public CommonResult<PageResult<AppContentNoteVO>> getLikedNotes(@Valid AppUserNotePageReqVO reqVO) {
        // There is no accountId parameter here, so the list is always the logged-in member's own.
        // It is resolved through that member's default account, and a member without one gets
        // ACCOUNT_NOT_EXISTS.
        Long currentAccountId = getCurrentAccountId(SecurityFrameworkUtils.getLoginMemberUserId());
        return success(contentNoteService.getLikedNotes(currentAccountId, reqVO));
    }

    /**
     * 获取用户收藏的笔记
     *
     * @param reqVO 分页查询参数
     * @return 笔记列表
     */
    @GetMapping("/collected-notes")
    @Operation(summary = "获取用户收藏的笔记")
    public CommonResult<PageResult<AppContentNoteVO>> getCollectedNotes(@Valid AppUserNotePageReqVO reqVO) {
        // Resolved the same way as the liked list, so both endpoints fail identically when the
        // member has no default account.
        Long currentAccountId = getCurrentAccountId(SecurityFrameworkUtils.getLoginMemberUserId());
        return success(contentNoteService.getCollectedNotes(currentAccountId, reqVO));
    }

    /**
     * 获取粉丝列表
     *
     * @param accountId 账号ID
     * @param pageNo    页码
     * @param pageSize  每页大小
     * @return 粉丝列表
     */
    @GetMapping("/fans")
    @Operation(summary = "获取粉丝列表")
    public CommonResult<PageResult<AppFollowerVO>> getFans( @RequestParam(value = "accountId")Long accountId,
                                                            @RequestParam(defaultValue = "1") Integer pageNo,
                                                            @RequestParam(defaultValue = "20") Integer pageSize) {
        // Page numbers start at 1, so a request with no paging parameters gets page 1 with 20
        // followers. Values are passed on without checks here, so any range limits live in the
        // service.
        return success(socialRelationService.getAppFansPage(accountId, pageNo, pageSize));
    }

    /**
     * 获取关注列表
     *
     * @param accountId 账号ID
     * @param pageNo    页码
     * @param pageSize  每页大小
     * @return 关注列表
     */
    @GetMapping("/following")
    @Operation(summary = "获取关注列表")
    public CommonResult<PageResult<AppFollowingVO>> getFollowing( @RequestParam(value = "accountId")Long accountId,
                                                                  @RequestParam(defaultValue = "1") Integer pageNo,
                                                                  @RequestParam(defaultValue = "20") Integer pageSize) {
        // Uses the same paging defaults as the fans list: omitting both parameters gives pageNo 1
        // and pageSize 20.
        return success(socialRelationService.getAppFollowingPage(accountId, pageNo, pageSize));
    }

    /**
     * 获取用户评论列表
     *
     * @param accountId 账号ID
     * @param reqVO     分页查询参数
     * @return 评论列表
     */
    @GetMapping("/comments")
    @Operation(summary = "获取用户评论列表")
    public CommonResult<PageResult<AppCommentVO>> getUserComments( @RequestParam(value = "accountId")Long accountId,
                                                                   @Valid AppUserCommentPageReqVO reqVO) {
        // Any account's comments can be listed by id, and the caller's identity is not consulted
        // here.
        return success(socialCommentService.getUserComments(accountId, reqVO));
    }

    /**
     * 获取会员用户的默认账号ID
     *
     * @param memberUserId 会员用户ID
     * @return 默认账号ID
     */
    public Long getCurrentAccountId(Long memberUserId) {
        // This method is public but has no mapping annotation, so it is not an endpoint. A null
        // default account becomes a service exception carrying ACCOUNT_NOT_EXISTS instead of a
        // NullPointerException on getId.
        SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(memberUserId);
        if (defaultAccount == null) {
            throw exception(ACCOUNT_NOT_EXISTS);
        }
        return defaultAccount.getId();
    }
}
