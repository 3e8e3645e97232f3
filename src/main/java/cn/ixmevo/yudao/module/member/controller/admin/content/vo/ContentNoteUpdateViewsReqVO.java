/*
 * Holds a note ID and a replacement view count for an admin update, with Bean Validation requiring
 * both and rejecting negative counts.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "笔记浏览量修改请求")
@Data
@Accessors(chain = true)
public class ContentNoteUpdateViewsReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long id;

    @Schema(description = "浏览数", requiredMode = Schema.RequiredMode.REQUIRED, example = "10000")
    @NotNull(message = "浏览数不能为空")
    @Min(value = 0, message = "浏览数不能小于0")
    private Integer viewsCount;
}
