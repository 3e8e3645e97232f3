/*
 * Queries supplier qualification certificates. selectPage turns a CertificatePageReqVO into
 * optional filters on a paged query, and selectListBySupplierId loads all certificates of one
 * supplier without paging. Both sort by id, highest first.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.CertificatePageReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.CertificateDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 供应商资质证书 Mapper
 */
@Mapper
public interface CertificateMapper extends BaseMapperX<CertificateDO> {

    /**
     * Each IfPresent condition joins the WHERE clause only when its request value is set, so an
     * empty request pages through all rows. Name is fuzzy-matched, the other text fields must
     * match exactly, and createTime acts as a range.
     */
    default PageResult<CertificateDO> selectPage(CertificatePageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<CertificateDO>()
                .eqIfPresent(CertificateDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(CertificateDO::getSupplierName, reqVO.getSupplierName())
                .eqIfPresent(CertificateDO::getType, reqVO.getType())
                .likeIfPresent(CertificateDO::getName, reqVO.getName())
                .eqIfPresent(CertificateDO::getUrls, reqVO.getUrls())
                .betweenIfPresent(CertificateDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(CertificateDO::getId));
    }

    /**
     * Uses eq rather than eqIfPresent, so the supplier condition is always part of the query.
     */
    default List<CertificateDO> selectListBySupplierId(Long supplierId) {
        return selectList(new LambdaQueryWrapperX<CertificateDO>()
                .eq(CertificateDO::getSupplierId, supplierId)
                .orderByDesc(CertificateDO::getId));
    }
}
