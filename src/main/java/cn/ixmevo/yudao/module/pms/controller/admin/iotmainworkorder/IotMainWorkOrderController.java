/*
 * Serves the admin REST API for maintenance work orders, with every endpoint guarded by an
 * `@ss.hasPermission` check. Write endpoints (create, update, fill, modify, manual add, history
 * outbound, delete) pass the request body straight to `IotMainWorkOrderService` and wrap the
 * outcome in `success`. Read endpoints fetch pages or lists from the service and then pass them
 * through one of three private builders. Each builder issues one batch lookup per kind of extra
 * data (departments, users, device responsible persons, nearest distances, in-progress orders) and
 * attaches the values to each row by id. A row whose id has no match is left with that field as it
 * was copied.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.number.NumberUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotDeviceMainTimeoutVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorder.IotMainWorkOrderService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorderbom.IotMainWorkOrderBomService;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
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
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertList;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertListByFlatMap;

@Tag(name = "管理后台 - 保养工单")
@RestController
@RequestMapping("/pms/iot-main-work-order")
@Validated
public class IotMainWorkOrderController {

    @Resource
    private IotMainWorkOrderService iotMainWorkOrderService;

    @Resource
    private AdminUserApi adminUserApi;

    @Resource
    private IotMainWorkOrderBomService iotMainWorkOrderBomService;

    @Resource
    private DeptService deptService;

    /**
     * Supplies responsible-person names keyed by device id; it is read only by
     * `buildDeviceDistanceList`.
     */
    @Autowired
    private IotDevicePersonService iotDevicePersonService;


    @PostMapping("/create")
    @Operation(summary = "创建保养工单")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:create')")
    public CommonResult<Long> createIotMainWorkOrder(@Valid @RequestBody IotMainWorkOrderSaveReqVO createReqVO) {
        // The service returns the new work order's id, which becomes the response data.
        return success(iotMainWorkOrderService.createIotMainWorkOrder(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新保养工单")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:update')")
    public CommonResult<Boolean> updateIotMainWorkOrder(@Valid @RequestBody IotMainWorkOrderSaveReqVO updateReqVO) {
        iotMainWorkOrderService.updateIotMainWorkOrder(updateReqVO);
        return success(true);
    }

    /**
     * Fill and modify take the same `IotMainWorkOrderSaveVO` but go to separate service methods,
     * so each can enforce its own rules on which orders it accepts.
     */
    @PutMapping("/fillWorkOrder")
    @Operation(summary = "填写保养工单")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:update')")
    public CommonResult<Boolean> fillWorkOrder(@Valid @RequestBody IotMainWorkOrderSaveVO saveVO) {
        iotMainWorkOrderService.fillWorkOrder(saveVO);
        return success(true);
    }

    @PutMapping("/modifyWorkOrder")
    @Operation(summary = "修改退回的保养工单")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:update')")
    public CommonResult<Boolean> modifyWorkOrder(@Valid @RequestBody IotMainWorkOrderSaveVO saveVO) {
        iotMainWorkOrderService.modifyWorkOrder(saveVO);
        return success(true);
    }

    /**
     * Takes no input and returns true once the service call completes without throwing; which
     * historical orders are processed is decided entirely inside the service.
     */
    @PutMapping("/historyWorkOrderOutbound")
    @Operation(summary = "历史保养工单物料记录出库 初始化保养的出库记录")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:update')")
    public CommonResult<Boolean> historyWorkOrderOutbound() {
        iotMainWorkOrderService.historyWorkOrderOutbound();
        return success(true);
    }

    /**
     * Although it creates an order, this endpoint is mapped to PUT and guarded by the create
     * permission rather than the update one.
     */
    @PutMapping("/addWorkOrder")
    @Operation(summary = "手工新增保养工单")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:create')")
    public CommonResult<Boolean> addWorkOrder(@Valid @RequestBody IotMainWorkOrderSaveVO saveVO) {
        iotMainWorkOrderService.addWorkOrder(saveVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除保养工单")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:delete')")
    public CommonResult<Boolean> deleteIotMainWorkOrder(@RequestParam("id") Long id) {
        iotMainWorkOrderService.deleteIotMainWorkOrder(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得保养工单")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<IotMainWorkOrderRespVO> getIotMainWorkOrder(@RequestParam("id") Long id) {
        IotMainWorkOrderDO iotMainWorkOrder = iotMainWorkOrderService.getIotMainWorkOrder(id);
        return success(BeanUtils.toBean(iotMainWorkOrder, IotMainWorkOrderRespVO.class));
    }

    @GetMapping("/deviceWorkOrder")
    @Operation(summary = "从设备台账查询保养工单 只关联当前设备明细")
    @Parameters({
            @Parameter(name = "workOrderId", description = "保养工单id", required = true, example = "1024"),
            @Parameter(name = "deviceId", description = "设备id", required = true, example = "1024")
    })
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<IotMainWorkOrderRespVO> deviceWorkOrder(@RequestParam("workOrderId") Long workOrderId, @RequestParam("deviceId") Long deviceId) {
        // The service builds the response VO itself, so none of this controller's enrichment
        // (user, department or distance names) is applied here.
        IotMainWorkOrderRespVO iotMainWorkOrder = iotMainWorkOrderService.getDeviceMainWorkOrder(workOrderId, deviceId);
        return success(iotMainWorkOrder);
    }

    @GetMapping("/page")
    @Operation(summary = "获得保养工单分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<PageResult<IotMainWorkOrderRespVO>> getIotMainWorkOrderPage(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        // The page is returned as DOs, and `buildMainWorkOrderList` converts them and adds the
        // responsible person name and, for type 1 / result 1 orders, the nearest maintenance
        // distance.
        PageResult<IotMainWorkOrderDO> pageResult = iotMainWorkOrderService.getIotMainWorkOrderPage(pageReqVO);
        return success(new PageResult<>(buildMainWorkOrderList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/sortedMainWorkOrderPage")
    @Operation(summary = "获得保养工单分页 按照保养项的最近保养排序")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<PageResult<IotMainWorkOrderRespVO>> sortedMainWorkOrderPage(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        PageResult<IotMainWorkOrderRespVO> pageResult = iotMainWorkOrderService.sortedMainWorkOrderPage(pageReqVO);
        // An empty page skips the department and user lookups but keeps the service's total, so
        // paging controls still show the count.
        if (CollUtil.isEmpty(pageResult.getList())) {
            return success(new PageResult<>(pageResult.getTotal()));
        }
        return success(new PageResult<>(buildSortedMainWorkOrders(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/deviceMainDistances")
    @Operation(summary = "以设备为维度统计所有保养明细中最近的保养数据 里程/时间/自然日期")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> deviceMainDistances(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        // The three device-level reports (`deviceMainDistances`, `deviceMainTimeoutList`,
        // `maintenanceSearch`) share `buildDeviceDistanceList` for department names, responsible
        // names and the running-order flag.
        PageResult<IotDeviceRespVO> pageResult = iotMainWorkOrderService.deviceMainDistances(pageReqVO);
        return success(new PageResult<>(buildDeviceDistanceList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/deviceMainTimeoutList")
    @Operation(summary = "以公司为维度 统计所有超时保养的设备(保养里程 保养时长 保养自然日期) 统计报表明细")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<List<IotDeviceRespVO>> deviceMainTimeoutList(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        List<IotDeviceRespVO> timeoutDevices = iotMainWorkOrderService.deviceMainTimeoutList(pageReqVO);
        return success(buildDeviceDistanceList(timeoutDevices));
    }

    @GetMapping("/timeoutDeviceMainDistances")
    @Operation(summary = "以公司为维度 统计所有超时保养的设备(保养里程 保养时长 保养自然日期)")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<List<IotDeviceMainTimeoutVO>> timeoutDeviceMainDistances(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        // Returned as built by the service, with no enrichment.
        List<IotDeviceMainTimeoutVO> deviceMainDistances = iotMainWorkOrderService.timeoutDeviceMainDistances(pageReqVO);
        return success(deviceMainDistances);
    }

    @GetMapping("/maintenanceSearch")
    @Operation(summary = "以设备为维度统计所有保养计划明细中最近的保养数据 里程/时间/自然日期 可能以设备BOM分组")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<PageResult<IotDeviceRespVO>> maintenanceSearch(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        PageResult<IotDeviceRespVO> pageResult = iotMainWorkOrderService.maintenanceSearch(pageReqVO);
        return success(new PageResult<>(buildDeviceDistanceList(pageResult.getList()), pageResult.getTotal()));
    }

    @GetMapping("/deviceOrderPage")
    @Operation(summary = "根据设备id获得保养工单分页")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<PageResult<IotMainWorkOrderRespVO>> deviceOrderPage(@Valid IotMainWorkOrderPageReqVO pageReqVO) {
        PageResult<IotMainWorkOrderRespVO> pageResult = iotMainWorkOrderService.deviceOrderPage(pageReqVO);
        // The service pages response VOs, which are copied back into the DO type so that
        // `buildMainWorkOrderList`, which takes DOs, can be reused. Only properties that survive
        // that copy reach the final response.
        List<IotMainWorkOrderDO> orders = BeanUtils.toBean(pageResult.getList(), IotMainWorkOrderDO.class);
        return success(new PageResult<>(buildMainWorkOrderList(orders), pageResult.getTotal()));
    }

    @GetMapping("/allWorkOrderCountByResult")
    @Operation(summary = "根据保养结果查询工单数量")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:query')")
    public CommonResult<List<Map<String, Integer>>> allWorkOrderCountByResult() {
        List<Map<String, Integer>> workOrderCount = iotMainWorkOrderService.allWorkOrderCountByResult();
        // A null or empty count list from the service is replaced with a new empty list, so
        // clients always receive an array.
        return success(CollectionUtil.isEmpty(workOrderCount) ? CollectionUtil.<Map<String, Integer>>newArrayList() : workOrderCount);
    }

    /**
     * Returns an empty list for null or empty input without calling any service. Otherwise it
     * makes one department lookup, one BOM query, at most one work order query and one
     * responsible-person lookup for the whole list, then copies each device and fills in the extra
     * fields.
     */
    private List<IotDeviceRespVO> buildDeviceDistanceList(List<IotDeviceRespVO> devices) {
        if (CollUtil.isEmpty(devices)) {
            return Collections.emptyList();
        }
        // 设备部门名称
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(devices, IotDeviceRespVO::getDeptId));
        // 需要保养的设备 判断是否有正在进行保养
        Set<Long> deviceIds = new HashSet<>();
        // Collecting ids into a set removes duplicate devices before they become the BOM query
        // filter.
        devices.forEach(iotDeviceRespVO -> {
            deviceIds.add(iotDeviceRespVO.getId());
        });
        // Looks up BOM rows with status 0 for these devices; their work order ids are the
        // candidates for an order still in progress on each device.
        IotMainWorkOrderBomPageReqVO reqVo = new IotMainWorkOrderBomPageReqVO();
        reqVo.setDeviceIds(new ArrayList<>(deviceIds));
        reqVo.setStatus(0);
        List<IotMainWorkOrderBomDO> orderBoms = iotMainWorkOrderBomService.getIotMainWorkOrderBomList(reqVo);
        Set<Long> orderIds = new HashSet<>();
        Map<Long, Long> deviceOrderPair = new HashMap<>();
        Map<Long, Long> deviceRunningOrderPair = new HashMap<>();
        if (CollUtil.isNotEmpty(orderBoms)) {
            // `put` overwrites, so each device keeps only the work order id of the last BOM row
            // returned for it. For example, rows (device 5, order 10) then (device 5, order 11)
            // leave 5→11.
            orderBoms.forEach(iotMainWorkOrderBomDO -> {
                orderIds.add(iotMainWorkOrderBomDO.getWorkOrderId());
                deviceOrderPair.put(iotMainWorkOrderBomDO.getDeviceId(), iotMainWorkOrderBomDO.getWorkOrderId());
            });
        }
        // The work order query runs only when at least one candidate order was found, so devices
        // without status-0 BOM rows never reach it.
        if (CollUtil.isNotEmpty(orderIds)) {
            IotMainWorkOrderPageReqVO workOrderVo = new IotMainWorkOrderPageReqVO();
            workOrderVo.setWorkOrderIds(new ArrayList<>(orderIds));
            // Only orders with type 1 and result 1 count as running here; candidate orders with
            // other values are dropped by this filter.
            workOrderVo.setType(1);
            workOrderVo.setResult(1);
            List<IotMainWorkOrderDO> workOrders = iotMainWorkOrderService.workOrders(workOrderVo);
            if (CollUtil.isNotEmpty(workOrders)) {
                // For each qualifying order, every device/order pair is scanned, and devices whose
                // recorded order id equals that order's id are marked as running. With the pairs
                // 5→11 and 6→12 and only order 11 returned, just device 5 is marked.
                workOrders.forEach(iotMainWorkOrderDO -> {
                    if (CollUtil.isNotEmpty(deviceOrderPair)) {
                        deviceOrderPair.forEach((k, v) -> {
                            if (iotMainWorkOrderDO.getId().equals(v)) {
                                deviceRunningOrderPair.put(k, v);
                            }
                        });
                    }
                });
            }
        }

        // Keyed by device id, so the lookup below uses `e.getId()` rather than any person id.
        Map<Long, String> devicePersonNames = iotDevicePersonService.getIotDevicePerson(convertList(devices, IotDeviceRespVO::getId));

        return BeanUtils.toBean(devices, IotDeviceRespVO.class, e -> {
            MapUtils.findAndThen(deptMap, e.getDeptId(), dept -> e.setDeptName(dept.getName()));
            MapUtils.findAndThen(devicePersonNames, e.getId(), e::setResponsibleNames);
            // 是否满足保养 & 是否正在进行工单保养
            if (e.isShouldWorkOrder() && deviceRunningOrderPair.containsKey(e.getId())) {
                e.setRunningWorkOrder(true);
            }
        });
    }

    /**
     * Converts work order DOs to response VOs, adding the responsible person's nickname and, where
     * available, the nearest maintenance distance. It returns an empty list for null or empty
     * input.
     */
    private List<IotMainWorkOrderRespVO> buildMainWorkOrderList(List<IotMainWorkOrderDO> orders) {
        if (CollUtil.isEmpty(orders)) {
            return Collections.emptyList();
        }
        // 最近一次保养里程
        List<IotMainWorkOrderDO> distanceOrders = orders.stream().filter(workOrderDO ->
                workOrderDO.getType().intValue() == 1 && workOrderDO.getResult().intValue() == 1)
                .collect(Collectors.toList());
        // `responsiblePerson` is stored as a string, so it is parsed to a Long to serve as a user
        // id. The same parse is repeated per row at 310 to find the match.
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(convertListByFlatMap(orders,
                e -> Stream.of(NumberUtils.parseLong(e.getResponsiblePerson()))));

        IotMainWorkOrderBomPageReqVO reqVO = new IotMainWorkOrderBomPageReqVO();
        reqVO.setWorkOrderIds(convertListByFlatMap(distanceOrders, o -> Stream.of(o.getId())));
        Map<Long, String> nearestDistances = new HashMap<>();
        // The distance query is skipped when no order qualifies, leaving the empty map, so no row
        // gets a distance.
        if (CollUtil.isNotEmpty(distanceOrders)) {
            nearestDistances = iotMainWorkOrderBomService.mainWorkOrderNearestDistance(reqVO);
        }
        // Copied into an effectively final variable because the lambda below cannot capture
        // `nearestDistances`, which is reassigned above.
        Map<Long, String> finalNearestDistances = nearestDistances;
        return BeanUtils.toBean(orders, IotMainWorkOrderRespVO.class, e -> {
            MapUtils.findAndThen(userMap, NumberUtils.parseLong(e.getResponsiblePerson()), user -> e.setResponsiblePersonName(user.getNickname()));
            MapUtils.findAndThen(finalNearestDistances, e.getId(), e::setMainDistance);
        });
    }

    /**
     * Enrichment for the sorted page: it adds the department name and the responsible person's
     * nickname, each from a single batch lookup. Unlike `buildMainWorkOrderList`, it adds no
     * distance and no running flag.
     */
    private List<IotMainWorkOrderRespVO> buildSortedMainWorkOrders(List<IotMainWorkOrderRespVO> orders) {
        if (CollUtil.isEmpty(orders)) {
            return Collections.emptyList();
        }
        Map<Long, DeptDO> deptMap = deptService.getDeptMap(convertList(orders,
                IotMainWorkOrderRespVO::getDeptId));
        Map<Long, AdminUserRespDTO> userMap = adminUserApi.getUserMap(convertListByFlatMap(orders,
                e -> Stream.of(NumberUtils.parseLong(e.getResponsiblePerson()))));
        return BeanUtils.toBean(orders, IotMainWorkOrderRespVO.class, e -> {
            MapUtils.findAndThen(deptMap, e.getDeptId(), dept -> e.setDeptName(dept.getName()));
            MapUtils.findAndThen(userMap, NumberUtils.parseLong(e.getResponsiblePerson()),
                    user -> e.setResponsiblePersonName(user.getNickname()));
        });
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出保养工单 Excel")
    @PreAuthorize("@ss.hasPermission('pms:iot-main-work-order:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotMainWorkOrderExcel(@Valid IotMainWorkOrderPageReqVO pageReqVO,
                                            HttpServletResponse response) throws IOException {
        // `PAGE_SIZE_NONE` makes the page query cover the whole filtered set instead of one page.
        // The rows are then converted without the name or distance enrichment that `/page`
        // applies.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotMainWorkOrderDO> list = iotMainWorkOrderService.getIotMainWorkOrderPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "保养工单.xls", "数据", IotMainWorkOrderRespVO.class,
                BeanUtils.toBean(list, IotMainWorkOrderRespVO.class));
    }



}
