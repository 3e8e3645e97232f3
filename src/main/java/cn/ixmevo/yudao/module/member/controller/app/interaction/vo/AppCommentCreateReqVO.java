/*
 * Request body for posting a comment on a note, or a reply to an existing comment; its validation
 * annotations take effect only when the bound object is validated, for example through @Valid.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 创建评论请求")
@Data
@Accessors(chain = true)
public class AppCommentCreateReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

    @Schema(description = "父评论ID（回复时使用）", example = "1")
    private Long parentCommentId;

    @Schema(description = "评论内容", requiredMode = Schema.RequiredMode.REQUIRED, example = "写得真好！")
    @NotBlank(message = "评论内容不能为空")
    private String content;

    /**
     * Unconstrained, so it may be null or empty.
     */
    @Schema(description = "评论图片URL列表", example = "[\"https://cdn.example.com/img1.jpg\", \"https://cdn.example.com/img2.jpg\"]")
    private List<String> images;

}
