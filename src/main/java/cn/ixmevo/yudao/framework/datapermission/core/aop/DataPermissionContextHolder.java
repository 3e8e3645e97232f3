/*
 * Per-thread stack of enable flags: the top flag decides, and an empty stack means enabled.
 */
package cn.ixmevo.yudao.framework.datapermission.core.aop;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 当前线程的数据权限开关（可嵌套）
 */
public class DataPermissionContextHolder {

    private static final ThreadLocal<Deque<Boolean>> ENABLED = ThreadLocal.withInitial(ArrayDeque::new);

    public static boolean isEnabled() {
        Boolean enabled = ENABLED.get().peek();
        return enabled == null || enabled;
    }

    public static void push(boolean enabled) {
        ENABLED.get().push(enabled);
    }

    public static void pop() {
        Deque<Boolean> deque = ENABLED.get();
        // poll tolerates an empty stack; the ThreadLocal is removed once the stack empties, so
        // pooled threads carry no leftover value.
        deque.poll();
        if (deque.isEmpty()) {
            ENABLED.remove();
        }
    }

}
