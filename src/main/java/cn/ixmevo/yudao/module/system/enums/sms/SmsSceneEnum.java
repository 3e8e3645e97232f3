/*
 * Verification code scenes; each pairs an integer scene value with a description, and only member
 * phone login is defined.
 */
package cn.ixmevo.yudao.module.system.enums.sms;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 验证码的使用场景
 */
@Getter
@AllArgsConstructor
public enum SmsSceneEnum {

    MEMBER_LOGIN(1, "会员用户 - 手机号登录");

    private final Integer scene;

    private final String description;

}
