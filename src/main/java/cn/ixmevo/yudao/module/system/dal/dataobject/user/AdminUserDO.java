/*
 * Row of system_users for admin accounts. deptId places a user in the DeptDO tree, and
 * AdminUserApiImpl exposes rows as AdminUserRespDTO without the password.
 */
package cn.ixmevo.yudao.module.system.dal.dataobject.user;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 管理后台的用户
 */
@TableName("system_users")
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminUserDO extends BaseDO {

    @TableId
    private Long id;

    private String username;

    /**
     * 加密后的密码（BCrypt）
     */
    private String password;

    private String nickname;

    /**
     * May be null; getUserCountByDeptId leaves such users out of its counts.
     */
    private Long deptId;

    private String email;

    private String mobile;

    /**
     * 状态，参见 CommonStatusEnum
     */
    private Integer status;

}
