/*
 * Describes one trending topic for the discover page, and the recommendation bundle reuses it;
 * Lombok supplies the accessors and chained setters.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 热门超话")
@Data
@Accessors(chain = true)
public class AppDiscoverHotTopicVO {

    @Schema(description = "超话ID", example = "1")
    private Long id;

    @Schema(description = "超话名称", example = "美食探店")
    private String name;

    @Schema(description = "封面图", example = "https://cdn.example.com/topic.jpg")
    private String coverImage;

    /**
     * Both counts are boxed Integers, so they can be null and are limited to the int range.
     */
    @Schema(description = "帖子数", example = "5000")
    private Integer noteCount;

    @Schema(description = "关注数", example = "10000")
    private Integer followersCount;

}
