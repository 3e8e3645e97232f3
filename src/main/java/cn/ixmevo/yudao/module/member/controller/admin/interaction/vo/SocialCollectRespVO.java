/*
 * Response for a collect (favourite) action. It carries whether the item is now collected and its
 * current collect count, and is built with the Lombok builder or chained setters.
 */
package cn.ixmevo.yudao.module.member.controller.admin.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 收藏响应信息
 *
 */
@Schema(description = "收藏响应信息")
@Data
@Builder
@Accessors(chain = true)
public class SocialCollectRespVO {

    @Schema(description = "是否已收藏", example = "true")
    private Boolean collected;

    /**
     * The item's total collect count, not the change made by this action.
     */
    @Schema(description = "当前收藏数", example = "500")
    private Integer collectCount;

}
