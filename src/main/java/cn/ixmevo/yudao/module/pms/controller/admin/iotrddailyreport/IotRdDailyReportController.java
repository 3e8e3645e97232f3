/*
 * Serves the admin REST endpoints for daily reports and turns stored report rows into response
 * objects with readable names. Writes (create, update, batch save, approval, delete) are passed
 * straight to IotRdDailyReportService. Reads enrich each row from the project, task, device, user,
 * department, attachment and dictionary services. A single report goes through buildDailyReport,
 * which makes per-field lookups and, for platform wells, lists the sibling tasks that have
 * reports. Page, export and statistics first turn a contract-name or task-name text filter into id
 * sets on the request. Page rows go through buildDailyReportList, which batches lookups into maps
 * keyed by task or project id and computes summary totals.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotattachment.vo.IotAttachmentPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectinfo.vo.IotProjectInfoPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPlatformVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo.IotRdDailyReportStatisticsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceSimpleRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreportattrs.IotDailyReportAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;
import cn.ixmevo.yudao.module.pms.enums.AttachmentCategoryEnum;
import cn.ixmevo.yudao.module.pms.enums.AttachmentTypeEnum;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotattachment.IotAttachmentService;
import cn.ixmevo.yudao.module.pms.service.iotdailyreportattrs.IotDailyReportAttrsService;
import cn.ixmevo.yudao.module.pms.service.iotprojectinfo.IotProjectInfoService;
import cn.ixmevo.yudao.module.pms.service.iotprojecttask.IotProjectTaskService;
import cn.ixmevo.yudao.module.pms.service.iotrddailyreport.IotRdDailyReportService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dict.DictDataDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.dict.DictDataService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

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

@Tag(name = "管理后台 - 星河日报")
@RestController
@RequestMapping("/pms/iot-rd-daily-report")
@Validated
public class IotRdDailyReportController {

    @Resource
    private IotRdDailyReportService iotRdDailyReportService;

    @Resource
    private IotProjectInfoService iotProjectInfoService;

    @Resource
    private IotProjectTaskService iotProjectTaskService;

    @Resource
    private DeptService deptService;

    @Resource
    private IotDeviceService iotDeviceService;

    /**
     * Used only by buildDailyReport, to load the fill-in attributes that belong to the report's
     * technique ids.
     */
    @Resource
    private IotDailyReportAttrsService iotDailyReportAttrsService;

    @Resource
    private IotAttachmentService iotAttachmentService;

    /**
     * Resolves user ids to nicknames, for the responsible person and submitter names in both
     * builders.
     */
    @Resource
    private AdminUserApi adminUserApi;

    /**
     * Supplies the 'rdStatus' and 'rq_iot_project_technology_rd' dictionaries, read only when a
     * platform-well report has sibling reports.
     */
    @Resource
    private DictDataService dictDataService;

    @PostMapping("/create")
    @Operation(summary = "创建星河日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:create')")
    public CommonResult<Long> createIotRdDailyReport(@Valid @RequestBody IotRdDailyReportSaveReqVO createReqVO) {
        // The body is validated by @Valid before the service call, and the response carries the id
        // the service returns for the new report.
        return success(iotRdDailyReportService.createIotRdDailyReport(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新星河日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:update')")
    public CommonResult<Boolean> updateIotRdDailyReport(@Valid @RequestBody IotRdDailyReportSaveReqVO updateReqVO) {
        // The same save VO as create; which row is updated is decided by the service from the
        // request body.
        iotRdDailyReportService.updateIotRdDailyReport(updateReqVO);
        return success(true);
    }

    @PostMapping("/saveBatch")
    @Operation(summary = "批量更新星河日报 平台井")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:update')")
    public CommonResult<Boolean> saveBatch(@Valid @RequestBody List<IotRdDailyReportSaveReqVO> reports) {
        // The whole list goes to the service in one call; this endpoint is guarded by the update
        // permission, not the create one.
        iotRdDailyReportService.saveBatch(reports);
        return success(true);
    }

    @PutMapping("/approval")
    @Operation(summary = "审批日报")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:update')")
    public CommonResult<Boolean> approvalRdDailyReport(@Valid @RequestBody IotRdDailyReportSaveReqVO updateReqVO) {
        // Approval reuses the save VO and the update permission, and returns true once the service
        // call finishes without throwing.
        iotRdDailyReportService.approvalRdDailyReport(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除星河日报")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:delete')")
    public CommonResult<Boolean> deleteIotRdDailyReport(@RequestParam("id") Long id) {
        // Deletion is by id alone; checks on existence happen, if at all, inside the service.
        iotRdDailyReportService.deleteIotRdDailyReport(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得星河日报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:query')")
    public CommonResult<IotRdDailyReportRespVO> getIotRdDailyReport(@RequestParam("id") Long id) {
        IotRdDailyReportDO iotRdDailyReport = iotRdDailyReportService.getIotRdDailyReport(id);
        // The raw row is not returned directly but passed through buildDailyReport, so the
        // response also carries project, task, device, user, attachment and platform details.
        return success(buildDailyReport(iotRdDailyReport));
    }

    // 获取日报动态属性
    private IotRdDailyReportRespVO buildDailyReport(IotRdDailyReportDO dailyReport) {
        // Starts from a field-by-field copy of the row, then fills derived fields. Each lookup
        // block is guarded by its own id check, so a report without a project or task simply
        // leaves those VO fields as copied.
        IotRdDailyReportRespVO dailyReportVO = BeanUtils.toBean(dailyReport, IotRdDailyReportRespVO.class);
        // 解析出 techniqueIds
        Set<Long> techniqueIds = dailyReportVO.getTechniqueIds();
        if (CollUtil.isNotEmpty(techniqueIds)) {
            // The attribute query takes string ids, so the Long technique ids are converted;
            // collecting into a set also drops duplicates before the list is built.
            Set<String> stringTechniqueIds = techniqueIds.stream().map(lg -> lg.toString()).collect(Collectors.toSet());
            IotDailyReportAttrsPageReqVO pageReqVO = new IotDailyReportAttrsPageReqVO();
            pageReqVO.setTechniqueIds(new ArrayList<>(stringTechniqueIds));
            // 先查询日报填报属性
            List<IotDailyReportAttrsDO> attrs = iotDailyReportAttrsService.getIotDailyReportAttrs(pageReqVO);
            dailyReportVO.setDailyReportAttrs(attrs);
        }
        // 关联项目相关信息
        if (ObjUtil.isNotEmpty(dailyReport.getProjectId())) {
            // The project's contract name, manufacture name and dept id are copied, and
            // contractSubject is exposed as virtualProject.
            IotProjectInfoDO project = iotProjectInfoService.getIotProjectInfo(dailyReport.getProjectId());
            dailyReportVO.setContractName(project.getContractName());
            dailyReportVO.setManufactureName(project.getManufactureName());
            dailyReportVO.setCompanyId(project.getDeptId());
            // 查询挂靠项目
            dailyReportVO.setVirtualProject(project.getContractSubject());
        }
        // 关联任务相关信息
        if (ObjUtil.isNotEmpty(dailyReport.getTaskId())) {
            IotProjectTaskDO task = iotProjectTaskService.getIotProjectTask(dailyReport.getTaskId());
            // The task name is the well name and location joined by a dash, e.g. well "W1" at
            // location "A" gives "W1-A".
            dailyReportVO.setTaskName(StrUtil.join("-", task.getWellName(), task.getLocation()));
            dailyReportVO.setWellName(task.getWellName());
            dailyReportVO.setLocation(task.getLocation());
            Set<Long> deviceIds = task.getDeviceIds();
            Set<Long> responsiblePersonIds = task.getResponsiblePerson();
            // 填充所选工具
            if(CollUtil.isNotEmpty(deviceIds)){
                // Device names are joined with commas in the order the service returns them;
                // deviceNames is only set when that list is non-empty.
                List<IotDeviceRespVO> devices = iotDeviceService.getDeviceList(deviceIds);
                if (CollUtil.isNotEmpty(devices)) {
                    String deviceNames = devices.stream().map(IotDeviceRespVO::getDeviceName)
                            .collect(Collectors.joining(","));
                    dailyReportVO.setDeviceNames(deviceNames);
                }
                // 查询所选工具
                IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
                deviceReqVO.setDeviceIds(new ArrayList<>(deviceIds));
                List<IotDeviceDO> selectedDevices = iotDeviceService.getDevicesByDepts(deviceReqVO);
                List<IotDeviceSimpleRespVO> simpleDevices = BeanUtils.toBean(selectedDevices, IotDeviceSimpleRespVO.class);
                dailyReportVO.setSelectedDevices(simpleDevices);
            }
            if(CollUtil.isNotEmpty(responsiblePersonIds)){
                // Responsible person nicknames are comma-joined in the order the user API returns
                // them.
                List<AdminUserRespDTO> users = adminUserApi.getUserList(responsiblePersonIds);
                String userNames = users.stream()
                        .map(AdminUserRespDTO::getNickname)
                        .collect(Collectors.joining(","));
                dailyReportVO.setResponsiblePersonNames(userNames);
            }
        }
        // 构建附件
        IotAttachmentPageReqVO reqVO = new IotAttachmentPageReqVO();
        // Attachments are matched on three keys together: this report's id, the daily-report
        // category and the external-rental type. The field is set only when something is found.
        reqVO.setBizId(dailyReport.getId());
        reqVO.setCategory(AttachmentCategoryEnum.DAILY_REPORT.getCode());
        reqVO.setType(AttachmentTypeEnum.EXTERNAL_RENTAL.getCode()); // 外租
        List<IotAttachmentDO> attachments = iotAttachmentService.getIotAttachments(reqVO);
        if (CollUtil.isNotEmpty(attachments)) {
            dailyReportVO.setAttachments(attachments);
        }
        if (ObjUtil.isNotEmpty(dailyReport.getDeptId())) {
            // The department name comes from the report's own deptId, not from the task.
            DeptDO dept = deptService.getDept(dailyReport.getDeptId());
            dailyReportVO.setDeptName(dept.getName());
        }

        // 平台井 查询同平台的任务及日报信息
        if (1 == dailyReport.getPlatformWell()) {
            IotProjectTaskPageReqVO pageReqVO = new IotProjectTaskPageReqVO();
            pageReqVO.setPlatformGroup(dailyReport.getTaskPlatform());
            pageReqVO.setJobFlag("Y");
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(pageReqVO);
            IotRdDailyReportPageReqVO reportReqVO = new IotRdDailyReportPageReqVO();
            reportReqVO.setPlatformGroup(dailyReport.getPlatformGroup());
            List<IotRdDailyReportDO> reports = iotRdDailyReportService.dailyReports(reportReqVO);
            // reportPair maps task id to report id, platformPair maps task id to a status and
            // technique snapshot, and the two dict maps go from dictionary value to label.
            Map<Long, Long> reportPair = new HashMap<>();
            Map<Long, IotProjectTaskPlatformVO> platformPair = new HashMap<>();
            Map<String, String> statusDictPair = new HashMap<>();
            Map<String, String> techniqueDictPair = new HashMap<>();
            // Both dictionaries are loaded only when sibling reports exist, since they are only
            // used to label those reports.
            if (CollUtil.isNotEmpty(reports)) {
                // 查询状态字典
                List<DictDataDO> rdStatusDicts = dictDataService.getDictDataListByDictType("rdStatus");
                // 查询技术项
                List<DictDataDO> rdTechniquesDicts = dictDataService.getDictDataListByDictType("rq_iot_project_technology_rd");
                if (CollUtil.isNotEmpty(rdStatusDicts)) {
                    rdStatusDicts.forEach(tech -> statusDictPair.put(tech.getValue(), tech.getLabel()));
                }
                if (CollUtil.isNotEmpty(rdTechniquesDicts)) {
                    rdTechniquesDicts.forEach(tech -> techniqueDictPair.put(tech.getValue(), tech.getLabel()));
                }
                // Keyed by task id, so when two sibling reports share a task, the one later in the
                // list overwrites the earlier in both maps.
                reports.forEach(report -> {
                    reportPair.put(report.getTaskId(), report.getId());
                    IotProjectTaskPlatformVO platformVO = new IotProjectTaskPlatformVO();
                    platformVO.setRdStatus(report.getRdStatus());
                    // The label is set only for a non-blank status found in the dictionary; an
                    // unknown status keeps its raw value with a null label.
                    if (StrUtil.isNotBlank(report.getRdStatus())
                            && statusDictPair.containsKey(report.getRdStatus())) {
                        platformVO.setRdStatusLabel(statusDictPair.get(report.getRdStatus()));
                    }
                    // 技术名称
                    if (CollUtil.isNotEmpty(report.getTechniqueIds())) {
                        // Each technique id is looked up as a string in the technology dictionary
                        // and falls back to the id itself; e.g. ids {3, 7} with only "3" mapped to
                        // "X" give "X,7" or "7,X", since set order is not fixed.
                        String techniqueNames = report.getTechniqueIds().stream()
                            .map(lg -> ObjUtil.isNotEmpty(lg) ? lg.toString() : "") // 处理 null 值
                            .map(key -> techniqueDictPair.getOrDefault(key, key)) // 映射 key 到 value
                            .collect(Collectors.joining(","));
                        platformVO.setTechniqueNames(techniqueNames);
                    } else {
                        platformVO.setTechniqueNames("");
                    }
                    platformVO.setTechniqueIds(report.getTechniqueIds());
                    platformVO.setExtProperty(report.getExtProperty());
                    platformPair.put(report.getTaskId(), platformVO);
                });
            }
            // One entry per platform task that has a report; tasks without a report are skipped,
            // and the order follows the task query result.
            List<IotProjectTaskPlatformVO> platforms = new ArrayList<>();
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    if (reportPair.containsKey(task.getId())) {
                        IotProjectTaskPlatformVO platform = new IotProjectTaskPlatformVO();
                        platform.setId(task.getId());
                        platform.setWellName(task.getWellName());
                        platform.setWorkloadDesign(task.getWorkloadDesign());
                        platform.setReportId(reportPair.get(task.getId()));
                        // reportPair and platformPair are filled in the same loop with the same
                        // key, so this check holds whenever the outer one does.
                        if (platformPair.containsKey(task.getId())) {
                            IotProjectTaskPlatformVO tempPlatform = platformPair.get(task.getId());
                            platform.setRdStatus(tempPlatform.getRdStatus());
                            platform.setRdStatusLabel(tempPlatform.getRdStatusLabel());
                            platform.setTechniqueIds(tempPlatform.getTechniqueIds());
                            platform.setTechniqueNames(tempPlatform.getTechniqueNames());
                            platform.setExtProperty(tempPlatform.getExtProperty());
                        }
                        platforms.add(platform);
                    }
                });
                // platforms is set only when the task query returned rows; otherwise the field
                // stays as copied from the row.
                dailyReportVO.setPlatforms(platforms);
            }
        }
        return dailyReportVO;
    }

    @GetMapping("/page")
    @Operation(summary = "获得星河日报分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:query')")
    public CommonResult<PageResult<IotRdDailyReportRespVO>> getIotRdDailyReportPage(@Valid IotRdDailyReportPageReqVO pageReqVO) {
        // Text filters are resolved to ids before paging: a contract name becomes project ids and
        // a task name becomes task ids.
        Set<Long> projectIds = new HashSet<>();
        Set<Long> taskIds = new HashSet<>();
        // 条件筛选
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setContractName(pageReqVO.getContractName());
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> {
                    projectIds.add(project.getId());
                });
                // projectIds is put on the request only when at least one project matched; with no
                // match the request keeps its incoming projectIds.
                pageReqVO.setProjectIds(projectIds);
            }
        }
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            // The task name is sent as a general searchKey, so every task the search returns adds
            // its id to the filter.
            reqVO.setSearchKey(pageReqVO.getTaskName());
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    taskIds.add(task.getId());
                });
                pageReqVO.setTaskIds(taskIds);
            }
        }
        PageResult<IotRdDailyReportDO> pageResult = iotRdDailyReportService.getIotRdDailyReportPage(pageReqVO);
        // Only the row list is rebuilt through buildDailyReportList; the total count is taken
        // unchanged from the service page.
        return success(new PageResult<>(buildDailyReportList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/statistics")
    @Operation(summary = "星河日报 统计")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:query')")
    public CommonResult<List<IotRdDailyReportStatisticsRespVO>> statistics(@Valid IotRdDailyReportPageReqVO pageReqVO) {
        // Applies the same contract-name and task-name to id translation as the page endpoint, so
        // both see the same filter rules.
        Set<Long> projectIds = new HashSet<>();
        Set<Long> taskIds = new HashSet<>();
        // 条件筛选
        if (StrUtil.isNotBlank(pageReqVO.getContractName())) {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            reqVO.setContractName(pageReqVO.getContractName());
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> {
                    projectIds.add(project.getId());
                });
                pageReqVO.setProjectIds(projectIds);
            }
        }
        if (StrUtil.isNotBlank(pageReqVO.getTaskName())) {
            IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
            reqVO.setSearchKey(pageReqVO.getTaskName());
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    taskIds.add(task.getId());
                });
                pageReqVO.setTaskIds(taskIds);
            }
        }
        // The statistics rows from the service are returned as they are, with no further
        // enrichment here.
        List<IotRdDailyReportStatisticsRespVO> result = iotRdDailyReportService.statistics(pageReqVO);
        List<IotRdDailyReportStatisticsRespVO> response = new ArrayList<>();
        return success(result);
    }

    private List<IotRdDailyReportRespVO> buildDailyReportList(List<IotRdDailyReportDO> reports) {
        // An empty or null page returns an immutable empty list and makes no lookups at all.
        if (CollUtil.isEmpty(reports)) {
            return Collections.emptyList();
        }
        // The maps below are keyed by project id or task id and filled inside the lambda, then
        // read in the final conversion step.
        Map<Long, String> projectPair = new HashMap<>(); // 项目名称
        Map<Long, String> taskPair = new HashMap<>(); // 任务名称
        // 构建属性
        Map<Long, String> taskResponsiblePair = new HashMap<>(); // 负责人List
        Map<Long, String> taskSubmitterPair = new HashMap<>(); // 报表提交人
        Map<Long, List<IotTaskAttrModelProperty>> taskWorkloadPair = new HashMap<>(); // 设计工作量

        Map<Long, String> taskTeamsPair = new HashMap<>(); // 所属队伍 部门
        // User and dept ids from all tasks are gathered first so users and departments are each
        // fetched in one batch call.
        Set<Long> userIds = new HashSet<>();
        Set<Long> currentPageDeptIds = new HashSet<>();
        // All lookups run inside DataPermissionUtils.executeIgnore; the collections declared above
        // are effectively final and are mutated from inside the lambda.
        DataPermissionUtils.executeIgnore(() -> {
            IotProjectInfoPageReqVO reqVO = new IotProjectInfoPageReqVO();
            // Project ids are taken from every report on the page, duplicates included, and
            // resolved to contract names in one query.
            reqVO.setProjectIds(convertList(reports, IotRdDailyReportDO::getProjectId));
            List<IotProjectInfoDO> projects = iotProjectInfoService.getIotProjectInfos(reqVO);
            if (CollUtil.isNotEmpty(projects)) {
                projects.forEach(project -> {
                    projectPair.put(project.getId(), project.getContractName());
                });
            }

            IotProjectTaskPageReqVO taskReqVO = new IotProjectTaskPageReqVO();
            // Tasks are fetched by the page's task ids; a task id with no returned task gets no
            // entry in any task-keyed map.
            taskReqVO.setTaskIds(convertList(reports, IotRdDailyReportDO::getTaskId));
            List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(taskReqVO);
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    Set<Long> personIds = task.getResponsiblePerson();
                    Set<Long> submitterIds = task.getSubmitter();
                    Set<Long> deptIds = task.getDeptIds();
                    // Null id sets on a task are replaced by an empty set so addAll never receives
                    // null.
                    currentPageDeptIds.addAll(Optional.ofNullable(deptIds).orElse(Collections.emptySet()));
                    taskPair.put(task.getId(), task.getWellName());
                    userIds.addAll(Optional.ofNullable(personIds).orElse(Collections.emptySet()));
                    userIds.addAll(Optional.ofNullable(submitterIds).orElse(Collections.emptySet()));
                    List<IotTaskAttrModelProperty> extProperties = task.getExtProperty();
                    taskWorkloadPair.put(task.getId(), extProperties);
                });
            }
            // 处理部门信息
            Map<Long, DeptDO> deptMap = deptService.getDeptMap(currentPageDeptIds);
            // 处理用户信息
            Map<Long, AdminUserRespDTO> userMap = CollUtil.isNotEmpty(userIds) ? adminUserApi.getUserMap(userIds) : Collections.emptyMap();
            // A second pass over the tasks is needed because names can only be built after the
            // full dept and user maps are loaded.
            if (CollUtil.isNotEmpty(tasks)) {
                tasks.forEach(task -> {
                    Set<Long> deptIds = Optional.ofNullable(task.getDeptIds()).orElse(Collections.emptySet());
                    // Unknown dept ids map to empty strings that are then filtered out; e.g. ids
                    // {1, 2} where only 1 resolves to "Team A" give "Team A".
                    String deptNames = deptIds.stream()
                            .map(deptId -> Optional.ofNullable(deptMap.get(deptId))
                                    .map(DeptDO::getName)
                                    .orElse(StrUtil.EMPTY)) // 默认空字符串
                            .filter(name -> !name.isEmpty()) // 过滤掉空字符串
                            .collect(Collectors.joining(","));
                    taskTeamsPair.put(task.getId(), deptNames);
                    // 负责人信息
                    Set<Long> responsibleIds = Optional.ofNullable(task.getResponsiblePerson()).orElse(Collections.emptySet());
                    // Responsible ids missing from the user map are dropped the same way, so the
                    // joined string lists only resolved nicknames.
                    String responsibleNames = responsibleIds.stream()
                        .map(userId -> Optional.ofNullable(userMap.get(userId))
                            .map(AdminUserRespDTO::getNickname)
                            .orElse(StrUtil.EMPTY))
                        .filter(name -> !name.isEmpty())
                        .collect(Collectors.joining(","));
                    taskResponsiblePair.put(task.getId(), responsibleNames);
                    // 报表提交人
                    Set<Long> submitterIds = Optional.ofNullable(task.getSubmitter()).orElse(Collections.emptySet());
                    // Submitter names are built like the responsible names, from the same user map
                    // fetched once for both.
                    String submitterNames = submitterIds.stream()
                    .map(userId -> Optional.ofNullable(userMap.get(userId))
                        .map(AdminUserRespDTO::getNickname)
                        .orElse(StrUtil.EMPTY))
                    .filter(name -> !name.isEmpty())
                    .collect(Collectors.joining(","));
                    taskSubmitterPair.put(task.getId(), submitterNames);
                });
            }
            // 构建临时摘要属性
            for(IotRdDailyReportDO report: reports) {
                // Summary totals are computed per report from its own extProperty list and written
                // back onto the row objects, so the later bean copy carries them.
                List<IotTaskAttrModelProperty> taskAttrs = report.getExtProperty();
                // Each total starts at zero for every report, so values never carry over between
                // rows.
                BigDecimal tempTotalBridgePlug = BigDecimal.ZERO;
                BigDecimal tempTotalRunCount = BigDecimal.ZERO;
                BigDecimal tempTotalCumulativeWorkingWell = BigDecimal.ZERO;
                BigDecimal tempTotalHourCount = BigDecimal.ZERO;
                BigDecimal tempTotalWaterVolume = BigDecimal.ZERO;
                BigDecimal tempTotalPumpTrips = BigDecimal.ZERO;
                BigDecimal tempTotalCumulativeWorkingLayers = BigDecimal.ZERO;
                BigDecimal tempTotalMixSand = BigDecimal.ZERO;
                // Totals are written only when the report has properties; a report with none keeps
                // whatever summary values it already had.
                if (CollUtil.isNotEmpty(taskAttrs)) {
                    for(IotTaskAttrModelProperty attr: taskAttrs) {
                        String unit = attr.getUnit();
                        String actualValueStr = attr.getActualValue();
                        // 把实际值转换为 bigdecimal
                        BigDecimal actualValue = BigDecimal.ZERO;
                        // A blank actual value, or one that BigDecimal cannot parse, counts as
                        // zero instead of failing the whole page.
                        if(StrUtil.isNotBlank(actualValueStr)) {
                            try {
                                actualValue = new BigDecimal(actualValueStr);
                            } catch (NumberFormatException e) {
                                actualValue = BigDecimal.ZERO;
                            }
                        }
                        // Properties are bucketed by their unit text; a unit outside the checked
                        // set adds to no total.
                        if("个数".equals(unit)) {
                            tempTotalBridgePlug = tempTotalBridgePlug.add(actualValue);
                        }
                        
                        if("趟数".equals(unit)) {
                            tempTotalRunCount = tempTotalRunCount.add(actualValue);
                        }

                        if("小时".equals(unit)) {
                            tempTotalHourCount = tempTotalHourCount.add(actualValue);
                        }

                        // Days are converted to hours and added to the same hour total; e.g. 5
                        // under "小时" plus 1.5 under "天数" gives 5 + 36 = 41.
                        if("天数".equals(unit)) {
                            BigDecimal hours = actualValue.multiply(new BigDecimal("24"));
                            tempTotalHourCount = tempTotalHourCount.add(hours);
                        }
                        
                        if("方".equals(unit)) {
                            tempTotalWaterVolume = tempTotalWaterVolume.add(actualValue);
                        }

                        if("井数".equals(unit)) {
                            tempTotalCumulativeWorkingWell = tempTotalCumulativeWorkingWell.add(actualValue);
                        }

                        if("段数".equals(unit)) {
                            tempTotalCumulativeWorkingLayers = tempTotalCumulativeWorkingLayers.add(actualValue);
                        }

                        // The unit "台次" alone is not enough: the property name decides whether it
                        // counts as pump trips or as the mix-sand total.
                        if("台次".equals(unit) && "当日泵车台次".equals(attr.getName())) {
                            tempTotalPumpTrips = tempTotalPumpTrips.add(actualValue);
                        }

                        // Any one of three names under "台次" adds to the mix-sand total; other
                        // names with this unit add to nothing.
                        if("台次".equals(unit) 
                        && ("当日仪表/混砂".equals(attr.getName())
                         || "当日仪表".equals(attr.getName())
                         || "当日混砂".equals(attr.getName()))) {
                            tempTotalMixSand = tempTotalMixSand.add(actualValue);
                        }
                    }
                    // All eight totals are set together, including zeros for buckets that got no
                    // matching property.
                    report.setCumulativeWorkingWell(tempTotalCumulativeWorkingWell);
                    report.setCumulativeWorkingLayers(tempTotalCumulativeWorkingLayers);
                    report.setDailyPumpTrips(tempTotalPumpTrips);
                    report.setDailyToolsSand(tempTotalMixSand);
                    report.setRunCount(tempTotalRunCount);
                    report.setBridgePlug(tempTotalBridgePlug);
                    report.setWaterVolume(tempTotalWaterVolume);
                    report.setHourCount(tempTotalHourCount);
                }
            }
        });

        // The bean copy runs after the lambda, when every map is filled. Each findAndThen applies
        // its setter only when the id has an entry, so the dept name is replaced by the task's
        // team names.
        return BeanUtils.toBean(reports, IotRdDailyReportRespVO.class, reportVO -> {
            // 部门名称
            MapUtils.findAndThen(taskTeamsPair, reportVO.getTaskId(),
                    deptNames -> reportVO.setDeptName(deptNames));
            // 项目名称
            MapUtils.findAndThen(projectPair, reportVO.getProjectId(),
                    contractName -> reportVO.setContractName(contractName));
            // 任务名称
            MapUtils.findAndThen(taskPair, reportVO.getTaskId(),
                    taskName -> reportVO.setTaskName(taskName));
            // 负责人
            MapUtils.findAndThen(taskResponsiblePair, reportVO.getTaskId(),
                    responsibleNames -> reportVO.setResponsiblePersonNames(responsibleNames));
            // 提交人
            MapUtils.findAndThen(taskSubmitterPair, reportVO.getTaskId(),
                    submitterNames -> reportVO.setSubmitterNames(submitterNames));
        });
    }

    @GetMapping("/taskActualProgress")
    @Operation(summary = "查询日报所属任务的实际进度")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:query')")
    public CommonResult<List<IotRdDailyReportRespVO>> taskActualProgress(@Valid IotRdDailyReportPageReqVO pageReqVO) {
        // Service rows are copied to VOs with no name lookups, so only fields stored on the rows
        // are filled.
        List<IotRdDailyReportDO> taskProgresses = iotRdDailyReportService.taskActualProgress(pageReqVO);
        return success(BeanUtils.toBean(taskProgresses, IotRdDailyReportRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出星河日报 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-rd-daily-report:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotRdDailyReportExcel(@Valid IotRdDailyReportPageReqVO pageReqVO,
                                            HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the page call return every matching row, which then gets the same
        // enrichment as a normal page before being written.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // 与分页相同：合同名、任务名先换成项目、任务 id
        List<IotRdDailyReportRespVO> list = getIotRdDailyReportPage(pageReqVO).getData().getList();
        // 导出 Excel
        ExcelUtils.write(response, "星河日报.xls", "数据", IotRdDailyReportRespVO.class, list);
    }

}
