/*
 * Queries the locked-stock table in two shapes built from the same request object: a paged listing
 * and an unpaged list. Both apply the same per-field filters, each added only when its request
 * value is set and all of them ANDed together. The list variant also accepts sets of material
 * codes, factory ids and cost center ids. The two default methods on the inherited BaseMapperX are
 * independent, with no shared state or required call order.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 锁定库存 Mapper
 *
 */
@Mapper
public interface IotLockStockMapper extends BaseMapperX<IotLockStockDO> {

    /**
     * Paging comes from reqVO. The collection fields used by selectList (materialCodes,
     * factoryIds, costCenterIds) are not applied here, so only the single-value fields narrow this
     * page.
     */
    default PageResult<IotLockStockDO> selectPage(IotLockStockPageReqVO reqVO) {
        // Material code, name and group name are substring matches; storage time and create time
        // are range filters; the rest are exact. Results are ordered by factory id, then cost
        // center id, both ascending. This keeps one factory's rows together across consecutive
        // pages, with its cost centers in order inside it.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotLockStockDO>()
                .eqIfPresent(IotLockStockDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotLockStockDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotLockStockDO::getFactory, reqVO.getFactory())
                .eqIfPresent(IotLockStockDO::getStorageLocationId, reqVO.getStorageLocationId())
                .eqIfPresent(IotLockStockDO::getProjectDepartment, reqVO.getProjectDepartment())
                .eqIfPresent(IotLockStockDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(IotLockStockDO::getCostCenter, reqVO.getCostCenter())
                .eqIfPresent(IotLockStockDO::getPickingListNumber, reqVO.getPickingListNumber())
                .likeIfPresent(IotLockStockDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotLockStockDO::getMaterialName, reqVO.getMaterialName())
                .likeIfPresent(IotLockStockDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                .eqIfPresent(IotLockStockDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                .eqIfPresent(IotLockStockDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotLockStockDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotLockStockDO::getUnit, reqVO.getUnit())
                .betweenIfPresent(IotLockStockDO::getStorageTime, reqVO.getStorageTime())
                .eqIfPresent(IotLockStockDO::getStorageAreaId, reqVO.getStorageAreaId())
                .eqIfPresent(IotLockStockDO::getShelvesId, reqVO.getShelvesId())
                .eqIfPresent(IotLockStockDO::getCargoLocationId, reqVO.getCargoLocationId())
                .eqIfPresent(IotLockStockDO::getSort, reqVO.getSort())
                .eqIfPresent(IotLockStockDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotLockStockDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotLockStockDO::getAuditStatus, reqVO.getAuditStatus())
                .eqIfPresent(IotLockStockDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotLockStockDO::getCreateTime, reqVO.getCreateTime())
                .orderByAsc(IotLockStockDO::getFactoryId).orderByAsc(IotLockStockDO::getCostCenterId));
    }

    /**
     * Returns every matching row with no paging and no ORDER BY, so the size of the result depends
     * entirely on how narrow the request is, and row order is whatever the database yields.
     */
    default List<IotLockStockDO> selectList(IotLockStockPageReqVO reqVO) {
        // Material code can be constrained twice: when both filters are set, a row must contain
        // the materialCode substring and also be one of materialCodes. For example, materialCode
        // "A1" with materialCodes [A10, B1] keeps only A10. The factory and cost center in-lists
        // likewise combine with their single-id equality filters when both are given, so
        // conflicting values yield no rows.
        return selectList(new LambdaQueryWrapperX<IotLockStockDO>()
                .eqIfPresent(IotLockStockDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotLockStockDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotLockStockDO::getFactory, reqVO.getFactory())
                .eqIfPresent(IotLockStockDO::getStorageLocationId, reqVO.getStorageLocationId())
                .eqIfPresent(IotLockStockDO::getProjectDepartment, reqVO.getProjectDepartment())
                .eqIfPresent(IotLockStockDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(IotLockStockDO::getCostCenter, reqVO.getCostCenter())
                .eqIfPresent(IotLockStockDO::getPickingListNumber, reqVO.getPickingListNumber())
                .likeIfPresent(IotLockStockDO::getMaterialCode, reqVO.getMaterialCode())
                .inIfPresent(IotLockStockDO::getMaterialCode, reqVO.getMaterialCodes())
                .likeIfPresent(IotLockStockDO::getMaterialName, reqVO.getMaterialName())
                .likeIfPresent(IotLockStockDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                .eqIfPresent(IotLockStockDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                .eqIfPresent(IotLockStockDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotLockStockDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotLockStockDO::getUnit, reqVO.getUnit())
                .betweenIfPresent(IotLockStockDO::getStorageTime, reqVO.getStorageTime())
                .eqIfPresent(IotLockStockDO::getStorageAreaId, reqVO.getStorageAreaId())
                .eqIfPresent(IotLockStockDO::getShelvesId, reqVO.getShelvesId())
                .eqIfPresent(IotLockStockDO::getCargoLocationId, reqVO.getCargoLocationId())
                .eqIfPresent(IotLockStockDO::getSort, reqVO.getSort())
                .eqIfPresent(IotLockStockDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotLockStockDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotLockStockDO::getAuditStatus, reqVO.getAuditStatus())
                .eqIfPresent(IotLockStockDO::getRemark, reqVO.getRemark())
                .inIfPresent(IotLockStockDO::getFactoryId, reqVO.getFactoryIds())
                .inIfPresent(IotLockStockDO::getCostCenterId, reqVO.getCostCenterIds())
                .betweenIfPresent(IotLockStockDO::getCreateTime, reqVO.getCreateTime()));

    }
}
