/*
 * Builds ServiceException instances from ErrorCode entries, filling the message template's
 * placeholders first when parameters are given.
 */
package cn.ixmevo.yudao.framework.common.exception.util;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;

/**
 * 构造 ServiceException：消息中的 {} 依次替换为参数，多余的参数忽略
 */
public class ServiceExceptionUtil {

    public static ServiceException exception(ErrorCode errorCode) {
        return new ServiceException(errorCode);
    }

    public static ServiceException exception(ErrorCode errorCode, Object... params) {
        return new ServiceException(errorCode.getCode(), format(errorCode.getMsg(), params));
    }

    /**
     * Works from left to right: each parameter replaces the next {} after the previous match, and
     * the remaining text is copied unchanged. A null parameter prints as "null". For example,
     * "a{}b{}" with (1) gives "a1b{}", and with (1, 2, 3) gives "a1b2".
     */
    public static String format(String pattern, Object... params) {
        if (pattern == null || params == null) {
            return pattern;
        }
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int from = 0;
        for (Object param : params) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(pattern, from, at).append(param);
            from = at + 2;
        }
        return sb.append(pattern.substring(from)).toString();
    }

}
