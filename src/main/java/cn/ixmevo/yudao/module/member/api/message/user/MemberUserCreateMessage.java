package cn.ixmevo.yudao.module.member.api.message.user;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 会员用户创建消息
 */
@Data
@Accessors(chain = true)
public class MemberUserCreateMessage {

    /**
     * 用户编号
     */
    private Long userId;

}
