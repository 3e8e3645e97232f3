/*
 * Request body for a WeChat media content-safety check. Bean validation rejects a blank media URL,
 * a null media type or a null scene, while openid has no constraint and may be null.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "微信多媒体内容安全检测请求")
public class WxMediaCheckReqVO {

    @Schema(description = "用户的openid（用户需在近两小时访问过小程序）", example = "OPENID")
    private String openid;

    @Schema(description = "要检测的图片或音频的url", requiredMode = Schema.RequiredMode.REQUIRED, example = "https://xxx.com/image.jpg")
    @NotBlank(message = "媒体URL不能为空")
    private String mediaUrl;

    /**
     * Only presence is checked here, so any integer passes validation, not just 1 or 2; the same
     * holds for scene.
     */
    @Schema(description = "媒体类型：1-音频 2-图片", requiredMode = Schema.RequiredMode.REQUIRED, example = "2")
    @NotNull(message = "媒体类型不能为空")
    private Integer mediaType;

    @Schema(description = "场景枚举值：1-资料 2-评论 3-论坛 4-社交日志", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "场景不能为空")
    private Integer scene;

}
