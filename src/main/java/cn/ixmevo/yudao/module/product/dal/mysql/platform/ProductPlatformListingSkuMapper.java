/*
 * Reads and removes the SKU rows of listing items. SKUs link to items through item id, and items
 * link to tasks through task id.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.platform;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingSkuDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductPlatformListingSkuMapper extends BaseMapperX<ProductPlatformListingSkuDO> {

    /**
     * Null or empty input returns an empty list at once, without querying and without building an
     * IN clause that has no values. Rows come back in ascending id order.
     */
    default List<ProductPlatformListingSkuDO> selectListByItemIds(Collection<Long> itemIds) {
        if (itemIds == null || itemIds.isEmpty()) {
            return Collections.emptyList();
        }
        return selectList(new LambdaQueryWrapperX<ProductPlatformListingSkuDO>()
                .in(ProductPlatformListingSkuDO::getItemId, itemIds)
                .orderByAsc(ProductPlatformListingSkuDO::getId));
    }

    /**
     * Reaches the task's SKUs through a subquery on the item table rather than a task column of
     * their own, so it must run while that task's item rows still exist.
     */
    default void deleteByTaskId(Long taskId) {
        delete(new LambdaQueryWrapperX<ProductPlatformListingSkuDO>()
                .inSql(ProductPlatformListingSkuDO::getItemId,
                    "SELECT id FROM product_platform_listing_item WHERE task_id = " + taskId));
    }

}
