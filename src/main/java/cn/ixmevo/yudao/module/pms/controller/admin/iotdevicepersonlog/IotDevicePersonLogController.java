/*
 * Serves the admin REST endpoints for device responsible-person change logs under
 * /pms/iot-device-person-log, each guarded by its own permission. Create, update, delete and
 * get-one pass straight through to the log service. The page endpoint adds display data to each
 * record: device name and code, the creator's nickname, and the nicknames behind the
 * comma-separated old and new person id strings. The export endpoint reuses the page query with
 * paging turned off, but it converts the rows by plain bean conversion without those lookups.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicepersonlog.IotDevicePersonLogDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdevicepersonlog.IotDevicePersonLogService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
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

/**
 * 设备责任人日志操作表控制层
 */
@Tag(name = "管理后台 - 设备责任人日志")
@RestController
@RequestMapping("/pms/iot-device-person-log")
@Validated
public class IotDevicePersonLogController {

    /**
     * 设备责任人日志操作表业务层
     */
    @Resource
    private IotDevicePersonLogService iotDevicePersonLogService;

    /**
     * Turns user ids into user records, both for creators and for the people in the old and new id
     * lists.
     */
    @Resource
    private AdminUserApi adminUserApi;

    /**
     * Supplies device records keyed by device id, which give each log row its device name and
     * code.
     */
    @Resource
    private IotDeviceService iotDeviceService;

    /**
     * 创建设备责任人日志
     */
    @PostMapping("/create")
    @Operation(summary = "创建设备责任人日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person-log:create')")
    public CommonResult<Long> createIotDevicePersonLog(@Valid @RequestBody IotDevicePersonLogSaveReqVO createReqVO) {
        // The reply carries the id that the service returns for the new record.
        return CommonResult.success(iotDevicePersonLogService.createIotDevicePersonLog(createReqVO));
    }

    /**
     * 更新设备责任人日志
     */
    @PutMapping("/update")
    @Operation(summary = "更新设备责任人日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person-log:update')")
    public CommonResult<Boolean> updateIotDevicePersonLog(@Valid @RequestBody IotDevicePersonLogSaveReqVO updateReqVO) {
        // The reply is true whenever the service call returns without throwing.
        iotDevicePersonLogService.updateIotDevicePersonLog(updateReqVO);
        return CommonResult.success(true);
    }

    /**
     * 删除设备责任人日志
     */
    @DeleteMapping("/delete")
    @Parameter(name = "id", description = "编号", required = true)
    @Operation(summary = "删除设备责任人日志")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person-log:delete')")
    public CommonResult<Boolean> deleteIotDevicePersonLog(@RequestParam("id") Long id) {
        iotDevicePersonLogService.deleteIotDevicePersonLog(id);
        return CommonResult.success(true);
    }

    /**
     * 获得设备责任人日志
     */
    @GetMapping("/get")
    @Operation(summary = "获得设备责任人日志")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person-log:query')")
    public CommonResult<IotDevicePersonLogRespVO> getIotDevicePersonLog(@RequestParam("id") Long id) {
        IotDevicePersonLogDO iotDevicePersonLog = iotDevicePersonLogService.getIotDevicePersonLog(id);
        // This result is built without the device, creator and person-name lookups that the page
        // endpoint performs.
        return CommonResult.success(BeanUtils.toBean(iotDevicePersonLog, IotDevicePersonLogRespVO.class));
    }

    /**
     * 获得设备责任人日志分页
     */
    @GetMapping("/page")
    @Operation(summary = "获得设备责任人操作日志分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person-log:query')")
    public CommonResult<PageResult<IotDevicePersonLogRespVO>> getIotDevicePersonLogPage(@Valid IotDevicePersonLogPageReqVO pageReqVO) {
        PageResult<IotDevicePersonLogDO> pageResult = iotDevicePersonLogService.getIotDevicePersonLogPage(pageReqVO);
        // The total comes from the service result and not from the list size, so it counts every
        // matching row across all pages.
        return CommonResult.success(new PageResult<>(buildDevicePersonList(pageResult.getList()), pageResult.getTotal()));
    }

