/*
 * Carries the body of a create-comment request. Bean Validation requires a non-null noteId and
 * content with at least one non-whitespace character. The parent comment, the reply target and the
 * images are optional.
 */
package cn.ixmevo.yudao.module.member.controller.admin.comment.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters and setters, and each setter returns this, so calls can be chained.
 */
@Schema(description = "评论创建请求")
@Data
@Accessors(chain = true)
public class SocialCommentCreateReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

    @Schema(description = "父评论ID", example = "1")
    private Long parentCommentId;

    /**
     * This is a member user ID, not a social account ID.
     */
    @Schema(description = "回复目标用户ID", example = "1001")
    private Long replyMemberUserId;

    @Schema(description = "评论内容", requiredMode = Schema.RequiredMode.REQUIRED, example = "写得真好！")
    @NotBlank(message = "评论内容不能为空")
    private String content;

    @Schema(description = "评论图片", example = "[\"https://xxx.com/img1.jpg\"]")
    private List<String> images;
}
