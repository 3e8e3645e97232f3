/*
 * Exposes failure reports over HTTP under /rq/iot-failure-report: create, update, delete, single
 * and paged reads, Excel export, submission for approval, workflow progress updates and the
 * approver list. Every endpoint is gated by a permission expression, delegates to
 * IotFailureReportService, and converts stored records to IotFailureReportRespVO with BeanUtils
 * before wrapping them in CommonResult. The single read adds the approver's nickname from
 * AdminUserApi. The process-info endpoint reads the report's device company through
 * IotDeviceService, and for non-"rh" devices may set a variable on the workflow instance through
 * BpmProcessInstanceApi before recording the new step.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.failure;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.bpm.api.task.BpmProcessInstanceApi;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportProcessVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.failure.IotFailureReportService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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

@Tag(name = "管理后台 - 故障上报")
@RestController
@RequestMapping("/rq/iot-failure-report")
@Validated
public class IotFailureReportController {

    @Resource
    private IotFailureReportService iotFailureReportService;

    /**
     * Resolves the approver id on a report to a user record, so the single read can fill in the
     * approver's nickname.
     */
    @Autowired
    private AdminUserApi adminUserApi;

    /**
     * Used only by the process-info endpoint, to write the "continue" variable into a running
     * process instance.
     */
    @Autowired
    private BpmProcessInstanceApi bpmProcessInstanceApi;

    /**
     * Supplies the owning company of a report's device, which chooses the branch in the
     * process-info endpoint.
     */
    @Autowired
    private IotDeviceService iotDeviceService;

    @Autowired
    private IotDevicePersonService iotDevicePersonService;


    @PostMapping("/create")
    @Operation(summary = "创建故障上报")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:create')")
    public CommonResult<Long> createIotFailureReport(@Valid @RequestBody IotFailureReportSaveReqVO createReqVO) {
        // The response body is the id of the new report as returned by the service.
        return success(iotFailureReportService.createIotFailureReport(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新故障上报")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:update')")
    public CommonResult<Boolean> updateIotFailureReport(@Valid @RequestBody IotFailureReportSaveReqVO updateReqVO) {
        // The endpoint returns true once the service call completes without throwing.
        iotFailureReportService.updateIotFailureReport(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除故障上报")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:delete')")
    public CommonResult<Boolean> deleteIotFailureReport(@RequestParam("id") Long id) {
        iotFailureReportService.deleteIotFailureReport(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得故障上报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:query')")
    public CommonResult<IotFailureReportRespVO> getIotFailureReport(@RequestParam("id") Long id) {
        // Looks up the report and converts it, and the nonNull check on the converted value guards
        // the enrichment below.
        IotFailureReportDO iotFailureReport = iotFailureReportService.getIotFailureReport(id);
        IotFailureReportRespVO iotRespDO = BeanUtils.toBean(iotFailureReport, IotFailureReportRespVO.class);
        // The user lookup happens only when an approver id is present, so reports without an
        // approver skip the extra call.
        if (Objects.nonNull(iotRespDO) && Objects.nonNull(iotRespDO.getApprovalId())) {
            AdminUserRespDTO user = adminUserApi.getUser(iotRespDO.getApprovalId());
            // An unknown approver id gives an empty-string name rather than null.
            iotRespDO.setApprovalName(Objects.nonNull(user) ? user.getNickname() : "");
        }
        return success(iotRespDO);
    }

    @GetMapping("/page")
    @Operation(summary = "获得故障上报分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:query')")
    public CommonResult<PageResult<IotFailureReportRespVO>> getIotFailureReportPage(@Valid IotFailureReportPageReqVO pageReqVO) {
        // Uses the service's standard page query, which the Excel export also reuses.
        PageResult<IotFailureReportDO> pageResult = iotFailureReportService.getIotFailureReportPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotFailureReportRespVO.class));
    }

    @GetMapping("/page/app")
    @Operation(summary = "获得故障上报分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:query')")
    public CommonResult<PageResult<IotFailureReportRespVO>> getIotFailureReportPageApp(@Valid IotFailureReportPageReqVO pageReqVO) {
        // Same request and response shape as /page, but the rows come from the service's separate
        // app-oriented query.
        PageResult<IotFailureReportDO> pageResult = iotFailureReportService.getIotFailureReportPageApp(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotFailureReportRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出故障上报 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotFailureReportExcel(@Valid IotFailureReportPageReqVO pageReqVO,
                                            HttpServletResponse response) throws IOException {
        // Switching the page size to PAGE_SIZE_NONE makes the same page query return all matching
        // rows for the export, not just a single page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotFailureReportDO> list = iotFailureReportService.getIotFailureReportPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "故障上报.xls", "数据", IotFailureReportRespVO.class,
                BeanUtils.toBean(list, IotFailureReportRespVO.class));
    }

    /**
     * Uses the create permission, not update, so anyone who may create reports may also submit
     * them.
     */
    @PutMapping("/submitForApproval")
    @Operation(summary = "提交审核")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:create')")
    public CommonResult<Boolean> submitForApproval(@RequestParam("id") Long id) {
        iotFailureReportService.submitForApproval(id);
        return success(true);
    }

    /**
     * All five parameters arrive as strings, and id and assigneeUserId go through Long.valueOf, so
     * a non-numeric value throws NumberFormatException before any update. The result string is
     * "完成" on every path that does not throw, whether or not anything changed.
     */
    @PutMapping("/process-info")
    @Operation(summary = "故障上报更新流程信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:create')")
    public CommonResult<String> updateIotFailureReportProcess(@RequestParam("processId") String processId, @RequestParam("id") String id, @RequestParam("type") String type, @RequestParam("assigneeUserId") String assigneeUserId,@RequestParam("trans") String trans) {
        // The report must exist before the device company can be read, so this lookup comes first.
        IotFailureReportDO failureReport = iotFailureReportService.getIotFailureReport(Long.valueOf(id));
        if(Objects.isNull(failureReport)){
            // Missing reports end the request with error code 666, and no workflow or report
            // change is made.
            throw new ServiceException(666, "无该故障");
        }
        String deviceCompany = iotDeviceService.getDeviceCompany(failureReport.getDeviceId());
        // For "rh" devices, the report step is always recorded, and both trans and processId are
        // ignored. For example, company "rh" with trans "false" still updates the report.
        if("rh".equals(deviceCompany))
        {
            IotFailureReportProcessVO iotFailureReportProcessVO = new IotFailureReportProcessVO();
            iotFailureReportProcessVO.setId(id);
            iotFailureReportProcessVO.setType(type);
            iotFailureReportProcessVO.setAssigneeUserId(Long.valueOf(assigneeUserId));
            iotFailureReportService.updateIotFailureReportProcess(iotFailureReportProcessVO);
            return success("完成");
        }
        // For other companies, only trans exactly equal to "true" (case-sensitive) changes
        // anything. "True" or "false" falls through and returns success with no update.
        if("true".equals(trans))
        {
            Map<String, Object> params = new HashMap<>();
            params.put("continue","1");
            // The process variable continue=1 is written before the report record is updated, so a
            // failure here leaves the report unchanged.
            bpmProcessInstanceApi.updateProcessVariables(processId,params);
            IotFailureReportProcessVO iotFailureReportProcessVO = new IotFailureReportProcessVO();
            iotFailureReportProcessVO.setId(id);
            iotFailureReportProcessVO.setType(type);
            iotFailureReportProcessVO.setAssigneeUserId(Long.valueOf(assigneeUserId));
            // The steps that build and save the VO are the same as in the "rh" branch. Both
            // branches pass id as the original string and the parsed assigneeUserId.
            iotFailureReportService.updateIotFailureReportProcess(iotFailureReportProcessVO);
        }
        return success("完成");
    }


    @GetMapping("/get/approval")
    @Operation(summary = "获得故障上报")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-failure-report:query')")
    public CommonResult<List<AdminUserRespDTO>> getApproval() {

        // Returns the list of approver users built by the service; the request does not filter it.
        List<AdminUserRespDTO> approval = iotFailureReportService.getApproval();

        return success(approval);
    }


}
