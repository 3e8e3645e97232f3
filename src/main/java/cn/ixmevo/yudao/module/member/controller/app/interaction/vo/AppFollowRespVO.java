/*
 * Carries the follow state and fan count sent back to the app; Lombok generates getters, setters
 * that return this for chaining, and a builder.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 关注响应
 */
@Schema(description = "APP 端 - 关注响应")
@Data
@Builder
@Accessors(chain = true)
public class AppFollowRespVO {

    /**
     * Boxed, so it stays null if the builder never sets it.
     */
    @Schema(description = "是否已关注", example = "true")
    private Boolean followed;

    @Schema(description = "当前粉丝数", example = "12500")
    private Integer fansCount;
}
