/*
 * Builds the stateless Spring Security filter chain and the BCrypt password encoder. At startup it
 * scans every registered MVC handler for @PermitAll on the method or its class, and it opens those
 * URL patterns plus /error. Every other request must carry an authenticated LoginUser.
 * TokenAuthenticationFilter puts that user into the security context, and it runs before the
 * username/password filter. Finer checks come from @PreAuthorize expressions, which prePostEnabled
 * turns on. Login and permission failures are written as CommonResult JSON with HTTP 200, and the
 * 401 or 403 code sits in the body.
 */
package cn.ixmevo.yudao.framework.security.config;

import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.security.core.filter.TokenAuthenticationFilter;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Web 安全：@PermitAll 的接口放开，其余接口须登录；@PreAuthorize 由 ss Bean 校验权限
 */
@Configuration(proxyBeanMethods = false)
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class YudaoWebSecurityConfiguration {

    /**
     * BCrypt salts each hash, so the same password encodes differently every time; compare with
     * matches, never by encoding again.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http, StringRedisTemplate stringRedisTemplate,
                                                   ApplicationContext applicationContext) throws Exception {
        // The URL list is computed only once here, so an endpoint that gains or loses @PermitAll
        // takes effect only after a restart.
        Set<String> permitAllUrls = getPermitAllUrls(applicationContext);
        // CSRF is off and sessions are stateless because identity comes from the Authorization
        // header on each request. The permitAll matchers must come before anyRequest, which Spring
        // requires to be last.
        http.csrf().disable()
                .cors().and()
                .headers().frameOptions().disable().and()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .exceptionHandling()
                .authenticationEntryPoint((request, response, e) ->
                        write(response, CommonResult.error(HttpStatus.UNAUTHORIZED.value(), "账号未登录")))
                .accessDeniedHandler((request, response, e) ->
                        write(response, CommonResult.error(HttpStatus.FORBIDDEN.value(), "没有该操作权限")))
                .and()
                .authorizeRequests()
                .antMatchers(permitAllUrls.toArray(new String[0])).permitAll()
                .antMatchers("/error").permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(new TokenAuthenticationFilter(stringRedisTemplate), UsernamePasswordAuthenticationFilter.class);
        return http.build();
    }

    /**
     * 收集 @PermitAll 接口的路径（已带 /admin-api、/app-api 前缀）
     */
    private static Set<String> getPermitAllUrls(ApplicationContext applicationContext) {
        // getBean makes sure the mapping bean is initialised, so its handler methods are
        // registered before the scan.
        RequestMappingHandlerMapping mapping = applicationContext.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
        Set<String> urls = new LinkedHashSet<>();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> entry : mapping.getHandlerMethods().entrySet()) {
            HandlerMethod method = entry.getValue();
            if (!method.hasMethodAnnotation(PermitAll.class) && !method.getBeanType().isAnnotationPresent(PermitAll.class)) {
                continue;
            }
            // A mapping with several paths adds all of them, and the LinkedHashSet drops
            // duplicates.
            urls.addAll(entry.getKey().getPatternValues());
        }
        return urls;
    }

    private static void write(HttpServletResponse response, CommonResult<?> result) throws IOException {
        response.setStatus(HttpStatus.OK.value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(JSONUtil.toJsonStr(result));
    }

}
