/*
 * Loads product categories as an unpaged list, filtered by a ProductCategoryListReqVO and ordered
 * by id, descending.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ProductCategoryListReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductCategoryDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 商品分类 Mapper
 */
@Mapper
public interface ProductCategoryMapper extends BaseMapperX<ProductCategoryDO> {

    /**
     * ParentIds filters on the category's own id, not its parentId, so it returns the listed
     * categories themselves, whereas parentId selects the children of one parent. As with name,
     * each filter is skipped when unset.
     */
    default List<ProductCategoryDO> selectList(ProductCategoryListReqVO listReqVO){
        return selectList(new LambdaQueryWrapperX<ProductCategoryDO>()
                .likeIfPresent(ProductCategoryDO::getName, listReqVO.getName()) // 只有当变量不为空时，才会加入模糊搜索的条件
                .eqIfPresent(ProductCategoryDO::getParentId, listReqVO.getParentId())
                .inIfPresent(ProductCategoryDO::getId, listReqVO.getParentIds())
                .eqIfPresent(ProductCategoryDO::getStatus, listReqVO.getStatus())
                .orderByDesc(ProductCategoryDO::getId));
    }
}
