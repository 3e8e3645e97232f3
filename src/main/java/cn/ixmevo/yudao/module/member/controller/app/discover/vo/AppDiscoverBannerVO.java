/*
 * Carries one discover-page banner to the app as a flat data object; Lombok generates accessors,
 * and its chained setters return the instance so all fields can be set in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - Banner 信息")
@Data
@Accessors(chain = true)
public class AppDiscoverBannerVO {

    @Schema(description = "Banner ID", example = "1")
    private Long id;

    @Schema(description = "图片URL", example = "https://cdn.example.com/banner.jpg")
    private String imageUrl;

    @Schema(description = "跳转链接", example = "/topic/1")
    private String linkUrl;

    @Schema(description = "标题", example = "美食节活动")
    private String title;

    /**
     * The sort value is a boxed Integer, so it stays null when it is never set.
     */
    @Schema(description = "排序", example = "1")
    private Integer sort;

}
