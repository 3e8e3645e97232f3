/*
 * Holds one recommended note for the app client: its title, cover image, like count and the
 * publisher's name and avatar, with Lombok-generated accessors.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 推荐笔记")
@Data
@Accessors(chain = true)
public class AppRecommendNoteVO {

    @Schema(description = "笔记ID", example = "1")
    private Long id;

    @Schema(description = "标题", example = "今日美食探店")
    private String title;

    @Schema(description = "封面图", example = "https://cdn.example.com/cover.jpg")
    private String coverImageUrl;

    @Schema(description = "点赞数", example = "1000")
    private Integer likesCount;

    @Schema(description = "发布者名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "发布者头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;
}
