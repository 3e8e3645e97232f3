/*
 * Builds MyBatis-Plus queries over SAP picking list rows from one filter request, returning either
 * a page or a full list. Both default methods apply the same optional conditions, one request
 * field at a time, so a change to one filter has to be made in both to keep page and list results
 * in step. Material name and material group name match by substring. The other fields, including
 * quantity and unit price, must match exactly, and sync time and create time are range filters.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotsappickinglist;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist.IotSapPickingListDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * SAP取料单 Mapper
 *
 */
@Mapper
public interface IotSapPickingListMapper extends BaseMapperX<IotSapPickingListDO> {

    /**
     * Returns one page of rows matching the request, newest id first; the request also carries the
     * paging values that the inherited selectPage reads. A field the request leaves null adds no
     * condition, so an empty request pages through every row.
     */
    default PageResult<IotSapPickingListDO> selectPage(IotSapPickingListPageReqVO reqVO) {
        // Ids are unique, so sorting by id descending gives each page a fixed, repeatable order
        // with the most recently inserted ids first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotSapPickingListDO>()
                    .eqIfPresent(IotSapPickingListDO::getDeptId, reqVO.getDeptId())
                    .eqIfPresent(IotSapPickingListDO::getFactoryId, reqVO.getFactoryId())
                    .eqIfPresent(IotSapPickingListDO::getFactory, reqVO.getFactory())
                    .eqIfPresent(IotSapPickingListDO::getCostCenterId, reqVO.getCostCenterId())
                    .eqIfPresent(IotSapPickingListDO::getCostCenter, reqVO.getCostCenter())
                    .eqIfPresent(IotSapPickingListDO::getStorageLocationId, reqVO.getStorageLocationId())
                    .eqIfPresent(IotSapPickingListDO::getStorageLocation, reqVO.getStorageLocation())
                    .eqIfPresent(IotSapPickingListDO::getNumber, reqVO.getNumber())
                    .eqIfPresent(IotSapPickingListDO::getMaterialCode, reqVO.getMaterialCode())
                    .likeIfPresent(IotSapPickingListDO::getMaterialName, reqVO.getMaterialName())
                    .likeIfPresent(IotSapPickingListDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                    .eqIfPresent(IotSapPickingListDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                    .eqIfPresent(IotSapPickingListDO::getQuantity, reqVO.getQuantity())
                    .eqIfPresent(IotSapPickingListDO::getUnitPrice, reqVO.getUnitPrice())
                    .eqIfPresent(IotSapPickingListDO::getUnit, reqVO.getUnit())
                    .eqIfPresent(IotSapPickingListDO::getSyncStatus, reqVO.getSyncStatus())
                    .betweenIfPresent(IotSapPickingListDO::getSyncTime, reqVO.getSyncTime())
                    .eqIfPresent(IotSapPickingListDO::getSyncError, reqVO.getSyncError())
                    .eqIfPresent(IotSapPickingListDO::getSort, reqVO.getSort())
                    .eqIfPresent(IotSapPickingListDO::getStatus, reqVO.getStatus())
                    .eqIfPresent(IotSapPickingListDO::getRemark, reqVO.getRemark())
                    .betweenIfPresent(IotSapPickingListDO::getCreateTime, reqVO.getCreateTime())
                    .orderByDesc(IotSapPickingListDO::getId));
    }

    /**
     * Returns every matching row with no paging, using the same conditions as selectPage; the
     * request's paging values are not used here.
     */
    default List<IotSapPickingListDO> selectList(IotSapPickingListPageReqVO reqVO) {
        // No order is set, so rows come back in whatever order the database returns, and two calls
        // with the same request may list them differently. betweenIfPresent on sync time and
        // create time takes the request's two-value range, and an absent range adds no condition.
        return selectList(new LambdaQueryWrapperX<IotSapPickingListDO>()
                    .eqIfPresent(IotSapPickingListDO::getDeptId, reqVO.getDeptId())
                    .eqIfPresent(IotSapPickingListDO::getFactoryId, reqVO.getFactoryId())
                    .eqIfPresent(IotSapPickingListDO::getFactory, reqVO.getFactory())
                    .eqIfPresent(IotSapPickingListDO::getCostCenterId, reqVO.getCostCenterId())
                    .eqIfPresent(IotSapPickingListDO::getCostCenter, reqVO.getCostCenter())
                    .eqIfPresent(IotSapPickingListDO::getStorageLocationId, reqVO.getStorageLocationId())
                    .eqIfPresent(IotSapPickingListDO::getStorageLocation, reqVO.getStorageLocation())
                    .eqIfPresent(IotSapPickingListDO::getNumber, reqVO.getNumber())
                    .eqIfPresent(IotSapPickingListDO::getMaterialCode, reqVO.getMaterialCode())
                    .likeIfPresent(IotSapPickingListDO::getMaterialName, reqVO.getMaterialName())
                    .likeIfPresent(IotSapPickingListDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                    .eqIfPresent(IotSapPickingListDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                    .eqIfPresent(IotSapPickingListDO::getQuantity, reqVO.getQuantity())
                    .eqIfPresent(IotSapPickingListDO::getUnitPrice, reqVO.getUnitPrice())
                    .eqIfPresent(IotSapPickingListDO::getUnit, reqVO.getUnit())
                    .eqIfPresent(IotSapPickingListDO::getSyncStatus, reqVO.getSyncStatus())
                    .betweenIfPresent(IotSapPickingListDO::getSyncTime, reqVO.getSyncTime())
                    .eqIfPresent(IotSapPickingListDO::getSyncError, reqVO.getSyncError())
                    .eqIfPresent(IotSapPickingListDO::getSort, reqVO.getSort())
                    .eqIfPresent(IotSapPickingListDO::getStatus, reqVO.getStatus())
                    .eqIfPresent(IotSapPickingListDO::getRemark, reqVO.getRemark())
                    .betweenIfPresent(IotSapPickingListDO::getCreateTime, reqVO.getCreateTime()));
    }

}
