/*
 * Role table access, adding a lookup of one role by its code column on top of the shared base
 * mapper.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.permission;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.RoleDO;
import org.apache.ibatis.annotations.Mapper;

/**
 * 角色 Mapper
 */
@Mapper
public interface RoleMapper extends BaseMapperX<RoleDO> {

    default RoleDO selectByCode(String code) {
        return selectOne(RoleDO::getCode, code);
    }

}
