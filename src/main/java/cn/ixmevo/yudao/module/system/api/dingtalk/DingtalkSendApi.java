package cn.ixmevo.yudao.module.system.api.dingtalk;

/**
 * 钉钉消息发送 API
 */
public interface DingtalkSendApi {

    /**
     * 给手机号对应的钉钉用户发消息
     *
     * @param mobile 手机号
     * @param msg    文本
     * @param type   text 文本，link 链接卡片，空为文本
     * @param url    link 时的跳转地址
     */
    void send(String mobile, String msg, String type, String url);

}
