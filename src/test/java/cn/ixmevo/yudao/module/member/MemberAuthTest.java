/*
 * Tests member backend login from SMS code through account selection, password setup, password
 * login and logout, then token lifetimes in Redis and that roles and permissions follow the chosen
 * account. Mobile login returns a temporary token and the member's accounts; selecting an account
 * with it either asks for a password or issues a member_ token. Login tokens are kept under
 * member:backend:token: keys and temporary ones under member:backend:temp: keys, which the expiry
 * test reads and shortens directly. Each test makes its own members, so only these key prefixes
 * are shared.
 */
package cn.ixmevo.yudao.module.member;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.member.dal.dataobject.account.SocialAccountDO;
import cn.ixmevo.yudao.module.member.service.account.SocialAccountService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_ACCOUNT_NOT_OWNED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_LOGIN_BAD_CREDENTIALS;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_PASSWORD_STRENGTH_WEAK;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.AUTH_TEMP_TOKEN_EXPIRED;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.SMS_CODE_NOT_CORRECT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 会员后台登录（验证码、选择账号、密码、登出）、会员令牌与会员的权限
 */
class MemberAuthTest extends MemberTestSupport {

    /**
     * Current-member endpoint, used both to read roles and permissions and to probe whether a
     * token is still valid.
     */
    private static final String INFO = "/admin-api/member/admin-user/info";

    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Autowired
    private SocialAccountService socialAccountService;

    /**
     * Sends no bearer token, because the temporary token in the body is the credential.
     */
    private JSONObject select(String tempToken, Long accountId) throws Exception {
        return postJson(AUTH + "/select-account", new JSONObject().set("tempToken", tempToken).set("accountId", accountId), null);
    }

    @Test
    void loginBySmsCodeSelectAccountPasswordAndLogout() throws Exception {
        String mobile = mobile();
        sendSmsCode(mobile);
        JSONObject wrongCode = postJson(AUTH + "/login-by-mobile", new JSONObject().set("mobile", mobile).set("smsCode", "x1"), null);
        assertEquals(SMS_CODE_NOT_CORRECT.getCode(), wrongCode.getInt("code"));

        JSONObject login = loginByMobile(mobile);
        Long accountId = login.getJSONArray("availableAccounts").getJSONObject(0).getLong("id");
        // 未开后台登录的个人账号：提示设置密码；临时凭证只能用一次
        assertTrue(((JSONObject) ok(select(login.getStr("tempToken"), accountId))).getBool("needSetPassword"));
        assertEquals(AUTH_TEMP_TOKEN_EXPIRED.getCode(), select(login.getStr("tempToken"), accountId).getInt("code"));

        // "12345" is refused as weak, while MEMBER_PASSWORD is accepted on the next line.
        JSONObject weak = call(post(AUTH + "/set-password").param("accountId", accountId.toString()).param("password", "12345"), null);
        assertEquals(AUTH_PASSWORD_STRENGTH_WEAK.getCode(), weak.getInt("code"));
        ok(call(post(AUTH + "/set-password").param("accountId", accountId.toString()).param("password", MEMBER_PASSWORD), null));
        // 密码设好后（已开后台登录），不带令牌不能再改密码，原密码照旧可用（下方密码登录）
        JSONObject reset = call(post(AUTH + "/set-password").param("accountId", accountId.toString()).param("password", "another99"), null);
        assertEquals(AUTH_ACCOUNT_NOT_OWNED.getCode(), reset.getInt("code"));
        JSONObject wrongPassword = postJson(AUTH + "/login-by-password",
                new JSONObject().set("mobile", mobile).set("accountId", accountId).set("password", "wrong-pass"), null);
        assertEquals(AUTH_LOGIN_BAD_CREDENTIALS.getCode(), wrongPassword.getInt("code"));
        String passwordToken = passwordLogin(mobile, accountId, MEMBER_PASSWORD);

        // 开了后台登录后，选择账号直接得到令牌
        String selectToken = ((JSONObject) ok(select(loginByMobile(mobile).getStr("tempToken"), accountId))).getStr("accessToken");
        // Tokens from account selection carry the member_ prefix and resolve to the same member id
        // that the login response returned.
        assertTrue(selectToken.startsWith("member_"));
        JSONObject info = (JSONObject) ok(call(get(INFO), selectToken));
        assertEquals(login.getLong("memberUserId"), info.getLong("id"));
        // The personal account has role 100, which includes member:account:query.
        assertEquals(List.of(100L), info.getJSONArray("roleIds").toList(Long.class));
        assertTrue(info.getJSONArray("permissions").contains("member:account:query"));

        // Logout revokes only the token used; the earlier password-login token keeps working.
        ok(call(post(AUTH + "/logout"), selectToken));
        assertEquals(401, call(get(INFO), selectToken).getInt("code"));
        ok(call(get(INFO), passwordToken));
    }

    @Test
    void memberTokensExpire() throws Exception {
        Member member = newMember();
        String tokenKey = "member:backend:token:" + member.token();
        // Login tokens live seven days: the TTL must fall in the last minute below 604,800
        // seconds, which allows for the time since login.
        long ttl = stringRedisTemplate.getExpire(tokenKey, TimeUnit.SECONDS);
        assertTrue(ttl > Duration.ofDays(7).minusMinutes(1).toSeconds() && ttl <= Duration.ofDays(7).toSeconds(), "ttl " + ttl);
        long tempTtl = stringRedisTemplate.getExpire("member:backend:temp:" + loginByMobile(member.mobile()).getStr("tempToken"), TimeUnit.SECONDS);
        // Temporary tokens live 600 seconds, with 10 seconds of slack.
        assertTrue(tempTtl > 590 && tempTtl <= 600, "temp ttl " + tempTtl);

        // Cutting the key's TTL to 1 ms and waiting 20 ms expires it, and the token then gets 401,
        // so its validity depends on the Redis key.
        stringRedisTemplate.expire(tokenKey, Duration.ofMillis(1));
        Thread.sleep(20);
        assertEquals(401, call(get(INFO), member.token()).getInt("code"));
    }

    @Test
    void permissionsFollowTheSelectedAccountRoles() throws Exception {
        Member member = newMember();
        String changeType = "/admin-api/member/account/change-type";
        ok(call(get(changeType + "/status").param("accountId", member.accountId().toString())
                .param("memberUserId", member.memberUserId().toString()), member.token()));
        // The personal account's role can read status but gets 403 on count-pending.
        assertEquals(403, call(get(changeType + "/count-pending"), member.token()).getInt("code"));

        SocialAccountDO enterprise = socialAccountService.createEnterpriseAccount(member.memberUserId(), "企业" + member.mobile(), member.mobile());
        JSONObject login = loginByMobile(member.mobile());
        // With a second account, the login asks the member to choose one.
        assertTrue(login.getBool("needSelectAccount"));
        String token = ((JSONObject) ok(select(login.getStr("tempToken"), enterprise.getId()))).getStr("accessToken");
        JSONObject info = (JSONObject) ok(call(get(INFO), token));
        assertEquals(enterprise.getId(), info.getLong("currentAccountId"));
        // The enterprise account has role 200, which includes member:task:review.
        assertEquals(List.of(200L), info.getJSONArray("roleIds").toList(Long.class));
        assertTrue(info.getJSONArray("permissions").contains("member:task:review"));

        // 没有会员登录时看不到会员
        assertTrue(JSONUtil.isNull(ok(call(get(INFO), adminToken()))));
    }

}
