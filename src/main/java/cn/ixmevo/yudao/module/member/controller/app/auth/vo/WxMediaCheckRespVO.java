/*
 * Response to the media check, built through the Lombok builder or changed through chained
 * setters. errcode and errmsg give the immediate outcome, while traceId ties this request to a
 * later asynchronous result.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Builder
@Accessors(chain = true)
@Schema(description = "微信多媒体内容安全检测响应")
public class WxMediaCheckRespVO {

    @Schema(description = "错误码", example = "0")
    private Integer errcode;

    @Schema(description = "错误信息", example = "ok")
    private String errmsg;

    @Schema(description = "唯一请求标识，用于匹配异步推送结果", example = "60f96f1d-3845297a-1976a3ae")
    private String traceId;

}
