/*
 * Response object for one follower in the app's follower list. It carries the follower's profile
 * fields, whether the follow goes both ways, and when it began. Lombok generates the accessors,
 * and chained setters return this, so a mapper can fill one in a single expression.
 */
package cn.ixmevo.yudao.module.member.controller.app.relation.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "APP 端 - 粉丝信息")
public class AppFollowerVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://cdn.example.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    /**
     * This is a wrapper Boolean, so it can also be left null besides true and false.
     */
    @Schema(description = "是否互关", example = "true")
    private Boolean mutualFollow;

    @Schema(description = "关注时间")
    private LocalDateTime followTime;

}
