/*
 * Paged comment query for one note: the paging fields come from PageParam, and this class adds a
 * note ID that bean validation requires.
 */
package cn.ixmevo.yudao.module.member.controller.admin.comment.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * With callSuper, equality, hash codes and toString include the inherited paging fields, so two
 * requests for the same note but different pages are not equal.
 */
@Schema(description = "评论分页请求")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class SocialCommentPageReqVO extends PageParam {

    /**
     * Required, so every page is scoped to a single note.
     */
    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

}
