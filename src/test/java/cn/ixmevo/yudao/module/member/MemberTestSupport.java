/*
 * Registers test members through the member admin-auth endpoints and hands back their tokens.
 * newMember runs the steps in a fixed order. sendSmsCode asks for a code and reads it back from
 * the SMS code table. loginByMobile submits that code so the member is created. set-password is
 * then called on the first listed account. passwordLogin signs in with that password and checks
 * which account was selected. Subclasses share the injected SmsCodeMapper, the auth path and the
 * fixed password.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.system.dal.mysql.sms.SmsCodeMapper;
import cn.ixmevo.yudao.module.system.enums.sms.SmsSceneEnum;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 会员接口测试的公共步骤：经会员后台登录接口注册一个会员并取得 member_ 令牌
 */
public abstract class MemberTestSupport extends BaseApiTest {

    protected static final String AUTH = "/admin-api/member/admin-auth";
    protected static final String MEMBER_PASSWORD = "secret123";

    @Autowired
    protected SmsCodeMapper smsCodeMapper;

    protected record Member(String mobile, Long memberUserId, Long accountId, String token) {
    }

    /**
     * 发验证码，取回库里的验证码（日志里同样可见）
     */
    protected String sendSmsCode(String mobile) throws Exception {
        ok(call(post(AUTH + "/send-sms-code").param("mobile", mobile), null));
        // The code is read from the latest MEMBER_LOGIN-scene record for this mobile, so this must
        // follow the send call that stores it.
        return smsCodeMapper.selectLastByMobile(mobile, SmsSceneEnum.MEMBER_LOGIN.getScene()).getCode();
    }

    /**
     * 验证码登录（自动注册），返回 data
     */
    protected JSONObject loginByMobile(String mobile) throws Exception {
        String code = sendSmsCode(mobile);
        // The mobile and the code fetched just above go in one JSON body; the result of ok is used
        // as the login data object.
        return (JSONObject) ok(postJson(AUTH + "/login-by-mobile", new JSONObject().set("mobile", mobile).set("smsCode", code), null));
    }

    /**
     * 新会员：验证码登录注册，设置后台密码，再用密码登录默认个人账号
     */
    protected Member newMember() throws Exception {
        String mobile = mobile();
        JSONObject login = loginByMobile(mobile);
        // The first entry of availableAccounts gets the password; the login data must list at
        // least one account, or getJSONObject(0) yields nothing to read an id from.
        Long accountId = login.getJSONArray("availableAccounts").getJSONObject(0).getLong("id");
        ok(call(post(AUTH + "/set-password").param("accountId", accountId.toString()).param("password", MEMBER_PASSWORD), null));
        return new Member(mobile, login.getLong("memberUserId"), accountId, passwordLogin(mobile, accountId, MEMBER_PASSWORD));
    }

    protected String passwordLogin(String mobile, Long accountId, String password) throws Exception {
        JSONObject data = (JSONObject) ok(postJson(AUTH + "/login-by-password",
                new JSONObject().set("mobile", mobile).set("accountId", accountId).set("password", password), null));
        // Fails the test if the server selected a different account than the one requested by id.
        assertEquals(accountId, data.getJSONObject("selectedAccount").getLong("id"));
        return data.getStr("accessToken");
    }

}
