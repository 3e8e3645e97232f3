/*
 * Unchecked business exception carrying an integer code and a message, built either directly or
 * from an ErrorCode; the no-argument constructor leaves both of them null.
 */
package cn.ixmevo.yudao.framework.common.exception;

import lombok.Getter;

/**
 * 业务异常，由全局异常处理转为 CommonResult
 */
@Getter
public final class ServiceException extends RuntimeException {

    private Integer code;

    private String message;

    public ServiceException() {
    }

    public ServiceException(ErrorCode errorCode) {
        this(errorCode.getCode(), errorCode.getMsg());
    }

    public ServiceException(Integer code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

}
