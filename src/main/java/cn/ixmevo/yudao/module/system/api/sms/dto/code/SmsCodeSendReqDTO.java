/*
 * Input for sendSmsCode. The mobile and scene constraints take effect through @Valid on the
 * interface method.
 */
package cn.ixmevo.yudao.module.system.api.sms.dto.code;

import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * 发送验证码 Request DTO
 */
@Data
public class SmsCodeSendReqDTO {

    @NotEmpty(message = "手机号不能为空")
    private String mobile;

    /**
     * 场景，见 SmsSceneEnum
     */
    @NotNull(message = "发送场景不能为空")
    private Integer scene;

    /**
     * Optional, and copied unchanged onto the stored row.
     */
    private String createIp;

}
