/*
 * Carries the admin request body for updating a super topic; Bean Validation checks only that id
 * is present, and every other field may be null.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors, and its chained setters return this, so several values can be set in
 * one expression.
 */
@Schema(description = "管理后台 - 超话更新请求")
@Data
@Accessors(chain = true)
public class SuperTopicUpdateReqVO {

    /**
     * Identifies the topic to update; when the body is validated, a missing id fails with the
     * given message.
     */
    @Schema(description = "超话ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "超话ID不能为空")
    private Long id;

    @Schema(description = "超话名称", example = "美食探店")
    private String topicName;

    @Schema(description = "超话别名", example = "美食")
    private String topicAlias;

    @Schema(description = "封面图URL", example = "https://xxx.com/cover.jpg")
    private String coverImage;

    @Schema(description = "背景图URL", example = "https://xxx.com/bg.jpg")
    private String backgroundImage;

    @Schema(description = "超话简介", example = "分享美食探店经历")
    private String description;

    @Schema(description = "分类ID", example = "1")
    private Long categoryId;

    @Schema(description = "是否推荐", example = "true")
    private Boolean isRecommend;

    /**
     * No constraint here limits the code to 1–4, so any other integer also passes validation.
     */
    @Schema(description = "发帖权限：1-所有人 2-仅关注者 3-仅管理员 4-仅成员", example = "1")
    private Integer postPermission;

    @Schema(description = "加入权限：1-所有人 2-需要审核", example = "1")
    private Integer joinPermission;

    @Schema(description = "帖子是否需要审核", example = "false")
    private Boolean needAudit;

}
