/*
 * Uniform response envelope: success carries data with an empty message, while error carries a
 * code and a message and leaves data null.
 */
package cn.ixmevo.yudao.framework.common.pojo;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import lombok.Data;

import java.io.Serializable;

/**
 * 通用返回：code 为 0 表示成功，否则为错误码与提示
 */
@Data
public class CommonResult<T> implements Serializable {

    public static final Integer CODE_SUCCESS = 0;

    private Integer code;
    private String msg;
    private T data;

    public static <T> CommonResult<T> success(T data) {
        CommonResult<T> result = new CommonResult<>();
        result.code = CODE_SUCCESS;
        result.data = data;
        // The message is an empty string rather than null, so clients always receive a msg field.
        result.msg = "";
        return result;
    }

    public static <T> CommonResult<T> error(Integer code, String msg) {
        CommonResult<T> result = new CommonResult<>();
        result.code = code;
        result.msg = msg;
        return result;
    }

    /**
     * Copies the code and message from the ErrorCode as they are; any {} placeholders stay
     * unfilled.
     */
    public static <T> CommonResult<T> error(ErrorCode errorCode) {
        return error(errorCode.getCode(), errorCode.getMsg());
    }

}
