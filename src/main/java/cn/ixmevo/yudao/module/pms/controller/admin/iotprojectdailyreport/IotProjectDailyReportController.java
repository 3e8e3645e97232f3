/*
 * Exposes the admin CRUD, paging and Excel export endpoints for project daily reports under
 * /rq/iot-project-daily-report. Each endpoint is gated by a permission string checked through the
 * `ss` bean, then passes the request VO or id to IotProjectDailyReportService. Data objects from
 * the service are copied into IotProjectDailyReportRespVO with BeanUtils before leaving the
 * controller. The export endpoint reuses the page query rather than a separate list query, so its
 * filters match the page endpoint exactly.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo.IotProjectDailyReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojectdailyreport.IotProjectDailyReportDO;
import cn.ixmevo.yudao.module.pms.service.iotprojectdailyreport.IotProjectDailyReportService;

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

@Tag(name = "管理后台 - 项目日报")
@RestController
@RequestMapping("/rq/iot-project-daily-report")
@Validated
public class IotProjectDailyReportController {

    /**
     * The only collaborator; every endpoint delegates all persistence and business rules to this
     * service.
     */
    @Resource
    private IotProjectDailyReportService iotProjectDailyReportService;

    @PostMapping("/create")
    @Operation(summary = "创建项目日报")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-daily-report:create')")
    public CommonResult<Long> createIotProjectDailyReport(@Valid @RequestBody IotProjectDailyReportSaveReqVO createReqVO) {
        // The service's return value, the new report's id, is wrapped as the response payload.
        return success(iotProjectDailyReportService.createIotProjectDailyReport(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新项目日报")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-daily-report:update')")
    public CommonResult<Boolean> updateIotProjectDailyReport(@Valid @RequestBody IotProjectDailyReportSaveReqVO updateReqVO) {
        // Update takes the same SaveReqVO type as create. The response is a fixed true once the
        // service call returns without throwing.
        iotProjectDailyReportService.updateIotProjectDailyReport(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除项目日报")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-project-daily-report:delete')")
    public CommonResult<Boolean> deleteIotProjectDailyReport(@RequestParam("id") Long id) {
        // The id comes from a required query parameter, not a path variable or body.
        iotProjectDailyReportService.deleteIotProjectDailyReport(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得项目日报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-daily-report:query')")
    public CommonResult<IotProjectDailyReportRespVO> getIotProjectDailyReport(@RequestParam("id") Long id) {
        // The data object is never returned directly; it is copied into the response VO so only
        // the response fields reach the client.
        IotProjectDailyReportDO iotProjectDailyReport = iotProjectDailyReportService.getIotProjectDailyReport(id);
        return success(BeanUtils.toBean(iotProjectDailyReport, IotProjectDailyReportRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得项目日报分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-daily-report:query')")
    public CommonResult<PageResult<IotProjectDailyReportRespVO>> getIotProjectDailyReportPage(@Valid IotProjectDailyReportPageReqVO pageReqVO) {
        // Filters and paging both come from query parameters bound onto the page request VO.
        PageResult<IotProjectDailyReportDO> pageResult = iotProjectDailyReportService.getIotProjectDailyReportPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotProjectDailyReportRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出项目日报 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-project-daily-report:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotProjectDailyReportExcel(@Valid IotProjectDailyReportPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Overwrites the caller's page size with the PAGE_SIZE_NONE constant before querying. Only
        // the list of the returned page is written; its total is unused.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotProjectDailyReportDO> list = iotProjectDailyReportService.getIotProjectDailyReportPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "项目日报.xls", "数据", IotProjectDailyReportRespVO.class,
                        BeanUtils.toBean(list, IotProjectDailyReportRespVO.class));
    }

}
