/*
 * Carries one super-topic membership to admin responses. It puts the topic's name and cover and
 * the member account's name, avatar and bio beside the membership's own role, status and
 * notification flags. Lombok generates accessors, equals, hashCode and toString, and chained
 * setters return the object so a converter can fill it in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Schema(description = "超话成员响应信息")
@Accessors(chain = true)
public class SuperTopicFollowerVO {

    @Schema(description = "记录ID", example = "1")
    private Long id;

    @Schema(description = "超话ID", example = "1")
    private Long topicId;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;

    @Schema(description = "超话封面", example = "https://cdn.example.com/cover.jpg")
    private String topicCover;

    @Schema(description = "用户账号ID", example = "1")
    private Long accountId;

    @Schema(description = "用户账号名称", example = "张三")
    private String accountName;

    @Schema(description = "用户头像", example = "https://cdn.example.com/avatar.jpg")
    private String accountAvatar;

    @Schema(description = "用户简介", example = "热爱美食的探店达人")
    private String accountBio;

    /**
     * Role codes run from 0 to 3 as the schema lists them, but the field is a plain Integer, so
     * nothing here rejects other values.
     */
    @Schema(description = "角色：0-普通成员 1-超话主持人 2-超话小管家 3-超话粉丝", example = "0")
    private Integer roleType;

    @Schema(description = "角色名称", example = "普通成员")
    private String roleTypeName;

    @Schema(description = "加入时间")
    private LocalDateTime joinTime;

    /**
     * Status 0 means the member left and is not a default; 1 is active and 2 blocked, so a check
     * for an active member should test for 1 rather than for non-zero.
     */
    @Schema(description = "状态：1-正常 0-已退出 2-已拉黑", example = "1")
    private Integer status;

    @Schema(description = "备注", example = "活跃用户")
    private String remark;

    @Schema(description = "是否接收新帖通知", example = "true")
    private Boolean notifyNewPost;

    @Schema(description = "是否接收评论通知", example = "false")
    private Boolean notifyNewComment;

    @Schema(description = "租户ID", example = "0")
    private Long tenantId;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    private LocalDateTime updateTime;

}
