/*
 * Row of system_role_menu joining one role to one menu. A role's menus are all rows sharing its
 * roleId, with one row per grant.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.permission;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色与菜单的关联
 */
@TableName("system_role_menu")
@Data
@EqualsAndHashCode(callSuper = true)
public class RoleMenuDO extends BaseDO {

    @TableId
    private Long id;

    private Long roleId;

    private Long menuId;

}
