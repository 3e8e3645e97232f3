/*
 * Describes one notification shown in the app: its kind, its sender, what it points at and whether
 * it was read. Lombok generates getters and setters that return this for chaining, but no builder.
 */
package cn.ixmevo.yudao.module.member.controller.app.notification.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 通知信息 VO
 */
@Schema(description = "APP 端 - 通知信息")
@Data
@Accessors(chain = true)
public class AppNotificationVO {

    @Schema(description = "通知ID", example = "1")
    private Long id;

    /**
     * The codes 1 to 8 are documented only in this schema text; notificationTypeName carries the
     * matching label, e.g. 1 pairs with 点赞.
     */
    @Schema(description = "通知类型：1-点赞 2-评论 3-关注 4-收藏 5-@提及 6-系统 7-任务通知 8-分润通知", example = "1")
    private Integer notificationType;

    @Schema(description = "通知类型名称", example = "点赞")
    private String notificationTypeName;

    @Schema(description = "发送方账号ID", example = "2")
    private Long senderAccountId;

    @Schema(description = "发送方账号名称", example = "李四")
    private String senderAccountName;

    @Schema(description = "发送方头像", example = "https://cdn.example.com/avatar.jpg")
    private String senderAvatar;

    /**
     * Says how to read targetId: with targetType 1, targetId is a note's ID.
     */
    @Schema(description = "目标类型：1-笔记 2-评论 3-用户", example = "1")
    private Integer targetType;

    @Schema(description = "目标ID", example = "1")
    private Long targetId;

    @Schema(description = "目标标题", example = "笔记标题")
    private String targetTitle;

    @Schema(description = "通知内容", example = "李四点赞了你的笔记")
    private String content;

    @Schema(description = "是否已读", example = "false")
    private Boolean isRead;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;
}
