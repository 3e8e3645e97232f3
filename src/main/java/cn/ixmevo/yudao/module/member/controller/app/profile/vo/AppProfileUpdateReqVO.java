/*
 * Carries the profile fields a client may submit for an update. Lombok generates getters and
 * setters, and the setters return this, so calls like setNickname(a).setBio(b) chain.
 */
package cn.ixmevo.yudao.module.member.controller.app.profile.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 更新个人资料 Request VO
 */
@Schema(description = "APP 端 - 更新个人资料请求")
@Data
@Accessors(chain = true)
public class AppProfileUpdateReqVO {

    @Schema(description = "头像", example = "https://cdn.example.com/new-avatar.jpg")
    private String avatar;

    @Schema(description = "昵称", example = "美食家张三")
    private String nickname;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    @Schema(description = "性别", example = "1")
    private Integer sex;

    /**
     * Birthday is kept as a plain string and is not parsed or format-checked here.
     */
    @Schema(description = "生日", example = "1990-01-01")
    private String birthday;

}
