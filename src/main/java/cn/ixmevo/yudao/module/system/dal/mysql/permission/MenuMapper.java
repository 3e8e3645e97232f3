package cn.ixmevo.yudao.module.system.dal.mysql.permission;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;
import org.apache.ibatis.annotations.Mapper;

/**
 * 菜单 Mapper
 */
@Mapper
public interface MenuMapper extends BaseMapperX<MenuDO> {
}
