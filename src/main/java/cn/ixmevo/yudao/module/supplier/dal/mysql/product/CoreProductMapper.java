/*
 * Queries the core products a supplier offers. selectPage applies the optional filters of a
 * CoreProductPageReqVO to a paged query, and selectListBySupplierId returns all core product rows
 * of one supplier, unpaged. Both sort by id, descending.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CoreProductPageReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CoreProductDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 供应商核心产品 Mapper
 */
@Mapper
public interface CoreProductMapper extends BaseMapperX<CoreProductDO> {

    /**
     * ProductName is fuzzy-matched, while supplierId, supplierName, productId and advantage must
     * be equal, and the createTime range limits the creation time. Any null filter is left out, so
     * an empty request pages through all rows.
     */
    default PageResult<CoreProductDO> selectPage(CoreProductPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<CoreProductDO>()
                .eqIfPresent(CoreProductDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(CoreProductDO::getSupplierName, reqVO.getSupplierName())
                .eqIfPresent(CoreProductDO::getProductId, reqVO.getProductId())
                .likeIfPresent(CoreProductDO::getProductName, reqVO.getProductName())
                .eqIfPresent(CoreProductDO::getAdvantage, reqVO.getAdvantage())
                .betweenIfPresent(CoreProductDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(CoreProductDO::getId));
    }

    default List<CoreProductDO> selectListBySupplierId(Long supplierId) {
        return selectList(new LambdaQueryWrapperX<CoreProductDO>()
                .eq(CoreProductDO::getSupplierId, supplierId)
                .orderByDesc(CoreProductDO::getId));
    }

}
