/*
 * Exposes the admin REST endpoints for daily reports: create, update, delete and get pass straight
 * to IotRhDailyReportService, while the paging, workload-total and Excel export endpoints first
 * turn a free-text contract name and task name into project and task id sets on the request, then
 * query. Every list-returning endpoint except taskActualProgress passes its rows through
 * buildRhDailyReports. That method batch-loads departments, projects, tasks, capacities,
 * relocation days and two dictionaries once per call. It then joins them onto each row by id, so a
 * page costs a fixed number of lookups rather than one per report.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo.IotRhDailyReportStatisticsVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;
import cn.ixmevo.yudao.module.pms.service.iotprojectinfo.IotProjectInfoService;
import cn.ixmevo.yudao.module.pms.service.iotprojecttask.IotProjectTaskService;
import cn.ixmevo.yudao.module.pms.service.iotrhdailyreport.IotRhDailyReportService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum.EXPORT;
import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;
import static cn.ixmevo.yudao.framework.common.util.collection.MapUtils.findAndThen;
import static cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils.executeIgnore;

@Tag(name = "管理后台 - 华岳日报")
@RestController
@RequestMapping("/pms/iot-rh-daily-report")
@Validated
public class IotRhDailyReportController {

    /**
     * Main service for report persistence, statistics and the capacity and relocation-day lookups
     * used when enriching rows.
     */
    @Resource
    private IotRhDailyReportService iotRhDailyReportService;

    @Resource
    private DeptService deptService;

    @Resource
    private IotProjectInfoService iotProjectInfoService;

    @Resource
    private IotProjectTaskService iotProjectTaskService;

    /**
     * Source of the constructionStatus and nptReason dictionaries whose labels are shown next to
     * the stored codes.
     */
    @Resource
    private DictDataService dictDataService;

    @PostMapping("/create")
    @Operation(summary = "创建华岳日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:create')")
    public CommonResult<Long> createIotRhDailyReport(@Valid @RequestBody IotRhDailyReportSaveReqVO createReqVO) {
        // The service returns the id of the newly stored report, which is handed back to the
        // caller as the result body.
        return success(iotRhDailyReportService.createIotRhDailyReport(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新华岳日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:update')")
    public CommonResult<Boolean> updateIotRhDailyReport(@Valid @RequestBody IotRhDailyReportSaveReqVO updateReqVO) {
        // The request body has already passed bean validation through @Valid before it reaches the
        // service; the response carries only true.
        iotRhDailyReportService.updateIotRhDailyReport(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除华岳日报")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:delete')")
    public CommonResult<Boolean> deleteIotRhDailyReport(@RequestParam("id") Long id) {
        iotRhDailyReportService.deleteIotRhDailyReport(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得华岳日报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<IotRhDailyReportRespVO> getIotRhDailyReport(@RequestParam("id") Long id) {
        // The report is fetched first because its department id is the key for the capacity lookup
        // on the next line.
        IotRhDailyReportDO iotRhDailyReport = iotRhDailyReportService.getIotRhDailyReport(id);
        // Capacity is not copied from the data object, so it is looked up by department and set on
        // the response after conversion.
        BigDecimal capacity = iotRhDailyReportService.queryCapacity(iotRhDailyReport.getDeptId());
        // BeanUtils.toBean copies matching properties, so any capacity field on the data object
        // would be overwritten by the explicit set below.
        IotRhDailyReportRespVO result = BeanUtils.toBean(iotRhDailyReport, IotRhDailyReportRespVO.class);
        result.setCapacity(capacity);
        return success(result);
    }

    @GetMapping("/page")
    @Operation(summary = "获得华岳日报分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<PageResult<IotRhDailyReportRespVO>> getIotRhDailyReportPage(@Valid IotRhDailyReportPageReqVO pageReqVO) {
        // These sets are attached to the request only when a lookup finds matches; otherwise the
        // request keeps whatever projectIds and taskIds it arrived with.
        Set<Long> projectIds = new HashSet<>();
        Set<Long> taskIds = new HashSet<>();
        // 根据合同名查询项目id
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setContractName(pageReqVO.getContractName());
            // 查询项目
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> projectIds.add(project.getId()));
                pageReqVO.setProjectIds(projectIds);
            }
        }
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            // The task name is passed as the task query's generic searchKey, so any task that the
            // search key matches contributes its id.
            reqVO.setSearchKey(pageReqVO.getTaskName());
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> taskIds.add(task.getId()));
                pageReqVO.setTaskIds(taskIds);
            }
        }
        // The service query runs with the original filters plus any project and task id sets
        // filled in above.
        PageResult<IotRhDailyReportDO> pageResult = iotRhDailyReportService.getIotRhDailyReportPage(pageReqVO);
        // Only the row list is replaced with enriched view objects; the total count from the query
        // is kept as is, so paging stays consistent.
        return success(new PageResult<>(buildRhDailyReports(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/totalWorkload")
    @Operation(summary = "累计工作量统计")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<Map<String, BigDecimal>> totalWorkload(@Valid IotRhDailyReportPageReqVO pageReqVO) {
        // PAGE_SIZE_NONE makes the query return every matching row, so the totals cover the whole
        // filter rather than one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        Set<Long> projectIds = new HashSet<>();
        Set<Long> taskIds = new HashSet<>();
        // 根据合同名查询项目id
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setContractName(pageReqVO.getContractName());
            // 查询项目
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> projectIds.add(project.getId()));
                pageReqVO.setProjectIds(projectIds);
            }
        }
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            reqVO.setSearchKey(pageReqVO.getTaskName());
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> taskIds.add(task.getId()));
                pageReqVO.setTaskIds(taskIds);
            }
        }
        List<IotRhDailyReportDO> list = iotRhDailyReportService.getIotRhDailyReportPage(pageReqVO).getList();
        // When no report matches, this map is returned empty, so callers see missing keys rather
        // than zero totals.
        Map<String, BigDecimal> result = new HashMap<>();
        BigDecimal totalGasInjection = BigDecimal.ZERO;
        BigDecimal totalWaterInjection = BigDecimal.ZERO;
        if (CollUtil.isNotEmpty(list)) {
            for (IotRhDailyReportDO report : list) {
                BigDecimal dailyGasInjection = report.getDailyGasInjection();
                BigDecimal dailyWaterInjection = report.getDailyWaterInjection();
                // Null daily values are skipped instead of failing the sum; for rows with gas
                // 10.5, null and 4.5 the total is 15.0.
                if (ObjUtil.isNotEmpty(dailyGasInjection)) {
                    totalGasInjection = totalGasInjection.add(dailyGasInjection);
                }
                if (ObjUtil.isNotEmpty(dailyWaterInjection)) {
                    totalWaterInjection = totalWaterInjection.add(dailyWaterInjection);
                }
            }
            // Both keys are written only inside the non-empty branch, so they always appear
            // together.
            result.put("totalGasInjection", totalGasInjection);
            result.put("totalWaterInjection", totalWaterInjection);
        }
        return success(result);
    }

    @GetMapping("/rhDailyReportStatistics")
    @Operation(summary = "按照日期查询华岳日报统计数据 已填报 未填报 数量")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<List<IotRhDailyReportStatisticsVO>> rhDailyReportStatistics(@Valid IotRhDailyReportPageReqVO pageReqVO) {
        // Filled and unfilled counts per date are computed entirely in the service; this endpoint
        // only wraps them.
        List<IotRhDailyReportStatisticsVO> statistics = iotRhDailyReportService.rhDailyReportStatistics(pageReqVO);
        return success(statistics);
    }

    @GetMapping("/rhUnReportDetails")
    @Operation(summary = "按照日期查询华岳日报统计数据 未填报队伍明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<List<IotRhDailyReportStatisticsVO>> rhUnReportDetails(@Valid IotRhDailyReportPageReqVO pageReqVO) {
        // Lists the teams counted as unreported for the requested dates, again computed in the
        // service.
        List<IotRhDailyReportStatisticsVO> statistics = iotRhDailyReportService.rhUnReportedDetails(pageReqVO);
        return success(statistics);
    }

    @GetMapping("/dailyReportSummary")
    @Operation(summary = "华岳日报汇总")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<PageResult<IotRhDailyReportRespVO>> dailyReportSummary(@Valid IotRhDailyReportPageReqVO pageReqVO) {
        // Summary rows come back as data objects and get the same enrichment as the normal page,
        // with the total kept.
        PageResult<IotRhDailyReportDO> pageResult = iotRhDailyReportService.dailyReportSummary(pageReqVO);
        return success(new PageResult<>(buildRhDailyReports(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/taskActualProgress")
    @Operation(summary = "查询日报所属任务的实际进度")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:query')")
    public CommonResult<List<IotRhDailyReportRespVO>> taskActualProgress(@Valid IotRhDailyReportPageReqVO pageReqVO) {
        List<IotRhDailyReportDO> taskProgresses = iotRhDailyReportService.taskActualProgress(pageReqVO);
        // Progress rows are copied straight to view objects without the name, capacity and
        // dictionary enrichment of buildRhDailyReports.
        return success(BeanUtils.toBean(taskProgresses, IotRhDailyReportRespVO.class));
    }


    /**
     * Turns report data objects into view objects and fills in display values from other tables.
     * An empty or null input returns an immutable empty list before any lookup runs. Each lookup
     * is issued once for the whole batch, and values are joined per row by id. A row whose key has
     * no match keeps that field unset.
     */
    private List<IotRhDailyReportRespVO> buildRhDailyReports(List<IotRhDailyReportDO> reports) {
        if (CollUtil.isEmpty(reports)) {
            return Collections.emptyList();
        }
        // One department query covers all rows; the map is keyed by department id for the per-row
        // join below.
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(reports, IotRhDailyReportDO::getDeptId));

        Map<Long, String> projectPair = new HashMap<>();

        Map<Long, String> taskPair = new HashMap<>();

        Map<Long, String> taskExtPropertyPair = new HashMap<>();

        Map<String, String> constructStatusPair = new HashMap<>();

        Map<String, String> nptReasonPair = new HashMap<>();

        Map<Long, BigDecimal> relocationDaysPair = new HashMap<>();

        // The lambda passed to executeIgnore cannot reassign a local variable, so the capacity map
        // that the service returns is stored through this reference; the other maps are only
        // filled, never replaced.
        AtomicReference<Map<Long, BigDecimal>> capacityPair = new AtomicReference<>(new HashMap<>());

        // 带字典的赋值
        List<DictDataDO> constructionStatusDictData = dictDataService.getDictDataListByDictType("constructionStatus");
        List<DictDataDO> nptReasonDictData = dictDataService.getDictDataListByDictType("nptReason");
        if (CollUtil.isNotEmpty(constructionStatusDictData)) {
            constructionStatusDictData.forEach(data -> constructStatusPair.put(data.getValue(), data.getLabel()));
        }
        if (CollUtil.isNotEmpty(nptReasonDictData)) {
            nptReasonDictData.forEach(data -> nptReasonPair.put(data.getValue(), data.getLabel()));
        }

        // 查询关联属性
        executeIgnore(() -> {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            // The project query is limited to the project ids referenced by this batch of reports,
            // and each id is mapped to its contract name.
            reqVO.setProjectIds(convertList(reports, IotRhDailyReportDO::getProjectId));
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> projectPair.put(project.getId(), project.getContractName()));
            }
            IotProjectTaskPageReqVO taskReqVO = new IotProjectTaskPageReqVO();
            // The task query is limited to the batch's task ids, and each task id is mapped to the
            // task's well name.
            taskReqVO.setTaskIds(convertList(reports, IotRhDailyReportDO::getTaskId));
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(taskReqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    taskPair.put(task.getId(), task.getWellName());
                    if (CollUtil.isNotEmpty(task.getExtProperty())) {
                        List<IotTaskAttrModelProperty> taskAttrs = task.getExtProperty();
                        if (CollUtil.isNotEmpty(taskAttrs)) {
                            taskAttrs.forEach(attr -> {
                                // Only an extension attribute with this exact name and a non-blank
                                // actual value is kept as the design injection; if a task has
                                // several, the last one read overwrites the others.
                                if ("设计注气量".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    taskExtPropertyPair.put(task.getId(), attr.getActualValue());
                                }
                            });
                        }
                    }
                });
            }

            // Capacities for every department in the batch come back from one call, keyed by
            // department id.
            capacityPair.set(iotRhDailyReportService.queryCapacities(convertList(reports, IotRhDailyReportDO::getDeptId)));


            // 查询队伍搬迁天数
            List<IotRhDailyReportDO> relocationDays = iotRhDailyReportService.relocationDays(null);
            if (CollUtil.isNotEmpty(relocationDays)) {
                relocationDays.forEach(day -> relocationDaysPair.put(day.getDeptId(), day.getRelocationDays()));
            }
        });

        // The consumer runs once per converted view object, after the plain property copy.
        return BeanUtils.toBean(reports, IotRhDailyReportRespVO.class, reportVO -> {
            if (ObjUtil.isNotEmpty(reportVO.getTransitTime())) {
                BigDecimal transitTime = reportVO.getTransitTime();
                // The transit time is scaled by 100 and printed with two decimals plus a percent
                // sign, so 0.8532 becomes 85.32 and then "85.32%".
                BigDecimal percentage = transitTime.multiply(BigDecimal.valueOf(100));
                DecimalFormat df = new DecimalFormat("0.00");
                String transitTimeRate = df.format(percentage) + "%";
                reportVO.setTransitTimeRate(transitTimeRate);
            }

            // 拼接 反参回显 其他表数据
            findAndThen(deptMap, reportVO.getDeptId(), dept -> reportVO.setDeptName(dept.getName()));
            findAndThen(projectPair, reportVO.getProjectId(), contractName -> reportVO.setContractName(contractName));
            findAndThen(taskPair, reportVO.getTaskId(), taskName -> reportVO.setTaskName(taskName));
            findAndThen(taskExtPropertyPair, reportVO.getTaskId(), designInjection -> reportVO.setDesignInjection(designInjection));
            findAndThen(relocationDaysPair, reportVO.getDeptId(), relocationDays -> reportVO.setRelocationDays(relocationDays));
            findAndThen(capacityPair.get(), reportVO.getDeptId(), capacity -> reportVO.setCapacity(capacity));
            // Construction status and NPT reason are string codes, and the dictionaries map them
            // to their readable labels.
            findAndThen(constructStatusPair, reportVO.getConstructionStatus(), statusLabel -> reportVO.setConstructionStatusName(statusLabel));
            findAndThen(nptReasonPair, reportVO.getNptReason(), statusLabel -> reportVO.setNptReasonName(statusLabel));
        });
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出华岳日报 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-rh-daily-report:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotRhDailyReportExcel(@Valid IotRhDailyReportPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {

        // Export ignores paging and writes every row that matches the filters.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        Set<Long> projectIds = new HashSet<>();
        Set<Long> taskIds = new HashSet<>();
        // 根据合同名查询项目id
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setContractName(pageReqVO.getContractName());
            // 查询项目
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> projectIds.add(project.getId()));
                pageReqVO.setProjectIds(projectIds);
            }
        }
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            reqVO.setSearchKey(pageReqVO.getTaskName());
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> taskIds.add(task.getId()));
                pageReqVO.setTaskIds(taskIds);
            }
        }

        // The same contract-name and task-name id resolution as the page endpoint has already been
        // applied to this request.
        List<IotRhDailyReportDO> list = iotRhDailyReportService.getIotRhDailyReportPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "华岳日报.xls", "数据", IotRhDailyReportRespVO.class,
                buildRhDailyReports(list));
    }

}
