/*
 * Exposes the admin HTTP endpoints for alarm settings under /rq/iot-alarm-setting. Each handler
 * hands its input to the injected IotAlarmSettingService. Where data comes back, the handler
 * converts the IotAlarmSettingDO results into IotAlarmSettingRespVO with BeanUtils.toBean and
 * wraps them in CommonResult.success. The page and Excel export handlers share one service query.
 * The export asks for the full result as a single list and writes it to the HTTP response instead
 * of returning JSON.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.alarm;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.alarm.IotAlarmSettingDO;
import cn.ixmevo.yudao.module.pms.service.alarm.IotAlarmSettingService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static cn.ixmevo.yudao.framework.common.pojo.CommonResult.success;

/**
 * Validated on the class lets Spring check constraints on method parameters, and Valid on each
 * body or query object validates its fields before the handler body runs.
 */
@Tag(name = "管理后台 - 告警设置")
@RestController
@RequestMapping("/rq/iot-alarm-setting")
@Validated
public class IotAlarmSettingController {

    @Resource
    private IotAlarmSettingService iotAlarmSettingService;

    @PostMapping("/create")
    @Operation(summary = "创建告警设置")
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:create')")
    public CommonResult<Long> createIotAlarmSetting(@Valid @RequestBody IotAlarmSettingSaveReqVO createReqVO) {
        // The response data is the Long the service returns for the created setting.
        return success(iotAlarmSettingService.createIotAlarmSetting(createReqVO));
    }

    @PostMapping("/batch/update")
    @Operation(summary = "创建告警设置")
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:update')")
    public CommonResult<String> batchUpdateIotAlarmSetting(@Valid @RequestBody List<IotAlarmSettingSaveReqVO> alarms) {
        // Settings are updated one by one in list order, through the same service call as the
        // single update. An empty list updates nothing and still answers with the fixed text.
        alarms.forEach(alarm -> iotAlarmSettingService.updateIotAlarmSetting(alarm));
        return success("完成");
    }
    @PutMapping("/update")
    @Operation(summary = "更新告警设置") 
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:update')")
    public CommonResult<Boolean> updateIotAlarmSetting(@Valid @RequestBody IotAlarmSettingSaveReqVO updateReqVO) {
        iotAlarmSettingService.updateIotAlarmSetting(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除告警设置")
        @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:delete')")
    public CommonResult<Boolean> deleteIotAlarmSetting(@RequestParam("id") Long id) {
        iotAlarmSettingService.deleteIotAlarmSetting(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得告警设置") 
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:query')")
    public CommonResult<IotAlarmSettingRespVO> getIotAlarmSetting(@RequestParam("id") Long id) {
        // Callers only ever see the fields IotAlarmSettingRespVO declares, never the data object
        // itself.
        IotAlarmSettingDO iotAlarmSetting = iotAlarmSettingService.getIotAlarmSetting(id);
        return success(BeanUtils.toBean(iotAlarmSetting, IotAlarmSettingRespVO.class));
    }

    /**
     * The path segment bound to ifDevice, as in /page/1, is passed to the service as a plain
     * string next to the filters. This controller neither checks it nor attaches a meaning to it.
     */
    @GetMapping("/page/{if}")
    @Operation(summary = "获得告警设置分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:query')")
    public CommonResult<PageResult<IotAlarmSettingRespVO>> getIotAlarmSettingPage(@Valid IotAlarmSettingPageReqVO pageReqVO, @PathVariable("if") String ifDevice) {
        // 查询分页
        PageResult<IotAlarmSettingDO> pageResult = iotAlarmSettingService.getIotAlarmSettingPage(pageReqVO,ifDevice);
        // 返回结果
        return success(BeanUtils.toBean(pageResult, IotAlarmSettingRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出告警设置 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-alarm-setting:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotAlarmSettingExcel(@Valid IotAlarmSettingPageReqVO pageReqVO,
              HttpServletResponse response) throws IOException {
        // The page size is set to PageParam.PAGE_SIZE_NONE so the shared page query returns every
        // row matching the filters rather than one page, and the sheet is not cut at the default
        // page size.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        // The export always passes "1" for the value the page endpoint takes from its path, so it
        // matches a call to /page/1 with the same filters.
        List<IotAlarmSettingDO> list = iotAlarmSettingService.getIotAlarmSettingPage(pageReqVO,"1").getList();
        // 导出 Excel
        ExcelUtils.write(response, "告警设置.xls", "数据", IotAlarmSettingRespVO.class,
                        BeanUtils.toBean(list, IotAlarmSettingRespVO.class));
    }


    /**
     * Looks up one setting by device name and property identifier and returns its fields, such as
     * maxValue and minValue.
     */
    @GetMapping("/get-device-range")
    @Operation(summary = "获取设备标识")
    public CommonResult<IotAlarmSettingRespVO> getDeviceIdentifier(@RequestParam("deviceName") String deviceName, @RequestParam("identifier") String identifier){

         IotAlarmSettingDO deviceRange = iotAlarmSettingService.getDeviceRange(deviceName, identifier);
         // When nothing matches, the reply holds an empty IotAlarmSettingRespVO with all fields
         // null instead of null data, so callers can read fields without first checking the
         // object.
         if(Objects.isNull(deviceRange)){
             return success(new IotAlarmSettingRespVO());
         }
        return success(BeanUtils.toBean(deviceRange, IotAlarmSettingRespVO.class));
    }

}
