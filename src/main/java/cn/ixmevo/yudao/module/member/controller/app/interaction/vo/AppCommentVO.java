/*
 * Read model for one comment as shown in the app: author details, content, images, like count and
 * the current user's like state, plus the related note's title and cover. Replies nest as further
 * AppCommentVO instances, so a thread forms a tree.
 */
package cn.ixmevo.yudao.module.member.controller.app.interaction.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 评论信息")
@Data
@Accessors(chain = true)
public class AppCommentVO {

    @Schema(description = "评论ID", example = "1")
    private Long id;

    @Schema(description = "评论人账号ID", example = "1")
    private Long accountId;

    @Schema(description = "评论人账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "评论人头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "评论内容", example = "写得真好！")
    private String content;

    @Schema(description = "评论图片列表", example = "[\"https://cdn.example.com/img1.jpg\"]")
    private List<String> images;

    /**
     * Named likesCount, so its property name differs from likeCount in AppCommentLikeRespVO.
     */
    @Schema(description = "点赞数", example = "100")
    private Integer likesCount;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    /**
     * Self-referencing, so each reply can carry its own replies list.
     */
    @Schema(description = "子评论列表")
    private List<AppCommentVO> replies;

    @Schema(description = "关联的笔记标题", example = "今日美食探店")
    private String noteTitle;

    @Schema(description = "关联的笔记封面", example = "https://cdn.example.com/cover.jpg")
    private String noteCoverImage;

    @Schema(description = "当前用户是否已点赞", example = "false")
    private Boolean liked;

}
