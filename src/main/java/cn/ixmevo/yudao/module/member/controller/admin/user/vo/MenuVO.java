/*
 * Carries one node of a menu tree: routing and display data for a single menu, plus child nodes of
 * the same type, so a whole hierarchy nests in one object. Lombok supplies accessors, a builder
 * and setters that return the instance for chaining.
 */
package cn.ixmevo.yudao.module.member.controller.admin.user.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "菜单信息")
@Data
@Builder
@Accessors(chain = true)
public class MenuVO {

    @Schema(description = "菜单ID", example = "1")
    private Long id;

    @Schema(description = "菜单名称", example = "内容管理")
    private String name;

    @Schema(description = "菜单路径", example = "/content/note")
    private String path;

    @Schema(description = "组件路径", example = "content/note/index")
    private String component;

    @Schema(description = "父菜单ID", example = "0")
    private Long parentId;

    @Schema(description = "菜单图标", example = "document")
    private String icon;

    /**
     * Boxed, so a node built without a sort value holds null rather than 0.
     */
    @Schema(description = "排序", example = "1")
    private Integer sort;

    @Schema(description = "是否显示", example = "true")
    private Boolean visible;

    /**
     * Recursive field; the builder leaves it null unless children are set, so leaf nodes may carry
     * null instead of an empty list.
     */
    @Schema(description = "子菜单列表")
    private List<MenuVO> children;
}
