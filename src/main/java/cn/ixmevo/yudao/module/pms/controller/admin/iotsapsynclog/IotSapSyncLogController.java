/*
 * Exposes admin REST endpoints under /pms/iot-sap-sync-log that create, update, delete, fetch,
 * page and export sync log records, passing each request to IotSapSyncLogService. Each endpoint
 * first passes an @ss.hasPermission check on a pms:iot-sap-sync-log permission, and each result is
 * wrapped with CommonResult.success. Reads turn the service's IotSapSyncLogDO records into
 * IotSapSyncLogRespVO with BeanUtils.toBean, and the Excel export reuses the paged query rather
 * than a separate list query.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapsynclog.vo.IotSapSyncLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapsynclog.IotSapSyncLogDO;
import cn.ixmevo.yudao.module.pms.service.iotsapsynclog.IotSapSyncLogService;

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

@Tag(name = "管理后台 - 操作日志记录 V2 版本")
@RestController
@RequestMapping("/pms/iot-sap-sync-log")
@Validated
public class IotSapSyncLogController {

    /**
     * The controller's only state, so every handler is a pass-through to this service plus
     * conversion.
     */
    @Resource
    private IotSapSyncLogService iotSapSyncLogService;

    @PostMapping("/create")
    @Operation(summary = "创建操作日志记录 V2 版本")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-sync-log:create')")
    public CommonResult<Long> createIotSapSyncLog(@Valid @RequestBody IotSapSyncLogSaveReqVO createReqVO) {
        // The body is checked against IotSapSyncLogSaveReqVO's constraints before this runs; the
        // id the service returns for the new record becomes the result data.
        return success(iotSapSyncLogService.createIotSapSyncLog(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新操作日志记录 V2 版本")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-sync-log:update')")
    public CommonResult<Boolean> updateIotSapSyncLog(@Valid @RequestBody IotSapSyncLogSaveReqVO updateReqVO) {
        // Reuses the save VO from create; true is sent only after the service call returns without
        // throwing, so a failure never comes back as false.
        iotSapSyncLogService.updateIotSapSyncLog(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除操作日志记录 V2 版本")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-sync-log:delete')")
    public CommonResult<Boolean> deleteIotSapSyncLog(@RequestParam("id") Long id) {
        // The id is a required query parameter, so a request without it is rejected by Spring
        // before reaching the service.
        iotSapSyncLogService.deleteIotSapSyncLog(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得操作日志记录 V2 版本")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-sync-log:query')")
    public CommonResult<IotSapSyncLogRespVO> getIotSapSyncLog(@RequestParam("id") Long id) {
        IotSapSyncLogDO iotSapSyncLog = iotSapSyncLogService.getIotSapSyncLog(id);
        return success(BeanUtils.toBean(iotSapSyncLog, IotSapSyncLogRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得操作日志记录 V2 版本分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-sync-log:query')")
    public CommonResult<PageResult<IotSapSyncLogRespVO>> getIotSapSyncLogPage(@Valid IotSapSyncLogPageReqVO pageReqVO) {
        // Filters and paging arrive as query parameters bound onto the VO, not as a JSON body;
        // toBean converts the page's rows to response VOs.
        PageResult<IotSapSyncLogDO> pageResult = iotSapSyncLogService.getIotSapSyncLogPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotSapSyncLogRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出操作日志记录 V2 版本 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-sap-sync-log:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotSapSyncLogExcel(@Valid IotSapSyncLogPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // Must run before the query below, because the export reuses the page method; overwriting
        // the size means a page size sent by the client has no say over the exported rows.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the row list is kept and the page total is dropped; IotSapSyncLogRespVO is passed
        // to ExcelUtils.write both as the head class and as the row type.
        List<IotSapSyncLogDO> list = iotSapSyncLogService.getIotSapSyncLogPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "操作日志记录 V2 版本.xls", "数据", IotSapSyncLogRespVO.class,
                        BeanUtils.toBean(list, IotSapSyncLogRespVO.class));
    }

}
