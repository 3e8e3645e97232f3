/*
 * Join-wrapper counterpart to LambdaQueryWrapperX that reuses its present() test. The type
 * parameter R lets conditions name columns of any joined entity, and each method returns this so
 * chains stay on the subclass.
 */
package cn.ixmevo.yudao.framework.mybatis.core.query;

import cn.hutool.core.util.ArrayUtil;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.Collection;

/**
 * MPJLambdaWrapper 加上 xxxIfPresent，规则同 LambdaQueryWrapperX
 */
public class MPJLambdaWrapperX<T> extends MPJLambdaWrapper<T> {

    public <R> MPJLambdaWrapperX<T> eqIfPresent(SFunction<R, ?> column, Object val) {
        super.eq(LambdaQueryWrapperX.present(val), column, val);
        return this;
    }

    public <R> MPJLambdaWrapperX<T> likeIfPresent(SFunction<R, ?> column, String val) {
        super.like(LambdaQueryWrapperX.present(val), column, val);
        return this;
    }

    public <R> MPJLambdaWrapperX<T> inIfPresent(SFunction<R, ?> column, Collection<?> values) {
        super.in(LambdaQueryWrapperX.present(values), column, values);
        return this;
    }

    /**
     * Same cases as LambdaQueryWrapperX.betweenIfPresent: both ends give between, one end gives >=
     * or <=, and neither adds nothing.
     */
    public <R> MPJLambdaWrapperX<T> betweenIfPresent(SFunction<R, ?> column, Object[] values) {
        Object from = ArrayUtil.get(values, 0);
        Object to = ArrayUtil.get(values, 1);
        if (from != null && to != null) {
            super.between(column, from, to);
        } else if (from != null) {
            super.ge(column, from);
        } else if (to != null) {
            super.le(column, to);
        }
        return this;
    }

}
