/*
 * Carries one task resource to the admin client as a Lombok data object whose setters return the
 * instance so they can be chained, with Schema annotations describing each field for the API docs.
 */
package cn.ixmevo.yudao.module.member.controller.admin.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 任务资源 Response VO
 */
@Schema(description = "管理后台 - 任务资源响应")
@Data
@Accessors(chain = true)
public class TaskResourceVO {

    @Schema(description = "资源ID", example = "1")
    private Long id;

    @Schema(description = "任务ID", example = "1")
    private Long taskId;

    /**
     * Codes follow the schema text, 1 image, 2 video, 3 audio; being boxed, an unset type stays
     * null instead of 0.
     */
    @Schema(description = "资源类型：1-图片 2-视频 3-音频", example = "1")
    private Integer resourceType;

    /**
     * Nothing here derives this label from resourceType, so whoever fills the object must keep the
     * two consistent.
     */
    @Schema(description = "资源类型名称", example = "图片")
    private String resourceTypeName;

    @Schema(description = "资源URL", example = "https://cdn.example.com/image.jpg")
    private String url;

    @Schema(description = "缩略图URL", example = "https://cdn.example.com/thumb.jpg")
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
     * Display form of size; the schema example pairs 1048576 bytes, which is 1024 × 1024, with "1
     * MB".
     */
    @Schema(description = "文件大小(格式化)", example = "1 MB")
    private String sizeFormatted;

    @Schema(description = "时长(秒)", example = "60")
    private Integer duration;

    /**
     * Display form of duration; the example renders 60 seconds as "01:00".
     */
    @Schema(description = "时长(格式化)", example = "01:00")
    private String durationFormatted;

    @Schema(description = "排序", example = "0")
    private Integer sort;

    /**
     * A Boolean wrapper, so null is possible besides true and false.
     */
    @Schema(description = "是否为封面", example = "true")
    private Boolean isCover;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

}
