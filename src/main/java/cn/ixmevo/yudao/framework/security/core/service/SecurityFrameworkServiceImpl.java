/*
 * Answers @PreAuthorize permission checks for the current LoginUser. Members are checked through
 * the roles bound to their selected account, and admins through their own user id. Anyone else,
 * including anonymous callers, is refused.
 */
package cn.ixmevo.yudao.framework.security.core.service;

import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountRoleMapper;
import cn.ixmevo.yudao.module.system.service.permission.PermissionService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;

/**
 * 登录用户的角色经菜单拥有该权限标识时通过；super_admin 角色拥有全部权限。
 * 会员后台登录时，角色取当前所选社交账号的角色（social_account_role）
 */
@Service("ss")
public class SecurityFrameworkServiceImpl implements SecurityFrameworkService {

    @Resource
    private PermissionService permissionService;
    @Resource
    private SocialAccountRoleMapper socialAccountRoleMapper;

    @Override
    public boolean hasPermission(String permission) {
        LoginUser loginUser = SecurityFrameworkUtils.getLoginUser();
        // The member type is tested first, so a member with no account selected gets false here
        // instead of falling through to the admin check.
        if (loginUser != null && LoginUser.USER_TYPE_MEMBER.equals(loginUser.getUserType())) {
            return hasMemberAccountPermission(loginUser.getAccountId(), permission);
        }
        if (loginUser == null || !LoginUser.USER_TYPE_ADMIN.equals(loginUser.getUserType())) {
            return false;
        }
        return permissionService.hasAnyPermissions(loginUser.getId(), permission);
    }

    private boolean hasMemberAccountPermission(Long accountId, String permission) {
        // The short-circuit keeps the role lookup from running with a null account id.
        return accountId != null
                && permissionService.hasAnyRolePermissions(socialAccountRoleMapper.selectRoleIdsByAccountId(accountId), permission);
    }

}
