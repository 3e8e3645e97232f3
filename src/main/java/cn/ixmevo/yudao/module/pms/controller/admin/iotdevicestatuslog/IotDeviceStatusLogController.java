/*
 * Exposes admin HTTP endpoints to create, update, delete, fetch, page and export device status
 * change log entries. Each endpoint has its own permission check and hands storage work to
 * IotDeviceStatusLogService. Only the page endpoint passes its rows through buildDeviceStatusList.
 * That method batch-loads devices and admin users, then copies the device name, device code and
 * creator nickname onto each response row. The single get and the Excel export return only the
 * fields copied from the stored entries.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicestatuslog.IotDeviceStatusLogDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdevicestatuslog.IotDeviceStatusLogService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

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
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertListByFlatMap;

@Tag(name = "管理后台 - 设备状态调整日志")
@RestController
@RequestMapping("/pms/iot-device-status-log")
@Validated
public class IotDeviceStatusLogController {

    /**
     * All reads and writes of log entries go through this service.
     */
    @Resource
    private IotDeviceStatusLogService iotDeviceStatusLogService;

    /**
     * Used only by buildDeviceStatusList, to resolve device name and code by device id.
     */
    @Resource
    private IotDeviceService iotDeviceService;

    /**
     * Used only by buildDeviceStatusList, to resolve creator nicknames by user id.
     */
    @Resource
    private AdminUserApi adminUserApi;

    @PostMapping("/create")
    @Operation(summary = "创建设备状态调整日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:create')")
    public CommonResult<Long> createIotDeviceStatusLog(@Valid @RequestBody IotDeviceStatusLogSaveReqVO createReqVO) {
        // Returns the id the service reports for the new entry; @Valid rejects a body that breaks
        // its constraints before this line runs.
        return success(iotDeviceStatusLogService.createIotDeviceStatusLog(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新设备状态调整日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:update')")
    public CommonResult<Boolean> updateIotDeviceStatusLog(@Valid @RequestBody IotDeviceStatusLogSaveReqVO updateReqVO) {
        // A service failure surfaces as an exception, so reaching the next line means the update
        // was applied and true is returned.
        iotDeviceStatusLogService.updateIotDeviceStatusLog(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备状态调整日志")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:delete')")
    public CommonResult<Boolean> deleteIotDeviceStatusLog(@RequestParam("id") Long id) {
        // As with update, the response is true whenever the service call returns without throwing.
        iotDeviceStatusLogService.deleteIotDeviceStatusLog(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得设备状态调整日志")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:query')")
    public CommonResult<IotDeviceStatusLogRespVO> getIotDeviceStatusLog(@RequestParam("id") Long id) {
        // The stored entry is copied straight into the response type, without the device and
        // creator lookups the page endpoint performs.
        IotDeviceStatusLogDO iotDeviceStatusLog = iotDeviceStatusLogService.getIotDeviceStatusLog(id);
        return success(BeanUtils.toBean(iotDeviceStatusLog, IotDeviceStatusLogRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得设备状态调整日志分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:query')")
    public CommonResult<PageResult<IotDeviceStatusLogRespVO>> getIotDeviceStatusLogPage(@Valid IotDeviceStatusLogPageReqVO pageReqVO) {
        PageResult<IotDeviceStatusLogDO> pageResult = iotDeviceStatusLogService.getIotDeviceStatusLogPage(pageReqVO);
        // The enriched list replaces the page rows but the service's total is kept, so the count
        // reflects the whole query rather than this page.
        return success(new PageResult<>(buildDeviceStatusList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出设备状态调整日志 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-status-log:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDeviceStatusLogExcel(@Valid IotDeviceStatusLogPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE is the framework's value for an unpaged query, so the export covers every
        // row matching the filters instead of one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // These rows are copied without enrichment, so the sheet carries no device name, device
        // code or creator nickname.
        List<IotDeviceStatusLogDO> list = iotDeviceStatusLogService.getIotDeviceStatusLogPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备状态调整日志.xls", "数据", IotDeviceStatusLogRespVO.class,
                        BeanUtils.toBean(list, IotDeviceStatusLogRespVO.class));
    }

    /**
     * 拼接 创建人信息、设备信息 到 返回 List
     *
     * @param deviceStatuses 日志列表
     * @return 拼接后的返回结果
     */
    private List<IotDeviceStatusLogRespVO> buildDeviceStatusList(List<IotDeviceStatusLogDO> deviceStatuses) {
        // Returning early skips both remote batch lookups when the page has no rows.
        if (CollUtil.isEmpty(deviceStatuses)) {
            return Collections.emptyList();
        }
        // 获得用户信息
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(convertListByFlatMap(deviceStatuses,
                        user -> Stream.of(NumberUtils.parseLong(user.getCreator()))));
        // 获得设备信息
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(deviceStatuses,
                user -> Stream.of(user.getDeviceId())));

        // 拼接数据
        return BeanUtils.toBean(deviceStatuses, IotDeviceStatusLogRespVO.class, statusVO -> {
            // Each findAndThen sets a field only when its key is in the map, so a row whose device
            // or creator was not found keeps that field unset instead of failing; for example,
            // device id 23664 missing from deviceMap leaves deviceName and deviceCode empty.
            MapUtils.findAndThen(deviceMap, statusVO.getDeviceId(), user -> statusVO.setDeviceName(user.getDeviceName()));
            MapUtils.findAndThen(deviceMap, statusVO.getDeviceId(), user -> statusVO.setDeviceCode(user.getDeviceCode()));
            // The creator is stored as a string, so it is parsed to Long the same way as when the
            // user ids were collected, which makes the key match userMap.
            MapUtils.findAndThen(userMap, NumberUtils.parseLong(statusVO.getCreator()), user -> statusVO.setCreatorName(user.getNickname()));
        });
    }

}
