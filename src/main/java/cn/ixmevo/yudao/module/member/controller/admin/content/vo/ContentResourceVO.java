/*
 * Response view of one note resource (image, video or audio). It holds the raw size and duration
 * plus display strings that the two static helpers build from them.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 笔记资源响应")
@Data
public class ContentResourceVO {

    @Schema(description = "资源ID", example = "1")
    private Long id;

    @Schema(description = "笔记ID", example = "1")
    private Long noteId;

    @Schema(description = "账号ID", example = "1")
    private Long accountId;

    @Schema(description = "资源类型：1-图片 2-视频 3-音频", example = "1")
    private Integer resourceType;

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

    @Schema(description = "文件大小(格式化)", example = "1.0 MB")
    private String sizeFormatted;

    @Schema(description = "时长(秒)", example = "60")
    private Integer duration;

    @Schema(description = "时长(格式化)", example = "01:00")
    private String durationFormatted;

    @Schema(description = "排序", example = "0")
    private Integer sort;

    @Schema(description = "是否为封面", example = "true")
    private Boolean isCover;

    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    /**
     * 文件大小按 1024 进位，保留一位小数，如 1536 → "1.5 KB"；null 或 0 为 "0 B"
     */
    public static String formatSize(Long size) {
        if (size == null || size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The unit is floor(log base 1024 of size), capped at TB. For 5000000 the log is 2.23, so
        // the unit is MB and 5000000 / 1048576 gives 4.8 MB. Sizes beyond TB still print in TB,
        // for example "2048.0 TB".
        int unitIndex = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %s", size / Math.pow(1024, unitIndex), units[unitIndex]);
    }

    /**
     * 时长为 mm:ss，满一小时为 HH:mm:ss；null 或非正数为 "00:00"
     */
    public static String formatDuration(Integer seconds) {
        if (seconds == null || seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        // For 3725 seconds: hours = 1, minutes = 125 / 60 = 2 and secs = 5, giving "01:02:05". For
        // 59 seconds the result is "00:59".
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours are not folded into days, so 360000 seconds prints "100:00:00".
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, secs)
                : String.format("%02d:%02d", minutes, secs);
    }

}
