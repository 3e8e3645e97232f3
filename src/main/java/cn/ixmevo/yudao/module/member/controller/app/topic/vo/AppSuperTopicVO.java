/*
 * Super-topic entry as shown to an app user, combining the topic's own fields, its counters,
 * whether the viewing user follows it, and the creator's name and avatar; a mutable bean whose
 * setters return it for chaining.
 */
package cn.ixmevo.yudao.module.member.controller.app.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * APP 端超话 VO
 */
@Data
@NoArgsConstructor
@Accessors( chain = true )
@Schema( description = "APP 端 - 超话信息" )
public class AppSuperTopicVO {

    @Schema( description = "超话ID", example = "1" )
    private Long id;

    @Schema( description = "超话名称", example = "美食探店" )
    private String topicName;

    @Schema( description = "封面图", example = "https://cdn.example.com/cover.jpg" )
    private String coverImage;

    @Schema( description = "简介", example = "分享美食探店经历" )
    private String description;

    @Schema( description = "帖子数", example = "5000" )
    private Integer noteCount;

    @Schema( description = "关注数", example = "10000" )
    private Integer followersCount;

    /**
     * Held as its own value; nothing here derives it from noteCount or followersCount.
     */
    @Schema( description = "热度值", example = "88888" )
    private Integer heat;

    /**
     * A Boolean wrapper, so it stays null unless explicitly set.
     */
    @Schema( description = "是否已关注", example = "false" )
    private Boolean followed;

    @Schema( description = "创建者账号名称", example = "美食家张三" )
    private String creatorAccountName;

    @Schema( description = "创建者头像", example = "https://cdn.example.com/avatar.jpg" )
    private String creatorAvatar;

}
