/*
 * Response body for a collect toggle, pairing the caller's resulting collected state with the
 * item's current collect count, built through the Lombok builder.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 收藏响应")
@Data
@Builder
@Accessors(chain = true)
public class AppCollectRespVO {

    @Schema(description = "是否已收藏", example = "true")
    private Boolean collected;

    @Schema(description = "当前收藏数", example = "500")
    private Integer collectCount;

}
