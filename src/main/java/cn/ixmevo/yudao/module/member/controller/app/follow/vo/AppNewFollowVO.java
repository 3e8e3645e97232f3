/*
 * Response item for a recently followed account, giving its id, name, avatar and the time it was
 * followed, with Lombok accessors whose setters return this for chaining.
 */
package cn.ixmevo.yudao.module.member.controller.app.follow.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 最新关注")
@Data
@Accessors(chain = true)
public class AppNewFollowVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://cdn.example.com/avatar.jpg")
    private String avatar;

    @Schema(description = "关注时间")
    private LocalDateTime followTime;

}
