/*
 * Reads and removes the listing item rows that belong to one listing task, matched on the item's
 * task id.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.platform;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingItemDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductPlatformListingItemMapper extends BaseMapperX<ProductPlatformListingItemDO> {

    /**
     * Returns the task's items in ascending id order, so callers see the same sequence on each
     * call; an unknown task id yields an empty list.
     */
    default List<ProductPlatformListingItemDO> selectListByTaskId(Long taskId) {
        return selectList(new LambdaQueryWrapperX<ProductPlatformListingItemDO>()
                .eq(ProductPlatformListingItemDO::getTaskId, taskId)
                .orderByAsc(ProductPlatformListingItemDO::getId));
    }

    default void deleteByTaskId(Long taskId) {
        delete(new LambdaQueryWrapperX<ProductPlatformListingItemDO>()
                .eq(ProductPlatformListingItemDO::getTaskId, taskId));
    }

}
