/*
 * Reads maintenance work-order BOM node rows, using the single request object
 * IotMainWorkOrderBomPageReqVO for both the paged and the list query. Each default method builds a
 * MyBatis-Plus lambda wrapper in which every ...IfPresent call adds its condition only when the
 * request carries that value. All added conditions are joined with AND. The three abstract methods
 * have no wrapper, so MyBatis binds them to mapped statements by method name and passes their
 * arguments under the @Param names. Two of those three carry @DataPermission(enable = false) and
 * the third does not.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbom;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 维保工单节点 Mapper
 */
@Mapper
public interface IotMainWorkOrderBomMapper extends BaseMapperX<IotMainWorkOrderBomDO> {

    /**
     * Paged search for the admin list. Paging comes from the request itself, and rows come back
     * ordered by id descending, so the order between pages is stable while rows are only added.
     * Unlike selectList, this method ignores the request's id collections (workOrderIds,
     * deviceIds, bomNodeIds). A caller that fills only those collections therefore gets unfiltered
     * pages.
     */
    default PageResult<IotMainWorkOrderBomDO> selectPage(IotMainWorkOrderBomPageReqVO reqVO) {
        // Name is matched with likeIfPresent, a substring match, while every other scalar field
        // uses exact equality. Time and date fields use betweenIfPresent, which reads a range from
        // the request instead of a single value. The final orderByDesc has to be the last call
        // because it closes the condition chain.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMainWorkOrderBomDO>()
                .eqIfPresent(IotMainWorkOrderBomDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMainWorkOrderBomDO::getPlanDetailId, reqVO.getPlanDetailId())
                .eqIfPresent(IotMainWorkOrderBomDO::getWorkOrderId, reqVO.getWorkOrderId())
                .eqIfPresent(IotMainWorkOrderBomDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMainWorkOrderBomDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotMainWorkOrderBomDO::getRule, reqVO.getRule())
                .eqIfPresent(IotMainWorkOrderBomDO::getMileageRule, reqVO.getMileageRule())
                .eqIfPresent(IotMainWorkOrderBomDO::getNaturalDateRule, reqVO.getNaturalDateRule())
                .eqIfPresent(IotMainWorkOrderBomDO::getRunningTimeRule, reqVO.getRunningTimeRule())
                .betweenIfPresent(IotMainWorkOrderBomDO::getLastRunningTime, reqVO.getLastRunningTime())
                .betweenIfPresent(IotMainWorkOrderBomDO::getNextRunningTime, reqVO.getNextRunningTime())
                .eqIfPresent(IotMainWorkOrderBomDO::getDelayDuration, reqVO.getDelayDuration())
                .eqIfPresent(IotMainWorkOrderBomDO::getLastRunningKilometers, reqVO.getLastRunningKilometers())
                .eqIfPresent(IotMainWorkOrderBomDO::getNextRunningKilometers, reqVO.getNextRunningKilometers())
                .eqIfPresent(IotMainWorkOrderBomDO::getDelayKilometers, reqVO.getDelayKilometers())
                .betweenIfPresent(IotMainWorkOrderBomDO::getLastNaturalDate, reqVO.getLastNaturalDate())
                .betweenIfPresent(IotMainWorkOrderBomDO::getNextNaturalDate, reqVO.getNextNaturalDate())
                .betweenIfPresent(IotMainWorkOrderBomDO::getDelayNaturalDate, reqVO.getDelayNaturalDate())
                .eqIfPresent(IotMainWorkOrderBomDO::getDelayReason, reqVO.getDelayReason())
                .betweenIfPresent(IotMainWorkOrderBomDO::getLastMainDate, reqVO.getLastMainDate())
                .eqIfPresent(IotMainWorkOrderBomDO::getTimePeriod, reqVO.getTimePeriod())
                .eqIfPresent(IotMainWorkOrderBomDO::getTimePeriodLead, reqVO.getTimePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomDO::getKilometerCycle, reqVO.getKilometerCycle())
                .eqIfPresent(IotMainWorkOrderBomDO::getKiloCycleLead, reqVO.getKiloCycleLead())
                .eqIfPresent(IotMainWorkOrderBomDO::getNaturalDatePeriod, reqVO.getNaturalDatePeriod())
                .eqIfPresent(IotMainWorkOrderBomDO::getNaturalDatePeriodLead, reqVO.getNaturalDatePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomDO::getBomNodeId, reqVO.getBomNodeId())
                .likeIfPresent(IotMainWorkOrderBomDO::getName, reqVO.getName())
                .eqIfPresent(IotMainWorkOrderBomDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMainWorkOrderBomDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotMainWorkOrderBomDO::getChildIds, reqVO.getChildIds())
                .eqIfPresent(IotMainWorkOrderBomDO::getLevel, reqVO.getLevel())
                .eqIfPresent(IotMainWorkOrderBomDO::getLeafFlag, reqVO.getLeafFlag())
                .eqIfPresent(IotMainWorkOrderBomDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMainWorkOrderBomDO::getType, reqVO.getType())
                .eqIfPresent(IotMainWorkOrderBomDO::getMainType, reqVO.getMainType())
                .eqIfPresent(IotMainWorkOrderBomDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainWorkOrderBomDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMainWorkOrderBomDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotMainWorkOrderBomDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMainWorkOrderBomDO::getId));
    }

    /**
     * Unpaged variant of selectPage with the same scalar filters and no ordering clause, so the
     * database decides the row order. It adds IN filters on work order, device and BOM node ids.
     * When a single id and an id collection are both set for the same column, both conditions
     * apply. For example, workOrderId 5 with workOrderIds [5, 7] returns only the rows of order 5,
     * and workOrderId 9 with [5, 7] returns nothing.
     */
    default List<IotMainWorkOrderBomDO> selectList(IotMainWorkOrderBomPageReqVO reqVO) {
        // Each inIfPresent sits directly after the eqIfPresent on the same column, so the two
        // filters on that column are combined with AND rather than OR.
        return selectList(new LambdaQueryWrapperX<IotMainWorkOrderBomDO>()
                .eqIfPresent(IotMainWorkOrderBomDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMainWorkOrderBomDO::getPlanDetailId, reqVO.getPlanDetailId())
                .eqIfPresent(IotMainWorkOrderBomDO::getWorkOrderId, reqVO.getWorkOrderId())
                .inIfPresent(IotMainWorkOrderBomDO::getWorkOrderId, reqVO.getWorkOrderIds())
                .eqIfPresent(IotMainWorkOrderBomDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMainWorkOrderBomDO::getDeviceId, reqVO.getDeviceId())
                .inIfPresent(IotMainWorkOrderBomDO::getDeviceId, reqVO.getDeviceIds())
                .eqIfPresent(IotMainWorkOrderBomDO::getRule, reqVO.getRule())
                .eqIfPresent(IotMainWorkOrderBomDO::getMileageRule, reqVO.getMileageRule())
                .eqIfPresent(IotMainWorkOrderBomDO::getNaturalDateRule, reqVO.getNaturalDateRule())
                .eqIfPresent(IotMainWorkOrderBomDO::getRunningTimeRule, reqVO.getRunningTimeRule())
                .betweenIfPresent(IotMainWorkOrderBomDO::getLastRunningTime, reqVO.getLastRunningTime())
                .betweenIfPresent(IotMainWorkOrderBomDO::getNextRunningTime, reqVO.getNextRunningTime())
                .eqIfPresent(IotMainWorkOrderBomDO::getDelayDuration, reqVO.getDelayDuration())
                .eqIfPresent(IotMainWorkOrderBomDO::getLastRunningKilometers, reqVO.getLastRunningKilometers())
                .eqIfPresent(IotMainWorkOrderBomDO::getNextRunningKilometers, reqVO.getNextRunningKilometers())
                .eqIfPresent(IotMainWorkOrderBomDO::getDelayKilometers, reqVO.getDelayKilometers())
                .betweenIfPresent(IotMainWorkOrderBomDO::getLastNaturalDate, reqVO.getLastNaturalDate())
                .betweenIfPresent(IotMainWorkOrderBomDO::getNextNaturalDate, reqVO.getNextNaturalDate())
                .betweenIfPresent(IotMainWorkOrderBomDO::getDelayNaturalDate, reqVO.getDelayNaturalDate())
                .eqIfPresent(IotMainWorkOrderBomDO::getDelayReason, reqVO.getDelayReason())
                .betweenIfPresent(IotMainWorkOrderBomDO::getLastMainDate, reqVO.getLastMainDate())
                .eqIfPresent(IotMainWorkOrderBomDO::getTimePeriod, reqVO.getTimePeriod())
                .eqIfPresent(IotMainWorkOrderBomDO::getTimePeriodLead, reqVO.getTimePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomDO::getKilometerCycle, reqVO.getKilometerCycle())
                .eqIfPresent(IotMainWorkOrderBomDO::getKiloCycleLead, reqVO.getKiloCycleLead())
                .eqIfPresent(IotMainWorkOrderBomDO::getNaturalDatePeriod, reqVO.getNaturalDatePeriod())
                .eqIfPresent(IotMainWorkOrderBomDO::getNaturalDatePeriodLead, reqVO.getNaturalDatePeriodLead())
                .eqIfPresent(IotMainWorkOrderBomDO::getBomNodeId, reqVO.getBomNodeId())
                .inIfPresent(IotMainWorkOrderBomDO::getBomNodeId, reqVO.getBomNodeIds())
                .likeIfPresent(IotMainWorkOrderBomDO::getName, reqVO.getName())
                .eqIfPresent(IotMainWorkOrderBomDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMainWorkOrderBomDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotMainWorkOrderBomDO::getChildIds, reqVO.getChildIds())
                .eqIfPresent(IotMainWorkOrderBomDO::getLevel, reqVO.getLevel())
                .eqIfPresent(IotMainWorkOrderBomDO::getLeafFlag, reqVO.getLeafFlag())
                .eqIfPresent(IotMainWorkOrderBomDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMainWorkOrderBomDO::getType, reqVO.getType())
                .eqIfPresent(IotMainWorkOrderBomDO::getMainType, reqVO.getMainType())
                .eqIfPresent(IotMainWorkOrderBomDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainWorkOrderBomDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMainWorkOrderBomDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotMainWorkOrderBomDO::getCreateTime, reqVO.getCreateTime()));
    }

    @DataPermission(enable = false)
    List<IotMainWorkOrderBomDO> historyWorkOrderBomS(@Param(value = "deptIds") List<Long> deptIds,
                                                     @Param(value = "deviceIds") List<Long> deviceIds);

    @DataPermission(enable = false)
    List<IotMainWorkOrderBomDO> runningWorkOrderBomS(@Param(value = "deptIds") List<Long> deptIds,
                                                     @Param(value = "deviceIds") List<Long> deviceIds);

    List<IotMainWorkOrderBomDO> latestWorkOrderBomS(@Param(value = "req") IotMainWorkOrderBomPageReqVO req);

}
