/*
 * Provides the single RestTemplate bean used for outbound HTTP calls.
 */
package cn.ixmevo.yudao.framework.web.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 调用外部 HTTP 接口所用的 RestTemplate
 */
@Configuration(proxyBeanMethods = false)
public class YudaoRestTemplateConfiguration {

    @Bean
    public RestTemplate restTemplate(RestTemplateBuilder builder) {
        // Building from RestTemplateBuilder applies Spring Boot's configured message converters
        // and customizers instead of bare defaults.
        return builder.build();
    }

}
