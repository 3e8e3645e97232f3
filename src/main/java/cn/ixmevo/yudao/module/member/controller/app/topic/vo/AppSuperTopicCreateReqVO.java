/*
 * Carries the body of the app's create-topic request, which the controller validates with @Valid
 * and then hands to the service together with the caller's ids. Lombok generates getters and
 * setters, and each setter returns the object so calls can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.app.topic.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * 用户 APP - 创建超话请求
 */
@Schema(description = "用户 APP - 创建超话请求")
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Accessors(chain = true)
public class AppSuperTopicCreateReqVO {

    @Schema(description = "超话名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "美食探店")
    @NotBlank(message = "超话名称不能为空")
    String topicName;

    /**
     * The remaining fields have no constraints and may be null.
     */
    @Schema(description = "超话别名", example = "美食")
    String topicAlias;

    @Schema(description = "封面图URL", example = "https://cdn.example.com/cover.jpg")
    String coverImage;

    @Schema(description = "背景图URL", example = "https://cdn.example.com/bg.jpg")
    String backgroundImage;

    @Schema(description = "超话简介", example = "分享美食探店经历")
    String description;

    @Schema(description = "分类ID", example = "1")
    Long categoryId;

}
