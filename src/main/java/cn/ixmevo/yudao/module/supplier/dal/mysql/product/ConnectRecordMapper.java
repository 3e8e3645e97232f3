/*
 * Queries records of communication with supplier contacts. selectPage builds a paged search from a
 * ConnectRecordPageReqVO, and selectListBySupplierId returns all records of one supplier in a
 * single list. Both order results by id, highest first.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.ConnectRecordPageReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ConnectRecordDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 供应商联系人沟通记录 Mapper
 */
@Mapper
public interface ConnectRecordMapper extends BaseMapperX<ConnectRecordDO> {

    /**
     * A condition is added only for request values that are set. Username and contactName use
     * fuzzy LIKE matching, while reason, content and urls must equal the stored text exactly.
     * CreateTime bounds the creation time.
     */
    default PageResult<ConnectRecordDO> selectPage(ConnectRecordPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<ConnectRecordDO>()
                .eqIfPresent(ConnectRecordDO::getSupplierId, reqVO.getSupplierId())
                .eqIfPresent(ConnectRecordDO::getSupplierName, reqVO.getSupplierName())
                .eqIfPresent(ConnectRecordDO::getUserId, reqVO.getUserId())
                .likeIfPresent(ConnectRecordDO::getUsername, reqVO.getUsername())
                .eqIfPresent(ConnectRecordDO::getContactId, reqVO.getContactId())
                .likeIfPresent(ConnectRecordDO::getContactName, reqVO.getContactName())
                .eqIfPresent(ConnectRecordDO::getReason, reqVO.getReason())
                .eqIfPresent(ConnectRecordDO::getContent, reqVO.getContent())
                .eqIfPresent(ConnectRecordDO::getUrls, reqVO.getUrls())
                .betweenIfPresent(ConnectRecordDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(ConnectRecordDO::getId));
    }

    /**
     * The supplier filter uses plain eq, so it is added even when supplierId is null, and the
     * whole list comes back with no page limit.
     */
    default List<ConnectRecordDO> selectListBySupplierId(Long supplierId) {
        return selectList(new LambdaQueryWrapperX<ConnectRecordDO>()
                .eq(ConnectRecordDO::getSupplierId, supplierId)
                .orderByDesc(ConnectRecordDO::getId));
    }

}
