/*
 * Holds the tenant id and the ignore flag for each thread; on pooled threads the values carry over
 * to the next task unless clear is called.
 */
package cn.ixmevo.yudao.framework.tenant.core.context;

/**
 * 当前线程的租户编号与是否忽略租户
 */
public class TenantContextHolder {

    private static final ThreadLocal<Long> TENANT_ID = new ThreadLocal<>();

    private static final ThreadLocal<Boolean> IGNORE = new ThreadLocal<>();

    public static Long getTenantId() {
        return TENANT_ID.get();
    }

    public static void setTenantId(Long tenantId) {
        TENANT_ID.set(tenantId);
    }

    public static boolean isIgnore() {
        // An unset flag reads as false, not as an error.
        return Boolean.TRUE.equals(IGNORE.get());
    }

    public static void setIgnore(Boolean ignore) {
        IGNORE.set(ignore);
    }

    public static void clear() {
        TENANT_ID.remove();
        IGNORE.remove();
    }

}
