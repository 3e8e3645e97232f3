/*
 * Reads the current HTTP request from Spring's thread-bound request attributes and derives the
 * client IP from it.
 */
package cn.ixmevo.yudao.framework.common.util.servlet;

import cn.hutool.extra.servlet.ServletUtil;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import javax.servlet.http.HttpServletRequest;

/**
 * 客户端工具类
 */
public class ServletUtils {

    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // A thread outside a servlet request has no such attributes, so null is returned.
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }

    public static String getClientIP() {
        HttpServletRequest request = getRequest();
        // A null request yields a null IP rather than an exception.
        return request == null ? null : ServletUtil.getClientIP(request);
    }

}
