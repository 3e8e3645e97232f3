package cn.ixmevo.yudao.stubs.dingtalk;

import cn.ixmevo.yudao.module.system.api.dingtalk.DingtalkSendApi;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * STAND-IN for the DingTalk robot (an outside messaging service): it sends nothing and records
 * each message in the log with its receiver, type and link.
 */
@Slf4j
@Service
public class LogDingtalkSendApi implements DingtalkSendApi {

    @Override
    public void send(String mobile, String msg, String type, String url) {
        log.info("[DingTalk stand-in] to {} ({}): {} {}", mobile, type == null || type.isEmpty() ? "text" : type, msg, url);
    }

}
