/*
 * Prefixes @RestController paths by package. Controllers under a controller.admin package are
 * served below /admin-api, and those under controller.app below /app-api. The @PermitAll scan in
 * the security configuration sees these prefixed paths.
 */
package cn.ixmevo.yudao.framework.web.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * controller.admin 包下的接口加 /admin-api 前缀，controller.app 包下的加 /app-api 前缀
 */
@Configuration(proxyBeanMethods = false)
public class YudaoWebAutoConfiguration implements WebMvcConfigurer {

    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        configurer.addPathPrefix("/admin-api", clazz -> inPackage(clazz, ".controller.admin"));
        configurer.addPathPrefix("/app-api", clazz -> inPackage(clazz, ".controller.app"));
    }

    private static boolean inPackage(Class<?> clazz, String packagePart) {
        String name = clazz.getPackage().getName();
        // Matches the package itself or any subpackage: x.controller.admin.file matches, but
        // x.controller.administration does not.
        return clazz.isAnnotationPresent(RestController.class)
                && (name.endsWith(packagePart) || name.contains(packagePart + "."));
    }

}
