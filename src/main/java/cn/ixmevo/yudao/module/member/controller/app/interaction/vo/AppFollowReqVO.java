/*
 * Request body naming only the account to follow, without the caller's own account; a null id
 * fails @NotNull when the object is validated.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 关注请求")
@Data
@Accessors(chain = true)
public class AppFollowReqVO {

    @Schema(description = "被关注账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "被关注账号ID不能为空")
    private Long followingAccountId;

}
