/*
 * Carries text for a WeChat text content security check, with its scene and optional user context;
 * Lombok generates accessors whose setters return this for chaining.
 */
package cn.ixmevo.yudao.module.member.controller.app.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "微信文本内容安全检测请求")
@Data
@Accessors(chain = true)
public class WxMsgSecCheckReqVO {

    /**
     * No constraint applies, so openid may be null.
     */
    @Schema(description = "用户的openid（用户需在近两小时访问过小程序）", example = "OPENID")
    private String openid;

    /**
     * Only scenes 1 to 4 are documented, but nothing here limits the range, so any non-null number
     * passes validation.
     */
    @Schema(description = "检测场景：1-资料 2-评论 3-论坛 4-社交日志", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "场景不能为空")
    private Integer scene;

    /**
     * Unlike NotNull, NotBlank also rejects empty and whitespace-only text.
     */
    @Schema(description = "需检测的文本内容", requiredMode = Schema.RequiredMode.REQUIRED, example = "hello world!")
    @NotBlank(message = "检测内容不能为空")
    private String content;

    @Schema(description = "文本标题（可选）", example = "我的标题")
    private String title;

    @Schema(description = "用户昵称（可选）", example = "张三")
    private String nickname;

    @Schema(description = "个性签名（可选，仅scene=1时有效）", example = "这是我的签名")
    private String signature;
}
