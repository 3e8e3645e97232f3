/*
 * Channel abstraction for delivering one text message to one mobile number.
 */
package cn.ixmevo.yudao.module.system.framework.sms;

/**
 * 短信渠道：把一条短信发到手机
 */
public interface SmsClient {

    void send(String mobile, String text);

}
