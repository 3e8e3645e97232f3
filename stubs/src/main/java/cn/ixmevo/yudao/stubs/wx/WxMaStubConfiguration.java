package cn.ixmevo.yudao.stubs.wx;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.api.impl.WxMaServiceImpl;
import cn.binarywang.wx.miniapp.config.impl.WxMaDefaultConfigImpl;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * STAND-IN for the WeChat mini-program client set-up (the wx-java starter and the mini-program's
 * real appid/secret). It builds the library's own WxMaService from member.wx.appid/secret/token and sends
 * it to member.wx.api-base-url, so its access token is issued by {@link WxApiStubController}.
 */
@Configuration(proxyBeanMethods = false)
public class WxMaStubConfiguration {

    @Bean
    public WxMaService wxMaService(@Value("${member.wx.api-base-url}") String apiBaseUrl,
                                   @Value("${member.wx.appid}") String appid,
                                   @Value("${member.wx.secret}") String secret,
                                   @Value("${member.wx.token}") String token) {
        WxMaDefaultConfigImpl config = new WxMaDefaultConfigImpl();
        config.setAppid(appid);
        config.setSecret(secret);
        config.setToken(token);
        config.setApiHostUrl(apiBaseUrl);
        WxMaService service = new WxMaServiceImpl();
        service.setWxMaConfig(config);
        return service;
    }

}
