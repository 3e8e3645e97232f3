package cn.ixmevo.yudao.module.product.api.sku;

import cn.ixmevo.yudao.module.product.api.sku.dto.ProductSkuRespDTO;

import java.util.Collection;
import java.util.Map;

/**
 * 商品 SKU API 接口
 */
public interface ProductSkuApi {

    /**
     * 按编号批量取 SKU，key 为 SKU 编号；不存在的编号不在结果中
     */
    Map<Long, ProductSkuRespDTO> getSkuMap(Collection<Long> ids);

}
