/*
 * Runs a block with false pushed onto DataPermissionContextHolder and pops it afterwards. The
 * Runnable overload funnels into the Callable one, so both share the same push/pop path.
 */
package cn.ixmevo.yudao.framework.datapermission.core.util;

import cn.ixmevo.yudao.framework.datapermission.core.aop.DataPermissionContextHolder;

import java.util.concurrent.Callable;

import lombok.SneakyThrows;

/**
 * 数据权限工具类
 */
public class DataPermissionUtils {

    /**
     * 不加数据权限条件，执行 runnable
     */
    public static void executeIgnore(Runnable runnable) {
        // The Runnable is wrapped as a Callable that returns null.
        executeIgnore(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * 不加数据权限条件，执行 callable 并返回其结果
     */
    @SneakyThrows
    public static <T> T executeIgnore(Callable<T> callable) {
        DataPermissionContextHolder.push(false);
        try {
            return callable.call();
        } finally {
            // Pop runs in finally, so the pushed flag is removed even when callable throws;
            // @SneakyThrows rethrows its checked exceptions without declaring them.
            DataPermissionContextHolder.pop();
        }
    }

}
