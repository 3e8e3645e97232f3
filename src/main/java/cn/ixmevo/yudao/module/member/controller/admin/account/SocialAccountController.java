/*
 * Serves endpoints under /member/account for reading and editing social accounts. The
 * single-account handlers load the record through SocialAccountService and pass it through
 * isOwnAccount before acting, which limits a logged-in member to their own accounts while letting
 * a session with no member id through. The list endpoint scopes by the session's member id
 * instead, and the page query relies on the member:account:query permission. Every response body
 * is built by copying a SocialAccountDO into a SocialAccountVO through convertToVO.
 */
package cn.ixmevo.yudao.module.member.controller.admin.account;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountPageReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountUpdateReqVO;
import cn.ixmevo.yudao.module.member.controller.admin.account.vo.SocialAccountVO;
import cn.ixmevo.yudao.module.member.controller.admin.base.BaseController;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import javax.annotation.Resource;
import javax.validation.Valid;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.ACCOUNT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 社交账号管理 Controller
 */
@Tag(name = "管理后台 - 社交账号管理")
@RestController
@RequestMapping("/member/account")
@Slf4j
public class SocialAccountController extends BaseController {

    @Resource
    private SocialAccountService socialAccountService;

    /**
     * 获取当前登录用户的所有账号
     */
    @GetMapping("/list")
    @Operation(summary = "获取当前用户的账号列表")
    public CommonResult<List<SocialAccountVO>> getAccountList() {
        // Scoped to the session's member id, so no ownership check is needed for the entries
        // returned.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        List<SocialAccountDO> list = socialAccountService.getAccountListByMemberUserId(memberUserId);
        return CommonResult.success(list.stream().map(this::convertToVO).collect(Collectors.toList()));
    }

    /**
     * 获取账号详情
     */
    @GetMapping("/get")
    @Operation(summary = "获取账号详情")
    public CommonResult<SocialAccountVO> getAccount(@RequestParam("id") Long id) {
        SocialAccountDO account = socialAccountService.getAccount(id);
        // Checked before ownership so a missing id yields ACCOUNT_NOT_EXISTS; isOwnAccount alone
        // would report a missing account as not owned.
        if (account == null) {
            return CommonResult.error(ACCOUNT_NOT_EXISTS);
        }
        // Example: with member 5 logged in and the account's memberUserId 7, this branch returns
        // AUTH_ACCOUNT_NOT_OWNED.
        if (!isOwnAccount(account)) {
            return CommonResult.error(AUTH_ACCOUNT_NOT_OWNED);
        }
        return CommonResult.success(convertToVO(account));
    }

    /**
     * 更新账号信息
     */
    @PutMapping("/update")
    @Operation(summary = "更新账号信息")
    public CommonResult<Boolean> updateAccount(@Valid @RequestBody SocialAccountUpdateReqVO updateReqVO) {
        // The account is loaded only for this check and must be checked before updateAccount,
        // which receives just the VO; a missing id lands in this branch and reports
        // AUTH_ACCOUNT_NOT_OWNED rather than ACCOUNT_NOT_EXISTS.
        if (!isOwnAccount(socialAccountService.getAccount(updateReqVO.getId()))) {
            return CommonResult.error(AUTH_ACCOUNT_NOT_OWNED);
        }
        socialAccountService.updateAccount(updateReqVO);
        return CommonResult.success(true);
    }

    /**
     * 设置后台登录密码
     */
    @PostMapping("/set-password")
    @Operation(summary = "设置后台登录密码")
    public CommonResult<Boolean> setPassword(
            @RequestParam("accountId") Long accountId,
            @RequestParam("password") String password) {
        // Same check-then-act order as updateAccount; the password arrives as a request parameter
        // and is handed to the service as received.
        if (!isOwnAccount(socialAccountService.getAccount(accountId))) {
            return CommonResult.error(AUTH_ACCOUNT_NOT_OWNED);
        }
        socialAccountService.setBackendPassword(accountId, password);
        return CommonResult.success(true);
    }

    /**
     * 分页查询账号（管理员）
     */
    @GetMapping("/page")
    @Operation(summary = "分页查询账号（管理员）")
    @PreAuthorize("@ss.hasPermission('member:account:query')")
    public CommonResult<PageResult<SocialAccountVO>> getAccountPage(@Valid SocialAccountPageReqVO pageVO) {
        // The service returns data objects; only the list is converted, and the total is carried
        // over from the service result rather than recomputed from the converted list.
        PageResult<SocialAccountDO> pageResult = socialAccountService.getAccountPage(pageVO);
        // 转换为VO返回
        return CommonResult.success(new PageResult<>(
                pageResult.getList().stream().map(this::convertToVO).collect(Collectors.toList()),
                pageResult.getTotal()
        ));
    }

    /**
     * 会员登录时只能操作自己的账号；管理员不受限
     */
    private boolean isOwnAccount(SocialAccountDO account) {
        // A null member id means the session is not a member login, which the method's own comment
        // treats as the admin case; then any existing account passes.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        // account != null is evaluated first, so a missing account is always rejected and
        // getMemberUserId is never called on null. Example: member 5 with an account owned by 5
        // gives true, owned by 7 gives false, and no member session with an account owned by 7
        // gives true.
        return account != null && (memberUserId == null || Objects.equals(memberUserId, account.getMemberUserId()));
    }

    /**
     * 转换为VO
     */
    private SocialAccountVO convertToVO(SocialAccountDO account) {
        // Field-by-field copy; a field added to SocialAccountVO stays unset in every response
        // until a matching line is added here.
        SocialAccountVO vo = new SocialAccountVO();
        vo.setId(account.getId());
        vo.setMemberUserId(account.getMemberUserId());
        vo.setAccountName(account.getAccountName());
        vo.setAvatar(account.getAvatar());
        vo.setBio(account.getBio());
        vo.setAccountType(account.getAccountType());
        vo.setVerifiedType(account.getVerifiedType());
        vo.setVerifiedInfo(account.getVerifiedInfo());
        vo.setFansCount(account.getFansCount());
        vo.setFollowCount(account.getFollowCount());
        vo.setNoteCount(account.getNoteCount());
        vo.setTotalLikesCount(account.getTotalLikesCount());
        vo.setStatus(account.getStatus());
        vo.setCreateTime(account.getCreateTime());

        // 企业信息
        vo.setCompanyName(account.getCompanyName());
        // The enterprise fields are copied regardless of accountType, so personal accounts pass on
        // whatever values the record holds.
        vo.setContactPhone(account.getContactPhone());
        vo.setContactEmail(account.getContactEmail());
        vo.setOfficeAddress(account.getOfficeAddress());
        vo.setArea(account.getArea());
        vo.setBusinessLicense(account.getBusinessLicense());
        vo.setBusinessLicenseImage(account.getBusinessLicenseImage());

        return vo;
    }

}
