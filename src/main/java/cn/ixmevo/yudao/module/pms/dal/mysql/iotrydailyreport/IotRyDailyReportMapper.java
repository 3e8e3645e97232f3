/*
 * Reads daily report rows of rq_iot_ry_daily_report through MyBatis-Plus, using both query
 * wrappers built in Java and fixed SQL aggregates. dailyReports and selectPage apply the same
 * request filters and ordering: the first returns every match, the second one page.
 * selectExistReport and selectLatestReportBeforeDate find one report for a department and task by
 * calendar day. The four footage helpers treat the day before a given create time as the reference
 * month or year, then either sum daily footage in it or read the earliest depth in it. The @Select
 * statements count distinct task ids or sum footage per dept_id, treating 'wg' as completed and
 * measuring time windows against the database's current date.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotrydailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportTaskCountVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 日报 Mapper
 *
 */
@Mapper
public interface IotRyDailyReportMapper extends BaseMapperX<IotRyDailyReportDO> {

    /**
     * Returns every matching report with no paging. Its filter chain matches selectPage's except
     * for the status exclusion there, so a filter added to one usually has to be added to the
     * other as well.
     */
    default List<IotRyDailyReportDO> dailyReports(IotRyDailyReportPageReqVO reqVO) {
        // Read up front because the classification condition is appended only after the shared
        // chain has been built.
        String projectClassification = reqVO.getProjectClassification();
        // Each IfPresent call adds its condition only when the request carries a value for that
        // field, so an empty request selects all rows. Results come newest first by create time,
        // and ascending id breaks ties so rows with equal create times keep a fixed order.
        LambdaQueryWrapperX<IotRyDailyReportDO> baseWrapper =
                new LambdaQueryWrapperX<IotRyDailyReportDO>()
                        .inIfPresent(IotRyDailyReportDO::getDeptId, reqVO.getDeptIds())
                        .eqIfPresent(IotRyDailyReportDO::getProjectId, reqVO.getProjectId())
                        .inIfPresent(IotRyDailyReportDO::getProjectId, reqVO.getProjectIds())
                        .eqIfPresent(IotRyDailyReportDO::getTaskId, reqVO.getTaskId())
                        .inIfPresent(IotRyDailyReportDO::getTaskId, reqVO.getTaskIds())
                        .eqIfPresent(IotRyDailyReportDO::getRelocationDays, reqVO.getRelocationDays())
                        .betweenIfPresent(IotRyDailyReportDO::getLatestWellDoneTime, reqVO.getLatestWellDoneTime())
                        .eqIfPresent(IotRyDailyReportDO::getCurrentDepth, reqVO.getCurrentDepth())
                        .eqIfPresent(IotRyDailyReportDO::getDailyFootage, reqVO.getDailyFootage())
                        .eqIfPresent(IotRyDailyReportDO::getMonthlyFootage, reqVO.getMonthlyFootage())
                        .eqIfPresent(IotRyDailyReportDO::getAnnualFootage, reqVO.getAnnualFootage())
                        .eqIfPresent(IotRyDailyReportDO::getDailyPowerUsage, reqVO.getDailyPowerUsage())
                        .eqIfPresent(IotRyDailyReportDO::getMonthlyPowerUsage, reqVO.getMonthlyPowerUsage())
                        .eqIfPresent(IotRyDailyReportDO::getDailyFuel, reqVO.getDailyFuel())
                        .eqIfPresent(IotRyDailyReportDO::getMonthlyFuel, reqVO.getMonthlyFuel())
                        .betweenIfPresent(IotRyDailyReportDO::getNonProductionTime, reqVO.getNonProductionTime())
                        .eqIfPresent(IotRyDailyReportDO::getRyNptReason, reqVO.getRyNptReason())
                        .betweenIfPresent(IotRyDailyReportDO::getConstructionStartDate, reqVO.getConstructionStartDate())
                        .betweenIfPresent(IotRyDailyReportDO::getConstructionEndDate, reqVO.getConstructionEndDate())
                        .eqIfPresent(IotRyDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
                        .eqIfPresent(IotRyDailyReportDO::getNextPlan, reqVO.getNextPlan())
                        .eqIfPresent(IotRyDailyReportDO::getRigStatus, reqVO.getRigStatus())
                        .eqIfPresent(IotRyDailyReportDO::getPersonnel, reqVO.getPersonnel())
                        .eqIfPresent(IotRyDailyReportDO::getMudDensity, reqVO.getMudDensity())
                        .eqIfPresent(IotRyDailyReportDO::getMudViscosity, reqVO.getMudViscosity())
                        .eqIfPresent(IotRyDailyReportDO::getLateralLength, reqVO.getLateralLength())
                        .eqIfPresent(IotRyDailyReportDO::getWellInclination, reqVO.getWellInclination())
                        .eqIfPresent(IotRyDailyReportDO::getAzimuth, reqVO.getAzimuth())
                        .eqIfPresent(IotRyDailyReportDO::getExtProperty, reqVO.getExtProperty())
                        .eqIfPresent(IotRyDailyReportDO::getSort, reqVO.getSort())
                        .eqIfPresent(IotRyDailyReportDO::getRemark, reqVO.getRemark())
                        .eqIfPresent(IotRyDailyReportDO::getStatus, reqVO.getStatus())
                        .eqIfPresent(IotRyDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                        .eqIfPresent(IotRyDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
                        .betweenIfPresent(IotRyDailyReportDO::getCreateTime, reqVO.getCreateTime())
                        .orderByDesc(IotRyDailyReportDO::getCreateTime).orderByAsc(IotRyDailyReportDO::getId);
        // Classification "1" also matches rows stored with an empty classification, so those rows
        // are treated as class 1. and(...) wraps the OR in parentheses so that it cannot loosen
        // the conditions added before it.
        if ("1".equals(projectClassification)) {
            baseWrapper.and(w -> w.eq(IotRyDailyReportDO::getProjectClassification, "1").or().eq(IotRyDailyReportDO::getProjectClassification, ""));
        } else {
            // Any other present value must match exactly; an absent value adds no classification
            // condition at all.
            baseWrapper.eqIfPresent(IotRyDailyReportDO::getProjectClassification, projectClassification);
        }
        // No page limit applies here, so every matching row is loaded into memory.
        return selectList(baseWrapper);
    }

    /**
     * Pages the same filters as dailyReports. reqVO also supplies the page number and size to the
     * inherited selectPage(reqVO, wrapper).
     */
    default PageResult<IotRyDailyReportDO> selectPage(IotRyDailyReportPageReqVO reqVO) {
        // Read before the chain because the classification condition is appended last, after the
        // optional status exclusion.
        String projectClassification = reqVO.getProjectClassification();
        LambdaQueryWrapperX<IotRyDailyReportDO> baseWrapper =
                new LambdaQueryWrapperX<IotRyDailyReportDO>()
                        .inIfPresent(IotRyDailyReportDO::getDeptId, reqVO.getDeptIds())
                        .eqIfPresent(IotRyDailyReportDO::getProjectId, reqVO.getProjectId())
                        .inIfPresent(IotRyDailyReportDO::getProjectId, reqVO.getProjectIds())
                        .eqIfPresent(IotRyDailyReportDO::getTaskId, reqVO.getTaskId())
                        .inIfPresent(IotRyDailyReportDO::getTaskId, reqVO.getTaskIds())
                        .eqIfPresent(IotRyDailyReportDO::getRelocationDays, reqVO.getRelocationDays())
                        .betweenIfPresent(IotRyDailyReportDO::getLatestWellDoneTime, reqVO.getLatestWellDoneTime())
                        .eqIfPresent(IotRyDailyReportDO::getCurrentDepth, reqVO.getCurrentDepth())
                        .eqIfPresent(IotRyDailyReportDO::getDailyFootage, reqVO.getDailyFootage())
                        .eqIfPresent(IotRyDailyReportDO::getMonthlyFootage, reqVO.getMonthlyFootage())
                        .eqIfPresent(IotRyDailyReportDO::getAnnualFootage, reqVO.getAnnualFootage())
                        .eqIfPresent(IotRyDailyReportDO::getDailyPowerUsage, reqVO.getDailyPowerUsage())
                        .eqIfPresent(IotRyDailyReportDO::getMonthlyPowerUsage, reqVO.getMonthlyPowerUsage())
                        .eqIfPresent(IotRyDailyReportDO::getDailyFuel, reqVO.getDailyFuel())
                        .eqIfPresent(IotRyDailyReportDO::getMonthlyFuel, reqVO.getMonthlyFuel())
                        .betweenIfPresent(IotRyDailyReportDO::getNonProductionTime, reqVO.getNonProductionTime())
                        .eqIfPresent(IotRyDailyReportDO::getRyNptReason, reqVO.getRyNptReason())
                        .betweenIfPresent(IotRyDailyReportDO::getConstructionStartDate, reqVO.getConstructionStartDate())
                        .betweenIfPresent(IotRyDailyReportDO::getConstructionEndDate, reqVO.getConstructionEndDate())
                        .eqIfPresent(IotRyDailyReportDO::getProductionStatus, reqVO.getProductionStatus())
                        .eqIfPresent(IotRyDailyReportDO::getNextPlan, reqVO.getNextPlan())
                        .eqIfPresent(IotRyDailyReportDO::getRigStatus, reqVO.getRigStatus())
                        .eqIfPresent(IotRyDailyReportDO::getPersonnel, reqVO.getPersonnel())
                        .eqIfPresent(IotRyDailyReportDO::getMudDensity, reqVO.getMudDensity())
                        .eqIfPresent(IotRyDailyReportDO::getMudViscosity, reqVO.getMudViscosity())
                        .eqIfPresent(IotRyDailyReportDO::getLateralLength, reqVO.getLateralLength())
                        .eqIfPresent(IotRyDailyReportDO::getWellInclination, reqVO.getWellInclination())
                        .eqIfPresent(IotRyDailyReportDO::getAzimuth, reqVO.getAzimuth())
                        .eqIfPresent(IotRyDailyReportDO::getExtProperty, reqVO.getExtProperty())
                        .eqIfPresent(IotRyDailyReportDO::getSort, reqVO.getSort())
                        .eqIfPresent(IotRyDailyReportDO::getRemark, reqVO.getRemark())
                        .eqIfPresent(IotRyDailyReportDO::getStatus, reqVO.getStatus())
                        .eqIfPresent(IotRyDailyReportDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                        .eqIfPresent(IotRyDailyReportDO::getAuditStatus, reqVO.getAuditStatus())
                        .betweenIfPresent(IotRyDailyReportDO::getCreateTime, reqVO.getCreateTime())
                        .orderByDesc(IotRyDailyReportDO::getCreateTime).orderByAsc(IotRyDailyReportDO::getId);

        // Optional set of status codes whose rows should be left out.
        Collection<String> statuses = reqVO.getStatuses();
        // A null or empty collection adds no condition, which also avoids emitting an empty NOT IN
        // list.
        if (CollUtil.isNotEmpty(statuses)) {
            // A row is kept when either its rig status or its repair status lies outside the set,
            // so it is dropped only when both are in it. In SQL, NOT IN on a NULL column is
            // unknown rather than true. So with statuses {"wg"}, a row with rig status 'wg' and a
            // NULL repair status is dropped, while a row with rig status 'wg' and any other
            // non-null repair status is kept.
            baseWrapper.and(w -> w.notIn(IotRyDailyReportDO::getRigStatus, statuses).or().notIn(IotRyDailyReportDO::getRepairStatus, statuses));
        }
        if ("1".equals(projectClassification)) {
            // Same classification rule as dailyReports: "1" also admits empty classifications, and
            // the OR is kept inside its own parentheses.
            baseWrapper.and(w -> w.eq(IotRyDailyReportDO::getProjectClassification, "1").or().eq(IotRyDailyReportDO::getProjectClassification, ""));
        } else {
            baseWrapper.eqIfPresent(IotRyDailyReportDO::getProjectClassification, projectClassification);
        }
        // Both the total count and the page slice are computed from this one wrapper, so they
        // always agree on the filters.
        return selectPage(reqVO, baseWrapper);
    }

    /**
     * 从数据库中获取指定日期的日报（同一个部门且同一个任务在同一天只能填写一次日报）
     *
     * @param deptId 部门ID
     * @param taskId 任务ID
     * @param dateTime 日期
     * @return 已存在的日报
     */
    default IotRyDailyReportDO selectExistReport(Long deptId, Long taskId, LocalDateTime dateTime) {
        // 日期条件
        String dateCondition = ObjUtil.isNotEmpty(dateTime) ? dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) : "";

        // The day is formatted as yyyy-MM-dd and compared with DATE(create_time), so any report
        // created on that calendar day matches, whatever its time. {0} binds the string as a
        // parameter. A null dateTime drops the date condition, and a null deptId or taskId drops
        // that filter, which widens the lookup. limit 1 returns at most one row even if several
        // reports exist for the day.
        return selectOne(new LambdaQueryWrapperX<IotRyDailyReportDO>()
                // 精确匹配部门ID
                .eqIfPresent(IotRyDailyReportDO::getDeptId, deptId)
                // 精确匹配任务ID
                .eqIfPresent(IotRyDailyReportDO::getTaskId, taskId)
                // 条件日期格式查询
                .apply(StrUtil.isNotBlank(dateCondition), "DATE(create_time) = {0}", dateCondition)
                .last("limit 1"));
    }

    /**
     * 根据日期获取其最接近前一次的日报
     *
     * @param deptId    部门ID
     * @param taskId    任务ID
     * @param dateTime 日期
     * @return 日报
     */
    default IotRyDailyReportDO selectLatestReportBeforeDate(Long deptId, Long taskId, LocalDateTime dateTime) {
        // A null dateTime yields an empty string, and that switches off the date condition below.
        String createTime = dateTime != null ? dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) : "";

        // DATE(create_time) < day excludes every report from that day itself. Descending create
        // time with limit 1 then picks the most recent earlier report. With no date, it returns
        // the newest report overall for the department and task. The result is null when nothing
        // matches.
        return selectOne(new LambdaQueryWrapperX<IotRyDailyReportDO>()
                // 精确匹配部门ID
                .eqIfPresent(IotRyDailyReportDO::getDeptId, deptId)
                // 精确匹配任务ID
                .eqIfPresent(IotRyDailyReportDO::getTaskId, taskId)
                // 条件日期格式查询
                .apply(StrUtil.isNotBlank(createTime), "DATE(create_time) < {0}", createTime)
                .orderByDesc(BaseDO::getCreateTime)
                .last("limit 1"));
    }

    /**
     * 根据分组查询工作日志
     *
     * @param reqVO 参数
     * @return 查询结果
     */
    List<IotRyDailyReportDO> selectListGrouped(@Param("reqVO") IotRyDailyReportPageReqVO reqVO);

    /**
     * 根据项目或井号获取最近一次完井时间的日报
     *
     * @param reqVO 参数
     * @return 查询结果
     */
    List<IotRyDailyReportDO> latestWellDoneTimes(@Param("reqVO") IotRyDailyReportPageReqVO reqVO);

    /**
     * 根据创建时间获取对应月份前一天（不含本日）的日进尺累计总和（按月份计算）
     *
     * @param deptId     部门ID
     * @param createTime 日报创建时间
     * @return 月度累计获取月份前一天（不含本日）的日进尺累计总和
     */
    default BigDecimal monthlyFootages(Long deptId, LocalDateTime createTime) {
        // Without a time there is nothing to accumulate, so zero is returned before any query
        // runs.
        if (createTime == null) {
            return BigDecimal.ZERO;
        }

        // 传入日期前一天
        LocalDateTime previousDay = createTime.minusDays(1);
        // Year and month come from the previous day. A report created on the first day of a month
        // therefore sums the previous month, and one created on the first day of January sums
        // December of the prior year.
        int year = previousDay.getYear();
        int month = previousDay.getMonthValue();
        // Rows are chosen by the month of construction_start_date, not of create_time. Only rows
        // created strictly before createTime count, which leaves out a report stored at exactly
        // that time and any later ones. A null deptId adds no department condition, so all
        // departments are summed.
        List<IotRyDailyReportDO> results = selectList(new LambdaQueryWrapperX<IotRyDailyReportDO>()
                // 精确匹配部门ID
                .eq(ObjUtil.isNotNull(deptId), IotRyDailyReportDO::getDeptId, deptId)
                // 排除创建时间定义的后续日报
                .lt(IotRyDailyReportDO::getCreateTime, createTime)
                // 提取年
                .apply("YEAR(construction_start_date) = {0}", year)
                // 提取月
                .apply("MONTH(construction_start_date) = {0}", month));

        // 计算日进尺总和
        BigDecimal totalDailyFootage = results.stream()
                .map(IotRyDailyReportDO::getDailyFootage)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Null daily footage values are skipped. With no matching rows, the reduce returns its
        // identity, BigDecimal.ZERO.
        return totalDailyFootage;
    }

    /**
     * 根据创建时间获取对应月份中最早日报中的当前井深进尺（按月份计算）
     *
     * @param deptId     部门ID
     * @param createTime 日报创建时间
     * @return 对应月份最早日报的当前井深
     */
    default BigDecimal monthStartFootage(Long deptId, LocalDateTime createTime) {
        // A null time short-circuits to zero, the same as the other footage helpers.
        if (createTime == null) {
            return BigDecimal.ZERO;
        }

        // 传入日期前一天
        createTime = createTime.minusDays(1);
        // The parameter itself is reassigned to the previous day, so the year and month below
        // follow the same first-of-month shift as monthlyFootages.
        int year = createTime.getYear();
        int month = createTime.getMonthValue();

        // Picks the earliest report by create time among rows whose construction start date falls
        // in that month. Unlike monthlyFootages, there is no upper bound on create time. A null
        // deptId searches all departments. When no report exists the result is zero; otherwise it
        // is the report's current depth, which is itself null if that field is unset.
        IotRyDailyReportDO report = selectOne(new LambdaQueryWrapperX<IotRyDailyReportDO>()
                // 精确匹配部门ID
                .eqIfPresent(IotRyDailyReportDO::getDeptId, deptId)
                // 提取年
                .apply("YEAR(construction_start_date) = {0}", year)
                // 提取月
                .apply("MONTH(construction_start_date) = {0}", month)
                .orderByAsc(IotRyDailyReportDO::getCreateTime)
                .last("limit 1"));

        // 结果不存在，返回0 | 返回当前井深
        return ObjUtil.isEmpty(report) ? BigDecimal.ZERO : report.getCurrentDepth();
    }

    /**
     * 根据创建时间获取对应年度前一天（不含本日）的日进尺累计总和（按年计算）
     *
     * @param deptId     部门ID
     * @param createTime 日报创建时间
     * @return 年度累计日进尺总和（不含本日）
     */
    default BigDecimal annualFootages(Long deptId, LocalDateTime createTime) {
        // A null time returns zero without querying, matching monthlyFootages.
        if (createTime == null) {
            return BigDecimal.ZERO;
        }

        // 传入日期前一天
        LocalDateTime previousDay = createTime.minusDays(1);
        // Only the previous day's year is used, so a report created on the first day of January
        // sums the whole prior year.
        int year = previousDay.getYear();
        // Same selection as monthlyFootages but spanning the whole year of
        // construction_start_date, still limited to rows created strictly before createTime.
        List<IotRyDailyReportDO> results = selectList(new LambdaQueryWrapperX<IotRyDailyReportDO>()
                // 精确匹配部门ID
                .eq(ObjUtil.isNotNull(deptId), IotRyDailyReportDO::getDeptId, deptId)
                // 排除创建时间定义的后续日报
                .lt(IotRyDailyReportDO::getCreateTime, createTime)
                // 提取年
                .apply("YEAR(construction_start_date) = {0}", year));

        // 计算日进尺总和
        BigDecimal totalDailyFootage = results.stream()
                .map(IotRyDailyReportDO::getDailyFootage)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        // Null footage values are skipped, and an empty result sums to zero.
        return totalDailyFootage;
    }

    /**
     * 根据创建时间获取对应年度中最早日报中的当前井深进尺（按年计算）
     *
     * @param deptId     部门ID
     * @param createTime 日报创建时间
     * @return 对应年度最早日报的当前井深
     */
    default BigDecimal yearStartFootage(Long deptId, LocalDateTime createTime) {
        // A null time returns zero before any query runs.
        if (createTime == null) {
            return BigDecimal.ZERO;
        }

        // 传入日期前一天
        createTime = createTime.minusDays(1);
        // createTime now holds the previous day, and the year taken from it selects the
        // construction year.
        int year = createTime.getYear();
        int month = createTime.getMonthValue();

        // Takes the earliest report by create time whose construction start date falls in that
        // year, across all departments when deptId is null. It returns zero when no report exists;
        // otherwise it returns that report's current depth, which is null if the field is unset.
        IotRyDailyReportDO report = selectOne(new LambdaQueryWrapperX<IotRyDailyReportDO>()
                // 精确匹配部门ID
                .eqIfPresent(IotRyDailyReportDO::getDeptId, deptId)
                // 提取年
                .apply("YEAR(construction_start_date) = {0}", year)
                .orderByAsc(IotRyDailyReportDO::getCreateTime)
                .last("limit 1"));

        // 结果不存在，返回0 | 返回当前井深
        return ObjUtil.isEmpty(report) ? BigDecimal.ZERO : report.getCurrentDepth();
    }

    /**
     * 统计部门任务数量
     *
     * @return 任务数量
     */
    @Select("SELECT dept_id as deptId, COUNT(DISTINCT CASE WHEN task_id IS NOT NULL THEN task_id END) as totalTaskCount, " +
            "COUNT(DISTINCT CASE WHEN rig_status = 'wg' AND task_id IS NOT NULL THEN task_id END) as completedTaskCount " +
            "FROM rq_iot_ry_daily_report WHERE deleted = 0 AND (project_classification = 1 OR project_classification = '') GROUP BY dept_id")
    List<IotRyDailyReportTaskCountVO> countTasksByDept();

    /**
     * 统计修井项目部门任务数量信息
     *
     * @return 任务数量信息
     */
    @Select("SELECT " +
            "dept_id as deptId, " +
            "COUNT(DISTINCT CASE WHEN task_id IS NOT NULL THEN task_id END) as totalTaskCount, " +
            "COUNT(DISTINCT CASE WHEN repair_status = 'wg' AND task_id IS NOT NULL THEN task_id END) as completedTaskCount " +
            "FROM rq_iot_ry_daily_report " +
            "WHERE deleted = 0 AND project_classification = 2 " +
            "GROUP BY dept_id")
    List<IotRyDailyReportTaskCountVO> countRepairTasksByDept();

    /**
     * 统计修井部门月度、年度任务数与完工项目数
     *
     * @return 任务数量
     */
    @Select("SELECT " +
            "dept_id as deptId, " +
            // 月度任务总数
            "COUNT(DISTINCT CASE WHEN task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) AND MONTH(create_time) = MONTH(CURDATE()) THEN task_id END) as monthTotalTaskCount," +
            // 月度完工项目数（完工状态与任务数都存在）
            "COUNT(DISTINCT CASE WHEN repair_status = 'wg' AND task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) AND MONTH(create_time) = MONTH(CURDATE()) THEN task_id END) as monthCompletedTaskCount," +
            // 年度任务总数
            "COUNT(DISTINCT CASE WHEN task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) THEN task_id END) as yearTotalTaskCount," +
            // 年度完工项目数（完工状态与任务数都存在）
            "COUNT(DISTINCT CASE WHEN repair_status = 'wg' AND task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) THEN task_id END) as yearCompletedTaskCount " +
            "FROM rq_iot_ry_daily_report " +
            "WHERE deleted = 0 AND project_classification = 2 " +
            "GROUP BY dept_id")
    List<IotRyDailyReportTaskCountVO> countDateRepairTasksByDept();

    /**
     * 统计钻机部门月度、年度任务数与完工项目数
     *
     * @return 任务数量
     */
    @Select("SELECT " +
            "dept_id as deptId, " +
            "COUNT(DISTINCT CASE WHEN task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) AND MONTH(create_time) = MONTH(CURDATE()) THEN task_id END) as monthTotalTaskCount," +
            "COUNT(DISTINCT CASE WHEN rig_status = 'wg' AND task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) AND MONTH(create_time) = MONTH(CURDATE()) THEN task_id END) as monthCompletedTaskCount," +
            "COUNT(DISTINCT CASE WHEN task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) THEN task_id END) as yearTotalTaskCount," +
            "COUNT(DISTINCT CASE WHEN rig_status = 'wg' AND task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) THEN task_id END) as yearCompletedTaskCount " +
            "FROM rq_iot_ry_daily_report " +
            "WHERE deleted = 0 AND (project_classification = 1 OR project_classification = '') " +
            "GROUP BY dept_id")
    List<IotRyDailyReportTaskCountVO> countDateRigTasksByDept();

    /**
     * 钻进类工程任务 -> 根据部门获取钻进类工程任务进尺信息
     *
     * @return 任务数量信息
     */
    @Select("SELECT " +
            "dept_id as deptId, " +
            // 日进尺
            "SUM(IF(DATE(create_time) = CURDATE(), daily_footage, 0)) as dailyFootage," +
            // 月累计
            "SUM(IF(YEAR(create_time) = YEAR(CURDATE()) AND MONTH(create_time) = MONTH(CURDATE()), daily_footage, 0)) as monthlyFootage," +
            // 年累计
            "SUM(IF(YEAR(create_time) = YEAR(CURDATE()), daily_footage, 0)) as annualFootage " +
            "FROM rq_iot_ry_daily_report " +
            "WHERE deleted = 0 AND (project_classification = 1 OR project_classification = '')  " +
            "GROUP BY dept_id")
    List<IotRyDailyReportTaskCountVO> countDateDrillTasksByDept();

    /**
     * 统计钻机类项目完工任务数量信息（按日、月、年）
     *
     * @return 任务数量信息
     */
    @Select("SELECT " +
            "dept_id as deptId, " +
            "COUNT(DISTINCT CASE WHEN rig_status = 'wg' AND task_id IS NOT NULL AND DATE(create_time) = CURDATE() THEN task_id END) as completedTaskCount," +
            "COUNT(DISTINCT CASE WHEN rig_status = 'wg' AND task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) AND MONTH(create_time) = MONTH(CURDATE()) THEN task_id END) as monthCompletedTaskCount," +
            "COUNT(DISTINCT CASE WHEN rig_status = 'wg' AND task_id IS NOT NULL AND YEAR(create_time) = YEAR(CURDATE()) THEN task_id END) as yearCompletedTaskCount " +
            "FROM rq_iot_ry_daily_report " +
            "WHERE deleted = 0 AND (project_classification = 1 OR project_classification = '') " +
            "GROUP BY dept_id")
    List<IotRyDailyReportTaskCountVO> countDateRigTasksByDepartment();

}
