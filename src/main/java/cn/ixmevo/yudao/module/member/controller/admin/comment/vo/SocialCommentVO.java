/*
 * Holds one comment as it is returned to clients, joining the comment's own data with display
 * fields for its author and reply target. Every field is a wrapper or reference type, so an unset
 * value stays null. For example, likesCount is null rather than 0 until it is set.
 */
package cn.ixmevo.yudao.module.member.controller.admin.comment.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "评论响应信息")
@Data
@Accessors(chain = true)
public class SocialCommentVO {

    @Schema(description = "评论ID", example = "1")
    private Long id;

    @Schema(description = "笔记ID", example = "1")
    private Long noteId;

    /**
     * This is a social account ID, unlike replyMemberUserId, which holds a member user ID.
     */
    @Schema(description = "评论人账号ID", example = "1")
    private Long accountId;

    @Schema(description = "评论人账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "评论人头像", example = "https://xxx.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "父评论ID", example = "1")
    private Long parentCommentId;

    @Schema(description = "回复目标用户ID", example = "1001")
    private Long replyMemberUserId;

    /**
     * This name is stored separately and is not derived from replyMemberUserId in this class.
     */
    @Schema(description = "回复目标账号名称", example = "李四")
    private String replyAccountName;

    @Schema(description = "评论内容", example = "写得真好！")
    private String content;

    @Schema(description = "评论图片列表", example = "[\"https://cdn.example.com/img1.jpg\"]")
    private List<String> images;

    @Schema(description = "点赞数", example = "100")
    private Integer likesCount;

    @Schema(description = "回复数", example = "10")
    private Integer replyCount;

    @Schema(description = "是否置顶", example = "true")
    private Boolean isTop;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;
}
