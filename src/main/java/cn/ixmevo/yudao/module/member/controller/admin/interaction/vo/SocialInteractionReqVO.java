/*
 * Request body pairing a note ID with a Boolean flag; Lombok generates getters and setters that
 * return the object for chaining, and Bean Validation rejects null in either field.
 */
package cn.ixmevo.yudao.module.member.controller.admin.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户互动请求
 *
 */
@Schema(description = "用户互动请求")
@Data
@Accessors(chain = true)
public class SocialInteractionReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

    /**
     * The Boolean wrapper, not boolean, lets a missing value arrive as null so NotNull catches it
     * instead of it defaulting to false.
     */
    @Schema(description = "是否互动", requiredMode = Schema.RequiredMode.REQUIRED, example = "true")
    @NotNull(message = "是否互动不能为空")
    private Boolean interacted;

}
