/*
 * Exposes admin REST endpoints under /pms/iot-device-allot-log to create, update, delete, read,
 * page and export device transfer log records, each behind its own permission check. Writes and
 * single reads pass straight through to the log service. The page endpoint enriches records by
 * loading departments, creator users and devices in batches into maps, then copying their names
 * onto the response objects. Export reuses the same page query with paging turned off but skips
 * that enrichment, so exported rows carry only the stored fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceallotlog.IotDeviceAllotLogDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceallotlog.IotDeviceAllotLogService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.ArrayList;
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
import static cn.ixmevo.yudao.framework.common.util.collection.MapUtils.findAndThen;

@Tag(name = "管理后台 - 设备调拨日志")
@RestController
@RequestMapping("/pms/iot-device-allot-log")
@Validated
public class IotDeviceAllotLogController {

    @Resource
    private IotDeviceAllotLogService iotDeviceAllotLogService;
    @Resource
    private AdminUserApi adminUserApi;
    @Resource
    private IotDeviceService iotDeviceService;
    @Resource
    private DeptService deptService;

    @PostMapping("/create")
    @Operation(summary = "创建设备调拨日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:create')")
    public CommonResult<Long> createIotDeviceAllotLog(@Valid @RequestBody IotDeviceAllotLogSaveReqVO createReqVO) {
        // Returns the new record's id as the service gives it; @Valid has already checked the
        // request body before this call.
        return success(iotDeviceAllotLogService.createIotDeviceAllotLog(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新设备调拨日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:update')")
    public CommonResult<Boolean> updateIotDeviceAllotLog(@Valid @RequestBody IotDeviceAllotLogSaveReqVO updateReqVO) {
        // Answers true whenever the service call returns normally; any failure reaches the caller
        // as an exception from the service.
        iotDeviceAllotLogService.updateIotDeviceAllotLog(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除设备调拨日志")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:delete')")
    public CommonResult<Boolean> deleteIotDeviceAllotLog(@RequestParam("id") Long id) {
        iotDeviceAllotLogService.deleteIotDeviceAllotLog(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得设备调拨日志")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:query')")
    public CommonResult<IotDeviceAllotLogRespVO> getIotDeviceAllotLog(@RequestParam("id") Long id) {
        IotDeviceAllotLogDO iotDeviceAllotLog = iotDeviceAllotLogService.getIotDeviceAllotLog(id);
        // Converts the entity as stored, with no name lookups, so the device, department and
        // creator name fields stay unset here, unlike in the page endpoint.
        return success(BeanUtils.toBean(iotDeviceAllotLog, IotDeviceAllotLogRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得设备调拨日志分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:query')")
    public CommonResult<PageResult<IotDeviceAllotLogRespVO>> getIotDeviceAllotLogPage(@Valid IotDeviceAllotLogPageReqVO pageReqVO) {
        PageResult<IotDeviceAllotLogDO> pageResult = iotDeviceAllotLogService.getIotDeviceAllotLogPage(pageReqVO);
        // Keeps the total count from the query and replaces only the list with the enriched
        // response objects.
        return success(new PageResult<>(buildDeviceAllotList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出设备调拨日志 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-allot-log:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotDeviceAllotLogExcel(@Valid IotDeviceAllotLogPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the shared page query return every matching row instead of one
        // page, so the export applies the same filters as /page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotDeviceAllotLogDO> list = iotDeviceAllotLogService.getIotDeviceAllotLogPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备调拨日志.xls", "数据", IotDeviceAllotLogRespVO.class,
                        BeanUtils.toBean(list, IotDeviceAllotLogRespVO.class));
    }
    /**
     * Turns log entities into response objects with display names, doing one batch lookup per
     * source rather than one query per row.
     */
    private List<IotDeviceAllotLogRespVO> buildDeviceAllotList(List<IotDeviceAllotLogDO> deviceAllots) {
        // Returns early on a null or empty list, so no lookup runs with empty id lists.
        if (CollUtil.isEmpty(deviceAllots)) {
            return Collections.emptyList();
        }
        // Old and new department ids go into one list without removing duplicates; for example,
        // two records that both move a device from dept 5 to dept 6 produce [5, 6, 5, 6].
        List<Long> deptIds = new ArrayList<>();
        deviceAllots.forEach(deviceAllot -> {
            deptIds.add(deviceAllot.getOldDeptId());
            deptIds.add(deviceAllot.getNewDeptId());
        });
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(deptIds);
        // The creator is stored as a string, so it is parsed to a Long for the user lookup;
        // Stream.of yields exactly one id per record.
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(convertListByFlatMap(deviceAllots, allot -> Stream.of(NumberUtils.parseLong(allot.getCreator()))));
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(deviceAllots, allot -> Stream.of(allot.getDeviceId())));
        return BeanUtils.toBean(deviceAllots, IotDeviceAllotLogRespVO.class, allotVO -> {
            // findAndThen runs the setter only when the key is in the map, so a missing device,
            // department or user leaves that name field null instead of failing.
            findAndThen(deviceMap, allotVO.getDeviceId(),device->allotVO.setDeviceName(device.getDeviceName()));
            findAndThen(deviceMap, allotVO.getDeviceId(),device->allotVO.setDeviceCode(device.getDeviceCode()));
            findAndThen(deptMap, allotVO.getOldDeptId(), dept -> allotVO.setOldDeptName(dept.getName()));
            findAndThen(deptMap, allotVO.getNewDeptId(), dept -> allotVO.setNewDeptName(dept.getName()));
            // The creator is parsed again here because the response object holds the same string
            // form as the entity.
            findAndThen(userMap, NumberUtils.parseLong(allotVO.getCreator()), user -> allotVO.setCreatorName(user.getNickname()));

        });
    }
}
