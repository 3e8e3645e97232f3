/*
 * Resolves a role name to the ids of the users holding any role with that exact name.
 */
package cn.ixmevo.yudao.module.system.api.permission;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.RoleMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.UserRoleMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.List;

/**
 * 角色 API 实现类
 */
@Service
public class RoleApiImpl implements RoleApi {

    @Resource
    private RoleMapper roleMapper;
    @Resource
    private UserRoleMapper userRoleMapper;

    @Override
    public List<Long> getRoleUserIds(String roleName) {
        // The name must match exactly, and several roles may share it; the users of all of them
        // are merged below.
        List<RoleDO> roles = roleMapper.selectList(RoleDO::getName, roleName);
        // Role ids are first collected into a set; the user ids then come back as a list with one
        // entry per user-role row returned.
        return CollectionUtils.convertList(userRoleMapper.selectListByRoleIds(CollectionUtils.convertSet(roles, RoleDO::getId)),
                UserRoleDO::getUserId);
    }

}
