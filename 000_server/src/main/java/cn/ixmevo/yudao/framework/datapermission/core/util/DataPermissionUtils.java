package cn.ixmevo.yudao.framework.datapermission.core.util;

import cn.ixmevo.yudao.framework.datapermission.core.aop.DataPermissionContextHolder;

/**
 * 数据权限工具类
 */
public class DataPermissionUtils {

    /**
     * 不加数据权限条件，执行 runnable
     */
    public static void executeIgnore(Runnable runnable) {
        DataPermissionContextHolder.push(false);
        try {
            runnable.run();
        } finally {
            DataPermissionContextHolder.pop();
        }
    }

}
