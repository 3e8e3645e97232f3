/*
 * One row of a fans listing, describing the following account and when it followed. Because of
 * chained Lombok setters, each setter returns this, so rows can be built fluently as new
 * SocialFollowerVO().setId(1L).setAccountName(name).
 */
package cn.ixmevo.yudao.module.member.controller.admin.relation.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "粉丝信息")
@Data
@Accessors(chain = true)
public class SocialFollowerVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://xxx.com/avatar.jpg")
    private String avatar;

    @Schema(description = "简介", example = "热爱美食的探店达人")
    private String bio;

    @Schema(description = "认证类型", example = "1")
    private Integer verifiedType;

    /**
     * LocalDateTime carries no time zone, so serialized values are read in whatever zone the
     * server used to produce them.
     */
    @Schema(description = "关注时间")
    private LocalDateTime followTime;

}
