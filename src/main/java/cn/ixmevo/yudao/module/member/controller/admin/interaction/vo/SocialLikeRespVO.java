/*
 * Response for a like action. It carries whether the item is now liked and its current like count,
 * and is built with the Lombok builder or chained setters.
 */
package cn.ixmevo.yudao.module.member.controller.admin.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 点赞响应信息
 *
 */
@Schema(description = "点赞响应信息")
@Data
@Builder
@Accessors(chain = true)
public class SocialLikeRespVO {

    @Schema(description = "是否已点赞", example = "true")
    private Boolean liked;

    /**
     * The item's total like count, not the change made by this action.
     */
    @Schema(description = "当前点赞数", example = "1000")
    private Integer likeCount;

}
