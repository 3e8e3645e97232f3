/*
 * Row of system_menu describing one node of the admin menu tree. parentId links it to its parent
 * and RoleMenuDO links it to roles; type separates directories, menus and buttons.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.permission;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单：permission 为接口的权限标识
 */
@TableName("system_menu")
@Data
@EqualsAndHashCode(callSuper = true)
public class MenuDO extends BaseDO {

    @TableId
    private Long id;

    private String name;

    private String permission;

    /**
     * 类型：1 目录，2 菜单，3 按钮
     */
    private Integer type;

    private Integer sort;

    private Long parentId;

    private String path;

    private String icon;

    private String component;

    private Boolean visible;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

}
