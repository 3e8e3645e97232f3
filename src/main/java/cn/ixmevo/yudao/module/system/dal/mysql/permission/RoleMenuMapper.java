/*
 * Role-to-menu link rows, read in bulk by role.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.permission;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleMenuDO;
import org.apache.ibatis.annotations.Mapper;

import java.util.Collection;
import java.util.List;

/**
 * 角色菜单 Mapper
 */
@Mapper
public interface RoleMenuMapper extends BaseMapperX<RoleMenuDO> {

    /**
     * Builds one query that matches any of the given role ids, so the links of several roles come
     * back in a single list.
     */
    default List<RoleMenuDO> selectListByRoleId(Collection<Long> roleIds) {
        return selectList(RoleMenuDO::getRoleId, roleIds);
    }

}
