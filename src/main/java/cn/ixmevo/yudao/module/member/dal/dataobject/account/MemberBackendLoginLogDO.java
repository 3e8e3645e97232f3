/*
 * Maps one row of member_backend_login_log for MyBatis-Plus, holding one backend login record;
 * Lombok's chained setters return the object, so fields can be set in one expression.
 */
package cn.ixmevo.yudao.module.member.dal.dataobject.account;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 后台登录日志 DO
 */
@TableName("member_backend_login_log")
@KeySequence("member_backend_login_log_seq")
@Data
@Accessors(chain = true)
public class MemberBackendLoginLogDO {

    /**
     * On databases that use sequences, the key is drawn from member_backend_login_log_seq.
     */
    @TableId
    private Long id;
    private Long memberUserId;
    private Long accountId;
    private Integer loginType;
    private String loginIp;
    private String userAgent;
    private Integer status;
    private String failReason;
    private LocalDateTime createTime;

}
