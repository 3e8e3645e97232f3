package cn.ixmevo.yudao.framework.security.core.service;

import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.member.dal.mysql.account.SocialAccountRoleMapper;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.service.permission.MenuService;
import cn.ixmevo.yudao.module.system.service.permission.PermissionService;
import cn.ixmevo.yudao.module.system.service.permission.RoleService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.List;
import java.util.Set;

/**
 * 登录用户的角色经菜单拥有该权限标识时通过；super_admin 角色拥有全部权限。
 * 会员后台登录时，角色取当前所选社交账号的角色（social_account_role）
 */
@Service("ss")
public class SecurityFrameworkServiceImpl implements SecurityFrameworkService {

    @Resource
    private PermissionService permissionService;
    @Resource
    private RoleService roleService;
    @Resource
    private MenuService menuService;
    @Resource
    private SocialAccountRoleMapper socialAccountRoleMapper;

    @Override
    public boolean hasPermission(String permission) {
        LoginUser loginUser = SecurityFrameworkUtils.getLoginUser();
        if (loginUser != null && LoginUser.USER_TYPE_MEMBER.equals(loginUser.getUserType())) {
            return hasMemberAccountPermission(loginUser.getAccountId(), permission);
        }
        if (loginUser == null || !LoginUser.USER_TYPE_ADMIN.equals(loginUser.getUserType())) {
            return false;
        }
        return permissionService.hasAnyPermissions(loginUser.getId(), permission);
    }

    private boolean hasMemberAccountPermission(Long accountId, String permission) {
        if (accountId == null) {
            return false;
        }
        List<RoleDO> roles = roleService.getRoleList(socialAccountRoleMapper.selectRoleIdsByAccountId(accountId));
        roles.removeIf(role -> !CommonStatusEnum.ENABLE.getStatus().equals(role.getStatus()));
        Set<Long> menuIds = permissionService.getRoleMenuListByRoleId(CollectionUtils.convertSet(roles, RoleDO::getId));
        return menuService.getMenuList(menuIds).stream()
                .filter(menu -> CommonStatusEnum.ENABLE.getStatus().equals(menu.getStatus()))
                .anyMatch(menu -> permission.equals(menu.getPermission()));
    }

}
