/*
 * Generic envelope for the remote freight API's responses: a business code, type, message, the
 * payload in result, plus extras and a time string. Lombok generates accessors, and its setters
 * return this so they can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 运车网接口统一响应
 */
@Schema(description = "运车网接口统一响应")
@Data
@Accessors(chain = true)
public class YunCheApiResult<T> {

    @Schema(description = "业务状态码，200 表示成功", example = "200")
    private Integer code;

    @Schema(description = "响应类型", example = "success")
    private String type;

    @Schema(description = "错误信息，成功时为空", example = "")
    private String message;

    @Schema(description = "业务数据")
    private T result;

    @Schema(description = "扩展信息，一般为 null")
    private Object extras;

    @Schema(description = "响应时间", example = "2025-11-10 16:20:10")
    private String time;

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        // A null code counts as failure, and it is checked before the Integer is unboxed for the
        // comparison; any value other than 200 is also a failure.
        return code != null && code == 200;
    }

}
