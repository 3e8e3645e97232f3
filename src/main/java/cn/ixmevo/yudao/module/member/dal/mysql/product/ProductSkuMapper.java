/*
 * Reads SKU rows in two ways. One method filters on spu_id through the BaseMapperX field-equality
 * helper. The other matches a comma-separated id string in raw SQL, where REPLACE strips spaces
 * first. For example, "1, 2" becomes "1,2", and FIND_IN_SET then matches ids 1 and 2.
 */
package cn.ixmevo.yudao.module.member.dal.mysql.product;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.product.ProductSkuDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * SKU 库存表 Mapper
 *
 */
@Mapper
@Repository("memberProductSkuMapper")
public interface ProductSkuMapper extends BaseMapperX<ProductSkuDO> {

    /**
     * 根据SPU ID查询SKU列表
     *
     * @param spuId SPU ID
     * @return SKU列表
     */
    default List<ProductSkuDO> selectBySpuId(Long spuId) {
        // Returns an empty list when no SKU carries this spuId.
        return selectList(ProductSkuDO::getSpuId, spuId);
    }

    /**
     * 批量查询 SKU
     */
    @Select("SELECT * FROM product_sku WHERE FIND_IN_SET(id, REPLACE(#{ids}, ' ', '')) > 0")
    List<ProductSkuDO> selectBatchIds(@Param("ids") String ids);
}
