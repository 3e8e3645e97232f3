/*
 * Response shape for one profile page, returned by the profile get endpoint. It combines the
 * account's display data, its counters, its verification state and two flags that depend on the
 * viewer. Lombok's chainable setters let the service fill it fluently.
 */
package cn.ixmevo.yudao.module.member.controller.app.profile.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * APP 端 - 个人主页信息 Response VO
 */
@Schema(description = "APP 端 - 个人主页信息")
@Data
@Accessors(chain = true)
public class AppProfileVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "会员用户ID（账号归属人）", example = "1001")
    private Long memberUserId;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://cdn.example.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    /**
     * The counters are boxed Integers, so a field the service leaves unset serializes as null
     * rather than 0.
     */
    @Schema(description = "粉丝数", example = "10000")
    private Integer fansCount;

    @Schema(description = "关注数", example = "500")
    private Integer followCount;

    @Schema(description = "笔记数", example = "128")
    private Integer noteCount;

    @Schema(description = "获赞数", example = "50000")
    private Integer totalLikesCount;

    /**
     * A client reads this as a code: 0 means unverified, 1 a personal yellow badge, 2 an
     * enterprise blue badge.
     */
    @Schema(description = "认证类型：0-未认证 1-个人黄V 2-企业蓝V", example = "0")
    private Integer verifiedType;

    @Schema(description = "认证说明", example = "美食探店博主")
    private String verifiedInfo;

    /**
     * Unlike the other fields, followed and isSelf describe the relation between the viewer and
     * this account, so the same account can yield different values for different callers.
     */
    @Schema(description = "是否已关注", example = "false")
    private Boolean followed;

    @Schema(description = "是否是自己的主页", example = "true")
    private Boolean isSelf;

}
