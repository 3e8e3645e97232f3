package cn.ixmevo.yudao.framework.security.core.service;

import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.module.system.service.permission.PermissionService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;

/**
 * 登录用户的角色经菜单拥有该权限标识时通过；super_admin 角色拥有全部权限
 */
@Service("ss")
public class SecurityFrameworkServiceImpl implements SecurityFrameworkService {

    @Resource
    private PermissionService permissionService;

    @Override
    public boolean hasPermission(String permission) {
        LoginUser loginUser = SecurityFrameworkUtils.getLoginUser();
        if (loginUser == null || !LoginUser.USER_TYPE_ADMIN.equals(loginUser.getUserType())) {
            return false;
        }
        return permissionService.hasAnyPermissions(loginUser.getId(), permission);
    }

}
