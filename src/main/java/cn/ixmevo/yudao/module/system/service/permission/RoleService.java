/*
 * Role lookups by a set of ids or by role code.
 */
package cn.ixmevo.yudao.module.system.service.permission;

import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;

import java.util.Collection;
import java.util.List;

/**
 * 角色 Service 接口
 */
public interface RoleService {

    /**
     * 这些编号的角色，返回可修改的列表
     */
    List<RoleDO> getRoleList(Collection<Long> ids);

    /**
     * The single role with the given code.
     */
    RoleDO getRoleByCode(String code);

}
