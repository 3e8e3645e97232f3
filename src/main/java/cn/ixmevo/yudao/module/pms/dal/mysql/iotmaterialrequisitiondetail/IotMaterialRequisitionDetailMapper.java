/*
 * Queries the line items of material requisitions, each row tied to its requisition by a
 * requisition id. Both methods apply the same filter chain to the same request type: one returns a
 * page, the other returns every matching row, so a caller can fetch all items of one requisition
 * by setting only that id. The two chains must stay identical, since a filter added to only one
 * would make the paged and full results disagree.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialrequisitiondetail;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 产品物料需求申请单明细 Mapper
 */
@Mapper
public interface IotMaterialRequisitionDetailMapper extends BaseMapperX<IotMaterialRequisitionDetailDO> {

    /**
     * The page is cut using the paging fields carried by the request; only present fields become
     * conditions, with material name as a substring match and create time as a range, and ids
     * descending put the newest items first.
     */
    default PageResult<IotMaterialRequisitionDetailDO> selectPage(IotMaterialRequisitionDetailPageReqVO reqVO) {
        // Quantity, unit price and total price are matched exactly, so a search on them finds only
        // rows holding the identical stored value.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaterialRequisitionDetailDO>()
                .eqIfPresent(IotMaterialRequisitionDetailDO::getRequisitionId, reqVO.getRequisitionId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotMaterialRequisitionDetailDO::getMaterialName, reqVO.getMaterialName())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getRequisitionQuantity, reqVO.getRequisitionQuantity())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getTotalPrice, reqVO.getTotalPrice())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getSpecification, reqVO.getSpecification())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaterialRequisitionDetailDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaterialRequisitionDetailDO::getId));
    }

    /**
     * Takes the page request type but uses none of its paging fields, so a broad filter, or none
     * at all, loads every matching row at once.
     */
    default List<IotMaterialRequisitionDetailDO> selectList(IotMaterialRequisitionDetailPageReqVO reqVO) {
        // Same conditions and order as selectPage, kept in the same sequence so the two chains can
        // be compared line by line.
        return selectList(new LambdaQueryWrapperX<IotMaterialRequisitionDetailDO>()
                .eqIfPresent(IotMaterialRequisitionDetailDO::getRequisitionId, reqVO.getRequisitionId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotMaterialRequisitionDetailDO::getMaterialName, reqVO.getMaterialName())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getRequisitionQuantity, reqVO.getRequisitionQuantity())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getTotalPrice, reqVO.getTotalPrice())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getSpecification, reqVO.getSpecification())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaterialRequisitionDetailDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaterialRequisitionDetailDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaterialRequisitionDetailDO::getId));
    }

}
