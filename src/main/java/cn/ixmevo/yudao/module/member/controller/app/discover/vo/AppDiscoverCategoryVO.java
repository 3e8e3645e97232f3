/*
 * Describes one discover-page category for the app, with chained Lombok setters that return the
 * instance; the Schema annotations only feed the API documentation.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 分类信息")
@Data
@Accessors(chain = true)
public class AppDiscoverCategoryVO {

    @Schema(description = "分类ID", example = "1")
    private Long id;

    @Schema(description = "分类名称", example = "美食")
    private String name;

    @Schema(description = "图标URL", example = "https://cdn.example.com/icon.png")
    private String icon;

    /**
     * The order value is boxed, so an unset order is null rather than zero.
     */
    @Schema(description = "排序", example = "1")
    private Integer sort;

}
