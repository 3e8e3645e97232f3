/*
 * Holds one recommended account for the app client: its name, avatar, bio, fan count and
 * verification type, with Lombok-generated accessors.
 */
package cn.ixmevo.yudao.module.member.controller.app.discover.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 推荐用户")
@Data
@Accessors(chain = true)
public class AppRecommendUserVO {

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

    @Schema(description = "认证类型", example = "1")
    private Integer verifiedType;
}
