/*
 * Serves the admin REST endpoints for maintenance work-order BOM rows: create, update, delete,
 * get, page and Excel export, plus two list endpoints that return enriched rows. Each list
 * endpoint loads rows through the BOM service and hands them to a private builder. The builder
 * gathers device ids, point names, BOM node ids, categories and departments into sets, then makes
 * batched calls to the device, run-log, work-order and material services. It finally copies each
 * row to a response VO and fills extra fields from maps, keyed either by device id or by a joined
 * "deviceId-key" string. Apart from the injected services, the controller keeps no state between
 * requests.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdevicematerial.IotDeviceMaterialService;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorder.IotMainWorkOrderService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorderbom.IotMainWorkOrderBomService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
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

@Tag(name = "管理后台 - PMS 保养工单明细BOM")
@RestController
@RequestMapping("/pms/iot-main-work-order-bom")
@Validated
public class IotMainWorkOrderBomController {

    /**
     * Despite its name, this field holds the BOM service that every endpoint reads and writes rows
     * through; the work-order service is the separate field iotMainWorkOrderService.
     */
    @Resource
    private IotMainWorkOrderBomService iotWorkOrderService;

    @Resource
    private IotDeviceService iotDeviceService;

    @Resource
    private IotDeviceRunLogService runLogService;

    /**
     * Used only by buildMainWorkOrderBomList, to load the parent work order and to fetch earlier
     * BOM rows for the last-maintenance date.
     */
    @Resource
    private IotMainWorkOrderService iotMainWorkOrderService;

    @Resource
    private IotDeviceMaterialService iotDeviceMaterialService;

    @PostMapping("/create")
    @Operation(summary = "创建PMS 保养计划明细BOM")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:create')")
    public CommonResult<Long> createIotMainWorkOrderBom(@Valid @RequestBody IotMainWorkOrderBomSaveReqVO createReqVO) {
        // Returns whatever Long the service produces for the new row, wrapped in the common
        // success envelope.
        return success(iotWorkOrderService.createIotMainWorkOrderBom(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新PMS 保养计划明细BOM")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:update')")
    public CommonResult<Boolean> updateIotMainWorkOrderBom(@Valid @RequestBody IotMainWorkOrderBomSaveReqVO updateReqVO) {
        // The response is true whenever the service call returns without throwing, so a failed
        // update can only reach the client as an exception.
        iotWorkOrderService.updateIotMainWorkOrderBom(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除PMS 保养计划明细BOM")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:delete')")
    public CommonResult<Boolean> deleteIotMainWorkOrderBom(@RequestParam("id") Long id) {
        iotWorkOrderService.deleteIotMainWorkOrderBom(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得PMS 保养计划明细BOM")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:query')")
    public CommonResult<IotMainWorkOrderBomRespVO> getIotMainWorkOrderBom(@RequestParam("id") Long id) {
        // The data object is turned into the response VO by property copy, so fields with no
        // matching name stay unset.
        IotMainWorkOrderBomDO workOrderBom = iotWorkOrderService.getIotMainWorkOrderBom(id);
        return success(BeanUtils.toBean(workOrderBom, IotMainWorkOrderBomRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得PMS 保养计划明细BOM分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:query')")
    public CommonResult<PageResult<IotMainWorkOrderBomRespVO>> getIotMainWorkOrderBomPage(@Valid IotMainWorkOrderBomPageReqVO pageReqVO) {
        PageResult<IotMainWorkOrderBomDO> pageResult = iotWorkOrderService.getIotMainWorkOrderBomPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotMainWorkOrderBomRespVO.class));
    }

    @GetMapping("/getWorkOrderBOMs")
    @Operation(summary = "获得PMS 保养工单明细BOM列表")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:query')")
    public CommonResult<List<IotMainWorkOrderBomRespVO>> getWorkOrderBOMs(@Valid IotMainWorkOrderBomPageReqVO reqVO) {
        // Uses the list query instead of the page query, so the client gets every matching row in
        // one list, already enriched with device, run-log, history and material data.
        List<IotMainWorkOrderBomDO> workOrderBOMs = iotWorkOrderService.getIotMainWorkOrderBomList(reqVO);
        return success(buildMainWorkOrderBomList(workOrderBOMs));
    }

    //保养时累计公里数
    @GetMapping("/maintenanceCumulativeValue")
    @Operation(summary = "获得PMS 保养工单明细BOM列表 保养时累计公里数 时长")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:query')")
    public CommonResult<List<IotMainWorkOrderBomRespVO>> maintenanceCumulativeValue(@Valid IotMainWorkOrderBomPageReqVO reqVO) {
        List<IotMainWorkOrderBomDO> workOrderBOMs = iotWorkOrderService.getIotMainWorkOrderBomList(reqVO);
        // The start time is passed as the raw request string; the builder returns an empty list
        // when it is blank, without calling any other service.
        return success(buildMaintenanceCumulativeValue(workOrderBOMs, reqVO.getActualStartTime()));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出PMS 保养计划明细BOM Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order-bom:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotMainWorkOrderBomExcel(@Valid IotMainWorkOrderBomPageReqVO pageReqVO,
                                               HttpServletResponse response) throws IOException {
        // PAGE_SIZE_NONE makes the page query return all matching rows in a single page, so the
        // export is not cut at one page.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotMainWorkOrderBomDO> list = iotWorkOrderService.getIotMainWorkOrderBomPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "PMS 保养计划明细BOM.xls", "数据", IotMainWorkOrderBomRespVO.class,
                BeanUtils.toBean(list, IotMainWorkOrderBomRespVO.class));
    }

    /**
     * Builds the response list for one work order's BOM rows, adding device name and code, run
     * totals, per-point accumulated values, last maintenance date and the materials for each
     * device part.
     */
    private List<IotMainWorkOrderBomRespVO> buildMainWorkOrderBomList(List<IotMainWorkOrderBomDO> BOMs) {
        // Returning early on null or empty input keeps the service calls below from running with
        // empty id lists.
        if (CollUtil.isEmpty(BOMs)) {
            return Collections.emptyList();
        }
        // 查询设备
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())));
        Set<String> pointNames = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        Set<Long> bomNodeIds = new HashSet<>();
        Set<Long> deptIds = new HashSet<>();
        // An AtomicReference is used because the lambda below can only capture effectively final
        // locals; it ends up holding the work order id of the last row iterated, and only that
        // single work order is looked up afterwards.
        AtomicReference<Long> workOrderId = new AtomicReference<>();
        // 处理字段
        BOMs.forEach(bom -> {
            // Rows without a device id are left out of the id set, so the later queries only
            // receive real ids.
            if (ObjUtil.isNotEmpty(bom.getDeviceId())) {
                deviceIds.add(bom.getDeviceId());
            }
            // Code and type both go into one set of point names; later the code key is used for
            // accumulated run time and the type key for accumulated mileage.
            if (StrUtil.isNotBlank(bom.getCode())) {
                pointNames.add(bom.getCode());
            }
            if (StrUtil.isNotBlank(bom.getType())) {
                pointNames.add(bom.getType());
            }
            bomNodeIds.add(bom.getBomNodeId());
            // The whole device map is walked again for every row, but because sets ignore
            // duplicates and map puts repeat the same values, the result is the same as one pass:
            // each device's asset class and department.
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                    deptIds.add(v.getDeptId());
                });
            }
            workOrderId.set(bom.getWorkOrderId());
        });

        // 如果工单实际保养开始时间不为null
        // 筛选设备在工单实际开始当天的数据
        IotMainWorkOrderDO workOrder = iotMainWorkOrderService.getIotMainWorkOrder(workOrderId.get());
        Map<Long, IotDeviceRunLogRespVO> specifiedDateDeviceRunLogMap = new HashMap<>();
        // The start-day totals are fetched only when the work order has an actual start time;
        // otherwise the map stays empty and mainRuntime and mainMileage are not set for any row.
        if (ObjUtil.isNotEmpty(workOrder.getActualStartTime())) {
            // 定义日期格式化器
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // 格式化日期为字符串
            String actualStartDate = workOrder.getActualStartTime().format(formatter);
            // The start time is reduced to its day in yyyy-MM-dd form, so the run-log lookup is by
            // date rather than by exact time; the result is keyed by device id.
            specifiedDateDeviceRunLogMap = runLogService.getDeviceRunLogMapAlone(convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())),
                    new ArrayList<>(deviceCategoryIds), deviceCategoryPair
                    , actualStartDate);
        }
        // 查询设备运行记录
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = runLogService.getDeviceRunLogMapAlone(convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())),
                new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);

        // 更新累计值字段
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        // Keys are "deviceId-pointName" and values are the totalRunTime of the matching
        // accumulated record.
        Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
        // The accumulated-data query is skipped when there are no device ids or no point names,
        // leaving the map empty.
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(pointNames)) {
            // 查询设备运行记录
            multipleAccumulatedData = runLogService.multipleAccumulatedData(deviceIds, pointNames, null);
        }
        if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
            multipleAccumulatedData.forEach(data -> {
                // For example, device 7 with point name "oil" gives key "7-oil"; the fill step
                // rebuilds the same key from the VO's device id and code or type.
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
            });
        }

        // 计算对应部位上次保养日期
        Map<String, LocalDateTime> latestMaintenanceDatePair = new HashMap<>();
        // The last maintenance date is looked up only when there are device ids and BOM node ids
        // to match against.
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(bomNodeIds)) {
            List<IotMainWorkOrderBomDO> latestWorkOrderBomS = iotMainWorkOrderService.historyWorkOrderBoms(deviceIds, bomNodeIds);
            if (CollUtil.isNotEmpty(latestWorkOrderBomS)) {
                latestWorkOrderBomS.forEach(bom -> {
                    // The key is "deviceId-bomNodeId"; if several history rows share a key, the
                    // one that comes later in the returned list overwrites the earlier ones, and
                    // its update time is used as the date.
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                    latestMaintenanceDatePair.put(uniqueKey, bom.getUpdateTime());
                });
            }
        }

        // 根据部位所使用BOM物料关联 生成对应设备部位的物料清单
        Map<String, List<IotDeviceMaterialRespVO>> deviceBomMaterialPair = iotDeviceMaterialService.bomMaterials(deptIds, deviceIds, bomNodeIds);

        // 拼接数据
        // 临时用来装即保养工单激活时间的运行数据
        Map<Long, IotDeviceRunLogRespVO> finalSpecifiedDateDeviceRunLogMap = specifiedDateDeviceRunLogMap;
        // The callback runs for each VO after its fields are copied from the row, adding the
        // looked-up values; any lookup that misses leaves the copied value in place.
        return BeanUtils.toBean(BOMs, IotMainWorkOrderBomRespVO.class, bomVO -> {
            MapUtils.findAndThen(deviceMap, bomVO.getDeviceId(), device -> {
                bomVO.setDeviceName(device.getDeviceName());
            });
            MapUtils.findAndThen(deviceMap, bomVO.getDeviceId(), device -> {
                bomVO.setDeviceCode(device.getDeviceCode());
            });
            // The main values come from the run log on the work order's start day, while the total
            // values below come from the undated query.
            MapUtils.findAndThen(finalSpecifiedDateDeviceRunLogMap, bomVO.getDeviceId(), device -> {
                bomVO.setMainRuntime(device.getTotalRunTime());
            });
            MapUtils.findAndThen(finalSpecifiedDateDeviceRunLogMap, bomVO.getDeviceId(), device -> {
                bomVO.setMainMileage(device.getTotalMileage());
            });
            MapUtils.findAndThen(deviceRunLogMap, bomVO.getDeviceId(), device -> {
                bomVO.setTotalMileage(device.getTotalMileage());
            });
            MapUtils.findAndThen(deviceRunLogMap, bomVO.getDeviceId(), device -> {
                bomVO.setTotalRunTime(device.getTotalRunTime());
            });
            // 累计值
            if (StrUtil.isNotBlank(bomVO.getCode())) {
                String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getCode());
                if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                    bomVO.setTempTotalRunTime(tempTotalRunDataPair.get(uniqueKey));
                }
            }
            if (StrUtil.isNotBlank(bomVO.getType())) {
                String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getType());
                if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                    bomVO.setTempTotalMileage(tempTotalRunDataPair.get(uniqueKey));
                }
            }
            // 历史保养日期
            String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getBomNodeId());
            if (latestMaintenanceDatePair.containsKey(uniqueKey)) {
                bomVO.setLastMaintenanceDate(latestMaintenanceDatePair.get(uniqueKey));
            }
            if (deviceBomMaterialPair.containsKey(uniqueKey)){
                bomVO.setDeviceBomMaterials(deviceBomMaterialPair.get(uniqueKey));
            }

        });
    }

    /**
     * Returns BOM rows with the device run totals and per-point accumulated values taken at the
     * given start time, written to the main and tempMain fields instead of the total fields.
     */
    private List<IotMainWorkOrderBomRespVO> buildMaintenanceCumulativeValue(List<IotMainWorkOrderBomDO> BOMs, String actualStartTime) {
        // A blank start time returns an empty list, because every query below is filtered by it.
        if (CollUtil.isEmpty(BOMs) || StrUtil.isBlank(actualStartTime)) {
            return Collections.emptyList();
        }
        // 查询设备
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())));
        Set<String> pointNames = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        Set<Long> bomNodeIds = new HashSet<>();
        Set<Long> deptIds = new HashSet<>();
        // 处理字段
        BOMs.forEach(bom -> {
            if (ObjUtil.isNotEmpty(bom.getDeviceId())) {
                deviceIds.add(bom.getDeviceId());
            }
            if (StrUtil.isNotBlank(bom.getCode())) {
                pointNames.add(bom.getCode());
            }
            if (StrUtil.isNotBlank(bom.getType())) {
                pointNames.add(bom.getType());
            }
            bomNodeIds.add(bom.getBomNodeId());
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                    deptIds.add(v.getDeptId());
                });
            }
        });

        // 计算保养时间各个部位累计数据
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = runLogService.getDeviceRunLogMapAlone(convertListByFlatMap(BOMs, bom -> Stream.of(bom.getDeviceId())),
                new ArrayList<>(deviceCategoryIds), deviceCategoryPair, actualStartTime);

        // 更新累计值字段
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(pointNames)) {
            // 查询设备运行记录
            multipleAccumulatedData = runLogService.multipleAccumulatedData(deviceIds, pointNames, actualStartTime);
        }
        if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
            multipleAccumulatedData.forEach(data -> {
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                // Keys follow the same "deviceId-pointName" pattern, and each value is the
                // record's totalRunTime.
                tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
            });
        }

        // 拼接数据
        return BeanUtils.toBean(BOMs, IotMainWorkOrderBomRespVO.class, bomVO -> {
            // Both lookups read the time-filtered map by device id; a device with no run log
            // leaves mainMileage and mainRuntime as copied from the row.
            MapUtils.findAndThen(deviceRunLogMap, bomVO.getDeviceId(), device -> {
                bomVO.setMainMileage(device.getTotalMileage());
            });
            MapUtils.findAndThen(deviceRunLogMap, bomVO.getDeviceId(), device -> {
                bomVO.setMainRuntime(device.getTotalRunTime());
            });
            // 累计值
            if (StrUtil.isNotBlank(bomVO.getCode())) {
                String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getCode());
                if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                    bomVO.setTempMainRunTime(tempTotalRunDataPair.get(uniqueKey));
                }
            }
            if (StrUtil.isNotBlank(bomVO.getType())) {
                String uniqueKey = StrUtil.join("-", bomVO.getDeviceId(), bomVO.getType());
                if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                    bomVO.setTempMainMileage(tempTotalRunDataPair.get(uniqueKey));
                }
            }

        });
    }
}
