/*
 * Mapper interface whose default methods build MyBatis-Plus wrappers for common one- and two-field
 * queries, counts and deletes, and turn paged results into PageResult. Lambda overloads take
 * getter references; String overloads pass raw column names to QueryWrapper as they are. Paging
 * goes through buildPage, which carries page number, size and sort order. A page size of
 * PAGE_SIZE_NONE skips paging and returns every matching row.
 */
package cn.ixmevo.yudao.framework.mybatis.core.mapper;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.pojo.SortablePageParam;
import cn.ixmevo.yudao.framework.common.pojo.SortingField;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.github.yulichang.base.MPJBaseMapper;
import com.github.yulichang.wrapper.MPJLambdaWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 在 MyBatis-Plus 的 BaseMapper 上加分页返回 PageResult、按字段查询和批量写入
 */
public interface BaseMapperX<T> extends MPJBaseMapper<T> {

    default PageResult<T> selectPage(PageParam pageParam, Wrapper<T> queryWrapper) {
        // On a no-paging request all matches are loaded and the total is the list size, e.g. 37
        // rows give a total of 37.
        if (PageParam.PAGE_SIZE_NONE.equals(pageParam.getPageSize())) {
            List<T> list = selectList(queryWrapper);
            return new PageResult<>(list, (long) list.size());
        }
        // Otherwise the paged query runs, and records and total are read back from the returned
        // IPage.
        IPage<T> page = selectPage(buildPage(pageParam), queryWrapper);
        return new PageResult<>(page.getRecords(), page.getTotal());
    }

    /**
     * Join variant of selectPage: rows are mapped to clazz through the MPJ join wrapper, with the
     * same no-paging rule.
     */
    default <D> PageResult<D> selectJoinPage(PageParam pageParam, Class<D> clazz, MPJLambdaWrapper<T> lambdaWrapper) {
        if (PageParam.PAGE_SIZE_NONE.equals(pageParam.getPageSize())) {
            List<D> list = selectJoinList(clazz, lambdaWrapper);
            return new PageResult<>(list, (long) list.size());
        }
        IPage<D> page = selectJoinPage(buildPage(pageParam), clazz, lambdaWrapper);
        return new PageResult<>(page.getRecords(), page.getTotal());
    }

    /**
     * 分页对象；SortablePageParam 的排序字段（Java 属性名）转为列名
     */
    static <E> Page<E> buildPage(PageParam pageParam) {
        Page<E> page = new Page<>(pageParam.getPageNo(), pageParam.getPageSize());
        if (pageParam instanceof SortablePageParam && ((SortablePageParam) pageParam).getSortingFields() != null) {
            for (SortingField field : ((SortablePageParam) pageParam).getSortingFields()) {
                if (StrUtil.isBlank(field.getField())) {
                    continue;
                }
                // Java property to column: "createTime" becomes "create_time".
                String column = StrUtil.toUnderlineCase(field.getField());
                // The order is descending only when it equals ORDER_DESC ignoring case; any other
                // value, null included, sorts ascending. Blank field names are skipped just above.
                page.addOrder(SortingField.ORDER_DESC.equalsIgnoreCase(field.getOrder())
                        ? OrderItem.desc(column) : OrderItem.asc(column));
            }
        }
        return page;
    }

    default T selectOne(SFunction<T, ?> field, Object value) {
        // false lets selectOne return the first row instead of throwing when several rows match.
        return selectOne(new LambdaQueryWrapper<T>().eq(field, value), false);
    }

    default T selectOne(SFunction<T, ?> field1, Object value1, SFunction<T, ?> field2, Object value2) {
        return selectOne(new LambdaQueryWrapper<T>().eq(field1, value1).eq(field2, value2), false);
    }

    /**
     * These arguments are raw column names, not property names.
     */
    default T selectOne(String field1, Object value1, String field2, Object value2) {
        return selectOne(new QueryWrapper<T>().eq(field1, value1).eq(field2, value2), false);
    }

    default List<T> selectList() {
        // An empty wrapper selects every row; the logical-delete filter still applies to
        // @TableLogic entities.
        return selectList(new QueryWrapper<>());
    }

    default List<T> selectList(SFunction<T, ?> field, Object value) {
        return selectList(new LambdaQueryWrapper<T>().eq(field, value));
    }

    default List<T> selectList(SFunction<T, ?> field, Collection<?> values) {
        // Null or empty values return an empty list without querying, because an IN with no items
        // would be invalid SQL.
        if (values == null || values.isEmpty()) {
            return new ArrayList<>();
        }
        return selectList(new LambdaQueryWrapper<T>().in(field, values));
    }

    default List<T> selectList(SFunction<T, ?> field1, Object value1, SFunction<T, ?> field2, Object value2) {
        return selectList(new LambdaQueryWrapper<T>().eq(field1, value1).eq(field2, value2));
    }

    default List<T> selectList(String field, Object value) {
        return selectList(new QueryWrapper<T>().eq(field, value));
    }

    default List<T> selectList(String field, Collection<?> values) {
        if (values == null || values.isEmpty()) {
            return new ArrayList<>();
        }
        return selectList(new QueryWrapper<T>().in(field, values));
    }

    default Long selectCount() {
        return selectCount(new QueryWrapper<>());
    }

    default Long selectCount(SFunction<T, ?> field, Object value) {
        return selectCount(new LambdaQueryWrapper<T>().eq(field, value));
    }

    default Long selectCount(String field, Object value) {
        return selectCount(new QueryWrapper<T>().eq(field, value));
    }

    default Boolean insertBatch(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        // One insert statement runs per entity rather than a single multi-row insert. The result
        // is true for any non-empty input, whatever each insert returns.
        entities.forEach(this::insert);
        return true;
    }

    default Boolean updateBatch(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        // Each entity is updated by its primary key, so every element needs its id set.
        entities.forEach(this::updateById);
        return true;
    }

    default int delete(SFunction<T, ?> field, Object value) {
        return delete(new LambdaQueryWrapper<T>().eq(field, value));
    }

    /**
     * value is a String here, unlike the Lambda overload, which takes any Object.
     */
    default int delete(String field, String value) {
        return delete(new QueryWrapper<T>().eq(field, value));
    }

}
