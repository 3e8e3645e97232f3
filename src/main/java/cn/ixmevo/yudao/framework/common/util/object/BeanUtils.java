/*
 * Null-tolerant wrappers around Hutool BeanUtil that copy properties into new objects, lists and
 * pages, with optional per-item callbacks. The list and page overloads build on the single-object
 * toBean, so a null element becomes a null entry.
 */
package cn.ixmevo.yudao.framework.common.util.object;

import cn.hutool.core.bean.BeanUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Bean 转换工具类：null 转为 null
 */
public class BeanUtils {

    public static <T> T toBean(Object source, Class<T> targetClass) {
        // BeanUtil.toBean creates targetClass and copies the properties whose names match.
        return source == null ? null : BeanUtil.toBean(source, targetClass);
    }

    public static <T> T toBean(Object source, Class<T> targetClass, Consumer<T> peek) {
        T target = toBean(source, targetClass);
        if (target != null) {
            // peek runs only when a result exists.
            peek.accept(target);
        }
        return target;
    }

    public static <S, T> List<T> toBean(List<S> source, Class<T> targetType) {
        if (source == null) {
            return null;
        }
        // The list is presized to the source; each null element maps to null and stays in its
        // position.
        List<T> list = new ArrayList<>(source.size());
        source.forEach(item -> list.add(toBean(item, targetType)));
        return list;
    }

    public static <S, T> List<T> toBean(List<S> source, Class<T> targetType, Consumer<T> peek) {
        List<T> list = toBean(source, targetType);
        if (list != null) {
            // Null entries are also passed to peek.
            list.forEach(peek);
        }
        return list;
    }

    public static <S, T> PageResult<T> toBean(PageResult<S> source, Class<T> targetType) {
        // Passing null for peek skips the callback step.
        return toBean(source, targetType, null);
    }

    public static <S, T> PageResult<T> toBean(PageResult<S> source, Class<T> targetType, Consumer<T> peek) {
        if (source == null) {
            return null;
        }
        List<T> list = toBean(source.getList(), targetType);
        // Unlike the list overload, peek is optional here.
        if (peek != null && list != null) {
            list.forEach(peek);
        }
        // The total is carried over unchanged; a null source list gives a page whose list is null.
        return new PageResult<>(list, source.getTotal());
    }

    public static void copyProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        // false selects Hutool's case-sensitive overload, so only properties with exactly matching
        // names are copied.
        BeanUtil.copyProperties(source, target, false);
    }

    /**
     * 只在第一个列表中出现的元素
     */
    public static <T> List<T> getElementsOnlyInFirstList(List<T> first, List<T> second) {
        List<T> result = new ArrayList<>();
        if (first == null) {
            return result;
        }
        for (T item : first) {
            // contains uses equals and scans second for each element, so the cost grows with the
            // product of both sizes; duplicates in first are kept.
            if (second == null || !second.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

}
