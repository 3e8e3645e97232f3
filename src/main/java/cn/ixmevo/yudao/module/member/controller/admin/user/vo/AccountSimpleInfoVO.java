/*
 * Holds one account's id, name, avatar, type and verification level, plus a flag marking whether
 * it is the current account. Lombok generates the accessors, chained setters and a builder.
 */
package cn.ixmevo.yudao.module.member.controller.admin.user.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "账号简要信息")
@Data
@Builder
@Accessors(chain = true)
public class AccountSimpleInfoVO {

    @Schema(description = "账号ID", example = "1")
    private Long id;

    @Schema(description = "账号名称", example = "美食家张三")
    private String accountName;

    @Schema(description = "头像", example = "https://cdn.example.com/avatar.jpg")
    private String avatar;

    @Schema(description = "账号类型：1-个人 2-企业", example = "1")
    private Integer accountType;

    @Schema(description = "认证类型：0-未认证 1-黄V 2-蓝V", example = "0")
    private Integer verifiedType;

    /**
     * Boxed Boolean, so a builder call that never sets it leaves it null rather than false.
     */
    @Schema(description = "是否当前账号", example = "true")
    private Boolean isCurrent;

}
