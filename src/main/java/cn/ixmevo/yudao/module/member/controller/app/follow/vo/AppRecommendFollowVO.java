/*
 * Response item for a suggested account to follow: its id, name, avatar, bio and fan count, plus
 * whether the current viewer already follows it, with chainable Lombok setters.
 */
package cn.ixmevo.yudao.module.member.controller.app.follow.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 推荐关注")
@Data
@Accessors(chain = true)
public class AppRecommendFollowVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://cdn.example.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    @Schema(description = "粉丝数", example = "10000")
    private Integer fansCount;

    /**
     * A boxed Boolean, so it stays null unless set.
     */
    @Schema(description = "是否已关注", example = "false")
    private Boolean followed;

}
