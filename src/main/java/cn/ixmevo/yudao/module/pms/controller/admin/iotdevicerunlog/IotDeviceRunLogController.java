/*
 * Exposes REST endpoints under /pms/iot-device-run-log to create, update, delete, read, page
 * through and export device run log records. Each handler first checks a permission string through
 * the ss bean's hasPermission in a PreAuthorize expression, then delegates to the injected
 * IotDeviceRunLogService. Read paths convert the service's IotDeviceRunLogDO results to
 * IotDeviceRunLogRespVO with BeanUtils.toBean before wrapping them in CommonResult. The export
 * reuses the page query with PAGE_SIZE_NONE and writes the converted list into the servlet
 * response as an Excel sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;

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

@Tag(name = "管理后台 - 设备运行数据记录 中间表")
@RestController
@RequestMapping("/pms/iot-device-run-log")
@Validated
public class IotDeviceRunLogController {

    @Resource
    private IotDeviceRunLogService iotDeviceRunLogService;

    @PostMapping("/create")
    @Operation(summary = "创建设备运行数据记录 中间表")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-run-log:create')")
    public CommonResult<Long> createIotDeviceRunLog(@Valid @RequestBody IotDeviceRunLogSaveReqVO createReqVO) {
        // The id returned is whatever the service produces. The same SaveReqVO type is used for
        // update, so its validation rules apply to both.
        return success(iotDeviceRunLogService.createIotDeviceRunLog(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新设备运行数据记录 中间表")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-run-log:update')")
    public CommonResult<Boolean> updateIotDeviceRunLog(@Valid @RequestBody IotDeviceRunLogSaveReqVO updateReqVO) {
        iotDeviceRunLogService.updateIotDeviceRunLog(updateReqVO);
        // The handler has no false path. It answers true once the service call returns.
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备运行数据记录 中间表")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-run-log:delete')")
    public CommonResult<Boolean> deleteIotDeviceRunLog(@RequestParam("id") Long id) {
        iotDeviceRunLogService.deleteIotDeviceRunLog(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得设备运行数据记录 中间表")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-run-log:query')")
    public CommonResult<IotDeviceRunLogRespVO> getIotDeviceRunLog(@RequestParam("id") Long id) {
        IotDeviceRunLogDO iotDeviceRunLog = iotDeviceRunLogService.getIotDeviceRunLog(id);
        return success(BeanUtils.toBean(iotDeviceRunLog, IotDeviceRunLogRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得设备运行数据记录 中间表分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-run-log:query')")
    public CommonResult<PageResult<IotDeviceRunLogRespVO>> getIotDeviceRunLogPage(@Valid IotDeviceRunLogPageReqVO pageReqVO) {
        PageResult<IotDeviceRunLogDO> pageResult = iotDeviceRunLogService.getIotDeviceRunLogPage(pageReqVO);
        // The PageResult overload of toBean converts each entry and keeps the page wrapper.
        return success(BeanUtils.toBean(pageResult, IotDeviceRunLogRespVO.class));
    }

    /**
     * The method returns void because the file is written straight to the response. Any
     * IOException from that write propagates out. ApiAccessLog tags the call as an EXPORT
     * operation.
     */
    @GetMapping("/export-excel")
    @Operation(summary = "导出设备运行数据记录 中间表 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-run-log:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDeviceRunLogExcel(@Valid IotDeviceRunLogPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // This overwrites the page size on the bound request object. The export therefore ignores
        // any paging the caller sent and runs the same query as /page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // Only the entries are kept. The PageResult's total count is not part of the exported
        // file.
        List<IotDeviceRunLogDO> list = iotDeviceRunLogService.getIotDeviceRunLogPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备运行数据记录 中间表.xls", "数据", IotDeviceRunLogRespVO.class,
                        BeanUtils.toBean(list, IotDeviceRunLogRespVO.class));
    }

}
