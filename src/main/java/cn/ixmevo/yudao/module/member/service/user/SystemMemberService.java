/*
 * Finds or creates one member user identified by a fixed mobile number and makes sure it ends up
 * with a default social account. getOrCreateSystemMemberUser looks the user up by mobile, or else
 * builds and saves a new enabled user. In both paths it hands the user to SocialAccountService so
 * that a default account exists afterwards. getSystemMemberAccountId builds on this and returns
 * that account's id.
 */
package cn.ixmevo.yudao.module.member.service.user;

import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.enums.TerminalEnum;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.dal.dataobject.user.MemberUserDO;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 系统默认会员用户服务
 *
 */
@Slf4j
@Service
public class SystemMemberService {

    @Resource
    private MemberUserService memberUserService;

    @Resource
    private SocialAccountService socialAccountService;

    @Resource
    private PasswordEncoder passwordEncoder;

    /**
     * 系统默认会员用户的手机号
     */
    private static final String SYSTEM_MEMBER_MOBILE = "13012345678";

    /**
     * 系统默认会员名称
     */
    private static final String SYSTEM_MEMBER_NICKNAME = "系统管理员";

    /**
     * 获取或创建系统默认会员用户
     *
     * @return 系统默认会员用户
     */
    @Transactional(rollbackFor = Exception.class)
    public MemberUserDO getOrCreateSystemMemberUser() {
        // 1. 尝试根据固定手机号查询系统默认会员
        MemberUserDO user = memberUserService.getUserByMobile(SYSTEM_MEMBER_MOBILE);
        // An existing user is returned as stored: its nickname, password and status are not
        // refreshed; only a missing social account is added.
        if (user != null) {
            // 确保已有用户存在默认社交账号
            ensureSocialAccountExists(user);
            return user;
        }

        // 2. 如果不存在，则创建新的系统默认会员用户
        user = new MemberUserDO();
        user.setMobile(SYSTEM_MEMBER_MOBILE);
        user.setNickname(SYSTEM_MEMBER_NICKNAME);
        // 使用固定密码
        user.setPassword(passwordEncoder.encode("SYSTEM_MEMBER_PASSWORD_PLACEHOLDER"));
        user.setStatus(CommonStatusEnum.ENABLE.getStatus());
        user.setRegisterIp("127.0.0.1");
        user.setRegisterTerminal(TerminalEnum.H5.getTerminal());
        // The user is saved before createDefaultAccount receives the same object, and the log line
        // after that reads user.getId() from it.
        memberUserService.saveUser(user);

        // 3. 自动创建默认社交账号
        SocialAccountDO defaultAccount = socialAccountService.createDefaultAccount(user);
        log.info("创建系统默认会员用户成功：userId={}, accountId={}", user.getId(), defaultAccount.getId());

        return user;
    }

    /**
     * 确保用户存在默认社交账号
     */
    private void ensureSocialAccountExists(MemberUserDO memberUser) {
        // Guard against null input, which returns without touching social accounts; the only
        // caller in this class passes a user it has just checked is non-null.
        if (memberUser == null) {
            return;
        }
        if (socialAccountService.getDefaultAccount(memberUser.getId()) == null) {
            SocialAccountDO defaultAccount = socialAccountService.createDefaultAccount(memberUser);
            log.info("为已有会员用户创建社交账号：userId={}, accountId={}", memberUser.getId(), defaultAccount.getId());
        }
    }

    /**
     * 获取系统默认会员的社交账号ID
     *
     * @return social_account_id
     */
    public Long getSystemMemberAccountId() {
        MemberUserDO systemUser = getOrCreateSystemMemberUser();
        // The lookup runs again because getOrCreateSystemMemberUser returns only the user, not the
        // account. The creation branch below keeps a null result from ever reaching getId.
        SocialAccountDO defaultAccount = socialAccountService.getDefaultAccount(systemUser.getId());
        if (defaultAccount == null) {
            defaultAccount = socialAccountService.createDefaultAccount(systemUser);
        }
        return defaultAccount.getId();
    }

}
