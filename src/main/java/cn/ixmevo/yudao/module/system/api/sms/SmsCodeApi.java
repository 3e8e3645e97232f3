package cn.ixmevo.yudao.module.system.api.sms;

import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeSendReqDTO;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeValidateReqDTO;

import javax.validation.Valid;

/**
 * 短信验证码 API
 */
public interface SmsCodeApi {

    /**
     * 生成验证码并发到手机
     */
    void sendSmsCode(@Valid SmsCodeSendReqDTO reqDTO);

    /**
     * 校验验证码，通过后用掉它；不通过抛出 ServiceException
     */
    void validateSmsCode(@Valid SmsCodeValidateReqDTO reqDTO);

}
