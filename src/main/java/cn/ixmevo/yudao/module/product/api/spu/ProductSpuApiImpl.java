/*
 * Answers SPU lookups for other modules by reading `product_spu` through the mapper. Rows are
 * copied into `ProductSpuRespDTO` with `BeanUtils`, either in batch by id or one at a time.
 */
package cn.ixmevo.yudao.module.product.api.spu;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.product.api.spu.dto.ProductSpuRespDTO;
import cn.ixmevo.yudao.module.product.dal.mysql.spu.ProductSpuMapper;

import javax.annotation.Resource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 商品 SPU API 实现类：读 product_spu
 */
@Service
public class ProductSpuApiImpl implements ProductSpuApi {

    @Resource
    private ProductSpuMapper productSpuMapper;

    @Override
    public Map<Long, ProductSpuRespDTO> getSpuMap(Collection<Long> ids) {
        // A `null` or empty id collection returns a new empty map without querying.
        if (CollUtil.isEmpty(ids)) {
            return new HashMap<>();
        }
        // Rows are first copied to DTOs by matching property names, then keyed by their id. Ids
        // with no row are simply absent from the map.
        return CollectionUtils.convertMap(BeanUtils.toBean(productSpuMapper.selectByIds(ids), ProductSpuRespDTO.class),
                ProductSpuRespDTO::getId);
    }

    @Override
    public ProductSpuRespDTO getSpu(Long id) {
        // The interface promises `null` for an unknown id. This line relies on the copy step
        // passing a missing row through as `null`.
        return BeanUtils.toBean(productSpuMapper.selectById(id), ProductSpuRespDTO.class);
    }

}
