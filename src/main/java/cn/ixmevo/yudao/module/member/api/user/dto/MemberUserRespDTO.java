package cn.ixmevo.yudao.module.member.api.user.dto;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
* 会员精简信息 Response DTO
*/
@Data
@Accessors(chain = true)
public class MemberUserRespDTO {
    /**
     * 用户编号
     */
    private Long id;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户状态
     */
    private Integer status;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 邮箱地址
     */
    private String email;

    /**
     * 创建时间
     */
    private LocalDateTime createTime;

    /**
     * 等级 id
     */
    private Long levelId;

    /**
     * 积分
     */
    private Integer point;
}
