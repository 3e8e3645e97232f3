/*
 * Input for validateSmsCode. Mobile and scene select the stored code and code is compared with it,
 * so all three must be present.
 */
package cn.ixmevo.yudao.module.system.api.sms.dto.code;

import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * 校验验证码 Request DTO
 */
@Data
public class SmsCodeValidateReqDTO {

    @NotEmpty(message = "手机号不能为空")
    private String mobile;

    @NotNull(message = "发送场景不能为空")
    private Integer scene;

    @NotEmpty(message = "验证码不能为空")
    private String code;

}
