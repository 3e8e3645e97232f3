/*
 * Reads daily report rows in three ways: as filtered pages, as an unpaged list for statistics, and
 * as a single lookup that checks whether a department and task already have a report for a day.
 * The default methods build their conditions with LambdaQueryWrapperX. The bodiless methods have
 * no Java logic and are bound by MyBatis to mapped statements of the same name. Filtering by
 * contract or task name depends on the caller first resolving those names into the request's
 * project and task id lists.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotrhdailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.YearTotalGas;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 日报 Mapper
 *
 */
@Mapper
public interface IotRhDailyReportMapper extends BaseMapperX<IotRhDailyReportDO> {

    List<YearTotalGas> selectYearTotalGas(IotRhDailyReportPageReqVO reqVO);

    IPage<IotRhDailyReportDO> rhDailyReports(IPage<IotRhDailyReportDO> page,
                                             @Param("reqVO") IotRhDailyReportPageReqVO reqVO,
                                             @Param("taskIds") Collection<Long> taskIds,
                                             @Param("projectIds") Collection<Long> projectIds,
                                             @Param("deptIds") Collection<Long> deptIds);

    /**
     * The contract and task names are not columns here; they take effect only through the id lists
     * that the caller puts into the request.
     */
    default PageResult<IotRhDailyReportDO> selectPage(IotRhDailyReportPageReqVO reqVO) {
        // 合同
        if (StrUtil.isNotBlank(reqVO.getContractName()) && CollUtil.isEmpty(reqVO.getProjectIds())) {
            // If a contract name was given but no project id matched it, the method returns an
            // empty page straight away. Otherwise the empty id list would add no IN condition, and
            // the query would return every report instead of none.
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        // 任务
        if (StrUtil.isNotBlank(reqVO.getTaskName()) && CollUtil.isEmpty(reqVO.getTaskIds())) {
            // The same short cut applies to a task name that resolved to no task ids.
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        // Single ids and id lists both apply when both are set, so the rows returned must satisfy
        // both conditions. Ordering is newest create time first, then department ascending to
        // break ties within the same timestamp.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotRhDailyReportDO>()
                .inIfPresent(IotRhDailyReportDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(IotRhDailyReportDO::getProjectId, reqVO.getProjectId())
                .inIfPresent(IotRhDailyReportDO::getProjectId, reqVO.getProjectIds())
                .eqIfPresent(IotRhDailyReportDO::getTaskId, reqVO.getTaskId())
                .inIfPresent(IotRhDailyReportDO::getTaskId, reqVO.getTaskIds())
                .eqIfPresent(IotRhDailyReportDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotRhDailyReportDO::getRelocationDays, reqVO.getRelocationDays())
                .betweenIfPresent(IotRhDailyReportDO::getTransitTime, reqVO.getTransitTime())
                .eqIfPresent(IotRhDailyReportDO::getDailyGasInjection, reqVO.getDailyGasInjection())
                .eqIfPresent(IotRhDailyReportDO::getDailyWaterInjection, reqVO.getDailyWaterInjection())
                .betweenIfPresent(IotRhDailyReportDO::getDailyInjectGasTime, reqVO.getDailyInjectGasTime())
                .betweenIfPresent(IotRhDailyReportDO::getDailyInjectWaterTime, reqVO.getDailyInjectWaterTime())
                .betweenIfPresent(IotRhDailyReportDO::getNonProductionTime, reqVO.getNonProductionTime())
                .eqIfPresent(IotRhDailyReportDO::getNptReason, reqVO.getNptReason())
                .betweenIfPresent(IotRhDailyReportDO::getConstructionStartDate, reqVO.getConstructionStartDate())
                .betweenIfPresent(IotRhDailyReportDO::getConstructionEndDate, reqVO.getConstructionEndDate())
                .eqIfPresent(IotRhDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
                .eqIfPresent(IotRhDailyReportDO::getNextPlan, reqVO.getNextPlan())
                .eqIfPresent(IotRhDailyReportDO::getConstructionStatus, reqVO.getConstructionStatus())
                .eqIfPresent(IotRhDailyReportDO::getPersonnel, reqVO.getPersonnel())
                .eqIfPresent(IotRhDailyReportDO::getTotalGasInjection, reqVO.getTotalGasInjection())
                .eqIfPresent(IotRhDailyReportDO::getTotalWaterInjection, reqVO.getTotalWaterInjection())
                .eqIfPresent(IotRhDailyReportDO::getCumulativeCompletion, reqVO.getCumulativeCompletion())
                .eqIfPresent(IotRhDailyReportDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotRhDailyReportDO::getSort, reqVO.getSort())
                .eqIfPresent(IotRhDailyReportDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotRhDailyReportDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotRhDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotRhDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotRhDailyReportDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotRhDailyReportDO::getCreateTime)
                .orderByAsc(IotRhDailyReportDO::getDeptId));
    }

    /**
     * Builds an unpaged, unordered list for statistics. Unlike selectPage, it reads only the
     * single project and task ids and ignores the id lists.
     */
    default List<IotRhDailyReportDO> dailyReports(IotRhDailyReportPageReqVO reqVO) {
        // Only the exact value "Y" turns on the injection filter below; null or any other value
        // leaves it off.
        String statisticFlag = reqVO.getStatisticFlag();
        // Uses the same optional conditions as selectPage apart from the project and task id
        // lists. The wrapper stays in a variable so the flag can add one more clause.
        LambdaQueryWrapperX<IotRhDailyReportDO> queryWrapper = new LambdaQueryWrapperX<IotRhDailyReportDO>()
                .inIfPresent(IotRhDailyReportDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(IotRhDailyReportDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotRhDailyReportDO::getTaskId, reqVO.getTaskId())
                .eqIfPresent(IotRhDailyReportDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotRhDailyReportDO::getRelocationDays, reqVO.getRelocationDays())
                .betweenIfPresent(IotRhDailyReportDO::getTransitTime, reqVO.getTransitTime())
                .eqIfPresent(IotRhDailyReportDO::getDailyGasInjection, reqVO.getDailyGasInjection())
                .eqIfPresent(IotRhDailyReportDO::getDailyWaterInjection, reqVO.getDailyWaterInjection())
                .betweenIfPresent(IotRhDailyReportDO::getDailyInjectGasTime, reqVO.getDailyInjectGasTime())
                .betweenIfPresent(IotRhDailyReportDO::getDailyInjectWaterTime, reqVO.getDailyInjectWaterTime())
                .betweenIfPresent(IotRhDailyReportDO::getNonProductionTime, reqVO.getNonProductionTime())
                .eqIfPresent(IotRhDailyReportDO::getNptReason, reqVO.getNptReason())
                .betweenIfPresent(IotRhDailyReportDO::getConstructionStartDate, reqVO.getConstructionStartDate())
                .betweenIfPresent(IotRhDailyReportDO::getConstructionEndDate, reqVO.getConstructionEndDate())
                .eqIfPresent(IotRhDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
                .eqIfPresent(IotRhDailyReportDO::getNextPlan, reqVO.getNextPlan())
                .eqIfPresent(IotRhDailyReportDO::getConstructionStatus, reqVO.getConstructionStatus())
                .eqIfPresent(IotRhDailyReportDO::getPersonnel, reqVO.getPersonnel())
                .eqIfPresent(IotRhDailyReportDO::getTotalGasInjection, reqVO.getTotalGasInjection())
                .eqIfPresent(IotRhDailyReportDO::getTotalWaterInjection, reqVO.getTotalWaterInjection())
                .eqIfPresent(IotRhDailyReportDO::getCumulativeCompletion, reqVO.getCumulativeCompletion())
                .eqIfPresent(IotRhDailyReportDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotRhDailyReportDO::getSort, reqVO.getSort())
                .eqIfPresent(IotRhDailyReportDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotRhDailyReportDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotRhDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotRhDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotRhDailyReportDO::getCreateTime, reqVO.getCreateTime());
        // Keeps only days with some injection activity. For example, gas time 0 and water time 3
        // is kept, while both at 0 is dropped. A null time does not compare as greater than zero
        // in SQL.
        if ("Y".equals(statisticFlag)) {
            // Wrapping the OR inside and(...) puts it in parentheses. Without that, "gas > 0 OR
            // water > 0" would escape the earlier AND conditions and let unrelated rows match.
            queryWrapper.and(wrapper ->
                    wrapper.gt(IotRhDailyReportDO::getDailyInjectGasTime, 0).or()
                            .gt(IotRhDailyReportDO::getDailyInjectWaterTime, 0));
        }
        return selectList(queryWrapper);
    }

    List<IotRhDailyReportDO> selectListGrouped(@Param("reqVO") IotRhDailyReportPageReqVO reqVO);

    /**
     * Same parameter naming as selectListGrouped: the request is visible to the statement as
     * reqVO.
     */
    List<IotRhDailyReportDO> relocationDays(@Param("reqVO") IotRhDailyReportPageReqVO reqVO);

    /**
     * Finds a report already stored for the department and task on the calendar day of dateTime. A
     * null department or task drops that condition, and if all three arguments are null no
     * condition is left and any single row may come back.
     */
    default IotRhDailyReportDO selectExistReport(Long deptId,
                                                 Long taskId,
                                                 LocalDateTime dateTime) {
        // Formatting to year-month-day drops the time, so any time of day on that date matches. A
        // null dateTime yields a blank string, and the date condition below is then skipped.
        String dateStr = ObjUtil.isNotEmpty(dateTime) ? dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) : "";
        // The {0} placeholder passes the date as a bound parameter and compares it with the date
        // part of create_time. "limit 1" keeps selectOne to at most one row when several reports
        // match, so it does not fail.
        return selectOne(new LambdaQueryWrapperX<IotRhDailyReportDO>()
                .eqIfPresent(IotRhDailyReportDO::getDeptId, deptId)
                .eqIfPresent(IotRhDailyReportDO::getTaskId, taskId)
                .apply(StrUtil.isNotBlank(dateStr), "DATE(create_time) = {0}", dateStr)
                .last("limit 1"));
    }

}
