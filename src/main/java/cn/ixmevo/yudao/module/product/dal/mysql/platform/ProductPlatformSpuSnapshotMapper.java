/*
 * Queries platform SPU snapshots by platform and SPU, and pages distinct SPU ids for the admin
 * platform list. The paging query groups snapshot rows by SPU id. It keeps only SPUs whose
 * product_spu row has deleted = 0, and it can be narrowed by platform, status and a name match.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.platform;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSpuSnapshotDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductPlatformSpuSnapshotMapper extends BaseMapperX<ProductPlatformSpuSnapshotDO> {

    /**
     * Pairs platform with SPU id; returns null when that SPU has no snapshot on the platform.
     */
    default ProductPlatformSpuSnapshotDO selectByPlatformAndSpu(String platform, Long spuId) {
        return selectOne(new LambdaQueryWrapperX<ProductPlatformSpuSnapshotDO>()
                .eq(ProductPlatformSpuSnapshotDO::getPlatform, platform)
                .eq(ProductPlatformSpuSnapshotDO::getSpuId, spuId));
    }

    /**
     * Returns every platform snapshot of one SPU, ordered by ascending platform value.
     */
    default List<ProductPlatformSpuSnapshotDO> selectListBySpuId(Long spuId) {
        return selectList(new LambdaQueryWrapperX<ProductPlatformSpuSnapshotDO>()
                .eq(ProductPlatformSpuSnapshotDO::getSpuId, spuId)
                .orderByAsc(ProductPlatformSpuSnapshotDO::getPlatform));
    }

    default List<ProductPlatformSpuSnapshotDO> selectListBySpuIds(Collection<Long> spuIds) {
        if (CollUtil.isEmpty(spuIds)) {
            return Collections.emptyList();
        }
        return selectList(new LambdaQueryWrapperX<ProductPlatformSpuSnapshotDO>()
                .in(ProductPlatformSpuSnapshotDO::getSpuId, spuIds));
    }

    /**
     * 分页查询平台SPU ID（按 SPU 名称子查询过滤）
     */
    default PageResult<ProductPlatformSpuSnapshotDO> selectDistinctSpuIdPage(
            cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageReqVO reqVO) {
        // Uses a plain MyBatis-Plus wrapper whose boolean first argument makes the platform and
        // status filters apply only when they are non-null.
        com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper<ProductPlatformSpuSnapshotDO> wrapper =
                new com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper<>();
        wrapper.eq(reqVO.getPlatform() != null, ProductPlatformSpuSnapshotDO::getPlatform, reqVO.getPlatform());
        wrapper.eq(reqVO.getStatus() != null, ProductPlatformSpuSnapshotDO::getStatus, reqVO.getStatus());
        String spuName = reqVO.getSpuName();
        // An empty name counts as absent. The name is bound as a parameter through the {0}
        // placeholder and matched as a substring, so 'Pen' matches 'Blue Pen Set'.
        if (spuName != null && !spuName.isEmpty()) {
            wrapper.apply("spu_id IN (SELECT id FROM product_spu WHERE deleted = 0 AND name LIKE CONCAT('%', {0}, '%'))",
                    spuName);
        } else {
            // Even without a name filter, this subquery drops snapshots whose SPU is marked
            // deleted.
            wrapper.inSql(ProductPlatformSpuSnapshotDO::getSpuId,
                "SELECT id FROM product_spu WHERE deleted = 0");
        }
        // Grouping on spu_id and selecting only that column yields one row per SPU, so an SPU with
        // snapshots on three platforms appears once. The returned objects have only spuId filled
        // in.
        wrapper.groupBy(ProductPlatformSpuSnapshotDO::getSpuId);
        wrapper.orderByDesc(ProductPlatformSpuSnapshotDO::getSpuId);
        wrapper.select(ProductPlatformSpuSnapshotDO::getSpuId);
        return selectPage(reqVO, wrapper);
    }

}
