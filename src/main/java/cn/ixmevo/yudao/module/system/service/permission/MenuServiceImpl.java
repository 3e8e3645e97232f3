/*
 * Reads menus in bulk from MenuMapper.
 */
package cn.ixmevo.yudao.module.system.service.permission;

import cn.ixmevo.yudao.module.system.dal.dataobject.permission.MenuDO;
import cn.ixmevo.yudao.module.system.dal.mysql.permission.MenuMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 菜单 Service 实现类
 */
@Service
public class MenuServiceImpl implements MenuService {

    @Resource
    private MenuMapper menuMapper;

    @Override
    public List<MenuDO> getMenuList(Collection<Long> ids) {
        // Null or empty ids give a new empty list and skip the batch select, so callers may pass
        // an empty selection.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return menuMapper.selectBatchIds(ids);
    }

}
