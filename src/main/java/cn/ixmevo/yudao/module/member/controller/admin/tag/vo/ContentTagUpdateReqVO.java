/*
 * Describes a tag update request; bean validation requires the id, checks only the lengths of name
 * and alias, and skips those checks when a field is null.
 */
package cn.ixmevo.yudao.module.member.controller.admin.tag.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this, so calls can be chained.
 */
@Schema(description = "标签更新请求")
@Data
@Accessors(chain = true)
public class ContentTagUpdateReqVO {
    /**
     * Only id is required; every other field may be left null.
     */
    @Schema(description = "标签ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "标签ID不能为空")
    private Long id;

    @Schema(description = "标签名称", example = "美食")
    @Size(max = 20, message = "标签名称长度不能超过20个字符")
    private String name;

    @Schema(description = "别名", example = "food")
    @Size(max = 50, message = "别名长度不能超过50个字符")
    private String alias;

    @Schema(description = "图标URL", example = "https://cdn.example.com/icon.png")
    private String icon;

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    /**
     * Unlike the create request, this one carries status.
     */
    @Schema(description = "状态：1-正常 0-禁用", example = "1")
    private Integer status;

    @Schema(description = "是否推荐", example = "true")
    private Boolean isRecommend;
}
