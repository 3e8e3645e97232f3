/*
 * Admin controllers extend this class to get the acting identity, which always resolves to the
 * system member rather than the request's caller. The account ID comes straight from the member
 * service, while the account object is found through the system member user.
 */
package cn.ixmevo.yudao.module.member.controller.admin.base;

import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import cn.ixmevo.yudao.module.member.service.user.SystemMemberService;

import javax.annotation.Resource;

public class BaseController {

    @Resource
    private SocialAccountService socialAccountService;
    @Resource
    private SystemMemberService systemMemberService;

    protected Long getCurrentAccountId() {
        // 直接返回系统会员账号ID
        return systemMemberService.getSystemMemberAccountId();
    }

    protected SocialAccountDO getCurrentAccount() {
        // 返回系统会员用户的默认账号
        MemberUserDO systemMemberUser = systemMemberService.getOrCreateSystemMemberUser();
        // The user ID, not an account ID, is passed to look up that user's default account.
        return socialAccountService.getDefaultAccount(systemMemberUser.getId());
    }
}
