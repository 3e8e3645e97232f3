/*
 * Exposes admin REST endpoints under /rq/iot-project-task-schedule for project task schedule /
 * construction progress records. The endpoints cover single create, batch save, update, delete,
 * lookup by id, paged and unpaged queries, and Excel export. Each handler first passes a
 * @PreAuthorize permission check, then delegates to the injected IotProjectTaskScheduleService.
 * Results are converted from IotProjectTaskScheduleDO to IotProjectTaskScheduleRespVO with
 * BeanUtils.toBean and wrapped in CommonResult. Writes arrive as IotProjectTaskScheduleSaveReqVO
 * JSON bodies, singly or as a list, and queries bind IotProjectTaskSchedulePageReqVO from query
 * parameters. The controller holds no state of its own beyond the service reference.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskSchedulePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskScheduleRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo.IotProjectTaskScheduleSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskschedule.IotProjectTaskScheduleDO;
import cn.ixmevo.yudao.module.pms.service.iotprojecttaskschedule.IotProjectTaskScheduleService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;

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

@Tag(name = "管理后台 - 项目任务时间表/施工进度")
@RestController
@RequestMapping("/rq/iot-project-task-schedule")
@Validated
public class IotProjectTaskScheduleController {

    /**
     * Every endpoint here goes through this one service; the controller does no data access
     * itself.
     */
    @Resource
    private IotProjectTaskScheduleService iotProjectTaskScheduleService;

    /**
     * Guarded by rq:iot-project-task-schedule:create; validates a single save VO and returns the
     * Long produced by the service's create method.
     */
    @PostMapping("/create")
    @Operation(summary = "创建项目任务时间表/施工进度")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:create')")
    public CommonResult<Long> createIotProjectTaskSchedule(@Valid @RequestBody IotProjectTaskScheduleSaveReqVO createReqVO) {
        return success(iotProjectTaskScheduleService.createIotProjectTaskSchedule(createReqVO));
    }

    /**
     * Accepts a JSON array of save VOs in one request, for the daily report progress table, and
     * hands the whole list to the service in one call; it reuses the create permission, so any
     * caller allowed to create one record can also submit a batch, and the single Long result
     * comes straight from the service.
     */
    @PostMapping("/saveTaskSchedule")
    @Operation(summary = "保存项目日报 任务进度表")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:create')")
    public CommonResult<Long> saveTaskSchedule(@Valid @RequestBody List<IotProjectTaskScheduleSaveReqVO> schedule) {
        return success(iotProjectTaskScheduleService.saveTaskSchedule(schedule));
    }
    /**
     * Returns a constant true whenever the service returns without throwing; failures can only
     * reach the client as exceptions.
     */
    @PutMapping("/update")
    @Operation(summary = "更新项目任务时间表/施工进度")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:update')")
    public CommonResult<Boolean> updateIotProjectTaskSchedule(@Valid @RequestBody IotProjectTaskScheduleSaveReqVO updateReqVO) {
        iotProjectTaskScheduleService.updateIotProjectTaskSchedule(updateReqVO);
        return success(true);
    }

    /**
     * The id is a required query parameter; success is reported as true once the service call
     * completes.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除项目任务时间表/施工进度")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:delete')")
    public CommonResult<Boolean> deleteIotProjectTaskSchedule(@RequestParam("id") Long id) {
        iotProjectTaskScheduleService.deleteIotProjectTaskSchedule(id);
        return success(true);
    }

    /**
     * Fetches one schedule record by id and maps it to the response VO.
     */
    @GetMapping("/get")
    @Operation(summary = "获得项目任务时间表/施工进度")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:query')")
    public CommonResult<IotProjectTaskScheduleRespVO> getIotProjectTaskSchedule(@RequestParam("id") Long id) {
        IotProjectTaskScheduleDO iotProjectTaskSchedule = iotProjectTaskScheduleService.getIotProjectTaskSchedule(id);
        return success(BeanUtils.toBean(iotProjectTaskSchedule, IotProjectTaskScheduleRespVO.class));
    }

    /**
     * Query parameters bind into the page request VO; the full PageResult is converted so its
     * items become response VOs while the page wrapper is kept.
     */
    @GetMapping("/page")
    @Operation(summary = "获得项目任务时间表/施工进度分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:query')")
    public CommonResult<PageResult<IotProjectTaskScheduleRespVO>> getIotProjectTaskSchedulePage(@Valid IotProjectTaskSchedulePageReqVO pageReqVO) {
        PageResult<IotProjectTaskScheduleDO> pageResult = iotProjectTaskScheduleService.getIotProjectTaskSchedulePage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotProjectTaskScheduleRespVO.class));
    }

    /**
     * Takes the same filter type as /page but calls a separate service method that returns a plain
     * list, so the response has no page wrapper.
     */
    @GetMapping("/list")
    @Operation(summary = "获得项目任务时间表/施工进度列表")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:query')")
    public CommonResult<List<IotProjectTaskScheduleRespVO>> getIotProjectTaskSchedules(@Valid IotProjectTaskSchedulePageReqVO pageReqVO) {
        List<IotProjectTaskScheduleDO> projectTaskSchedules = iotProjectTaskScheduleService.getIotProjectTaskSchedules(pageReqVO);
        return success(BeanUtils.toBean(projectTaskSchedules, IotProjectTaskScheduleRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出项目任务时间表/施工进度 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-task-schedule:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotProjectTaskScheduleExcel(@Valid IotProjectTaskSchedulePageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Replaces the client's page size with PageParam.PAGE_SIZE_NONE before calling the paged
        // query, so the rows written to the sheet follow that constant and the filter fields
        // rather than the caller's paging; the request VO is changed in place.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotProjectTaskScheduleDO> list = iotProjectTaskScheduleService.getIotProjectTaskSchedulePage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "项目任务时间表/施工进度.xls", "数据", IotProjectTaskScheduleRespVO.class,
                        BeanUtils.toBean(list, IotProjectTaskScheduleRespVO.class));
    }

}
