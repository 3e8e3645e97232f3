/*
 * Gives `product_spu` the generic `BaseMapperX` queries. `ProductSpuApiImpl` uses `selectByIds`
 * and `selectById`.
 */
package cn.ixmevo.yudao.module.product.dal.mysql.spu;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.product.dal.dataobject.spu.ProductSpuDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProductSpuMapper extends BaseMapperX<ProductSpuDO> {
}
