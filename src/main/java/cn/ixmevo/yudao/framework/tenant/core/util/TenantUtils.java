/*
 * Runs work under a given tenant id with the ignore flag off. It then restores both previous
 * values in finally, even when the work throws.
 */
package cn.ixmevo.yudao.framework.tenant.core.util;

import cn.ixmevo.yudao.framework.tenant.core.context.TenantContextHolder;

import java.util.concurrent.Callable;

/**
 * 在指定租户中执行，结束后恢复原来的租户上下文
 */
public class TenantUtils {

    public static void execute(Long tenantId, Runnable runnable) {
        execute(tenantId, () -> {
            runnable.run();
            return null;
        });
    }

    public static <V> V execute(Long tenantId, Callable<V> callable) {
        Long oldTenantId = TenantContextHolder.getTenantId();
        boolean oldIgnore = TenantContextHolder.isIgnore();
        try {
            TenantContextHolder.setTenantId(tenantId);
            TenantContextHolder.setIgnore(false);
            // Runtime exceptions pass through unchanged, and checked ones are wrapped in
            // RuntimeException, so callers need no throws clause.
            return callable.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            TenantContextHolder.setTenantId(oldTenantId);
            // An ignore flag that was never set comes back as false rather than unset.
            TenantContextHolder.setIgnore(oldIgnore);
        }
    }

}
