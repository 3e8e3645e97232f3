/*
 * Queries daily report rows for the admin layer in three ways: a paged search, an unpaged filtered
 * list, and two abstract statements that MyBatis binds by method name. buildCommonQuery holds the
 * shared filter set, and selectPage starts from it before adding its own project and platform-well
 * conditions. dailyReports builds a separate wrapper with a few extra filters and no ordering.
 * Each IfPresent filter joins the query only when its request value is set, and all filters
 * combine with AND.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotrddailyreport;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportTaskPeriodVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 工作日报 Mapper
 *
 */
@Mapper
public interface IotRdDailyReportMapper extends BaseMapperX<IotRdDailyReportDO> {

    /**
     * buildCommonQuery has no single-project filter, so projectId equality is added here. If both
     * projectId and projectIds are set, a row must satisfy both: with projectId 5 and projectIds
     * [1, 2], no rows come back. Paging fields are read from reqVO, and the common ordering gives
     * the highest ids first.
     */
    default PageResult<IotRdDailyReportDO> selectPage(IotRdDailyReportPageReqVO reqVO) {
        LambdaQueryWrapperX<IotRdDailyReportDO> wrapper = buildCommonQuery(reqVO)
                .eqIfPresent(IotRdDailyReportDO::getProjectId, reqVO.getProjectId());
        // The lambda passed to and() is wrapped in parentheses, so the OR stays inside it and the
        // query ends in AND (platformWell = 0 OR platformWell = 1). Without that grouping, the OR
        // would bypass every earlier filter. A row whose platformWell is any other value, or null,
        // never appears in a page, whatever the request asks.
        wrapper.and(wq -> wq.eq(IotRdDailyReportDO::getPlatformWell, 0)
                .or()
                .eq(IotRdDailyReportDO::getPlatformWell, 1));
        return selectPage(reqVO, wrapper);
    }

    List<IotRdDailyReportDO> selectListGrouped(@Param("reqVO") IotRdDailyReportPageReqVO reqVO);

