/*
 * Role reads over RoleMapper.
 */
package cn.ixmevo.yudao.module.system.service.permission;

import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.RoleMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 角色 Service 实现类
 */
@Service
public class RoleServiceImpl implements RoleService {

    @Resource
    private RoleMapper roleMapper;

    @Override
    public List<RoleDO> getRoleList(Collection<Long> ids) {
        // Null or empty ids return an empty list without a query.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        // The mapper result is copied into a new ArrayList so the caller gets the modifiable list
        // the interface describes.
        return new ArrayList<>(roleMapper.selectBatchIds(ids));
    }

    @Override
    public RoleDO getRoleByCode(String code) {
        // Delegates to the mapper's lookup by code.
        return roleMapper.selectByCode(code);
    }

}
