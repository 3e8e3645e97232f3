/*
 * Answers batch SKU lookups for other modules. `getSkuMap` loads `product_sku` rows by id through
 * the mapper, converts each one with `convert`, and keys the result by SKU id. `convert` copies
 * the scalar fields one by one and parses the JSON `properties` column into a list of `Property`
 * objects.
 */
package cn.ixmevo.yudao.module.product.api.sku;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.product.api.sku.dto.ProductSkuRespDTO;
import cn.ixmevo.yudao.module.product.dal.dataobject.sku.ProductSkuDO;
import cn.ixmevo.yudao.module.product.dal.mysql.sku.ProductSkuMapper;

import javax.annotation.Resource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 商品 SKU API 实现类：读 product_sku，规格属性由 JSON 转为列表
 */
@Service
public class ProductSkuApiImpl implements ProductSkuApi {

    @Resource
    private ProductSkuMapper productSkuMapper;

    @Override
    public Map<Long, ProductSkuRespDTO> getSkuMap(Collection<Long> ids) {
        // A new mutable `HashMap` is returned on every path, including the early return.
        Map<Long, ProductSkuRespDTO> map = new HashMap<>();
        // A `null` or empty id collection skips the database call and yields an empty map.
        if (CollUtil.isEmpty(ids)) {
            return map;
        }
        // Ids with no row produce no entry. Since map keys are unique, repeated ids end up as a
        // single entry.
        productSkuMapper.selectByIds(ids).forEach(sku -> map.put(sku.getId(), convert(sku)));
        return map;
    }

    private static ProductSkuRespDTO convert(ProductSkuDO sku) {
        ProductSkuRespDTO dto = new ProductSkuRespDTO();
        dto.setId(sku.getId());
        dto.setSpuId(sku.getSpuId());
        dto.setPrice(sku.getPrice());
        dto.setStock(sku.getStock());
        dto.setBarCode(sku.getBarCode());
        dto.setPicUrl(sku.getPicUrl());
        // When the column is `null` or blank, the DTO's `properties` stays `null` rather than an
        // empty list, so callers must check for `null`.
        if (StrUtil.isNotBlank(sku.getProperties())) {
            // Each JSON array element becomes a `Property`, with its `propertyName` and
            // `valueName` keys filling the matching fields.
            dto.setProperties(JSONUtil.toList(sku.getProperties(), ProductSkuRespDTO.Property.class));
        }
        return dto;
    }

}
