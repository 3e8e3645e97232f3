package cn.ixmevo.yudao.framework.security.core.service;

/**
 * 权限校验，Bean 名为 ss，供 @PreAuthorize("@ss.hasPermission('x')") 使用
 */
public interface SecurityFrameworkService {

    boolean hasPermission(String permission);

}
