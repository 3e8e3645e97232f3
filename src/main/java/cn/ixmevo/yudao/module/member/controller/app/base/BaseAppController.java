/*
 * Resolves the logged-in member user, taken from the security context, into a social account for
 * app-side controllers. It returns the account id, or the account, to subclasses that call its
 * helpers. getCurrentAccountId creates a default account when none exists, while getCurrentAccount
 * only looks one up.
 */
package cn.ixmevo.yudao.module.member.controller.app.base;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.dal.mysql.user.MemberUserMapper;
import cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import javax.annotation.Resource;

/**
 * APP 端 Controller 基类
 * <p>
 * 提供通用的方法和依赖注入
 */
public class BaseAppController {

    @Resource
    private SocialAccountService socialAccountService;
    @Resource
    private MemberUserMapper memberUserMapper;

    /**
     * 获取当前登录用户的 Account ID
     * <p>
     * 如果用户没有 Account 记录，会自动创建一个默认的 Account
     *
     * @return 当前登录用户的 Account ID
     */
    protected Long getCurrentAccountId() {
        // A null id means no member is logged in, and the method returns null instead of throwing,
        // so callers must accept a null account id.
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        if (memberUserId == null) {
            return null;
        }
        SocialAccountDO account = socialAccountService.getDefaultAccount(memberUserId);
        // With no default account yet, one is created from the member user row, so a new user's
        // first call writes an account and later calls find it.
        if (account == null) {
            // 根据用户的 Member User 创建默认 Account
            MemberUserDO user = memberUserMapper.selectById(memberUserId);
            // A logged-in id with no matching user row cannot seed an account, so it fails with
            // the account-not-exists error.
            if (user == null) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.ACCOUNT_NOT_EXISTS);
            }
            account = socialAccountService.createDefaultAccount(user);
        }
        return account.getId();
    }

    /**
     * 获取当前登录用户的 Account 对象
     *
     * @return 当前登录用户的 Account 对象
     */
    protected SocialAccountDO getCurrentAccount() {
        Long memberUserId = SecurityFrameworkUtils.getLoginMemberUserId();
        if (memberUserId == null) {
            return null;
        }
        SocialAccountDO account = socialAccountService.getDefaultAccount(memberUserId);
        // Unlike getCurrentAccountId, this never creates an account, so a user without a default
        // account gets the account-not-exists error.
        if (account == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.ACCOUNT_NOT_EXISTS);
        }
        return account;
    }
}
