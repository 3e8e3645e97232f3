/*
 * Carries the data for attaching one media resource to a note: the note ID, type and URL are
 * required, while the thumbnail, cover, size, dimensions, duration, sort and cover flag are
 * optional and carry no constraints. Lombok's chained accessors make setters return the object, so
 * calls such as setNoteId(1L).setUrl(u) can be linked.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "多媒体资源创建请求")
@Data
@Accessors(chain = true)
public class ContentResourceCreateReqVO {

    @Schema(description = "笔记ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "笔记ID不能为空")
    private Long noteId;

    /**
     * Only presence is checked. The 1, 2 and 3 codes listed in the schema are not limited by any
     * constraint on this class.
     */
    @Schema(description = "资源类型：1-图片 2-视频 3-音频", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "资源类型不能为空")
    private Integer resourceType;

    @Schema(description = "资源URL", requiredMode = Schema.RequiredMode.REQUIRED, example = "https://cdn.example.com/image.jpg")
    @NotBlank(message = "资源URL不能为空")
    private String url;

    @Schema(description = "缩略图URL", example = "https://cdn.example.com/thumbnail.jpg")
    private String thumbnailUrl;

    @Schema(description = "视频封面URL", example = "https://cdn.example.com/cover.jpg")
    private String coverUrl;

    @Schema(description = "宽度(像素)", example = "1920")
    private Integer width;

    @Schema(description = "高度(像素)", example = "1080")
    private Integer height;

    @Schema(description = "文件大小(字节)", example = "1048576")
    private Long size;

    /**
     * Nothing here ties duration to the video or audio types named in its schema, so any value
     * passes, including a negative one.
     */
    @Schema(description = "时长(秒，视频/音频类型)", example = "60")
    private Integer duration;

    @Schema(description = "排序", example = "0")
    private Integer sort;

    /**
     * Boxed Boolean, so an omitted flag stays null rather than false.
     */
    @Schema(description = "是否为封面图", example = "false")
    private Boolean isCover;
}
