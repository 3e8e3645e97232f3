package cn.ixmevo.yudao.stubs.sms;

import cn.ixmevo.yudao.module.system.framework.sms.SmsClient;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

/**
 * STAND-IN for the SMS channel (an outside SMS provider): it sends nothing and writes each
 * message to the log, e.g. "[SMS stand-in] to 13800000000: 您的验证码为 123456，…", so a person can
 * read a verification code there.
 */
@Slf4j
@Component
public class LogSmsClient implements SmsClient {

    @Override
    public void send(String mobile, String text) {
        log.info("[SMS stand-in] to {}: {}", mobile, text);
    }

}
