/*
 * Exposes REST endpoints under /rq/iot-project-task to create, update, delete, fetch, page, list
 * and export project task records, and each endpoint first passes a permission check. Create and
 * update hand the task list from the request wrapper straight to the task service. The page
 * endpoint adds to each task the wells that share its platform group. The list endpoint resolves
 * department names and each project's own department through batch lookups before converting tasks
 * to response VOs. The export endpoint turns paging off and writes all matching rows to a
 * spreadsheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask;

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
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPlatformVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotTaskSaveVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectinfo.IotProjectInfoDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.service.iotprojectinfo.IotProjectInfoService;
import cn.ixmevo.yudao.module.pms.service.iotprojecttask.IotProjectTaskService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

@Tag(name = "管理后台 - 项目信息任务拆分")
@RestController
@RequestMapping("/rq/iot-project-task")
@Validated
public class IotProjectTaskController {

    @Resource
	private IotProjectTaskService iotProjectTaskService;

    @Resource
    private DeptService deptService;

    @Resource
    private IotProjectInfoService iotProjectInfoService;

    @PostMapping("/create")
    @Operation(summary = "创建项目信息任务拆分")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:create')")
    public CommonResult<Boolean> createIotProjectTask(@RequestBody IotTaskSaveVO createReqVO) {
		// The service's boolean result is passed through as-is, whereas update and delete always
		// answer true.
		return success(this.iotProjectTaskService.createIotProjectTaskList(createReqVO.getTaskList()));
    }

    @PutMapping("/update")
    @Operation(summary = "更新项目信息任务拆分")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:update')")
    public CommonResult<Boolean> updateIotProjectTask(@RequestBody IotTaskSaveVO updateReqVO) {
        // True is returned once the service call comes back, so a failed update can only reach the
        // caller as an exception thrown by the service.
        this.iotProjectTaskService.updateIotProjectTaskList(updateReqVO.getTaskList());
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除项目信息任务拆分")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:delete')")
    public CommonResult<Boolean> deleteIotProjectTask(@RequestParam("id") Long id) {
        this.iotProjectTaskService.deleteIotProjectTask(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得项目信息任务拆分")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:query')")
    public CommonResult<IotProjectTaskRespVO> getIotProjectTask(@RequestParam("id") Long id) {
        // The task is copied field by field into the response VO; unlike the page and list
        // endpoints, no platform wells or department names are filled in here.
        IotProjectTaskDO iotProjectTask = this.iotProjectTaskService.getIotProjectTask(id);
        return success(BeanUtils.toBean(iotProjectTask, IotProjectTaskRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得项目信息任务拆分分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:query')")
    public CommonResult<PageResult<IotProjectTaskRespVO>> getIotProjectTaskPage(@Valid IotProjectTaskPageReqVO pageReqVO) {
        // 1、根据条件查询任务列表(分页)
        Set<Long> idList = new HashSet<>();
        // idList is passed to the service empty and is not read again in this controller.
        PageResult<IotProjectTaskDO> pageResult = iotProjectTaskService.getIotProjectTaskPage1(pageReqVO, idList);
        // 2、查询平台井
        return success(new PageResult<>(this.buildTasks(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * For each task with a non-blank platform group, fetches every task in that group and maps
     * them to platform-well VOs keyed by the outer task's id. Every task is then converted, and
     * its wells are attached where a key exists. This is one service query per grouped task, so
     * ten tasks on a page that share one group run the same group query ten times.
     */
    private List<IotProjectTaskRespVO> buildTasks(List<IotProjectTaskDO> pagedTasks) {
        if (CollUtil.isEmpty(pagedTasks)) {
            return Collections.emptyList();
        }
        Map<Long, List<IotProjectTaskPlatformVO>> platformWellPair = new HashMap<>();
        if (CollUtil.isNotEmpty(pagedTasks)) {
            pagedTasks.forEach(e -> {
                String platformGroup = e.getPlatformGroup();
                if (StrUtil.isNotBlank(platformGroup)) {
                    IotProjectTaskPageReqVO reqVO = new IotProjectTaskPageReqVO();
                    reqVO.setPlatformGroup(platformGroup);
                    List<IotProjectTaskDO> tasks = iotProjectTaskService.projectTasks(reqVO);
                    List<IotProjectTaskPlatformVO> platforms = new ArrayList<>();
                    tasks.forEach(t -> {
                        // Only id, well name, design workload and extension properties are copied,
                        // so reportId, the technique fields and the status fields of each well VO
                        // stay unset here.
                        IotProjectTaskPlatformVO tempPlatform = new IotProjectTaskPlatformVO();
                        tempPlatform.setId(t.getId());
                        tempPlatform.setWellName(t.getWellName());
                        tempPlatform.setWorkloadDesign(t.getWorkloadDesign());
                        tempPlatform.setExtProperty(t.getExtProperty());
                        platforms.add(tempPlatform);
                    });
                    platformWellPair.put(e.getId(), platforms);
                }
            });
        }
        // Tasks with a blank group have no map entry, so findAndThen skips them. For example, task
        // 5 in group A gets A's wells, while task 6 with no group keeps platformWells null.
        return BeanUtils.toBean(pagedTasks, IotProjectTaskRespVO.class, taskVO -> MapUtils.findAndThen(platformWellPair, taskVO.getId(), (tasks) -> taskVO.setPlatformWells(tasks)));
    }

    @GetMapping("/list")
    @Operation(summary = "获得项目信息任务拆分全部数据")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:query')")
    public CommonResult<PageResult<IotProjectTaskRespVO>> getTaskList(IotProjectTaskPageReqVO pageReqVO) {
        // 1、根据条件查询任务列表
        Set<Long> idList = new HashSet<>();
        // As on the page endpoint, idList goes to the service empty and is not used afterwards.
        PageResult<IotProjectTaskDO> taskList = iotProjectTaskService.taskList(pageReqVO, idList);
        // 2、补充项目部门与施工队伍名称
        return success(new PageResult<>(this.buildProjectTaskList(taskList.getList()), taskList.getTotal()));
    }

    /**
     * Collects every task's project id and the union of all their department ids, then loads
     * departments in one call and projects in one call. Each VO then gets its project's department
     * id and a comma-joined string of its department names.
     */
    private List<IotProjectTaskRespVO> buildProjectTaskList(List<IotProjectTaskDO> tasks) {
        if (CollUtil.isEmpty(tasks)) {
            return Collections.emptyList();
        }
        List<Long> projectIds = CollectionUtils.convertList(tasks, project -> project.getProjectId());
        Set<Long> deptIds = new HashSet<>();
        tasks.forEach(task -> {
            // Tasks with null or empty deptIds add nothing, so a page where no task has
            // departments asks getDeptMap for an empty set.
            if (CollUtil.isNotEmpty(task.getDeptIds())) {
                deptIds.addAll(task.getDeptIds());
            }
        });
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(deptIds);
        Map<Long, Long> projectDeptPair = new HashMap<>();
        if (CollUtil.isNotEmpty(projectIds)) {
            IotProjectInfoPageReqVO pageReqVO = new IotProjectInfoPageReqVO();
            pageReqVO.setProjectIds(projectIds);
            // The project query runs with data permission ignored, so the project's department is
            // still resolved for projects the current user's data scope would hide.
            DataPermissionUtils.executeIgnore(() -> {
                List<IotProjectInfoDO> projectInfos = iotProjectInfoService.getIotProjectInfos(pageReqVO);
                if (CollUtil.isNotEmpty(projectInfos)) {
                    projectInfos.forEach(project -> {
                        // A project id that the service does not return gets no entry, and the
                        // matching task's projectDeptId then stays unset.
                        projectDeptPair.put(project.getId(), project.getDeptId());
                    });
                }
            });
        }
        return BeanUtils.toBean(tasks, IotProjectTaskRespVO.class, taskVO -> {
            if (projectDeptPair.containsKey(taskVO.getProjectId())) {
                taskVO.setProjectDeptId(projectDeptPair.get(taskVO.getProjectId()));
            }
            if (CollUtil.isNotEmpty(taskVO.getDeptIds())) {
                // Names are gathered into a HashSet, so duplicate names collapse and their order
                // in the joined string is not fixed. Department ids missing from deptMap are
                // skipped: ids 3 and 7, both named Team A, plus an unknown 9, give just "Team A".
                Set<String> deptNames = new HashSet<>();
                taskVO.getDeptIds().forEach(deptId -> {
                    if (deptMap.containsKey(deptId)) {
                        deptNames.add(deptMap.get(deptId).getName());
                    }
                });
                taskVO.setDeptNames(StrUtil.join(",", deptNames));
            }
        });
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出项目信息任务拆分 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotProjectTaskExcel(@Valid IotProjectTaskPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the page query return every matching row instead of one page. The
        // rows are plain conversions, without platform wells or department names.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE); 
        List<IotProjectTaskDO> list = iotProjectTaskService.getIotProjectTaskPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "项目信息任务拆分.xls", "数据", IotProjectTaskRespVO.class, 
                        BeanUtils.toBean(list, IotProjectTaskRespVO.class));
    }

}
