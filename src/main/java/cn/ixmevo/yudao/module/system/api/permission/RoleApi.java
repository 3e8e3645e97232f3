package cn.ixmevo.yudao.module.system.api.permission;

import java.util.List;

/**
 * 角色 API
 */
public interface RoleApi {

    /**
     * 拥有该名称角色的用户编号
     */
    List<Long> getRoleUserIds(String roleName);

}
