/*
 * Row of system_role. Roles reach users through UserRoleDO and menus through RoleMenuDO.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.permission;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色
 */
@TableName("system_role")
@Data
@EqualsAndHashCode(callSuper = true)
public class RoleDO extends BaseDO {

    /**
     * Matched against code; calling equals on this constant also copes with a null code.
     */
    public static final String CODE_SUPER_ADMIN = "super_admin";

    @TableId
    private Long id;

    private String name;

    /**
     * 角色标识，super_admin 拥有全部权限
     */
    private String code;

    private Integer sort;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

}
