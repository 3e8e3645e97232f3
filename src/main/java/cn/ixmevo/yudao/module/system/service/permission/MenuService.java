/*
 * Batch lookup of menus by id for the permission module.
 */
package cn.ixmevo.yudao.module.system.service.permission;

import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;

import java.util.Collection;
import java.util.List;

/**
 * 菜单 Service 接口
 */
public interface MenuService {

    List<MenuDO> getMenuList(Collection<Long> ids);

}
