/*
 * Provides the admin HTTP API for creating, updating, deleting, fetching, paging and exporting
 * work order detail records. Each endpoint is guarded by its own Spring Security permission and
 * leaves all data work to IotMainWorkOrderDetailsService. Results are converted from data objects
 * to response VOs with BeanUtils.toBean. The export endpoint reuses the paged query with paging
 * disabled and writes the rows as an Excel sheet to the servlet response.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderdetails.IotMainWorkOrderDetailsDO;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorderdetails.IotMainWorkOrderDetailsService;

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

@Tag(name = "管理后台 - 保养工单明细")
@RestController
@RequestMapping("/pms/iot-main-work-order-details")
@Validated
public class IotMainWorkOrderDetailsController {

    /**
     * This is the controller's only collaborator: each endpoint calls it once and adds nothing
     * beyond wrapping or copying its result.
     */
    @Resource
    private IotMainWorkOrderDetailsService iotMainWorkOrderDetailsService;

    @PostMapping("/create")
    @Operation(summary = "创建保养工单明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-details:create')")
    public CommonResult<Long> createIotMainWorkOrderDetails(@Valid @RequestBody IotMainWorkOrderDetailsSaveReqVO createReqVO) {
        return success(iotMainWorkOrderDetailsService.createIotMainWorkOrderDetails(createReqVO));
    }

    /**
     * Always answers true after a normal return, so errors reach the client only as exceptions
     * thrown by the service.
     */
    @PutMapping("/update")
    @Operation(summary = "更新保养工单明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-details:update')")
    public CommonResult<Boolean> updateIotMainWorkOrderDetails(@Valid @RequestBody IotMainWorkOrderDetailsSaveReqVO updateReqVO) {
        iotMainWorkOrderDetailsService.updateIotMainWorkOrderDetails(updateReqVO);
        return success(true);
    }

    /**
     * The required id query parameter goes straight to the service, and the true result says only
     * that no exception was raised.
     */
    @DeleteMapping("/delete")
    @Operation(summary = "删除保养工单明细")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-details:delete')")
    public CommonResult<Boolean> deleteIotMainWorkOrderDetails(@RequestParam("id") Long id) {
        iotMainWorkOrderDetailsService.deleteIotMainWorkOrderDetails(id);
        return success(true);
    }

    /**
     * Copies the fetched data object into the response VO by matching properties, so any field the
     * VO lacks is not carried into the response.
     */
    @GetMapping("/get")
    @Operation(summary = "获得保养工单明细")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-details:query')")
    public CommonResult<IotMainWorkOrderDetailsRespVO> getIotMainWorkOrderDetails(@RequestParam("id") Long id) {
        IotMainWorkOrderDetailsDO iotMainWorkOrderDetails = iotMainWorkOrderDetailsService.getIotMainWorkOrderDetails(id);
        return success(BeanUtils.toBean(iotMainWorkOrderDetails, IotMainWorkOrderDetailsRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得保养工单明细分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-details:query')")
    public CommonResult<PageResult<IotMainWorkOrderDetailsRespVO>> getIotMainWorkOrderDetailsPage(@Valid IotMainWorkOrderDetailsPageReqVO pageReqVO) {
        PageResult<IotMainWorkOrderDetailsDO> pageResult = iotMainWorkOrderDetailsService.getIotMainWorkOrderDetailsPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMainWorkOrderDetailsRespVO.class));
    }

    /**
     * Applies the same filters as /page, but the response body is the Excel file and not a
     * CommonResult.
     */
    @GetMapping("/export-excel")
    @Operation(summary = "导出保养工单明细 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-details:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotMainWorkOrderDetailsExcel(@Valid IotMainWorkOrderDetailsPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE replaces whatever page size the caller sent, so the query is not limited
        // to one page; it must be set before the service call.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only getList() is used, because the page total has no place in the exported sheet, which
        // is written under a fixed file name and sheet name.
        List<IotMainWorkOrderDetailsDO> list = iotMainWorkOrderDetailsService.getIotMainWorkOrderDetailsPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "保养工单明细.xls", "数据", IotMainWorkOrderDetailsRespVO.class,
                        BeanUtils.toBean(list, IotMainWorkOrderDetailsRespVO.class));
    }

}
