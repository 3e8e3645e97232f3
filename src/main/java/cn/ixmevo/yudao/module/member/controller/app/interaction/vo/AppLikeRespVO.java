/*
 * Carries the like state and like count sent back to the app; Lombok generates getters, setters
 * that return this for chaining, and a builder.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 点赞响应
 */
@Schema(description = "APP 端 - 点赞响应")
@Data
@Builder
@Accessors(chain = true)
public class AppLikeRespVO {

    /**
     * Boxed, so it stays null if the builder never sets it.
     */
    @Schema(description = "是否已点赞", example = "true")
    private Boolean liked;

    @Schema(description = "当前点赞数", example = "1000")
    private Integer likeCount;
}
