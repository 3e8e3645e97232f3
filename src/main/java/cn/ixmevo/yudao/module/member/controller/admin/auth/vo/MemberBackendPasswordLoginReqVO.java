/*
 * Member backend password login with a phone number, the backend password and the id of the
 * account to log into; the password must be non-empty when validated.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Schema(description = "会员后台 - 手机号+密码登录请求")
@Data
public class MemberBackendPasswordLoginReqVO {

    @Schema(description = "手机号", requiredMode = Schema.RequiredMode.REQUIRED, example = "13800000000")
    private String mobile;

    @Schema(description = "后台登录密码", requiredMode = Schema.RequiredMode.REQUIRED, example = "abc123")
    @NotEmpty(message = "密码不能为空")
    private String password;

    @Schema(description = "要登录的账号ID", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    private Long accountId;

}
