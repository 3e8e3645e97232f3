/*
 * Resolves permission checks by walking from a user to its role links, roles, role-menu links and
 * menus through four mappers. Only enabled roles count, and an enabled super_admin role grants
 * everything before any menu is read. Otherwise access is granted when any enabled menu's
 * permission string equals one of the requested strings.
 */
package cn.ixmevo.yudao.module.system.service.permission;

import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleMenuDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.MenuMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.RoleMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.RoleMenuMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.UserRoleMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 权限 Service 实现类
 */
@Service
public class PermissionServiceImpl implements PermissionService {

    @Resource
    private UserRoleMapper userRoleMapper;
    @Resource
    private RoleMapper roleMapper;
    @Resource
    private RoleMenuMapper roleMenuMapper;
    @Resource
    private MenuMapper menuMapper;

    /**
     * 这些角色中开启的
     */
    private List<RoleDO> getEnableRoles(Collection<Long> roleIds) {
        // Empty role ids skip the batch select and give an empty list.
        List<RoleDO> roles = roleIds.isEmpty() ? new ArrayList<>() : roleMapper.selectBatchIds(roleIds);
        // Status is compared with equals against the enabled value, so a role with a null or any
        // other status is removed.
        roles.removeIf(role -> !CommonStatusEnum.ENABLE.getStatus().equals(role.getStatus()));
        return roles;
    }

    private Set<Long> getUserRoleIds(Long userId) {
        return CollectionUtils.convertSet(userRoleMapper.selectListByUserId(userId), UserRoleDO::getRoleId);
    }

    @Override
    public boolean hasAnyPermissions(Long userId, String... permissions) {
        return hasAnyRolePermissions(getUserRoleIds(userId), permissions);
    }

    @Override
    public boolean hasAnyRolePermissions(Collection<Long> roleIds, String... permissions) {
        List<RoleDO> roles = getEnableRoles(roleIds);
        // Checked first so a super admin passes without any role-menu or menu query.
        if (roles.stream().anyMatch(role -> RoleDO.CODE_SUPER_ADMIN.equals(role.getCode()))) {
            return true;
        }
        // Menus come only from the enabled roles that survived the filter.
        Set<Long> menuIds = getRoleMenuListByRoleId(CollectionUtils.convertSet(roles, RoleDO::getId));
        // No linked menus means no permission, and returning here also avoids a batch select with
        // no ids.
        if (menuIds.isEmpty()) {
            return false;
        }
        List<String> wanted = Arrays.asList(permissions);
        // A menu counts only if it is enabled and its permission equals a requested string
        // exactly. For example, with menus x:read (enabled) and x:write (disabled), a request for
        // x:write returns false and a request for x:read returns true.
        return menuMapper.selectBatchIds(menuIds).stream()
                .filter(menu -> CommonStatusEnum.ENABLE.getStatus().equals(menu.getStatus()))
                .map(MenuDO::getPermission)
                .anyMatch(wanted::contains);
    }

    @Override
    public boolean isSuperAdmin(Long userId) {
        return getEnableRoles(getUserRoleIds(userId)).stream().anyMatch(role -> RoleDO.CODE_SUPER_ADMIN.equals(role.getCode()));
    }

    @Override
    public Set<Long> getRoleMenuListByRoleId(Collection<Long> roleIds) {
        // Links from several roles to the same menu collapse into one id in the set.
        return CollectionUtils.convertSet(roleMenuMapper.selectListByRoleId(roleIds), RoleMenuDO::getMenuId);
    }

}