    /**
     * Unlike selectPage, this filters platformWell and platformGroup by equality only when they
     * are given, keeps no fixed platformWell restriction and sets no order, so the database
     * decides row order. It ignores paging fields and returns every match. Paired filters, taskId
     * with taskIds and projectId with projectIds, both apply when both are set. Time fields such
     * as productionTime, nonProductionTime and faultDowntime are ranges, and the rest are exact
     * matches.
     */
    default List<IotRdDailyReportDO> dailyReports(IotRdDailyReportPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotRdDailyReportDO>()
                .inIfPresent(IotRdDailyReportDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(IotRdDailyReportDO::getProjectId, reqVO.getProjectId())
                .inIfPresent(IotRdDailyReportDO::getProjectId, reqVO.getProjectIds())
                .eqIfPresent(IotRdDailyReportDO::getPlatformWell, reqVO.getPlatformWell())
                .eqIfPresent(IotRdDailyReportDO::getPlatformGroup, reqVO.getPlatformGroup())
                .eqIfPresent(IotRdDailyReportDO::getTaskId, reqVO.getTaskId())
                .inIfPresent(IotRdDailyReportDO::getTaskId, reqVO.getTaskIds())
                .eqIfPresent(IotRdDailyReportDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotRdDailyReportDO::getTechniqueIds, reqVO.getTechniqueIds())
                .eqIfPresent(IotRdDailyReportDO::getDeviceIds, reqVO.getDeviceIds())
                .betweenIfPresent(IotRdDailyReportDO::getStartTime, reqVO.getStartTime())
                .betweenIfPresent(IotRdDailyReportDO::getEndTime, reqVO.getEndTime())
                .eqIfPresent(IotRdDailyReportDO::getCumulativeWorkingWell, reqVO.getCumulativeWorkingWell())
                .eqIfPresent(IotRdDailyReportDO::getCumulativeWorkingLayers, reqVO.getCumulativeWorkingLayers())
                .eqIfPresent(IotRdDailyReportDO::getDailyPumpTrips, reqVO.getDailyPumpTrips())
                .eqIfPresent(IotRdDailyReportDO::getDailyToolsSand, reqVO.getDailyToolsSand())
                .eqIfPresent(IotRdDailyReportDO::getRunCount, reqVO.getRunCount())
                .eqIfPresent(IotRdDailyReportDO::getBridgePlug, reqVO.getBridgePlug())
                .eqIfPresent(IotRdDailyReportDO::getWaterVolume, reqVO.getWaterVolume())
                .eqIfPresent(IotRdDailyReportDO::getHourCount, reqVO.getHourCount())
                .eqIfPresent(IotRdDailyReportDO::getDailyFuel, reqVO.getDailyFuel())
                .eqIfPresent(IotRdDailyReportDO::getDailyPowerUsage, reqVO.getDailyPowerUsage())
                .betweenIfPresent(IotRdDailyReportDO::getProductionTime, reqVO.getProductionTime())
                .betweenIfPresent(IotRdDailyReportDO::getNonProductionTime, reqVO.getNonProductionTime())
                .eqIfPresent(IotRdDailyReportDO::getRdNptReason, reqVO.getRdNptReason())
                .betweenIfPresent(IotRdDailyReportDO::getConstructionStartDate, reqVO.getConstructionStartDate())
                .betweenIfPresent(IotRdDailyReportDO::getConstructionEndDate, reqVO.getConstructionEndDate())
                .eqIfPresent(IotRdDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
                .eqIfPresent(IotRdDailyReportDO::getExternalRental, reqVO.getExternalRental())
                .eqIfPresent(IotRdDailyReportDO::getNextPlan, reqVO.getNextPlan())
                .eqIfPresent(IotRdDailyReportDO::getRdStatus, reqVO.getRdStatus())
                .eqIfPresent(IotRdDailyReportDO::getMalfunction, reqVO.getMalfunction())
                .betweenIfPresent(IotRdDailyReportDO::getFaultDowntime, reqVO.getFaultDowntime())
                .eqIfPresent(IotRdDailyReportDO::getPersonnel, reqVO.getPersonnel())
                .eqIfPresent(IotRdDailyReportDO::getTotalStaffNum, reqVO.getTotalStaffNum())
                .eqIfPresent(IotRdDailyReportDO::getLeaveStaffNum, reqVO.getLeaveStaffNum())
                .eqIfPresent(IotRdDailyReportDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotRdDailyReportDO::getSort, reqVO.getSort())
                .eqIfPresent(IotRdDailyReportDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotRdDailyReportDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotRdDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotRdDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotRdDailyReportDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * Takes no arguments, so no request can narrow its rows. It returns
     * IotRdDailyReportTaskPeriodVO rather than the data object, and its SQL is bound to this
     * method name.
     */
    List<IotRdDailyReportTaskPeriodVO> taskConstructionPeriod();

    /**
     * Returns the wrapper without running it, with id-descending ordering already set, so
     * selectPage can chain more conditions onto it. It leaves out projectId equality, platformWell
     * and platformGroup. dailyReports filters on all three, while selectPage adds only the first
     * two, platformWell as a fixed 0-or-1 rule.
     */
    default LambdaQueryWrapperX<IotRdDailyReportDO> buildCommonQuery(IotRdDailyReportPageReqVO reqVO) {
        return new LambdaQueryWrapperX<IotRdDailyReportDO>()
                .inIfPresent(IotRdDailyReportDO::getDeptId, reqVO.getDeptIds())
                .inIfPresent(IotRdDailyReportDO::getProjectId, reqVO.getProjectIds())
                .eqIfPresent(IotRdDailyReportDO::getTaskId, reqVO.getTaskId())
                .inIfPresent(IotRdDailyReportDO::getTaskId, reqVO.getTaskIds())
                .eqIfPresent(IotRdDailyReportDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotRdDailyReportDO::getTechniqueIds, reqVO.getTechniqueIds())
                .eqIfPresent(IotRdDailyReportDO::getDeviceIds, reqVO.getDeviceIds())
                .betweenIfPresent(IotRdDailyReportDO::getStartTime, reqVO.getStartTime())
                .betweenIfPresent(IotRdDailyReportDO::getEndTime, reqVO.getEndTime())
                .eqIfPresent(IotRdDailyReportDO::getCumulativeWorkingWell, reqVO.getCumulativeWorkingWell())
                .eqIfPresent(IotRdDailyReportDO::getCumulativeWorkingLayers, reqVO.getCumulativeWorkingLayers())
                .eqIfPresent(IotRdDailyReportDO::getDailyPumpTrips, reqVO.getDailyPumpTrips())
                .eqIfPresent(IotRdDailyReportDO::getDailyToolsSand, reqVO.getDailyToolsSand())
                .eqIfPresent(IotRdDailyReportDO::getRunCount, reqVO.getRunCount())
                .eqIfPresent(IotRdDailyReportDO::getBridgePlug, reqVO.getBridgePlug())
                .eqIfPresent(IotRdDailyReportDO::getWaterVolume, reqVO.getWaterVolume())
                .eqIfPresent(IotRdDailyReportDO::getHourCount, reqVO.getHourCount())
                .eqIfPresent(IotRdDailyReportDO::getDailyFuel, reqVO.getDailyFuel())
                .eqIfPresent(IotRdDailyReportDO::getDailyPowerUsage, reqVO.getDailyPowerUsage())
                .betweenIfPresent(IotRdDailyReportDO::getProductionTime, reqVO.getProductionTime())
                .betweenIfPresent(IotRdDailyReportDO::getNonProductionTime, reqVO.getNonProductionTime())
                .eqIfPresent(IotRdDailyReportDO::getRdNptReason, reqVO.getRdNptReason())
                .betweenIfPresent(IotRdDailyReportDO::getConstructionStartDate, reqVO.getConstructionStartDate())
                .betweenIfPresent(IotRdDailyReportDO::getConstructionEndDate, reqVO.getConstructionEndDate())
                .eqIfPresent(IotRdDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
                .eqIfPresent(IotRdDailyReportDO::getExternalRental, reqVO.getExternalRental())
                .eqIfPresent(IotRdDailyReportDO::getNextPlan, reqVO.getNextPlan())
                .eqIfPresent(IotRdDailyReportDO::getRdStatus, reqVO.getRdStatus())
                .eqIfPresent(IotRdDailyReportDO::getMalfunction, reqVO.getMalfunction())
                .betweenIfPresent(IotRdDailyReportDO::getFaultDowntime, reqVO.getFaultDowntime())
                .eqIfPresent(IotRdDailyReportDO::getPersonnel, reqVO.getPersonnel())
                .eqIfPresent(IotRdDailyReportDO::getTotalStaffNum, reqVO.getTotalStaffNum())
                .eqIfPresent(IotRdDailyReportDO::getLeaveStaffNum, reqVO.getLeaveStaffNum())
                .eqIfPresent(IotRdDailyReportDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotRdDailyReportDO::getSort, reqVO.getSort())
                .eqIfPresent(IotRdDailyReportDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotRdDailyReportDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotRdDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotRdDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotRdDailyReportDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotRdDailyReportDO::getId);
    }

}
