/*
 * Maps a row of the member_user table: a member who signs in with a mobile number and an encrypted
 * password, and who may own several social accounts. The row also records the registration IP and
 * terminal.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.user;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 会员用户 DO：以手机号登录，名下有一个或多个社交账号
 */
@TableName("member_user")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class MemberUserDO extends BaseDO {

    @TableId
    private Long id;
    /**
     * MemberUserMapper.selectByMobile looks members up by this column.
     */
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * 登录密码（加密后）
     */
    private String password;
    private Integer status;
    private String registerIp;
    /**
     * 注册终端，参见 TerminalEnum
     */
    private Integer registerTerminal;
    private Long tenantId;

}
