/*
 * Admin REST endpoints for Ry daily reports: create, update, delete, single fetch, paged query and
 * Excel export, each gated by its own permission. The page query first turns free-text contract
 * and task names into sets of project and task ids through the project and task services. It then
 * asks the report service for a page. Each page of report rows is enriched in buildRyDailyReports
 * with department, project, task and per-department statistics, gathered in bulk while data
 * permission checks are suspended. Export calls the page endpoint with paging turned off, so its
 * filtering and enrichment match the page view.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo.IotRyDailyReportTaskCountVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;
import cn.ixmevo.yudao.module.pms.service.iotprojectinfo.IotProjectInfoService;
import cn.ixmevo.yudao.module.pms.service.iotprojecttask.IotProjectTaskService;
import cn.ixmevo.yudao.module.pms.service.iotrydailyreport.IotRyDailyReportService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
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

@Tag(name = "管理后台 - 瑞鹰日报")
@RestController
@RequestMapping("/pms/iot-ry-daily-report")
@Validated
public class IotRyDailyReportController {

    /**
     * The report service owns storage and also answers the per-department equipment, latest-well
     * and task-count queries used during enrichment.
     */
    @Resource
    private IotRyDailyReportService iotRyDailyReportService;
    @Resource
    private DeptService deptService;
    @Resource
    private IotProjectInfoService iotProjectInfoService;
    @Resource
    private IotProjectTaskService iotProjectTaskService;

    @PostMapping("/create")
    @Operation(summary = "创建瑞鹰日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-ry-daily-report:create')")
    public CommonResult<Long> createIotRyDailyReport(@Valid @RequestBody IotRyDailyReportSaveReqVO createReqVO) {
        // The returned value is whatever id the service assigns to the new report.
        return CommonResult.success(iotRyDailyReportService.createIotRyDailyReport(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新瑞鹰日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-ry-daily-report:update')")
    public CommonResult<Boolean> updateIotRyDailyReport(@Valid @RequestBody IotRyDailyReportSaveReqVO updateReqVO) {
        // The body is bean-validated before this call; the endpoint answers true whenever the
        // service returns without throwing.
        iotRyDailyReportService.updateIotRyDailyReport(updateReqVO);
        return CommonResult.success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除瑞鹰日报")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-ry-daily-report:delete')")
    public CommonResult<Boolean> deleteIotRyDailyReport(@RequestParam("id") Long id) {
        // Success is reported whenever the service returns normally; the id is passed through
        // unchecked here.
        iotRyDailyReportService.deleteIotRyDailyReport(id);
        return CommonResult.success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得瑞鹰日报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-ry-daily-report:query')")
    public CommonResult<IotRyDailyReportRespVO> getIotRyDailyReport(@RequestParam("id") Long id) {
        IotRyDailyReportDO iotRyDailyReport = iotRyDailyReportService.getIotRyDailyReport(id);
        // Only the stored report fields are copied; unlike the page endpoint, no names or
        // statistics are added.
        return CommonResult.success(BeanUtils.toBean(iotRyDailyReport, IotRyDailyReportRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得瑞鹰日报分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-ry-daily-report:query')")
    public CommonResult<PageResult<IotRyDailyReportRespVO>> getIotRyDailyReportPage(@Valid IotRyDailyReportPageReqVO pageReqVO) {
        // These sets collect ids found by name search and are written back into the request so the
        // report query can filter by id.
        Set<Long> projectIds = new HashSet<>();
        Set<Long> taskIds = new HashSet<>();
        // projectIds is put on the request only when the contract-name lookup returns at least one
        // project.
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setContractName(pageReqVO.getContractName());
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> projectIds.add(project.getId()));
                pageReqVO.setProjectIds(projectIds);
            }
        }
        // Task names are matched through the task service's search key; taskIds is set only when
        // at least one task matches.
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            reqVO.setSearchKey(pageReqVO.getTaskName());
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> taskIds.add(task.getId()));
                pageReqVO.setTaskIds(taskIds);
            }
        }
        // From here pageReqVO may carry the id sets filled above, and the export endpoint relies
        // on the same mutation.
        PageResult<IotRyDailyReportDO> pageResult = iotRyDailyReportService.getIotRyDailyReportPage(pageReqVO);
        // The total comes straight from the service; only the row list is rebuilt with names and
        // statistics.
        return CommonResult.success(new PageResult<>(buildRyDailyReports(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * Builds response rows from report rows with a fixed number of bulk lookups for the whole
     * list, not one per row. Names and task attributes are keyed by project or task id, and
     * equipment, latest-well time and task counts are keyed by department id. Every map is filled
     * first, then each row picks its values by its own ids.
     */
    private List<IotRyDailyReportRespVO> buildRyDailyReports(List<IotRyDailyReportDO> reports) {
        // Returning early keeps the bulk lookups below from running with empty id lists.
        if (CollUtil.isEmpty(reports)) {
            return Collections.emptyList();
        }
        // Department names are resolved once for all department ids on the page.
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(CollectionUtils.convertList(reports, IotRyDailyReportDO::getDeptId));
        // 获取项目,任务 name
        Map<Long, String> projectPair = new HashMap<>();
        Map<Long, String> taskPair = new HashMap<>();
        Map<Long, BigDecimal> taskExtPropertyPair = new HashMap<>();
        Map<Long, BigDecimal> taskRatedProductionTimePair = new HashMap<>();
        Map<Long, String> taskCasingPipeSizePair = new HashMap<>();
        Map<Long, String> taskWellControlLevelPair = new HashMap<>();
        Map<Long, String> taskTechniquePair = new HashMap<>();
        Map<Long, String> taskWellCategoryPair = new HashMap<>();
        Map<Long, String> taskWellStructPair = new HashMap<>();
        // The equipment map is produced by a single service call inside the lambda, so it is held
        // in an AtomicReference; a plain local could not be reassigned there.
        AtomicReference<Map<Long, String>> equipmentTypePair = new AtomicReference<>(new HashMap<>());
        Map<Long, LocalDateTime> latestWellDoneTimePair = new HashMap<>();
        Map<Long, Integer> totalTasksPair = new HashMap<>();
        Map<Long, Integer> completedTasksPair = new HashMap<>();
        // Lookups run with data permission ignored so names and statistics still resolve when
        // related projects, tasks or departments fall outside the caller's data scope.
        DataPermissionUtils.executeIgnore(() -> {
            // 项目
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            // Projects are fetched by the ids referenced on this page, not by the original search
            // filter.
            reqVO.setProjectIds(CollectionUtils.convertList(reports, IotRyDailyReportDO::getProjectId));
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> projectPair.put(project.getId(), project.getContractName()));
            }
            // 任务
            IotProjectTaskPageReqVO taskReqVO = new IotProjectTaskPageReqVO();
            taskReqVO.setTaskIds(CollectionUtils.convertList(reports, IotRyDailyReportDO::getTaskId));
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(taskReqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    // The well name is stored as the task name shown on the report.
                    taskPair.put(task.getId(), task.getWellName());
                    taskTechniquePair.put(task.getId(), task.getTechnique());
                    // 从扩展属性中取设计井深等参数
                    if (CollUtil.isNotEmpty(task.getExtProperty())) {
                        List<IotTaskAttrModelProperty> taskAttrs = task.getExtProperty();
                        if (CollUtil.isNotEmpty(taskAttrs)) {
                            taskAttrs.forEach(attr -> {
                                // Attributes are matched by exact name. A blank value is skipped,
                                // but a non-blank value that is not numeric makes the BigDecimal
                                // constructor throw NumberFormatException and fails the whole
                                // request.
                                if ("设计井深".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    // If a task lists the same attribute name twice, the later
                                    // entry overwrites the earlier one.
                                    taskExtPropertyPair.put(task.getId(), new BigDecimal(attr.getActualValue()));
                                }
                                if ("设计井身结构".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    taskWellStructPair.put(task.getId(), attr.getActualValue());
                                }
                                if ("额定生产时间".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    taskRatedProductionTimePair.put(task.getId(), new BigDecimal(attr.getActualValue()));
                                }
                                if ("套生段产管尺寸".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    taskCasingPipeSizePair.put(task.getId(), attr.getActualValue());
                                }
                                if ("井控级别".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    taskWellControlLevelPair.put(task.getId(), attr.getActualValue());
                                }
                                if ("井别".equals(attr.getName()) && StrUtil.isNotBlank(attr.getActualValue())) {
                                    taskWellCategoryPair.put(task.getId(), attr.getActualValue());
                                }
                            });
                        }
                    }
                });
            }
            // Equipment types come back already keyed by department id, so the service's map is
            // used as is.
            equipmentTypePair.set(iotRyDailyReportService.queryEquipmentType(CollectionUtils.convertList(reports, IotRyDailyReportDO::getDeptId)));
            // Each returned row maps its department to its constructionStartDate; later rows for
            // the same department replace earlier ones.
            List<IotRyDailyReportDO> latestWellDoneTimes = iotRyDailyReportService.latestWellDoneTimes(null);
            if (CollUtil.isNotEmpty(latestWellDoneTimes)) {
                latestWellDoneTimes.forEach(time -> latestWellDoneTimePair.put(time.getDeptId(), time.getConstructionStartDate()));
            }
            // Both lists write into the same two maps, and the repair counts are written second.
            List<IotRyDailyReportTaskCountVO> deptTasks = iotRyDailyReportService.countTasksByDept();
            List<IotRyDailyReportTaskCountVO> repairDeptTasks = iotRyDailyReportService.countRepairTasksByDept();
            if (CollUtil.isNotEmpty(deptTasks)) {
                deptTasks.forEach(task -> {
                    totalTasksPair.put(task.getDeptId(), task.getTotalTaskCount());
                    completedTasksPair.put(task.getDeptId(), task.getCompletedTaskCount());
                });
            }
            // A department present in both lists ends with the repair figures: with 10 total and 8
            // done in deptTasks and 3 total and 2 done in repairDeptTasks, department 7 shows 3
            // and 2.
            if (CollUtil.isNotEmpty(repairDeptTasks)) {
                repairDeptTasks.forEach(task -> {
                    totalTasksPair.put(task.getDeptId(), task.getTotalTaskCount());
                    completedTasksPair.put(task.getDeptId(), task.getCompletedTaskCount());
                });
            }
        });
        // Each report is copied field by field, then the callback overlays values looked up by the
        // row's task, project or department id.
        return BeanUtils.toBean(reports, IotRyDailyReportRespVO.class, reportVO -> {
            MapUtils.findAndThen(deptMap, reportVO.getDeptId(), dept -> reportVO.setDeptName(dept.getName()));
            MapUtils.findAndThen(projectPair, reportVO.getProjectId(), contractName -> reportVO.setContractName(contractName));
            MapUtils.findAndThen(taskPair, reportVO.getTaskId(), taskName -> reportVO.setTaskName(taskName));
            // 设计井深
            MapUtils.findAndThen(taskExtPropertyPair, reportVO.getTaskId(), wellDepth -> reportVO.setDesignWellDepth(wellDepth));
            MapUtils.findAndThen(taskTechniquePair, reportVO.getTaskId(), technique -> reportVO.setTechnique(technique));
            MapUtils.findAndThen(taskWellCategoryPair, reportVO.getTaskId(), wellCategory -> reportVO.setWellCategory(wellCategory));
            // 额定生产时间
            MapUtils.findAndThen(taskRatedProductionTimePair, reportVO.getTaskId(), ratedProductionTime -> reportVO.setRatedProductionTime(ratedProductionTime));
            // 套生段产管尺寸
            MapUtils.findAndThen(taskCasingPipeSizePair, reportVO.getTaskId(), casingPipeSize -> reportVO.setCasingPipeSize(casingPipeSize));
            // 井控级别
            MapUtils.findAndThen(taskWellControlLevelPair, reportVO.getTaskId(), wellControlLevel -> reportVO.setWellControlLevel(wellControlLevel));
            // 设计井身结构
            MapUtils.findAndThen(taskWellStructPair, reportVO.getTaskId(), wellStruct -> reportVO.setDesignWellStruct(wellStruct));
            // 设备型号
            MapUtils.findAndThen(equipmentTypePair.get(), reportVO.getDeptId(), equipmentType -> reportVO.setEquipmentType(equipmentType));
            // 最近完钻时间
            MapUtils.findAndThen(latestWellDoneTimePair, reportVO.getDeptId(), latestWellDoneTime -> reportVO.setLatestWellDoneTime(latestWellDoneTime));
            // 累计施工井数
            MapUtils.findAndThen(totalTasksPair, reportVO.getDeptId(), totalTaskCount -> reportVO.setTotalConstructionWells(totalTaskCount));
            // 完井数
            MapUtils.findAndThen(completedTasksPair, reportVO.getDeptId(), completedTaskCount -> reportVO.setCompletedWells(completedTaskCount));
        });
    }

    /**
     * Uses the same filter fields as the page endpoint but writes every matching row to the
     * response as an Excel file.
     */
    @GetMapping("/export-excel")
    @Operation(summary = "导出瑞鹰日报 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-ry-daily-report:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotRyDailyReportExcel(@Valid IotRyDailyReportPageReqVO pageReqVO,
                                            HttpServletResponse response) throws IOException {
        // The size marker disables paging, so the page call returns all matching rows rather than
        // one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // 与分页相同：合同名、任务名先换成项目、任务 id
        List<IotRyDailyReportRespVO> list = getIotRyDailyReportPage(pageReqVO).getData().getList();
        // 导出 Excel
        ExcelUtils.write(response, "瑞鹰日报.xls", "数据", IotRyDailyReportRespVO.class, list);
    }

}
