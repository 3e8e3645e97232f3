/*
 * One row of a following listing, holding the followed account's profile and follow time. It
 * differs from the fans row only in the notification flag, and chained setters let rows be built
 * in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.relation.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "关注信息")
@Data
@Accessors(chain = true)
public class SocialFollowingVO {

    @Schema(description = "账号ID", example = "2")
    private Long id;

    @Schema(description = "账号名称", example = "科技数码君")
    private String accountName;

    @Schema(description = "头像", example = "https://xxx.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "数码产品评测")
    private String bio;

    @Schema(description = "认证类型", example = "2")
    private Integer verifiedType;

    @Schema(description = "关注时间")
    private LocalDateTime followTime;

    /**
     * Boxed Boolean, so an unset value stays null and is not the same as an explicit false.
     */
    @Schema(description = "是否接收通知", example = "true")
    private Boolean notifyEnabled;

}
