/*
 * Creates, lists and summarises daily reports for departments, and gathers the per-department
 * capacity and fill totals used to enrich them. A create call links the report to the department's
 * first project task and may write a construction status back to that task. It fills in the
 * current year's fill-content sum and a transit time of daily gas injection divided by capacity,
 * then inserts a new row or updates the row already stored for that department and report time.
 * The summary and statistics methods look at departments under the fixed department id 157. They
 * group daily reports by project department, or count and list which departments did or did not
 * report on each calendar day of a requested range. The class keeps no state of its own beyond the
 * injected mappers and services.
 */
package cn.ixmevo.yudao.module.pms.service.iotrhdailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceProperty;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportStatisticsVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog.IotDeviceRunLogMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask.IotProjectTaskMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrhdailyreport.IotRhDailyReportMapper;
import cn.ixmevo.yudao.module.pms.enums.common.FailureAuditStatusEnum;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictTypeDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;
import cn.ixmevo.yudao.module.system.service.dict.DictTypeService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.*;

/**
 * 热泵项目日志 Service 实现类
 */
@Service
@Validated
public class IotRhDailyReportServiceImpl implements IotRhDailyReportService {

    @Resource
    private IotRhDailyReportMapper iotRhDailyReportMapper;

    /**
     * Supplies the department's project task, which the report is linked to and whose status a
     * create call may change.
     */
    @Resource
    private IotProjectTaskMapper iotProjectTaskMapper;

    /**
     * Used for three device queries: a department's devices, devices of the capacity asset class,
     * and the simple device list under department 157.
     */
    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private DictDataService dictDataService;

    @Resource
    private DictTypeService dictTypeService;

    /**
     * Supplies the year's fill records whose device ids select which run-log rows are summed.
     */
    @Resource
    private IotOpeationFillMapper iotOpeationFillMapper;

    @Resource
    private IotDeviceRunLogMapper iotDeviceRunLogMapper;

    /**
     * Resolves child department ids from its cache and loads department names for the summary and
     * statistics filters.
     */
    @Resource
    private DeptService deptService;

