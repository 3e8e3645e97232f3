/*
 * Response shape that groups a category's ID, name and icon with the list of content tags under
 * it; Lombok generates getters, setters, a builder, and setters that return the instance so calls
 * can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.app.tag.vo;

import cn.ixmevo.yudao.module.member.controller.admin.tag.vo.ContentTagVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 分类标签分组VO
 *
 */
@Schema(description = "分类标签分组")
@Data
@Builder
@Accessors(chain = true)
public class CategoryTagGroupVO {

    /**
     * Identifier of the category that the tags in this group belong to.
     */
    @Schema(description = "分类ID", example = "1")
    private Long categoryId;
    /**
     * 分类名称
     */
    @Schema(description = "分类名称", example = "美食")
    private String categoryName;
    /**
     * 分类图标
     */
    @Schema(description = "分类图标", example = "🍔")
    private String categoryIcon;
    /**
     * 标签列表
     */
    @Schema(description = "标签列表")
    private List<ContentTagVO> tags;

}
