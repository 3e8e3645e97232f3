/*
 * Request body carrying a target account ID and a follow flag; bean validation rejects either when
 * null, and Lombok generates accessors whose setters return this so calls can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.admin.relation.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "关注请求")
@Data
@Accessors(chain = true)
public class SocialFollowReqVO {

    @Schema(description = "被关注账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "2")
    @NotNull(message = "被关注账号ID不能为空")
    private Long followingAccountId;

    /**
     * A Boolean wrapper rather than boolean, so a missing value stays null and fails validation
     * instead of silently defaulting to false.
     */
    @Schema(description = "是否关注", requiredMode = Schema.RequiredMode.REQUIRED, example = "true")
    @NotNull(message = "是否关注不能为空")
    private Boolean followed;

}
