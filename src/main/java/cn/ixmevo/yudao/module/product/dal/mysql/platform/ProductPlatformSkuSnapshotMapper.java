/*
 * Looks up platform SKU snapshots in three ways: one row by platform and SKU id, all of one SPU's
 * SKUs on a single platform, or rows in bulk across many SPUs.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.platform;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSkuSnapshotDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductPlatformSkuSnapshotMapper extends BaseMapperX<ProductPlatformSkuSnapshotDO> {

    /**
     * Matches on both platform and SKU id, so the same SKU id can have a separate snapshot on each
     * platform; null comes back when nothing matches.
     */
    default ProductPlatformSkuSnapshotDO selectByPlatformAndSku(String platform, Long skuId) {
        return selectOne(new LambdaQueryWrapperX<ProductPlatformSkuSnapshotDO>()
                .eq(ProductPlatformSkuSnapshotDO::getPlatform, platform)
                .eq(ProductPlatformSkuSnapshotDO::getSkuId, skuId));
    }

    /**
     * Sorted by ascending SKU id, which gives one SPU's SKUs on a platform a fixed order.
     */
    default List<ProductPlatformSkuSnapshotDO> selectListBySpuIdAndPlatform(Long spuId, String platform) {
        return selectList(new LambdaQueryWrapperX<ProductPlatformSkuSnapshotDO>()
                .eq(ProductPlatformSkuSnapshotDO::getSpuId, spuId)
                .eq(ProductPlatformSkuSnapshotDO::getPlatform, platform)
                .orderByAsc(ProductPlatformSkuSnapshotDO::getSkuId));
    }

    /**
     * Spans every platform. A null or empty id set returns an empty list without touching the
     * database, and no ordering is applied.
     */
    default List<ProductPlatformSkuSnapshotDO> selectListBySpuIds(Collection<Long> spuIds) {
        if (CollUtil.isEmpty(spuIds)) {
            return Collections.emptyList();
        }
        return selectList(new LambdaQueryWrapperX<ProductPlatformSkuSnapshotDO>()
                .in(ProductPlatformSkuSnapshotDO::getSpuId, spuIds));
    }

}
