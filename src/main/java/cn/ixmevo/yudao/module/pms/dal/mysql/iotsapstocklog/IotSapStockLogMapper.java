/*
 * Reads and clears stock log rows: a paged, filtered query over the log table and a bulk delete
 * scoped by factory code. The page query builds its conditions with a lambda wrapper and runs
 * through the inherited base mapper, while the delete is an annotated MyBatis dynamic SQL script.
 * Neither method keeps state, so they can be called in any order.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstocklog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstocklog.IotSapStockLogDO;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 库存日志 Mapper
 *
 */
@Mapper
public interface IotSapStockLogMapper extends BaseMapperX<IotSapStockLogDO> {

    /**
     * Builds the page query from the request. Department, factory, storage location, material
     * code, quantity, unit price, unit, safety stock, storage area, shelf, cargo location, type,
     * sync status and error, sort, status and remark must match exactly; material name and
     * material group name match by substring; sync time and create time are ranges. Each condition
     * is added only when the request supplies a value for it, so an empty request pages over every
     * log row.
     */
    default PageResult<IotSapStockLogDO> selectPage(IotSapStockLogPageReqVO reqVO) {
        // The inherited selectPage applies the page number and size carried by the request.
        // Sorting by id descending keeps the order fixed between pages, so rows don't shift. For
        // example, with ids 1 to 25 and a page size of 10, page one returns ids 25 down to 16 and
        // page two returns 15 down to 6.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotSapStockLogDO>()
                .eqIfPresent(IotSapStockLogDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotSapStockLogDO::getFactoryCode, reqVO.getFactoryCode())
                .eqIfPresent(IotSapStockLogDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotSapStockLogDO::getFactory, reqVO.getFactory())
                .eqIfPresent(IotSapStockLogDO::getStorageLocationCode, reqVO.getStorageLocationCode())
                .eqIfPresent(IotSapStockLogDO::getStorageLocationId, reqVO.getStorageLocationId())
                .eqIfPresent(IotSapStockLogDO::getProjectDepartment, reqVO.getProjectDepartment())
                .eqIfPresent(IotSapStockLogDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotSapStockLogDO::getMaterialName, reqVO.getMaterialName())
                .likeIfPresent(IotSapStockLogDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                .eqIfPresent(IotSapStockLogDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                .eqIfPresent(IotSapStockLogDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotSapStockLogDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotSapStockLogDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotSapStockLogDO::getSafetyStock, reqVO.getSafetyStock())
                .eqIfPresent(IotSapStockLogDO::getStorageAreaId, reqVO.getStorageAreaId())
                .eqIfPresent(IotSapStockLogDO::getShelvesId, reqVO.getShelvesId())
                .eqIfPresent(IotSapStockLogDO::getCargoLocationId, reqVO.getCargoLocationId())
                .eqIfPresent(IotSapStockLogDO::getType, reqVO.getType())
                .eqIfPresent(IotSapStockLogDO::getSyncStatus, reqVO.getSyncStatus())
                .betweenIfPresent(IotSapStockLogDO::getSyncTime, reqVO.getSyncTime())
                .eqIfPresent(IotSapStockLogDO::getSyncError, reqVO.getSyncError())
                .eqIfPresent(IotSapStockLogDO::getSort, reqVO.getSort())
                .eqIfPresent(IotSapStockLogDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotSapStockLogDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotSapStockLogDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotSapStockLogDO::getId));
    }

    /**
     * Removes the rows of rq_iot_sap_stock_log that belong to the given factory code, or every row
     * when the factory code is null (the batch sync refills the logs of all factories), and
     * returns the number of rows deleted.
     */
    @Delete("<script>" +
            "DELETE FROM rq_iot_sap_stock_log" +
            "<where><if test=\"factoryCode != null\">factory_code = #{factoryCode}</if></where>" +
            "</script>")
    Integer deleteSapStockLogs(@Param("factoryCode") String factoryCode);
}
