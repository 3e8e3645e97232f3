/*
 * Login request for the member backend by phone number and SMS code; the mobile number must be
 * non-blank when validated.
 */
package cn.ixmevo.yudao.module.member.controller.admin.auth.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Schema(description = "会员后台 - 手机号+验证码登录请求")
@Data
public class MemberBackendMobileLoginReqVO {

    @Schema(description = "手机号", requiredMode = Schema.RequiredMode.REQUIRED, example = "13800000000")
    @NotBlank(message = "手机号不能为空")
    private String mobile;

    @Schema(description = "短信验证码", requiredMode = Schema.RequiredMode.REQUIRED, example = "123456")
    private String smsCode;

}
