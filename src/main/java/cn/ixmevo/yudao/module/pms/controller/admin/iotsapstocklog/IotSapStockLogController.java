/*
 * Exposes HTTP endpoints for creating, updating, deleting, reading, paging and exporting SAP stock
 * log records, each guarded by its own permission check. Every endpoint hands its request object
 * or id to IotSapStockLogService and holds no state of its own besides that injected service.
 * Results come back from the service as IotSapStockLogDO entities and are copied into
 * IotSapStockLogRespVO before they are returned, so the response shape is set by the VO class
 * rather than the table entity. The export endpoint reuses the paged query with paging switched
 * off, then streams the rows to the response as a spreadsheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstocklog.vo.IotSapStockLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstocklog.IotSapStockLogDO;
import cn.ixmevo.yudao.module.pms.service.iotsapstocklog.IotSapStockLogService;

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

@Tag(name = "管理后台 - PMS SAP 库存(sap同步的原始数据日志)")
@RestController
@RequestMapping("/pms/iot-sap-stock-log")
@Validated
public class IotSapStockLogController {

    /**
     * The single collaborator that does all persistence work; every endpoint below is a thin
     * wrapper around one or two calls on it.
     */
    @Resource
    private IotSapStockLogService iotSapStockLogService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS SAP 库存(sap同步的原始数据日志)")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock-log:create')")
    public CommonResult<Long> createIotSapStockLog(@Valid @RequestBody IotSapStockLogSaveReqVO createReqVO) {
        // The service returns the generated id of the new record, and that id is wrapped as the
        // result data.
        return success(iotSapStockLogService.createIotSapStockLog(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS SAP 库存(sap同步的原始数据日志)")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock-log:update')")
    public CommonResult<Boolean> updateIotSapStockLog(@Valid @RequestBody IotSapStockLogSaveReqVO updateReqVO) {
        // Any failure raised by the service, such as a missing record, propagates as an exception;
        // otherwise the endpoint reports true.
        iotSapStockLogService.updateIotSapStockLog(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS SAP 库存(sap同步的原始数据日志)")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock-log:delete')")
    public CommonResult<Boolean> deleteIotSapStockLog(@RequestParam("id") Long id) {
        // Deletion is by id only. The result is true whenever the service call returns without
        // throwing.
        iotSapStockLogService.deleteIotSapStockLog(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS SAP 库存(sap同步的原始数据日志)")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock-log:query')")
    public CommonResult<IotSapStockLogRespVO> getIotSapStockLog(@RequestParam("id") Long id) {
        IotSapStockLogDO iotSapStockLog = iotSapStockLogService.getIotSapStockLog(id);
        // The entity is copied field by field into the response VO so that only the VO's
        // properties reach the client.
        return success(BeanUtils.toBean(iotSapStockLog, IotSapStockLogRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS SAP 库存(sap同步的原始数据日志)分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock-log:query')")
    public CommonResult<PageResult<IotSapStockLogRespVO>> getIotSapStockLogPage(@Valid IotSapStockLogPageReqVO pageReqVO) {
        PageResult<IotSapStockLogDO> pageResult = iotSapStockLogService.getIotSapStockLogPage(pageReqVO);
        // BeanUtils converts each entity in the page's list while keeping the page metadata, such
        // as the total count, in the returned PageResult.
        return success(BeanUtils.toBean(pageResult, IotSapStockLogRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS SAP 库存(sap同步的原始数据日志) Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-stock-log:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotSapStockLogExcel(@Valid IotSapStockLogPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Page size is set to PageParam.PAGE_SIZE_NONE before the query, so the same page query
        // that backs the list screen serves the export for all rows matching the filters instead
        // of one page. This overwrites any page size the caller sent.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the list is kept, and the total count is dropped because the spreadsheet needs just
        // the rows.
        List<IotSapStockLogDO> list = iotSapStockLogService.getIotSapStockLogPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS SAP 库存(sap同步的原始数据日志).xls", "数据", IotSapStockLogRespVO.class,
                        BeanUtils.toBean(list, IotSapStockLogRespVO.class));
    }

}
