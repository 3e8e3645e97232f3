/*
 * Queries SAP stock rows in four ways: as a page, as a full list, as the set of rows with a
 * positive safety stock, and as all rows of one fixed tenant. The two request-driven methods build
 * a join-capable wrapper from optional request fields and order by factory, then storage location.
 * They then narrow the result with a configuration flag that splits rows into those with a safety
 * stock and those without. The raw SQL method sits outside the wrapper path, so its soft-delete
 * and tenant filters are written by hand.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.MPJLambdaWrapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * SAP库存 Mapper
 *
 */
@Mapper
public interface IotSapStockMapper extends BaseMapperX<IotSapStockDO> {

    /**
     * Returns one page of stock rows. Unlike selectList it has no factory code filter and no
     * id-list filters, so those request fields are ignored here.
     */
    default PageResult<IotSapStockDO> selectPage(IotSapStockPageReqVO reqVO) {
        MPJLambdaWrapperX<IotSapStockDO> query = new MPJLambdaWrapperX<IotSapStockDO>();
        query.eqIfPresent(IotSapStockDO::getDeptId, reqVO.getDeptId())
                    .eqIfPresent(IotSapStockDO::getFactoryId, reqVO.getFactoryId())
                    .eqIfPresent(IotSapStockDO::getFactory, reqVO.getFactory())
                    .eqIfPresent(IotSapStockDO::getStorageLocationId, reqVO.getStorageLocationId())
                    .eqIfPresent(IotSapStockDO::getProjectDepartment, reqVO.getProjectDepartment())
                    .likeIfPresent(IotSapStockDO::getMaterialCode, reqVO.getMaterialCode())
                    .likeIfPresent(IotSapStockDO::getMaterialName, reqVO.getMaterialName())
                    .likeIfPresent(IotSapStockDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                    .eqIfPresent(IotSapStockDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                    .eqIfPresent(IotSapStockDO::getQuantity, reqVO.getQuantity())
                    .eqIfPresent(IotSapStockDO::getUnitPrice, reqVO.getUnitPrice())
                    .eqIfPresent(IotSapStockDO::getUnit, reqVO.getUnit())
                    .eqIfPresent(IotSapStockDO::getSafetyStock, reqVO.getSafetyStock())
                    .eqIfPresent(IotSapStockDO::getStorageAreaId, reqVO.getStorageAreaId())
                    .eqIfPresent(IotSapStockDO::getShelvesId, reqVO.getShelvesId())
                    .eqIfPresent(IotSapStockDO::getCargoLocationId, reqVO.getCargoLocationId())
                    .eqIfPresent(IotSapStockDO::getType, reqVO.getType())
                    .eqIfPresent(IotSapStockDO::getSyncStatus, reqVO.getSyncStatus())
                    .betweenIfPresent(IotSapStockDO::getSyncTime, reqVO.getSyncTime())
                    .eqIfPresent(IotSapStockDO::getSyncError, reqVO.getSyncError())
                    .eqIfPresent(IotSapStockDO::getSort, reqVO.getSort())
                    .eqIfPresent(IotSapStockDO::getStatus, reqVO.getStatus())
                    .eqIfPresent(IotSapStockDO::getRemark, reqVO.getRemark())
                    .betweenIfPresent(IotSapStockDO::getCreateTime, reqVO.getCreateTime())
                .orderByAsc(IotSapStockDO::getFactoryId)
                .orderByAsc(IotSapStockDO::getStorageLocationId);
        // The flag is checked after the fluent chain. "Y" keeps rows whose safety stock is above
        // zero, "N" keeps rows where it is exactly zero, and null or any other value adds nothing.
        // Rows with a null safety stock match neither SQL comparison, so either flag drops them.
        // The flag condition is ANDed with any safety stock value in the request, so safetyStock 5
        // with flag "N" yields no rows.
        if("Y".equals(reqVO.getConfigFlag())){
            query.gt(IotSapStockDO::getSafetyStock,0);
        }else if("N".equals(reqVO.getConfigFlag())){
            query.eq(IotSapStockDO::getSafetyStock,0);
        }
        // The flag condition is added after the orderBy calls but still lands in the WHERE clause,
        // because the wrapper renders order-by last. Results are mapped back to IotSapStockDO.
        return selectJoinPage(reqVO, IotSapStockDO.class, query);
    }

    /**
     * Returns all matching stock rows with no paging, ordered by factory and then storage
     * location.
     */
    default List<IotSapStockDO> selectList(IotSapStockPageReqVO reqVO) {
        MPJLambdaWrapperX<IotSapStockDO> query = new MPJLambdaWrapperX<IotSapStockDO>();
        // Besides the paged filters, this accepts a factory code and lists of factory and storage
        // location ids. A single id and an id list on the same column are both applied, so
        // factoryId 3 with factoryIds [4, 5] matches nothing.
        query.eqIfPresent(IotSapStockDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotSapStockDO::getFactoryCode, reqVO.getFactoryCode())
                .eqIfPresent(IotSapStockDO::getFactoryId, reqVO.getFactoryId())
                .inIfPresent(IotSapStockDO::getFactoryId, reqVO.getFactoryIds())
                .eqIfPresent(IotSapStockDO::getFactory, reqVO.getFactory())
                .eqIfPresent(IotSapStockDO::getStorageLocationId, reqVO.getStorageLocationId())
                .inIfPresent(IotSapStockDO::getStorageLocationId, reqVO.getStorageLocationIds())
                .eqIfPresent(IotSapStockDO::getProjectDepartment, reqVO.getProjectDepartment())
                .likeIfPresent(IotSapStockDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotSapStockDO::getMaterialName, reqVO.getMaterialName())
                .likeIfPresent(IotSapStockDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                .eqIfPresent(IotSapStockDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                .eqIfPresent(IotSapStockDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotSapStockDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotSapStockDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotSapStockDO::getSafetyStock, reqVO.getSafetyStock())
                .eqIfPresent(IotSapStockDO::getStorageAreaId, reqVO.getStorageAreaId())
                .eqIfPresent(IotSapStockDO::getShelvesId, reqVO.getShelvesId())
                .eqIfPresent(IotSapStockDO::getCargoLocationId, reqVO.getCargoLocationId())
                .eqIfPresent(IotSapStockDO::getType, reqVO.getType())
                .eqIfPresent(IotSapStockDO::getSyncStatus, reqVO.getSyncStatus())
                .betweenIfPresent(IotSapStockDO::getSyncTime, reqVO.getSyncTime())
                .eqIfPresent(IotSapStockDO::getSyncError, reqVO.getSyncError())
                .eqIfPresent(IotSapStockDO::getSort, reqVO.getSort())
                .eqIfPresent(IotSapStockDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotSapStockDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotSapStockDO::getCreateTime, reqVO.getCreateTime())
                .orderByAsc(IotSapStockDO::getFactoryId)
                .orderByAsc(IotSapStockDO::getStorageLocationId);

        // This is the same configuration flag split as in selectPage, so any change to what the
        // flag values mean must be made in both.
        if("Y".equals(reqVO.getConfigFlag())){
            query.gt(IotSapStockDO::getSafetyStock,0);
        }else if("N".equals(reqVO.getConfigFlag())){
            query.eq(IotSapStockDO::getSafetyStock,0);
        }
        return selectJoinList(IotSapStockDO.class, query);
    }

    /**
     * Returns every row whose safety stock is above zero, with no other filter, no paging and no
     * set order; rows with a null safety stock are left out.
     */
    default List<IotSapStockDO> getSafeList() {
        return selectList(new LambdaUpdateWrapper<IotSapStockDO>()
                .gt(IotSapStockDO::getSafetyStock,0));
    }

    @Select("SELECT * FROM rq_iot_sap_stock WHERE deleted = 0 AND tenant_id = 1")
    @TenantIgnore
    public List<IotSapStockDO> allSapStocks();

}
