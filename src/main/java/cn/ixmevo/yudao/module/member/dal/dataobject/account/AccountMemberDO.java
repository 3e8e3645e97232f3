package cn.ixmevo.yudao.module.member.dal.dataobject.account;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * APP账号成员 DO
 */
@TableName("account_member")
@KeySequence("account_member_seq")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class AccountMemberDO extends BaseDO {

    /**
     * 编号（主键）
     */
    @TableId
    private Long id;

    /**
     * 账号ID
     */
    private Long accountId;

    /**
     * 成员用户ID
     */
    private Long memberUserId;

    /**
     * 成员角色类型
     */
    private Integer roleType;

    /**
     * 成员权限
     */
    private String permissions;

    /**
     * 备注
     */
    private String remark;

    /**
     * 绑定状态
     */
    private Integer status;

    /**
     * 邀请时间
     */
    private LocalDateTime inviteTime;

    /**
     * 用户确认时间
     */
    private LocalDateTime confirmTime;

    /**
     * 租户编号
     */
    private Long tenantId;

}
