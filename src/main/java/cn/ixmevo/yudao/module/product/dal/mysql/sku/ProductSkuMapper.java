/*
 * Gives `product_sku` the generic `BaseMapperX` queries. `ProductSkuApiImpl` uses its
 * `selectByIds`.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.sku;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.product.dal.dataobject.sku.ProductSkuDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductSkuMapper extends BaseMapperX<ProductSkuDO> {
}
