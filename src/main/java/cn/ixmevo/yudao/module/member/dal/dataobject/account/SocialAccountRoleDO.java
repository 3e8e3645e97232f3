/*
 * Maps one row of the social_account_role table, linking an account ID to a role ID under a tenant
 * ID, with fields inherited from BaseDO and Lombok-generated chainable setters.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.account;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 社交账号-角色关联 DO
 */
@TableName("social_account_role")
@KeySequence("social_account_role_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class SocialAccountRoleDO extends BaseDO {

    /**
     * Primary key of the link row, marked for MyBatis-Plus as the table's id column.
     */
    @TableId
    private Long id;

    /** 账号ID */
    private Long accountId;
    /** 角色ID */
    private Long roleId;
    /** 租户ID */
    private Long tenantId;

}
