/*
 * Immutable pair of code and message; because both fields are final, @Data yields getters, equals,
 * hashCode and toString but no setters.
 */
package cn.ixmevo.yudao.framework.common.exception;

import lombok.Data;

/**
 * 错误码：msg 中的 {} 由 ServiceExceptionUtil 依次填入参数
 */
@Data
public class ErrorCode {

    private final Integer code;

    private final String msg;

    public ErrorCode(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
