/*
 * Row of system_user_role joining one user to one role. A user with several roles has one row for
 * each role.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.permission;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户与角色的关联
 */
@TableName("system_user_role")
@Data
@EqualsAndHashCode(callSuper = true)
public class UserRoleDO extends BaseDO {

    @TableId
    private Long id;

    private Long userId;

    private Long roleId;

}
