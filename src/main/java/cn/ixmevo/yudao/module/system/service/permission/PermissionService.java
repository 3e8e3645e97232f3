package cn.ixmevo.yudao.module.system.service.permission;

import java.util.Collection;
import java.util.Set;

/**
 * 权限 Service 接口：用户 → 角色 → 菜单 → 权限标识
 */
public interface PermissionService {

    /**
     * 用户的角色经菜单拥有任一权限标识；有 super_admin 角色时为 true
     */
    boolean hasAnyPermissions(Long userId, String... permissions);

    /**
     * 这些角色（开启的）经菜单拥有任一权限标识；含 super_admin 角色时为 true
     */
    boolean hasAnyRolePermissions(Collection<Long> roleIds, String... permissions);

    /**
     * 用户是否有开启的 super_admin 角色
     */
    boolean isSuperAdmin(Long userId);

    /**
     * 角色拥有的菜单编号
     */
    Set<Long> getRoleMenuListByRoleId(Collection<Long> roleIds);

}
