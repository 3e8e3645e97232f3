/*
 * Runs the paged product search. selectPage maps each filter of a ProductPageReqVO onto a query
 * condition and orders the results by id, descending.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 商品 Mapper
 */
@Mapper
public interface ProductMapper extends BaseMapperX<ProductDO> {

    /**
     * Name is the only fuzzy match. ProductCode, introduction, categoryId, sort and status must
     * equal the given value, and createTime bounds the creation time. Unset values add no
     * condition, so a request holding only paging fields lists all products.
     */
    default PageResult<ProductDO> selectPage(ProductPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<ProductDO>()
                .likeIfPresent(ProductDO::getName, reqVO.getName())
                .eqIfPresent(ProductDO::getProductCode, reqVO.getProductCode())
                .eqIfPresent(ProductDO::getIntroduction, reqVO.getIntroduction())
                .eqIfPresent(ProductDO::getCategoryId, reqVO.getCategoryId())
                .eqIfPresent(ProductDO::getSort, reqVO.getSort())
                .eqIfPresent(ProductDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(ProductDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(ProductDO::getId));
    }

}
