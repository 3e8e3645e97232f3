package cn.ixmevo.yudao.module.product.api.spu;

import cn.ixmevo.yudao.module.product.api.spu.dto.ProductSpuRespDTO;

import java.util.Collection;
import java.util.Map;

/**
 * 商品 SPU API 接口
 */
public interface ProductSpuApi {

    /**
     * 按编号批量取 SPU，key 为 SPU 编号；不存在的编号不在结果中
     */
    Map<Long, ProductSpuRespDTO> getSpuMap(Collection<Long> ids);

    /**
     * 取 SPU，不存在时返回 null
     */
    ProductSpuRespDTO getSpu(Long id);

}
