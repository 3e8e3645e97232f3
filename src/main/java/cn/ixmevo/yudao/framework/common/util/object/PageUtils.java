/*
 * Gives a sortable page request a default sort when the client sent none.
 */
package cn.ixmevo.yudao.framework.common.util.object;

import cn.ixmevo.yudao.framework.common.pojo.SortablePageParam;
import cn.ixmevo.yudao.framework.common.pojo.SortingField;
import com.baomidou.mybatisplus.core.toolkit.LambdaUtils;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import org.apache.ibatis.reflection.property.PropertyNamer;

import java.util.ArrayList;

/**
 * 分页工具类
 */
public class PageUtils {

    /**
     * 请求没有排序字段时，按 func 对应的属性升序
     */
    public static <T> void buildDefaultSortingField(SortablePageParam sortablePageParam, SFunction<T, ?> func) {
        if (sortablePageParam == null) {
            return;
        }
        // A null list is replaced first, so the emptiness check below cannot fail.
        if (sortablePageParam.getSortingFields() == null) {
            sortablePageParam.setSortingFields(new ArrayList<>());
        }
        if (sortablePageParam.getSortingFields().isEmpty()) {
            // Resolves the method reference to its getter name and then to the property name:
            // Entity::getCreateTime gives createTime.
            String field = PropertyNamer.methodToProperty(LambdaUtils.extract(func).getImplMethodName());
            sortablePageParam.getSortingFields().add(new SortingField(field, SortingField.ORDER_ASC));
        }
    }

}
