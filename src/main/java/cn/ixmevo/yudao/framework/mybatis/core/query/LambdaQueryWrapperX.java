/*
 * LambdaQueryWrapper subclass whose xxxIfPresent methods add a condition only when present()
 * accepts the value. Its overrides return the subclass, so chains keep these methods available.
 * The casts work because the parent's condition methods return the wrapper itself.
 */
package cn.ixmevo.yudao.framework.mybatis.core.query;

import cn.hutool.core.util.ArrayUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import java.util.Collection;

/**
 * LambdaQueryWrapper 加上 xxxIfPresent：值为 null、空字符串或空集合时不拼条件
 */
public class LambdaQueryWrapperX<T> extends LambdaQueryWrapper<T> {

    /**
     * Only null, empty strings and empty collections count as absent; " ", 0, false and empty
     * arrays all count as present.
     */
    static boolean present(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        return true;
    }

    public LambdaQueryWrapperX<T> likeIfPresent(SFunction<T, ?> column, String val) {
        // present(val) is passed as the parent's condition flag; when it is false nothing is
        // added, so an empty search box adds no filter.
        return (LambdaQueryWrapperX<T>) super.like(present(val), column, val);
    }

    public LambdaQueryWrapperX<T> inIfPresent(SFunction<T, ?> column, Collection<?> values) {
        return (LambdaQueryWrapperX<T>) super.in(present(values), column, values);
    }

    public LambdaQueryWrapperX<T> eqIfPresent(SFunction<T, ?> column, Object val) {
        return (LambdaQueryWrapperX<T>) super.eq(present(val), column, val);
    }

    public LambdaQueryWrapperX<T> neIfPresent(SFunction<T, ?> column, Object val) {
        return (LambdaQueryWrapperX<T>) super.ne(present(val), column, val);
    }

    /**
     * 两端都有值为 between，只有一端为 &gt;= 或 &lt;=
     */
    public LambdaQueryWrapperX<T> betweenIfPresent(SFunction<T, ?> column, Object[] values) {
        // ArrayUtil.get returns null for a null array or a missing index. So [a, b] gives between,
        // [a] or [a, null] gives >= a, [null, b] gives <= b, and null or [] leaves the wrapper
        // unchanged. Only null counts as missing here.
        Object from = ArrayUtil.get(values, 0);
        Object to = ArrayUtil.get(values, 1);
        if (from != null && to != null) {
            return (LambdaQueryWrapperX<T>) super.between(column, from, to);
        }
        if (from != null) {
            return (LambdaQueryWrapperX<T>) super.ge(column, from);
        }
        if (to != null) {
            return (LambdaQueryWrapperX<T>) super.le(column, to);
        }
        return this;
    }

    /**
     * The override narrows the return type so eq can sit before xxxIfPresent calls in one chain.
     */
    @Override
    public LambdaQueryWrapperX<T> eq(SFunction<T, ?> column, Object val) {
        super.eq(column, val);
        return this;
    }

    @Override
    public LambdaQueryWrapperX<T> orderByDesc(SFunction<T, ?> column) {
        super.orderByDesc(true, column);
        return this;
    }

    @Override
    public LambdaQueryWrapperX<T> orderByAsc(SFunction<T, ?> column) {
        super.orderByAsc(true, column);
        return this;
    }

}
