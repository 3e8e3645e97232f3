/*
 * Carries one image or video of a content item to the app client as a plain data object. Lombok
 * generates accessors, equals, hashCode and toString, and its setters return the object itself, so
 * fields can be set in one chained expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 内容资源")
@Data
@Accessors(chain = true)
public class AppContentResourceVO {

    @Schema(description = "资源ID", example = "1")
    private Long id;

    @Schema(description = "资源类型：1-图片 2-视频", example = "1")
    private Integer resourceType;

    @Schema(description = "资源URL", example = "https://cdn.example.com/image.jpg")
    private String url;

    @Schema(description = "缩略图URL", example = "https://cdn.example.com/thumb.jpg")
    private String thumbnailUrl;

    @Schema(description = "宽度", example = "1080")
    private Integer width;

    @Schema(description = "高度", example = "1920")
    private Integer height;

    /**
     * Only an ordering value; this class does no sorting itself.
     */
    @Schema(description = "排序", example = "0")
    private Integer sort;

    @Schema(description = "是否为封面", example = "true")
    private Boolean isCover;

}
