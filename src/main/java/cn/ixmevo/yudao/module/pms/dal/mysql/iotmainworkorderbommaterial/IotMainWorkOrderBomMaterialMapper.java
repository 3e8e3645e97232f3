/*
 * Stores and reads BOM material lines tied to maintenance work orders, on top of the generic
 * BaseMapperX operations. Two default methods turn one request object into the same chain of
 * optional filters: one returns a page sorted by highest id first, the other returns every match
 * with no paging and also takes sets of work order ids and BOM node ids. A third query pages
 * material rows by organization, material and stock-location filters with data-permission
 * filtering switched off. A last statement soft-deletes all lines of one work order in a single
 * update.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbommaterial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 主工单BOM领料清单主 Mapper
 *
 */
@Mapper
public interface IotMainWorkOrderBomMaterialMapper extends BaseMapperX<IotMainWorkOrderBomMaterialDO> {

    /**
     * Only non-null request fields become conditions, so an empty request yields every row, paged
     * by the page number and size carried in reqVO. The set fields workOrderIds and bomNodeIds are
     * not read here, so a caller needing them must use selectList.
     */
    default PageResult<IotMainWorkOrderBomMaterialDO> selectPage(IotMainWorkOrderBomMaterialPageReqVO reqVO) {
        // Name and materialName match as substrings, createTime is a range, and every other field
        // must match exactly. Sorting by id descending keeps page boundaries stable between calls,
        // because ids are unique.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMainWorkOrderBomMaterialDO>()
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMainPlanId, reqVO.getMainPlanId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getWorkOrderId, reqVO.getWorkOrderId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMainWorkOrderDetailId, reqVO.getMainWorkOrderDetailId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .likeIfPresent(IotMainWorkOrderBomMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialName, reqVO.getMaterialName())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getTotalPrice, reqVO.getTotalPrice())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getKilometerCycle, reqVO.getKilometerCycle())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getKiloCycleLead, reqVO.getKiloCycleLead())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getTimePeriod, reqVO.getTimePeriod())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getTimePeriodLead, reqVO.getTimePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getNaturalDatePeriod, reqVO.getNaturalDatePeriod())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getNaturalDatePeriodLead, reqVO.getNaturalDatePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialSource, reqVO.getMaterialSource())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getInventoryAddress, reqVO.getInventoryAddress())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMainWorkOrderBomMaterialDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMainWorkOrderBomMaterialDO::getId));
    }
    /**
     * Returns all matches at once, unsorted, so a broad request can load the whole table. The
     * single-value and set filters on the same column are joined with AND. For example,
     * workOrderId 5 with workOrderIds {5, 6} returns only the lines of order 5, and workOrderId 7
     * with that set returns nothing.
     */
    default List<IotMainWorkOrderBomMaterialDO> selectList(IotMainWorkOrderBomMaterialPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotMainWorkOrderBomMaterialDO>()
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMainPlanId, reqVO.getMainPlanId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getWorkOrderId, reqVO.getWorkOrderId())
                .inIfPresent(IotMainWorkOrderBomMaterialDO::getWorkOrderId, reqVO.getWorkOrderIds())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMainWorkOrderDetailId, reqVO.getMainWorkOrderDetailId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .inIfPresent(IotMainWorkOrderBomMaterialDO::getBomNodeId, reqVO.getBomNodeIds())
                .likeIfPresent(IotMainWorkOrderBomMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialName, reqVO.getMaterialName())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getTotalPrice, reqVO.getTotalPrice())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getKilometerCycle, reqVO.getKilometerCycle())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getKiloCycleLead, reqVO.getKiloCycleLead())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getTimePeriod, reqVO.getTimePeriod())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getTimePeriodLead, reqVO.getTimePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getNaturalDatePeriod, reqVO.getNaturalDatePeriod())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getNaturalDatePeriodLead, reqVO.getNaturalDatePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getMaterialSource, reqVO.getMaterialSource())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getInventoryAddress, reqVO.getInventoryAddress())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainWorkOrderBomMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMainWorkOrderBomMaterialDO::getCreateTime, reqVO.getCreateTime()));
    }

    @DataPermission(enable = false)
    IPage<IotMainWorkOrderBomMaterialRespVO> selectMaterialsBySapOrg(IPage<IotMainWorkOrderBomMaterialRespVO> pageParam,
                                                                      @Param("parentDept") Long parentDept,
                                                                      @Param("materialCodes") List<String> materialCodes,
                                                                      @Param("factoryIds") Set<Long> factoryIds,
                                                                      @Param("costCenterIds") Set<Long> costCenterIds,
                                                                      @Param("stockLocationIds") Set<Long> stockLocationIds,
                                                                      @Param("materialName") String materialName,
                                                                      @Param("materialCode") String materialCode);
    /**
     * Sets the deleted flag on every line of the work order, including lines already flagged, and
     * gives all of them the same caller-supplied update time. Passing the time in lets one delete
     * batch share a single timestamp. A work order with no lines changes nothing and raises no
     * error, since the row count is not returned.
     */
    @Update("UPDATE rq_iot_main_work_order_bom_material " +
            "SET deleted = 1, update_time = #{deletedTime} " +
            "WHERE work_order_id = #{workOrderId}")
    void updateToDelete(@Param("workOrderId") Long workOrderId,
                        @Param("deletedTime") LocalDateTime deletedTime);
}
