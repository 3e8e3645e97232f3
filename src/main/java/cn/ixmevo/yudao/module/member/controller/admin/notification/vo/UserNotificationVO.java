/*
 * Holds one user notification as an admin response object, described for OpenAPI by Swagger Schema
 * annotations; Lombok generates its accessors, equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.member.controller.admin.notification.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Because of chain = true, each setter returns this, so an object can be filled in one expression,
 * for example new UserNotificationVO().setId(1L).setTitle("...").
 */
@Schema(description = "用户通知响应信息")
@Data
@Accessors(chain = true)
public class UserNotificationVO {

    @Schema(description = "通知ID", example = "1")
    private Long id;

    @Schema(description = "接收方账号ID", example = "1")
    private Long receiverAccountId;

    @Schema(description = "接收方账号名称", example = "张三")
    private String receiverAccountName;

    @Schema(description = "发送方账号ID", example = "2")
    private Long senderAccountId;

    @Schema(description = "发送方账号名称", example = "李四")
    private String senderAccountName;

    @Schema(description = "发送方头像", example = "https://cdn.example.com/avatar.jpg")
    private String senderAvatar;

    /**
     * The numeric code and its display name are separate fields, and nothing here keeps them in
     * step, so whoever fills the object must set both.
     */
    @Schema(description = "通知类型", example = "1")
    private Integer notificationType;

    @Schema(description = "通知类型名称", example = "点赞")
    private String notificationTypeName;

    @Schema(description = "目标类型", example = "1")
    private Integer targetType;

    @Schema(description = "目标类型名称", example = "笔记")
    private String targetTypeName;

    @Schema(description = "目标ID", example = "1")
    private Long targetId;

    @Schema(description = "通知标题", example = "有人点赞了你的笔记")
    private String title;

    @Schema(description = "通知内容", example = "张三点赞了你的笔记")
    private String content;

    /**
     * isRead is a Boolean wrapper and stays null until set, so unboxing it without a null check
     * can throw.
     */
    @Schema(description = "是否已读", example = "false")
    private Boolean isRead;

    @Schema(description = "阅读时间")
    private LocalDateTime readTime;

    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "租户ID", example = "0")
    private Long tenantId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;
}
