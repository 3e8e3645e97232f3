/*
 * Result of choosing an account. It holds either an access token, whose member_ prefix routes it
 * to member lookup in TokenAuthenticationFilter, or needSetPassword with the account's id and
 * name.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;

@Schema(description = "会员后台 - 选择账号响应")
@Data
@Builder
public class MemberBackendSelectAccountRespVO {

    @Schema(description = "访问token（无需设置密码时返回）", example = "member_xxx")
    private String accessToken;

    @Schema(description = "是否需要先设置后台登录密码", example = "false")
    private Boolean needSetPassword;

    @Schema(description = "账号ID（需要设置密码时返回）", example = "1")
    private Long accountId;

    @Schema(description = "账号名称（需要设置密码时返回）", example = "美食家张三")
    private String accountName;

    @Schema(description = "选中的账号")
    private AccountSimpleVO selectedAccount;

}
