/*
 * Issues and checks one-time SMS codes. sendSmsCode stores a random code with an expiry in the
 * table and then texts it through SmsClient. validateSmsCode reads the stored code for the same
 * mobile and scene, runs its checks in a fixed order, and marks the code used. The two methods
 * share state only through that table and the expireTimes setting.
 */
package cn.ixmevo.yudao.module.system.api.sms;

import cn.hutool.core.util.RandomUtil;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeSendReqDTO;
import cn.ixmevo.yudao.module.system.api.sms.dto.code.SmsCodeValidateReqDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.sms.SmsCodeDO;
import cn.ixmevo.yudao.module.system.dal.mysql.sms.SmsCodeMapper;
import cn.ixmevo.yudao.module.system.framework.sms.SmsClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

import javax.annotation.Resource;
import java.time.Duration;
import java.time.LocalDateTime;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.SMS_CODE_EXPIRED;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.SMS_CODE_NOT_CORRECT;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.SMS_CODE_NOT_FOUND;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.SMS_CODE_USED;

/**
 * 短信验证码 API 实现类：验证码存在 system_sms_code，经短信渠道发出
 */
@Service
@Validated
public class SmsCodeApiImpl implements SmsCodeApi {

    @Resource
    private SmsCodeMapper smsCodeMapper;
    @Resource
    private SmsClient smsClient;

    /**
     * Code lifetime, bound from yudao.sms-code.expire-times with a default of ten minutes. It sets
     * both the stored expireTime and the minutes quoted in the text.
     */
    @Value("${yudao.sms-code.expire-times:10m}")
    private Duration expireTimes;

    @Override
    public void sendSmsCode(SmsCodeSendReqDTO reqDTO) {
        SmsCodeDO smsCode = new SmsCodeDO();
        smsCode.setMobile(reqDTO.getMobile());
        smsCode.setScene(reqDTO.getScene());
        // Six random decimal digits kept as a string, so leading zeros survive, e.g. 034512.
        smsCode.setCode(RandomUtil.randomNumbers(6));
        smsCode.setCreateIp(reqDTO.getCreateIp());
        smsCode.setUsed(false);
        smsCode.setExpireTime(LocalDateTime.now().plus(expireTimes));
        // The row is written before sending, so if send throws, an unused, unexpired code is still
        // stored.
        smsCodeMapper.insert(smsCode);
        // toMinutes truncates, so a 90-second setting is announced as 1 minute.
        smsClient.send(reqDTO.getMobile(), "您的验证码为 " + smsCode.getCode() + "，" + expireTimes.toMinutes() + " 分钟内有效。");
    }

    @Override
    public void validateSmsCode(SmsCodeValidateReqDTO reqDTO) {
        // A null result means no code exists for this mobile and scene pair.
        SmsCodeDO smsCode = smsCodeMapper.selectLastByMobile(reqDTO.getMobile(), reqDTO.getScene());
        if (smsCode == null) {
            throw exception(SMS_CODE_NOT_FOUND);
        }
        // The match check runs before the used and expiry checks, so a wrong code reports
        // SMS_CODE_NOT_CORRECT even on a used or expired row.
        if (!smsCode.getCode().equals(reqDTO.getCode())) {
            throw exception(SMS_CODE_NOT_CORRECT);
        }
        // Boolean.TRUE.equals treats a null used flag as unused.
        if (Boolean.TRUE.equals(smsCode.getUsed())) {
            throw exception(SMS_CODE_USED);
        }
        // Expiry is strict: a request at exactly expireTime still passes.
        if (LocalDateTime.now().isAfter(smsCode.getExpireTime())) {
            throw exception(SMS_CODE_EXPIRED);
        }
        // A fresh object with only id, used and usedTime set, so updateById writes just those
        // columns and leaves the rest untouched.
        SmsCodeDO update = new SmsCodeDO();
        update.setId(smsCode.getId());
        update.setUsed(true);
        update.setUsedTime(LocalDateTime.now());
        smsCodeMapper.updateById(update);
    }

}
