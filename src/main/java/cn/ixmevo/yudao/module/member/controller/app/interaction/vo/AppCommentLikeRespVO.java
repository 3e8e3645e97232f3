/*
 * Response body for a comment like toggle, returning the caller's resulting liked state and the
 * comment's current like count, built through the Lombok builder.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 评论点赞响应")
@Data
@Builder
@Accessors(chain = true)
public class AppCommentLikeRespVO {

    @Schema(description = "是否已点赞", example = "true")
    private Boolean liked;

    @Schema(description = "当前点赞数", example = "100")
    private Integer likeCount;

}
