/*
 * Exposes two GET endpoints that carry PermitAll and take no further permission check. Each binds
 * query parameters into a DeviceVO, validates it and hands it to IDeviceService, then wraps the
 * returned list in the common success result.
 */
package cn.ixmevo.yudao.module.pms.controller.admin;

import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.DeviceVO;
import cn.ixmevo.yudao.module.pms.service.IDeviceService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.security.PermitAll;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * IoT 物联设备
 */
@Tag(name = "设备管理 ")
@RestController
@RequestMapping("/rq/deviceTD")
public class DeviceController {
    @Autowired
    private IDeviceService deviceService;

    @GetMapping(value = "/runningSpanData")
    @Operation(summary = "获取一段时间内的设备数据")
    @PermitAll
    public CommonResult<List<DeviceVO>> getRunningSpanDataInfo(@Valid DeviceVO device) {
        // The empty list is only a placeholder; each branch below replaces it.
        List<DeviceVO> result = new ArrayList<>();
        // The newest data is fetched only when both ts and ts1 are absent; if either one is set,
        // for example ts alone, the request goes to the span query.
        if(device.getTs() == null && device.getTs1() == null) {
            result = deviceService.selectNew(device);
        } else {
            result = deviceService.selectBySpan(device);
        }
        return success(result);
    }

    @GetMapping(value = "/runningTsData")
    @Operation(summary = "获取特定时间设备数据")
    @PermitAll
    public CommonResult<List<DeviceVO>> getRunningTsDataInfo(@Valid DeviceVO device) {
        // Nothing branches here: the bound DeviceVO goes straight to selectByTs.
        return success(deviceService.selectByTs(device));
    }
}
