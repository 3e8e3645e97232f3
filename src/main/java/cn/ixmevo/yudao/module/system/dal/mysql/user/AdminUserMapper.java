/*
 * Admin user table access with a single-row lookup by username.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.user;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.apache.ibatis.annotations.Mapper;

/**
 * 管理员用户 Mapper
 */
@Mapper
public interface AdminUserMapper extends BaseMapperX<AdminUserDO> {

    /**
     * Matches the username column exactly through the base mapper's field lookup.
     */
    default AdminUserDO selectByUsername(String username) {
        return selectOne(AdminUserDO::getUsername, username);
    }

}
