/*
 * Looks up the user by the posted username and rejects the login with bad-credentials when there
 * is no such user, no password, or a password that does not match the BCrypt hash; only after that
 * check does it reject a disabled account. On success it stores the admin LoginUser as JSON in
 * Redis under a fresh random token that expires after tokenTtl (seven days unless configured), and
 * returns the token with its expiry time.
 */
package cn.ixmevo.yudao.stubs.auth;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.framework.common.enums.CommonStatusEnum;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.filter.TokenAuthenticationFilter;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.user.AdminUserMapper;
import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Map;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;

/**
 * STAND-IN for the admin sign-in service (the real OAuth2 login is not part of this tree).
 * POST /admin-api/system/auth/login {username, password} checks system_users with BCrypt and
 * stores a random access token in Redis (admin:token:{token}) that TokenAuthenticationFilter accepts.
 */
@RestController
@RequestMapping("/admin-api/system/auth")
public class AdminAuthStubController {

    private static final ErrorCode AUTH_LOGIN_BAD_CREDENTIALS = new ErrorCode(1_002_000_000, "登录失败，账号密码不正确");
    private static final ErrorCode AUTH_LOGIN_USER_DISABLED = new ErrorCode(1_002_000_001, "登录失败，账号被禁用");

    @Resource
    private AdminUserMapper adminUserMapper;
    @Resource
    private PasswordEncoder passwordEncoder;
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Value("${yudao.auth.token-ttl:7d}")
    private Duration tokenTtl;

    @Data
    public static class LoginReq {
        private String username;
        private String password;
    }

    @PostMapping("/login")
    @PermitAll
    public CommonResult<Map<String, Object>> login(@RequestBody LoginReq req) {
        AdminUserDO user = adminUserMapper.selectByUsername(req.getUsername());
        if (user == null || req.getPassword() == null || !passwordEncoder.matches(req.getPassword(), user.getPassword())) {
            throw exception(AUTH_LOGIN_BAD_CREDENTIALS);
        }
        if (!CommonStatusEnum.ENABLE.getStatus().equals(user.getStatus())) {
            throw exception(AUTH_LOGIN_USER_DISABLED);
        }
        LoginUser loginUser = new LoginUser();
        loginUser.setId(user.getId());
        loginUser.setUserType(LoginUser.USER_TYPE_ADMIN);
        loginUser.setDeptId(user.getDeptId());
        String token = IdUtil.fastSimpleUUID();
        stringRedisTemplate.opsForValue().set(TokenAuthenticationFilter.ADMIN_TOKEN_PREFIX + token,
                JSONUtil.toJsonStr(loginUser), tokenTtl);
        return CommonResult.success(Map.of("userId", user.getId(), "accessToken", token,
                "expiresTime", LocalDateTime.now().plus(tokenTtl)));
    }

}
