/*
 * Request body for creating a topic; only topicName is validated, as non-blank. The owner fields
 * memberUserId and accountId are resolved by the controller before the service receives them.
 */
package cn.ixmevo.yudao.module.member.controller.admin.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 超话创建请求 Req VO
 */
@Schema(description = "超话创建请求")
@Data
@Accessors(chain = true)
public class SuperTopicCreateReqVO {

    @Schema(description = "超话名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "美食探店")
    @NotBlank(message = "超话名称不能为空")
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

    /**
     * A null or non-positive value makes the controller use the system member user and account and
     * discard accountId.
     */
    @Schema(description = "会员用户ID（不传则使用系统默认账号）", example = "1001")
    private Long memberUserId;

    /**
     * A null or non-positive value, when memberUserId is positive, uses that member's default
     * account or creates one.
     */
    @Schema(description = "社交账号ID（不传则使用会员的默认账号）", example = "1")
    private Long accountId;

}
