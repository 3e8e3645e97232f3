/*
 * Static access to the LoginUser held in Spring Security's context, which
 * TokenAuthenticationFilter fills on each request. The getters return null when no LoginUser is
 * present.
 */
package cn.ixmevo.yudao.framework.security.core.util;

import cn.ixmevo.yudao.framework.security.core.LoginUser;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import java.util.Collections;

/**
 * 当前登录用户的工具类
 */
public class SecurityFrameworkUtils {

    /**
     * Has no trailing space; the filter trims whatever follows after removing it.
     */
    public static final String AUTHORIZATION_BEARER = "Bearer";

    public static LoginUser getLoginUser() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Anonymous authentication carries a String principal, so it also yields null here.
        if (authentication == null || !(authentication.getPrincipal() instanceof LoginUser)) {
            return null;
        }
        return (LoginUser) authentication.getPrincipal();
    }

    public static Long getLoginUserId() {
        LoginUser loginUser = getLoginUser();
        return loginUser == null ? null : loginUser.getId();
    }

    /**
     * 会员登录时返回会员编号，否则 null
     */
    public static Long getLoginMemberUserId() {
        LoginUser loginUser = getLoginUser();
        // Admins get null here even though they also have an id.
        return loginUser != null && LoginUser.USER_TYPE_MEMBER.equals(loginUser.getUserType()) ? loginUser.getId() : null;
    }

    public static Long getLoginUserDeptId() {
        LoginUser loginUser = getLoginUser();
        return loginUser == null ? null : loginUser.getDeptId();
    }

    /**
     * The three-argument constructor marks the token as authenticated, which the authenticated()
     * rule needs. The authorities are empty, so access decisions rest on the permissions checked
     * through the ss bean.
     */
    public static void setLoginUser(LoginUser loginUser) {
        UsernamePasswordAuthenticationToken authentication =
                new UsernamePasswordAuthenticationToken(loginUser, null, Collections.emptyList());
        SecurityContextHolder.getContext().setAuthentication(authentication);
    }

}
