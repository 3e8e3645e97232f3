/*
 * Queries supplier contacts in two ways. selectPage searches page by page with filters taken from
 * a ContactPageReqVO, while selectListBySupplierId returns the complete list for one supplier.
 * Both order by id, highest first.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ContactPageReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ContactDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 供应商联系人 Mapper
 */
@Mapper
public interface ContactMapper extends BaseMapperX<ContactDO> {

    /**
     * Only name is fuzzy-matched. Position, telephone, email, productIds, productNames, remark and
     * supplierName must equal the request value exactly, so a partial value such as part of a
     * phone number matches nothing. Unset values add no condition.
     */
    default PageResult<ContactDO> selectPage(ContactPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<ContactDO>()
                .eqIfPresent(ContactDO::getSupplierId, reqVO.getSupplierId())
                .likeIfPresent(ContactDO::getName, reqVO.getName())
                .eqIfPresent(ContactDO::getPosition, reqVO.getPosition())
                .eqIfPresent(ContactDO::getTelephone, reqVO.getTelephone())
                .eqIfPresent(ContactDO::getEmail, reqVO.getEmail())
                .eqIfPresent(ContactDO::getProductIds, reqVO.getProductIds())
                .eqIfPresent(ContactDO::getProductNames, reqVO.getProductNames())
                .eqIfPresent(ContactDO::getRemark, reqVO.getRemark())
                .eqIfPresent(ContactDO::getSupplierName, reqVO.getSupplierName())
                .betweenIfPresent(ContactDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(ContactDO::getId));
    }

    /**
     * Always filters on supplierId and applies no paging.
     */
    default List<ContactDO> selectListBySupplierId(Long supplierId) {
        return selectList(new LambdaQueryWrapperX<ContactDO>()
                .eq(ContactDO::getSupplierId, supplierId)
                .orderByDesc(ContactDO::getId));
    }

}