    /**
     * Runs in one transaction that rolls back on any exception, so the task status change and the
     * report insert or update commit together or not at all. The date and department checks come
     * first, so a request missing either one fails before any query or write. The result is the id
     * of the inserted row or of the existing row that was updated.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotRhDailyReport(IotRhDailyReportSaveReqVO createReqVO) {
        IotRhDailyReportDO iotRhDailyReport = BeanUtils.toBean(createReqVO, IotRhDailyReportDO.class);
        LocalDateTime reportDate = createReqVO.getFillOrderCreateTime();
        if(ObjUtil.isEmpty(reportDate)) {
            throw exception(IOT_RH_DAILY_REPORT_NO_DATE);
        }
        if(ObjUtil.isEmpty(createReqVO.getDeptId())) {
            throw exception(IOT_RH_DAILY_REPORT_NO_DEPT);
        }

        Long taskId = Long.MIN_VALUE;
        Set<Long> deviceIds = new HashSet<>();
        IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
        reqVO.setDeptId(createReqVO.getDeptId());
        // Tasks are filtered only by department; when several match, only the first in the order
        // the mapper returns is used.
        List<IotProjectTaskDO> tasks = iotProjectTaskMapper.selectList(reqVO);
        if(CollUtil.isNotEmpty(tasks)) {
            IotProjectTaskDO task = tasks.get(0);
            iotRhDailyReport.setProjectId(task.getProjectId());
            iotRhDailyReport.setTaskId(task.getId());
            taskId = task.getId();
            // The task status is written only when the request carries a construction status, so
            // an empty value leaves the task untouched.
            if(ObjUtil.isNotEmpty(createReqVO.getConstructionStatus())) {
                // 更新开工状态
                task.setStatus(createReqVO.getConstructionStatus());
                iotProjectTaskMapper.updateById(task);
            }
            deviceIds = task.getDeviceIds();
        }
        IotDevicePageReqVO deptDeviceReqVO = new IotDevicePageReqVO();
        deptDeviceReqVO.setDeptId(createReqVO.getDeptId());
        // The yearly fill lookup runs only when the department has at least one device.
        List<IotDeviceDO> deptDevices = iotDeviceMapper.selectList(deptDeviceReqVO);
        Set<String> deviceCodes = new HashSet<>();
        if(CollUtil.isNotEmpty(deptDevices)) {
            deptDevices.forEach(o -> deviceCodes.add(o.getDeviceCode()));
            // The year comes from the server clock, not from the report date, so a report for the
            // last day of one year that is created after New Year reads the new year's fill
            // records.
            List<IotOpeationFillDO> reports = iotOpeationFillMapper.selectReportsByYear(createReqVO.getDeptId(), LocalDateTime.now().getYear());
            Set<Long> reportDeviceIds = new HashSet<>();
            if(CollUtil.isNotEmpty(reports)) {
                reports.forEach(o -> reportDeviceIds.add(o.getDeviceId()));
                // The total is set only when the year has fill records; otherwise the report keeps
                // whatever value toBean copied from the request.
                BigDecimal currentYearFillContentSum = iotDeviceRunLogMapper.selectCurrentYearFillContentSum(createReqVO.getDeptId(), reportDeviceIds);
                iotRhDailyReport.setTotalGasInjection(currentYearFillContentSum);
            }
        }
        // Capacity is zero when no capacity device or property is found, and the positive-capacity
        // check then skips the division. For example, a daily gas injection of 12000 with capacity
        // 5000 gives a transit time of 2.4000, using scale 4 and HALF_UP rounding.
        BigDecimal capacity = queryCapacity(createReqVO.getDeptId());
        if(ObjUtil.isNotEmpty(createReqVO.getDailyGasInjection()) && capacity.compareTo(BigDecimal.ZERO) > 0) {
            iotRhDailyReport.setTransitTime(createReqVO.getDailyGasInjection().divide(capacity, 4, RoundingMode.HALF_UP));
        }

        // An existing row for this department and report time turns the call into an update by
        // that row's id instead of a second insert.
        IotRhDailyReportDO existReport = iotRhDailyReportMapper.selectExistReport(createReqVO.getDeptId(), null ,reportDate);
        if(ObjUtil.isEmpty(existReport)) {
            // 施工区间: 前一日16:00 至 当日16:00
            LocalDateTime today4pm = reportDate.withHour(16).withMinute(0).withSecond(0).withNano(0);
            LocalDateTime yesterday4pm = today4pm.minusDays(1);
            iotRhDailyReport.setConstructionStartDate(yesterday4pm);
            iotRhDailyReport.setConstructionEndDate(today4pm);
            // Create and update times are set to the report date rather than the current time, and
            // the statistics below group rows by the calendar day of createTime, so this ties the
            // row to the day being reported.
            iotRhDailyReport.setCreateTime(reportDate);
            iotRhDailyReport.setUpdateTime(reportDate);
            iotRhDailyReportMapper.insert(iotRhDailyReport);
        } else {
            // On this path the construction window and the create and update times are not set on
            // the object being written.
            iotRhDailyReport.setId(existReport.getId());
            iotRhDailyReportMapper.updateById(iotRhDailyReport);
        }
        return iotRhDailyReport.getId();
    }


    /**
     * The dictionary type's remark is parsed with Long.valueOf as the asset class to query, so a
     * non-numeric remark throws NumberFormatException. Each matching device's template JSON is
     * read as a list of properties, and the value of a property named 产能 becomes the capacity. The
     * result is the last such value found across devices and properties in list order, not a sum.
     * For example, devices with 3000 and then 5000 return 5000. The result is zero when the
     * dictionary, devices or property are missing, and a non-numeric value throws.
     */
    @Override
    public BigDecimal queryCapacity(Long deptId) {
        // 字典: rq_iot_charger_device_category 热泵设备-remark字段值
        DictTypeDO dictType = dictTypeService.getDictType("rq_iot_charger_device_category");
        // An AtomicReference is used because the lambdas below can only assign through an
        // effectively final holder.
        AtomicReference<BigDecimal> capacity = new AtomicReference<>(BigDecimal.ZERO);
        if(ObjUtil.isNotEmpty(dictType) && StrUtil.isNotBlank(dictType.getRemark())) {
            IotDevicePageReqVO capacityReqVO = new IotDevicePageReqVO();
            capacityReqVO.setDeptId(deptId);
            capacityReqVO.setAssetClass(Long.valueOf(dictType.getRemark()));
            List<IotDeviceDO> capacityDevices = iotDeviceMapper.selectList(capacityReqVO);
            if(CollUtil.isNotEmpty(capacityDevices)) {
                capacityDevices.forEach(capacityDevice -> {
                    if(StrUtil.isNotBlank(capacityDevice.getTemplateJson())) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<IotDeviceProperty>>() {}.getType();
                        List<IotDeviceProperty> deviceProperties = gson.fromJson(capacityDevice.getTemplateJson(), listType);
                        if(CollUtil.isNotEmpty(deviceProperties)) {
                            deviceProperties.forEach(property -> {
                                if("产能".equals(property.getName()) && StrUtil.isNotBlank(property.getValue())) {
                                    capacity.set(new BigDecimal(property.getValue()));
                                }
                            });
                        }
                    }
                });
            }
        }
        return capacity.get();
    }

    /**
     * Does the same lookup as queryCapacity for many departments with a single device query, keyed
     * by each device's deptId. The map is empty when the dictionary type or its remark is missing,
     * and departments without capacity devices have no key, so callers must handle absent entries.
     */
    @Override
    public Map<Long, BigDecimal> queryCapacities(List<Long> deptIds) {
        Map<Long, BigDecimal> capacityPair = new HashMap<>();
        // 字典: rq_iot_charger_device_category 热泵设备-remark字段值
        DictTypeDO dictType = dictTypeService.getDictType("rq_iot_charger_device_category");
        if(ObjUtil.isNotEmpty(dictType) && StrUtil.isNotBlank(dictType.getRemark())) {
            IotDevicePageReqVO capacityReqVO = new IotDevicePageReqVO();
            capacityReqVO.setDeptIds(deptIds);
            capacityReqVO.setAssetClass(Long.valueOf(dictType.getRemark()));
            List<IotDeviceDO> capacityDevices = iotDeviceMapper.selectList(capacityReqVO);
            if(CollUtil.isNotEmpty(capacityDevices)) {
                capacityDevices.forEach(capacityDevice -> {
                    // 每台设备只取自己的产能，没有时为 0
                    AtomicReference<BigDecimal> capacity = new AtomicReference<>(BigDecimal.ZERO);
                    if(StrUtil.isNotBlank(capacityDevice.getTemplateJson())) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<IotDeviceProperty>>() {}.getType();
                        List<IotDeviceProperty> deviceProperties = gson.fromJson(capacityDevice.getTemplateJson(), listType);
                        if(CollUtil.isNotEmpty(deviceProperties)) {
                            deviceProperties.forEach(property -> {
                                if("产能".equals(property.getName()) && StrUtil.isNotBlank(property.getValue())) {
                                    capacity.set(new BigDecimal(property.getValue()));
                                    // Because zero is put only when the key is absent, a later
                                    // property without capacity cannot overwrite a value already
                                    // found. For example, a department whose first device gives
                                    // 4000 keeps 4000.
                                    capacityPair.put(capacityDevice.getDeptId(), capacity.get());
                                }
                                // As in queryCapacity, a dept's entry is the last non-blank capacity
                                // found, zero when none has one; devices with blank or empty template
                                // JSON add no entry at all.
                                capacityPair.putIfAbsent(capacityDevice.getDeptId(), BigDecimal.ZERO);
                            });
                        }
                    }
                });
            }
        }
        return capacityPair;
    }

    /**
     * Builds one row per department under department 157 whose name contains 项目部. Each row sums
     * the reports of that project department and of all its child departments. A report whose
     * department lies under two nested project departments is counted in both rows. A project
     * department with no reports still gets a row of zeros.
     */
    @Override
    public PageResult<IotRhDailyReportDO> dailyReportSummary(IotRhDailyReportPageReqVO pageReqVO) {
        Set<Long> projectDeptIds = new HashSet<>();
        Map<Long, Set<Long>> projectSubDeptPair = new HashMap<>();
        Map<Long, String> deptMap = new HashMap<>();

        final Long rhDeptId = 157L;
        // The child ids of 157 are loaded; 157 itself is not added here, so it can never be a
        // project department in this summary.
        Set<Long> rhChildDeptIds = deptService.getChildDeptIdListFromCache(rhDeptId);
        List<DeptDO> depts = deptService.getDeptList(rhChildDeptIds);
        if(CollUtil.isNotEmpty(depts)) {
            // 部门名称中有 项目部的
            depts.forEach(o -> {
                if(o.getName().contains("项目部")) {
                    projectDeptIds.add(o.getId());
                }
                deptMap.put(o.getId(), o.getName());
            });
            if(CollUtil.isNotEmpty(projectDeptIds)) {
                projectDeptIds.forEach(o -> {
                    Set<Long> tempDeptIds = deptService.getChildDeptIdListFromCache(o);
                    // The project department itself is added so reports filed directly against it
                    // count too.
                    tempDeptIds.add(o);
                    projectSubDeptPair.put(o, tempDeptIds);
                });
            }
        }

        // 每个项目部一行：其下各队伍日报的日注气、注水、注气时间、注水时间、用电与非生产时间合计
        List<IotRhDailyReportDO> reports = iotRhDailyReportMapper.dailyReports(pageReqVO);
        List<IotRhDailyReportDO> summaries = new ArrayList<>();
        projectSubDeptPair.forEach((projectDeptId, subDeptIds) -> {
            IotRhDailyReportDO summary = new IotRhDailyReportDO().setDeptId(projectDeptId)
                    .setDailyGasInjection(BigDecimal.ZERO).setDailyWaterInjection(BigDecimal.ZERO)
                    .setDailyInjectGasTime(BigDecimal.ZERO).setDailyInjectWaterTime(BigDecimal.ZERO)
                    .setDailyPowerUsage(BigDecimal.ZERO).setNonProductionTime(BigDecimal.ZERO);
            // Null fields in a report count as zero. For example, two reports with gas injection
            // 100 and null add up to 100.
            reports.stream().filter(r -> subDeptIds.contains(r.getDeptId())).forEach(r -> summary
                    .setDailyGasInjection(summary.getDailyGasInjection().add(ObjUtil.defaultIfNull(r.getDailyGasInjection(), BigDecimal.ZERO)))
                    .setDailyWaterInjection(summary.getDailyWaterInjection().add(ObjUtil.defaultIfNull(r.getDailyWaterInjection(), BigDecimal.ZERO)))
                    .setDailyInjectGasTime(summary.getDailyInjectGasTime().add(ObjUtil.defaultIfNull(r.getDailyInjectGasTime(), BigDecimal.ZERO)))
                    .setDailyInjectWaterTime(summary.getDailyInjectWaterTime().add(ObjUtil.defaultIfNull(r.getDailyInjectWaterTime(), BigDecimal.ZERO)))
                    .setDailyPowerUsage(summary.getDailyPowerUsage().add(ObjUtil.defaultIfNull(r.getDailyPowerUsage(), BigDecimal.ZERO)))
                    .setNonProductionTime(summary.getNonProductionTime().add(ObjUtil.defaultIfNull(r.getNonProductionTime(), BigDecimal.ZERO))));
            summaries.add(summary);
        });
        // Sorting by department id gives a stable order, since the HashMap iteration order is not
        // stable.
        summaries.sort(Comparator.comparing(IotRhDailyReportDO::getDeptId));
        // The whole list is returned with a total equal to its size; the request's page number and
        // size are not applied here.
        return new PageResult<>(summaries, (long) summaries.size());
    }

    /**
     * Every update sets the audit status to the approved value, whatever status the request
     * carries. The existence check runs first, so an unknown id throws instead of updating
     * nothing.
     */
    @Override
    public void updateIotRhDailyReport(IotRhDailyReportSaveReqVO updateReqVO) {
        // 校验存在
        validateIotRhDailyReportExists(updateReqVO.getId());
        // 更新
        IotRhDailyReportDO updateObj = BeanUtils.toBean(updateReqVO, IotRhDailyReportDO.class);
        // 修改 auditStatus 为审批通过
        updateObj.setAuditStatus(FailureAuditStatusEnum.APPROVE.getStatus());
        iotRhDailyReportMapper.updateById(updateObj);
    }

    /**
     * The existence check makes deleting an unknown id throw the not-exists error instead of
     * deleting nothing silently.
     */
    @Override
    public void deleteIotRhDailyReport(Long id) {
        // 校验存在
        validateIotRhDailyReportExists(id);
        // 删除
        iotRhDailyReportMapper.deleteById(id);
    }

    private void validateIotRhDailyReportExists(Long id) {
        if (iotRhDailyReportMapper.selectById(id) == null) {
            throw exception(IOT_RH_DAILY_REPORT_NOT_EXISTS);
        }
    }

    /**
     * Returns null when no row has the id; no existence check is made.
     */
    @Override
    public IotRhDailyReportDO getIotRhDailyReport(Long id) {
        return iotRhDailyReportMapper.selectById(id);
    }

    /**
     * A department filter widens to that department plus all its children from the cache. When no
     * department is given, an empty id set is passed to the query.
     */
    @Override
    public PageResult<IotRhDailyReportDO> getIotRhDailyReportPage(IotRhDailyReportPageReqVO pageReqVO) {
        Set<Long> ids = new HashSet<>();
        if(Objects.nonNull(pageReqVO.getDeptId())) {
            // 查询下级部门
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            // 包括本级部门
            ids.add(pageReqVO.getDeptId());
            pageReqVO.setDeptIds(ids);
        }

        // A contract or task name with no resolved project or task ids returns an empty page at
        // once instead of querying without that filter.
        if(StrUtil.isNotBlank(pageReqVO.getContractName()) && CollUtil.isEmpty(pageReqVO.getProjectIds())) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        if(StrUtil.isNotBlank(pageReqVO.getTaskName()) && CollUtil.isEmpty(pageReqVO.getTaskIds())) {
            return new PageResult<>(Collections.emptyList(), 0L);
        }
        IPage<IotRhDailyReportDO> page = iotRhDailyReportMapper.rhDailyReports(new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, pageReqVO.getTaskIds(), pageReqVO.getProjectIds(), ids);
        return new PageResult<>(page.getRecords(), page.getTotal());
    }

    /**
     * Returns three rows: the number of expected reports, the number reported and the number not
     * reported. Expected reports are the kept departments times the days in the inclusive date
     * range. Departments come from devices under 157, minus any whose name contains one of four
     * fragments. When there are no devices, the result is an empty list rather than three zero
     * rows.
     */
    @Override
    public List<IotRhDailyReportStatisticsVO> rhDailyReportStatistics(IotRhDailyReportPageReqVO reqVO) {
        if(ArrayUtil.isEmpty(reqVO.getCreateTime())) {
            throw exception(IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }


        List<IotRhDailyReportStatisticsVO> results = new ArrayList<>();

        // 首先遍历热泵所有设备有哪些部门, 去掉项目部
        List<IotDeviceDO> devices = this.devices();
        Set<Long> deptIds = new HashSet<>();
        if(CollUtil.isNotEmpty(devices)) {
            devices.forEach(o -> {
                deptIds.add(o.getDeptId());
            });

            Map<Long, DeptDO> allDepts = deptService.getDeptMap(deptIds);
            Map<Long, DeptDO> filteredDepts = new HashMap<>();
            if(CollUtil.isNotEmpty(allDepts)) {
                allDepts.forEach((k, v) -> {
                    // A department is kept only if its name contains none of the four fragments.
                    if(!v.getName().contains("项目部")
                            && !v.getName().contains("瑞恒兴域")
                            && !v.getName().contains("基地")
                            && !v.getName().contains("服务部")) {
                        filteredDepts.put(k, v);
                    }
                });
            }


            // 统计 【总数】 台热泵是 【已填报】 天数
            List<IotRhDailyReportDO> dailyReports = iotRhDailyReportMapper.dailyReports(reqVO);
            // 首先得到查询日期相差天数
            LocalDateTime[] createTimes = reqVO.getCreateTime();
            LocalDateTime startTime = createTimes[0];
            LocalDateTime endTime = createTimes[1];
            LocalDate startDate = startTime.toLocalDate();
            LocalDate endDate = endTime.toLocalDate();

            // The day count is inclusive. For example, a range from the 1st to the 7th gives 6 + 1
            // = 7 days.
            long days = ChronoUnit.DAYS.between(startDate, endDate)+1;

            // For example, 3 kept departments over 7 days require 21 reports; with 15 distinct
            // department and day pairs reported, 6 are counted as not reported.
            long totalRequiredReports = filteredDepts.size() * days;
            // Only reports from expected depts are counted, once per dept and calendar day.
            long totalReportedReports = CollUtil.isNotEmpty(dailyReports) ? dailyReports.stream()
                    .filter(o -> filteredDepts.containsKey(o.getDeptId()))
                    .map(o -> o.getDeptId() + "_" + o.getCreateTime().toLocalDate())
                    .distinct().count() : 0;
            long notReportedCount = totalRequiredReports - totalReportedReports;

            // 构建统计结果
            IotRhDailyReportStatisticsVO allReports = new IotRhDailyReportStatisticsVO();
            allReports.setGroupName("总数");
            allReports.setCount(totalRequiredReports);

            IotRhDailyReportStatisticsVO haveReported = new IotRhDailyReportStatisticsVO();
            haveReported.setGroupName("已填报");
            haveReported.setCount(totalReportedReports);

            IotRhDailyReportStatisticsVO notReported = new IotRhDailyReportStatisticsVO();
            notReported.setGroupName("未填报");
            notReported.setCount(notReportedCount);

            results.add(allReports);
            results.add(haveReported);
            results.add(notReported);
        }
        return results;
    }

    /**
     * For each calendar day in the inclusive range, lists the kept departments whose name is
     * absent from that day's reports. A day on which every kept department reported produces no
     * row. Each row carries the date as yyyy-MM-dd, the names joined by commas and their count.
     */
    @Override
    public List<IotRhDailyReportStatisticsVO> rhUnReportedDetails(IotRhDailyReportPageReqVO reqVO) {
        if(ArrayUtil.isEmpty(reqVO.getCreateTime())) {
            throw exception(IOT_DAILY_REPORT_TIME_NOT_EXISTS);
        }
        List<IotRhDailyReportStatisticsVO> results = new ArrayList<>();
        // 首先遍历热泵所有设备有哪些部门, 去掉项目部
        List<IotDeviceDO> devices = this.devices();
        Set<Long> deptIds = new HashSet<>();
        List<String> reportDates = new ArrayList<>();
        if(CollUtil.isNotEmpty(devices)) {
            devices.forEach(o -> {
                deptIds.add(o.getDeptId());
            });
            // 得到查询日期范围内的所有日期
            LocalDateTime[] createTimes = reqVO.getCreateTime();
            LocalDateTime startTime = createTimes[0];
            LocalDateTime endTime = createTimes[1];
            LocalDate startDate = startTime.toLocalDate();
            LocalDate endDate = endTime.toLocalDate();
            // A HashSet loses date order; the final sort restores it.
            Set<LocalDate> dateSet = new HashSet<>();
            LocalDate currentDate = startDate;
            while (!currentDate.isAfter(endDate)) {
                dateSet.add(currentDate);
                currentDate = currentDate.plusDays(1);
            }
            reportDates = dateSet.stream().map(o -> o.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))).collect(Collectors.toList());

            // 统计 【总数】 台热泵是 【已填报】 天数
            List<IotRhDailyReportDO> dailyReports = iotRhDailyReportMapper.dailyReports(reqVO);
            Map<String, List<String>> reportedDeptNames = new HashMap<>();
            Map<String, List<String>> unReportedDeptNames = new HashMap<>();

            Map<Long, DeptDO> allDepts = deptService.getDeptMap(deptIds);
            Map<Long, DeptDO> filteredDepts = new HashMap<>();
            if(CollUtil.isNotEmpty(allDepts)) {
                allDepts.forEach((k, v) -> {
                    if(!v.getName().contains("项目部")
                            && !v.getName().contains("瑞恒兴域")
                            && !v.getName().contains("基地")
                            && !v.getName().contains("服务部")) {
                        filteredDepts.put(k, v);
                    }
                });
            }

            // Reported names are grouped by the calendar day of each report's createTime, counting
            // only kept departments.
            if(CollUtil.isNotEmpty(dailyReports)) {
                dailyReports.forEach(o -> {
                    Long tempDeptId = o.getDeptId();
                    if(filteredDepts.containsKey(tempDeptId)) {
                        String deptName = filteredDepts.get(tempDeptId).getName();
                        LocalDateTime createTime = o.getCreateTime();
                        LocalDate tempDate = createTime.toLocalDate();
                        String tempReportDate = tempDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        if(reportedDeptNames.containsKey(tempReportDate)) {
                            List<String> tempDeptNames = reportedDeptNames.get(tempReportDate);
                            tempDeptNames.add(deptName);
                            reportedDeptNames.put(tempReportDate, tempDeptNames);
                        } else {
                            List<String> tempDeptNames = new ArrayList<>();
                            tempDeptNames.add(deptName);
                            reportedDeptNames.put(tempReportDate, tempDeptNames);
                        }
                    }
                });
            }
            if(CollUtil.isNotEmpty(reportDates)) {
                List<String> tempDeptNames;

                for(String dateStr: reportDates) {
                    // Matching is by department name, so each kept department is checked against
                    // that day's reported names.
                    if(reportedDeptNames.containsKey(dateStr)) {
                        List<String> tempReportedDeptNames = reportedDeptNames.get(dateStr);
                        for(Map.Entry<Long, DeptDO> entry: filteredDepts.entrySet()) {
                            DeptDO dept = entry.getValue();
                            if(!tempReportedDeptNames.contains(dept.getName())) {
                                if(unReportedDeptNames.containsKey(dateStr)) {
                                    tempDeptNames = unReportedDeptNames.get(dateStr);
                                    tempDeptNames.add(dept.getName());
                                    unReportedDeptNames.put(dateStr, tempDeptNames);
                                } else {
                                    tempDeptNames = new ArrayList<>();
                                    tempDeptNames.add(dept.getName());
                                    unReportedDeptNames.put(dateStr, tempDeptNames);
                                }
                            }
                        }
                    } else {
                        // A day with no reports at all lists every kept department.
                        for(Map.Entry<Long, DeptDO> entry: filteredDepts.entrySet()) {
                            DeptDO dept = entry.getValue();
                            tempDeptNames = unReportedDeptNames.computeIfAbsent(dateStr, key -> new ArrayList<>());
                            tempDeptNames.add(dept.getName());
                        }
                    }
                }
            }

            if(CollUtil.isNotEmpty(unReportedDeptNames)) {
                unReportedDeptNames.forEach((reportDate, deptList) -> {
                    IotRhDailyReportStatisticsVO dailyReportVO = new IotRhDailyReportStatisticsVO();
                    dailyReportVO.setReportDate(reportDate);
                    dailyReportVO.setDeptNames(deptList.stream().collect(Collectors.joining(",")));
                    dailyReportVO.setCount(deptList.size());
                    results.add(dailyReportVO);
                });
                // 按照日期降序排列
                results.sort(Comparator.comparing(IotRhDailyReportStatisticsVO::getReportDate,
                        Comparator.nullsLast(Comparator.reverseOrder())));
            }
        }
        return results;
    }

    // 热泵所有设备
    private List<IotDeviceDO> devices() {
        Set<Long> ids = new HashSet<>();

        final Long deptId = 157L;
        ids = deptService.getChildDeptIdListFromCache(deptId);
        // 包括本级部门
        ids.add(deptId);
        IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
        List<IotDeviceDO> devices = iotDeviceMapper.selectSimpleList(deviceReqVO, ids);
        return devices;
    }

    /**
     * A missing task id throws the task-not-exists error. A fresh request carrying only the task
     * id is built, so any other filters in the caller's request are dropped before the grouped
     * query.
     */
    @Override
    public List<IotRhDailyReportDO> taskActualProgress(IotRhDailyReportPageReqVO reqVO) {
        if(ObjUtil.isEmpty(reqVO.getTaskId())) {
            throw exception(IOT_PROJECT_TASK_NOT_EXISTS);
        }
        IotRhDailyReportPageReqVO reportReqVO = new IotRhDailyReportPageReqVO();
        reportReqVO.setTaskId(reqVO.getTaskId());
        List<IotRhDailyReportDO> dailyReports = iotRhDailyReportMapper.selectListGrouped(reportReqVO);


        return dailyReports;
    }


    /**
     * Passes the request straight to the mapper query of the same name, with no extra filtering or
     * validation.
     */
    @Override
    public List<IotRhDailyReportDO> relocationDays(IotRhDailyReportPageReqVO reqVO) {
        return iotRhDailyReportMapper.relocationDays(reqVO);
    }


}
