/*
 * Carries the request body for updating one media resource. The id picks the record and is checked
 * non-null by bean validation. The other fields hold image links, dimensions, size, duration,
 * order and cover flag, each a nullable wrapper so a client may leave it absent.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "多媒体资源更新请求")
@Data
@Accessors(chain = true)
public class ContentResourceUpdateReqVO {

    @Schema(description = "资源ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "资源ID不能为空")
    private Long id;

    @Schema(description = "缩略图URL", example = "https://cdn.example.com/thumbnail.jpg")
    private String thumbnailUrl;

    @Schema(description = "视频封面URL", example = "https://cdn.example.com/cover.jpg")
    private String coverUrl;

    @Schema(description = "宽度(像素)", example = "1920")
    private Integer width;

    @Schema(description = "高度(像素)", example = "1080")
    private Integer height;

    /**
     * Bytes are held in a Long so sizes past the int limit of about 2 GB still fit.
     */
    @Schema(description = "文件大小(字节)", example = "1048576")
    private Long size;

    @Schema(description = "时长(秒)", example = "60")
    private Integer duration;

    @Schema(description = "排序", example = "0")
    private Integer sort;

    @Schema(description = "是否为封面图", example = "true")
    private Boolean isCover;
}
