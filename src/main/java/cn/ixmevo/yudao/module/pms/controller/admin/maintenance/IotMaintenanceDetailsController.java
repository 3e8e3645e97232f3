/*
 * Exposes admin HTTP endpoints for maintenance plan detail records, each one passing straight
 * through to IotMaintenanceDetailsService. Each handler first passes a Spring Security permission
 * check on the "ss" bean. Request bodies and query objects are checked with Bean Validation, and
 * every result is wrapped in CommonResult. Reads come back from the service as data objects and
 * are copied into IotMaintenanceDetailsRespVO with BeanUtils.toBean. The export reuses the paged
 * query and writes the rows as an Excel file.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenanceDetailsDO;
import cn.ixmevo.yudao.module.pms.service.maintenance.IotMaintenanceDetailsService;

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

@Tag(name = "管理后台 - 保养计划明细")
@RestController
@RequestMapping("/rq/iot-maintenance-details")
@Validated
public class IotMaintenanceDetailsController {

    @Resource
    private IotMaintenanceDetailsService iotMaintenanceDetailsService;

    /**
     * Needs the create permission. The body is validated before the service call, and the id the
     * service returns for the new record is sent back as the payload.
     */
    @PostMapping("/create")
    @Operation(summary = "创建保养计划明细")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-details:create')")
    public CommonResult<Long> createIotMaintenanceDetails(@Valid @RequestBody IotMaintenanceDetailsSaveReqVO createReqVO) {
        return CommonResult.success(iotMaintenanceDetailsService.createIotMaintenanceDetails(createReqVO));
    }

    /**
     * Reuses the save VO from creation, and the service decides which record changes. The endpoint
     * answers true once the call returns without throwing.
     */
    @PutMapping("/update")
    @Operation(summary = "更新保养计划明细")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-details:update')")
    public CommonResult<Boolean> updateIotMaintenanceDetails(@Valid @RequestBody IotMaintenanceDetailsSaveReqVO updateReqVO) {
        iotMaintenanceDetailsService.updateIotMaintenanceDetails(updateReqVO);
        return CommonResult.success(true);
    }

    /**
     * The id comes from a required query parameter, not from a body. The endpoint reports true
     * whenever the service call completes.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除保养计划明细")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-details:delete')")
    public CommonResult<Boolean> deleteIotMaintenanceDetails(@RequestParam("id") Long id) {
        iotMaintenanceDetailsService.deleteIotMaintenanceDetails(id);
        return CommonResult.success(true);
    }

    /**
     * Copies the service's data object field by field into the response VO, so only fields the VO
     * declares reach the client.
     */
    @GetMapping("/get")
    @Operation(summary = "获得保养计划明细")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-details:query')")
    public CommonResult<IotMaintenanceDetailsRespVO> getIotMaintenanceDetails(@RequestParam("id") Long id) {
        IotMaintenanceDetailsDO iotMaintenanceDetails = iotMaintenanceDetailsService.getIotMaintenanceDetails(id);
        return CommonResult.success(BeanUtils.toBean(iotMaintenanceDetails, IotMaintenanceDetailsRespVO.class));
    }

    /**
     * Paging and filter fields are bound from query parameters and validated. BeanUtils.toBean
     * converts the page's rows and keeps the PageResult wrapper.
     */
    @GetMapping("/page")
    @Operation(summary = "获得保养计划明细分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-details:query')")
    public CommonResult<PageResult<IotMaintenanceDetailsRespVO>> getIotMaintenanceDetailsPage(@Valid IotMaintenanceDetailsPageReqVO pageReqVO) {
        PageResult<IotMaintenanceDetailsDO> pageResult = iotMaintenanceDetailsService.getIotMaintenanceDetailsPage(pageReqVO);
        return CommonResult.success(BeanUtils.toBean(pageResult, IotMaintenanceDetailsRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出保养计划明细 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-maintenance-details:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMaintenanceDetailsExcel(@Valid IotMaintenanceDetailsPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Setting the page size to PAGE_SIZE_NONE on the bound request object asks the service for
        // the whole filtered set, not one page, so the file holds every matching row.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is used, because the total count from the page result has no place in
        // the spreadsheet.
        List<IotMaintenanceDetailsDO> list = iotMaintenanceDetailsService.getIotMaintenanceDetailsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "保养计划明细.xls", "数据", IotMaintenanceDetailsRespVO.class,
                        BeanUtils.toBean(list, IotMaintenanceDetailsRespVO.class));
    }

}