    /**
     * Enriches with batched lookups: it gathers every id first, fetches each map once, then fills
     * each response object from those maps. For example, old "1, 2,x" and new "2" collect [1, 2,
     * 2]. The "x" is dropped by the isLong filter, and duplicates are passed on unchanged.
     */
    private List<IotDevicePersonLogRespVO> buildDevicePersonList(List<IotDevicePersonLogDO> devicePersons) {
        // A null or empty page returns at once, so no user or device lookups are made.
        if (CollUtil.isEmpty(devicePersons)) {
            return Collections.emptyList();
        }
        
        // 收集所有可能的责任人ID
        List<Long> allPersonIds = devicePersons.stream()
                .flatMap(log -> Stream.of(
                        StrUtil.isNotBlank(log.getOldPersonIds()) ? log.getOldPersonIds().split(",") : new String[0],
                        StrUtil.isNotBlank(log.getNewPersonIds()) ? log.getNewPersonIds().split(",") : new String[0]
                ))
                .flatMap(Arrays::stream)
                .map(String::trim)
                .filter(id -> !id.isEmpty() && NumberUtil.isLong(id))
                .map(Long::parseLong)
                .collect(Collectors.toList());

        // 获取责任人信息和用户信息
        Map<Long, AdminUserRespDTO> personMap = adminUserApi.getUserMap(allPersonIds);
        // The creator is stored as a string, so it is parsed to a Long to match the map's key
        // type.
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(CollectionUtils.convertListByFlatMap(devicePersons, status -> Stream.of(NumberUtils.parseLong(status.getCreator()))));
        // Device ids are gathered the same way, giving one device lookup for the whole page.
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(CollectionUtils.convertListByFlatMap(devicePersons, status -> Stream.of(status.getDeviceId())));

        // The callback runs on each response object after conversion, so it reads ids from the
        // converted object and not from the data object.
        return BeanUtils.toBean(devicePersons, IotDevicePersonLogRespVO.class, personVO -> {
            // If the device is missing from the map, deviceName and deviceCode both stay unset.
            MapUtils.findAndThen(deviceMap, personVO.getDeviceId(), device -> personVO.setDeviceName(device.getDeviceName()));
            MapUtils.findAndThen(deviceMap, personVO.getDeviceId(), device -> personVO.setDeviceCode(device.getDeviceCode()));
            // The creator string is parsed again here so that the key matches the Long keys built
            // above.
            MapUtils.findAndThen(userMap, NumberUtils.parseLong(personVO.getCreator()), user -> personVO.setCreatorName(user.getNickname()));
            
            // 设置旧责任人名称
            if (StrUtil.isNotBlank(personVO.getOldPersonIds())) {
                // Names keep the order of the ids. Any id that cannot be parsed or has no user is
                // silently dropped, so "3, 5,abc" with only 3 known gives just the nickname of 3.
                String oldNames = Arrays.stream(personVO.getOldPersonIds().split(","))
                        .map(String::trim)
                        .map(id -> {
                            try {
                                // An empty piece, such as the one between the commas in "1,,2",
                                // makes parseLong throw, and the catch turns that into null.
                                long personId = Long.parseLong(id);
                                AdminUserRespDTO user = personMap.get(personId);
                                return user != null ? user.getNickname() : null;
                            } catch (NumberFormatException e) {
                                return null;
                            }
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.joining(","));
                // If no id resolves, this is an empty string rather than null. A blank id string
                // skips the block and leaves the name field unset.
                personVO.setOldPersonNames(oldNames);
            }
            
            // 设置新责任人名称
            if (StrUtil.isNotBlank(personVO.getNewPersonIds())) {
                // This mirrors the old-person block, resolving from the same personMap.
                String newNames = Arrays.stream(personVO.getNewPersonIds().split(","))
                        .map(String::trim)
                        .map(id -> {
                            try {
                                long personId = Long.parseLong(id);
                                AdminUserRespDTO user = personMap.get(personId);
                                return user != null ? user.getNickname() : null;
                            } catch (NumberFormatException e) {
                                return null;
                            }
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.joining(","));
                // As above, this holds an empty string when none of the new ids resolve.
                personVO.setNewPersonNames(newNames);
            }
        });
    }

    /**
     * Writes every log that matches the filters to an .xls file with a single sheet.
     */
    @GetMapping("/export-excel")
    @Operation(summary = "导出设备责任人日志 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-device-person-log:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotDevicePersonLogExcel(@Valid IotDevicePersonLogPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE turns off paging, so the service returns the whole filtered set in one
        // list.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotDevicePersonLogDO> list = iotDevicePersonLogService.getIotDevicePersonLogPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "设备责任人日志.xls", "数据", IotDevicePersonLogRespVO.class,
                        BeanUtils.toBean(list, IotDevicePersonLogRespVO.class));
    }

}
