package cn.ixmevo.yudao.module.member.dal.mysql.product;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.member.dal.dataobject.product.ProductSpuDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * 商品主表 Mapper
 *
 */
@Mapper
@Repository("memberProductSpuMapper")
public interface ProductSpuMapper extends BaseMapperX<ProductSpuDO> {

    /**
     * 批量查询商品
     */
    @Select("SELECT * FROM product_spu WHERE FIND_IN_SET(id, REPLACE(#{ids}, ' ', '')) > 0")
    List<ProductSpuDO> selectBatchIds(@Param("ids") String ids);
}
