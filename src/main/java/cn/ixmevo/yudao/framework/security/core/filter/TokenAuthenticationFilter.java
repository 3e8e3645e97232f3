/*
 * Authenticates each request from its bearer token. It looks the token up in Redis and, on a hit,
 * puts a LoginUser into the security context. Tokens that start with member_ go to the member key
 * space and are parsed from an "id:accountId" string; all other tokens are read as admin JSON. A
 * missing header or an unknown token leaves the request anonymous. The chain always continues, so
 * rejecting the request is left to the authorization rules.
 */
package cn.ixmevo.yudao.framework.security.core.filter;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.framework.security.core.LoginUser;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.filter.OncePerRequestFilter;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

/**
 * 从 Authorization: Bearer 令牌取登录用户：
 * 管理员令牌在 Redis admin:token:{token}（LoginUser 的 JSON），
 * 会员后台令牌 member_* 在 Redis member:backend:token:{token}（memberUserId:accountId）
 */
public class TokenAuthenticationFilter extends OncePerRequestFilter {

    public static final String ADMIN_TOKEN_PREFIX = "admin:token:";
    public static final String MEMBER_TOKEN_PREFIX = "member:backend:token:";
    private static final String MEMBER_TOKEN_START = "member_";

    private final StringRedisTemplate stringRedisTemplate;

    public TokenAuthenticationFilter(StringRedisTemplate stringRedisTemplate) {
        this.stringRedisTemplate = stringRedisTemplate;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String token = obtainToken(request);
        if (token != null) {
            // The member_ prefix stays part of the token, so the Redis key reads
            // member:backend:token:member_….
            LoginUser loginUser = token.startsWith(MEMBER_TOKEN_START) ? memberUser(token) : adminUser(token);
            if (loginUser != null) {
                SecurityFrameworkUtils.setLoginUser(loginUser);
            }
        }
        chain.doFilter(request, response);
    }

    private static String obtainToken(HttpServletRequest request) {
        String header = request.getHeader("Authorization");
        if (StrUtil.isBlank(header)) {
            return null;
        }
        // Prefix removal is case-sensitive and the rest is trimmed. "Bearer abc" gives "abc", a
        // bare "abc" is kept as is, and "Bearer" alone gives an empty string, which becomes null.
        String token = StrUtil.removePrefix(header.trim(), SecurityFrameworkUtils.AUTHORIZATION_BEARER).trim();
        return token.isEmpty() ? null : token;
    }

    private LoginUser adminUser(String token) {
        String json = stringRedisTemplate.opsForValue().get(ADMIN_TOKEN_PREFIX + token);
        if (json == null) {
            return null;
        }
        LoginUser loginUser = JSONUtil.toBean(json, LoginUser.class);
        // The type is forced to admin whatever the stored JSON says.
        loginUser.setUserType(LoginUser.USER_TYPE_ADMIN);
        return loginUser;
    }

    private LoginUser memberUser(String token) {
        String value = stringRedisTemplate.opsForValue().get(MEMBER_TOKEN_PREFIX + token);
        if (value == null) {
            return null;
        }
        // "42:7" gives id 42 and account 7, while "42" or "42:null" leave the account null. A part
        // that is not a number makes Long.valueOf throw NumberFormatException.
        String[] ids = value.split(":");
        LoginUser loginUser = new LoginUser();
        loginUser.setUserType(LoginUser.USER_TYPE_MEMBER);
        loginUser.setId(Long.valueOf(ids[0]));
        if (ids.length > 1 && !"null".equals(ids[1])) {
            loginUser.setAccountId(Long.valueOf(ids[1]));
        }
        return loginUser;
    }

}
