/*
 * Serves the admin REST endpoints for inspection work orders under /rq/iot-inspect-order. Create,
 * update, delete and paging go to IotInspectOrderService. The read endpoints also load the order's
 * detail rows by order_id through the mapper, group them per device and add device and route data.
 * Each detail row's ifNormal is three-valued: true means normal, false means exception, and null
 * means not yet inspected; every count here is built from that. Each endpoint checks its own
 * permission string through @ss.hasPermission, except the /test endpoint, which is marked
 * @PermitAll.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.apilog.core.enums.OperateTypeEnum;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectDeviceVo;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectRouteDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderDetailMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderDetailService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectPlanService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectRouteService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.transaction.annotation.Transactional;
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
 * Holds no state besides the injected services and mapper, so the same instance can serve requests
 * concurrently.
 */
@Tag(name = "管理后台 - 巡检工单")
@RestController
@RequestMapping("/rq/iot-inspect-order")
@Validated
public class IotInspectOrderController {

    @Resource
    private IotInspectOrderService iotInspectOrderService;
    /**
     * The mapper is queried directly by column name ("order_id", "device_id") instead of through
     * the detail service.
     */
    @Autowired
    private IotInspectOrderDetailMapper iotInspectOrderDetailMapper;
    @Autowired
    private IotDeviceService iotDeviceService;
    @Autowired
    private IotInspectPlanService iotInspectPlanService;
    @Autowired
    private IotInspectOrderDetailService iotInspectOrderDetailService;
    @Autowired
    private IotInspectRouteService iotInspectRouteService;

    @PostMapping("/create")
    @Operation(summary = "创建巡检工单")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:create')")
    public CommonResult<Long> createIotInspectOrder(@Valid @RequestBody IotInspectOrderSaveReqVO createReqVO) {
        // The request body is validated before the call, and the Long the service returns is
        // wrapped unchanged in the success result.
        return success(iotInspectOrderService.createIotInspectOrder(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新巡检工单")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:update')")
    public CommonResult<Boolean> updateIotInspectOrder(@Valid @RequestBody IotInspectOrderSaveReqVO updateReqVO) {
        // The result is always true once the call returns; a failed update reaches the caller as
        // an exception, not as false.
        iotInspectOrderService.updateIotInspectOrder(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除巡检工单")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:delete')")
    public CommonResult<Boolean> deleteIotInspectOrder(@RequestParam("id") Long id) {
        iotInspectOrderService.deleteIotInspectOrder(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得巡检工单")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:query')")
    public CommonResult<IotInspectOrderRespVO> getIotInspectOrder(@RequestParam("id") Long id) {
        IotInspectOrderDO orderDO = iotInspectOrderService.getIotInspectOrder(id);

        IotInspectOrderRespVO iotInspectOrderRespVO = BeanUtils.toBean(orderDO, IotInspectOrderRespVO.class);

        // Fetches every detail row of the order; there can be several rows per device, one for
        // each inspection item.
        List<IotInspectOrderDetailDO> detailDOS = iotInspectOrderDetailMapper.selectList("order_id", orderDO.getId());
        //按照设备分类
        Map<Long, List<IotInspectOrderDetailDO>> collect = detailDOS.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getDeviceId));
        List<OrderDetail> orderDetails = new ArrayList<>();
        // Runs one device lookup per distinct device, so the number of queries grows with the
        // number of devices on the order.
        collect.forEach((k, v) -> {
            IotDeviceDO iotDevice = iotDeviceService.getIotDevice(k);
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setDeviceId(k);
            if (CollUtil.isNotEmpty(v)) {
                // The three counts split rows on ifNormal. For example, rows with ifNormal true,
                // true, false, null give normal 2, exception 1 and need 1; nulls are excluded from
                // the first two filters.
                long normal = v.stream().filter(e -> Objects.nonNull(e.getIfNormal()) && e.getIfNormal()).count();
                long exception = v.stream().filter(e -> Objects.nonNull(e.getIfNormal()) && !e.getIfNormal()).count();
                long count = v.stream().filter(e -> Objects.isNull(e.getIfNormal())).count();
                orderDetail.setItemNormal(normal);
                orderDetail.setItemException(exception);
                orderDetail.setItemNeed(count);
                // The route index is read from the group's first row, so all rows of a device are
                // expected to share one routeIndex.
                orderDetail.setRouteIndex(v.get(0).getRouteIndex());
            }
            // Groups whose device is no longer found are left out of the response, together with
            // all of their rows.
            if (Objects.nonNull(iotDevice)) {
                orderDetail.setDeviceName(iotDevice.getDeviceCode() + iotDevice.getDeviceName());
                orderDetail.setDeviceCode(iotDevice.getDeviceCode());
                orderDetail.setOrderDetails(v);
                orderDetails.add(orderDetail);
            }
        });
        // This triggers when no device survived the lookup, and also when the order has no detail
        // rows at all. In both cases INSPECT_DEVICE_CHANGE is raised instead of returning an empty
        // list.
        if (CollUtil.isEmpty(orderDetails)) {
            throw new ServiceException(ErrorCodeConstant.INSPECT_DEVICE_CHANGE);
        }
        // groupingBy gives no defined order, so sorting by routeIndex ascending is what puts the
        // devices in route order.
        iotInspectOrderRespVO.setDetails(orderDetails.stream().sorted(Comparator.comparing(OrderDetail::getRouteIndex)).collect(Collectors.toList()));
        return success(iotInspectOrderRespVO);
    }

    @GetMapping("/get/details")
    @Operation(summary = "获得巡检工单详情")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:query')")
    public CommonResult<List<OrderDetail>> getIotInspectOrderDetails(@RequestParam("id") Long id) {

        // Uses the same grouping as /get, but reads the rows straight from the id without loading
        // the order first. It adds route name and description, and it sets no item counts or
        // device code.
        List<IotInspectOrderDetailDO> detailDOS = iotInspectOrderDetailMapper.selectList("order_id", id);
        //按照设备分类
        Map<Long, List<IotInspectOrderDetailDO>> collect = detailDOS.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getDeviceId));
        List<OrderDetail> orderDetails = new ArrayList<>();
        collect.forEach((k, v) -> {
            IotDeviceDO iotDevice = iotDeviceService.getIotDevice(k);
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setDeviceId(k);
            if (CollUtil.isNotEmpty(v)) {
                orderDetail.setRouteIndex(v.get(0).getRouteIndex());
                // The route comes from the first row of the group and is looked up only when
                // routeId is non-null; a missing route leaves the name and description null.
                Long routeId = v.get(0).getRouteId();
                if (Objects.nonNull(routeId)) {
                    IotInspectRouteDO iotInspectRoute = iotInspectRouteService.getIotInspectRoute(routeId);
                    if (Objects.nonNull(iotInspectRoute)) {
                        orderDetail.setRouteDesc(iotInspectRoute.getRouteDesc());
                        orderDetail.setRouteName(iotInspectRoute.getRouteName());
                    }
                }
            }
            if (Objects.nonNull(iotDevice)) {
                orderDetail.setDeviceName(iotDevice.getDeviceCode() + iotDevice.getDeviceName());
                orderDetail.setOrderDetails(v);
                orderDetails.add(orderDetail);
            }
        });
        // This follows the same rule as /get: if no device survives the lookup,
        // INSPECT_DEVICE_CHANGE is raised.
        if (CollUtil.isEmpty(orderDetails)) {
            throw new ServiceException(ErrorCodeConstant.INSPECT_DEVICE_CHANGE);
        }
        return success(orderDetails.stream().sorted(Comparator.comparing(OrderDetail::getRouteIndex)).collect(Collectors.toList()));
    }

    @Data
    @Accessors(chain = true)
    @FieldDefaults(level = AccessLevel.PRIVATE)
    public static class OrderDetail {
        Long deviceId;
        String deviceName;
        String deviceCode;
        /**
         * This is the sort key for both detail endpoints and is copied from the device's first
         * detail row.
         */
        Long routeIndex;
        List<IotInspectOrderDetailDO> orderDetails;
        String ifException;
        /**
         * itemNormal, itemException and itemNeed count rows whose ifNormal is true, false and
         * null; only /get fills them.
         */
        Long itemNormal;
        Long itemException;
        Long itemNeed;
        String routeDesc;
        String routeName;
    }


    @GetMapping("/page")
    @Operation(summary = "获得巡检工单分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:query')")
    public CommonResult<PageResult<IotInspectOrderRespVO>> getIotInspectOrderPage(@Valid IotInspectOrderPageReqVO pageReqVO) {
        // The service returns one page of orders; the total it reports is carried into the
        // response as-is.
        PageResult<IotInspectOrderDO> pageResult = iotInspectOrderService.getIotInspectOrderPage(pageReqVO);
        List<IotInspectOrderRespVO> collect = pageResult.getList().stream().map(e -> {
            IotInspectOrderRespVO iotInspectOrderRespVO = new IotInspectOrderRespVO();
            BeanUtils.copyProperties(e, iotInspectOrderRespVO);

            // Issues one detail query per order on the page, so a page of 10 orders costs 10 extra
            // queries.
            List<IotInspectOrderDetailDO> details = iotInspectOrderDetailMapper.selectList("order_id", e.getId());
            // deviceCount counts distinct devices, not rows; for example, 3 rows on device A and 2
            // on device B give 2.
            long deviceCount = details.stream().map(IotInspectOrderDetailDO::getDeviceId).distinct().count();
            // exceptionCount counts devices that have at least one false row. If device A has rows
            // false and false and device B has rows true and null, the result is 1.
            long exceptionCount = details.stream().filter(f -> Objects.nonNull(f.getIfNormal()) && !f.getIfNormal()).map(IotInspectOrderDetailDO::getDeviceId).distinct().count();
            //获取待巡检设备
            Map<Long, List<IotInspectOrderDetailDO>> collect1 = details.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getDeviceId));
            // needDevice counts devices that still have at least one null row. An AtomicInteger is
            // used because a lambda cannot reassign a captured local int.
            AtomicInteger needDevice = new AtomicInteger();
            collect1.forEach((k, v) -> {
                if (v.stream().anyMatch(gg -> Objects.isNull(gg.getIfNormal()))) {
                    needDevice.getAndIncrement();
                }
            });
            iotInspectOrderRespVO.setDeviceCount(deviceCount);
            iotInspectOrderRespVO.setExceptionCount(exceptionCount);
            iotInspectOrderRespVO.setNeedDevice(needDevice.get());
            return iotInspectOrderRespVO;

        }).collect(Collectors.toList());
        // A new PageResult is built because the mapped list has a different element type; the
        // total is kept so the paging stays based on orders.
        return success(new PageResult(collect, pageResult.getTotal()));
    }

    @GetMapping("/page/app")
    @Operation(summary = "获得巡检工单分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:query')")
    public CommonResult<PageResult<IotInspectOrderRespVO>> getIotInspectOrderPageApp(@Valid IotInspectOrderPageReqVO pageReqVO) {
        // The only difference from /page is the service query; the per-order counting below is the
        // same.
        PageResult<IotInspectOrderDO> pageResult = iotInspectOrderService.getIotInspectOrderPageApp(pageReqVO);
        List<IotInspectOrderRespVO> collect = pageResult.getList().stream().map(e -> {
            IotInspectOrderRespVO iotInspectOrderRespVO = new IotInspectOrderRespVO();
            BeanUtils.copyProperties(e, iotInspectOrderRespVO);

            List<IotInspectOrderDetailDO> details = iotInspectOrderDetailMapper.selectList("order_id", e.getId());
            long deviceCount = details.stream().map(IotInspectOrderDetailDO::getDeviceId).distinct().count();
            long exceptionCount = details.stream().filter(f -> Objects.nonNull(f.getIfNormal()) && !f.getIfNormal()).map(IotInspectOrderDetailDO::getDeviceId).distinct().count();
            //获取待巡检设备
            Map<Long, List<IotInspectOrderDetailDO>> collect1 = details.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getDeviceId));
            AtomicInteger needDevice = new AtomicInteger();
            collect1.forEach((k, v) -> {
                if (v.stream().anyMatch(gg -> Objects.isNull(gg.getIfNormal()))) {
                    needDevice.getAndIncrement();
                }
            });
            iotInspectOrderRespVO.setDeviceCount(deviceCount);
            iotInspectOrderRespVO.setExceptionCount(exceptionCount);
            iotInspectOrderRespVO.setNeedDevice(needDevice.get());
            return iotInspectOrderRespVO;

        }).collect(Collectors.toList());
        return success(new PageResult(collect, pageResult.getTotal()));
    }

    @GetMapping("/device/page")
    @Operation(summary = "获得设备的巡检工单信息")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:query')")
    public CommonResult<PageResult<IotInspectOrderRespVO>> getDeviceIotInspectOrderPage(@Valid IotInspectOrderPageReqVO pageReqVO) {
        // Collects the ids of orders that have a detail row on any of the requested devices. Using
        // a Set removes duplicates when one order covers several of those devices.
        Set<Long> orderIds = iotInspectOrderDetailMapper.selectList("device_id", pageReqVO.getDeviceIds())
                .stream().map(IotInspectOrderDetailDO::getOrderId).collect(Collectors.toSet());
        // If no order matches, an empty page with total 0 is returned without querying the orders.
        if (CollUtil.isEmpty(orderIds)) {
            return success(new PageResult<IotInspectOrderRespVO>(0L));
        }
        // The request object is changed in place: the order ids take the place of the device ids
        // before it is passed to the order paging query.
        pageReqVO.setIdList(orderIds);
        pageReqVO.setDeviceIds(null);
        PageResult<IotInspectOrderDO> pageResult = iotInspectOrderService.getIotInspectOrderPage(pageReqVO);
        // The orders are converted directly, so deviceCount, exceptionCount and needDevice stay
        // unset here, unlike in /page.
        return success(BeanUtils.toBean(pageResult, IotInspectOrderRespVO.class));
    }

    @Data
    @Accessors(chain = true)
    @FieldDefaults(level = AccessLevel.PRIVATE)
    public static class IgnoreOrder {
        Long id;
        String reason;
    }

    @PostMapping("/ignore")
    @Operation(summary = "忽略")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:update')")
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> ignoreOrder(@Valid IgnoreOrder ignoreOrder) {
        List<IotInspectOrderDetailDO> details = iotInspectOrderDetailMapper.selectList("order_id", ignoreOrder.getId());
        // If even one row has ifNormal set, meaning some item was already filled in, the ignore
        // request is refused with error 133.
        long count = details.stream().filter(e -> Objects.nonNull(e.getIfNormal())).count();
        if (count > 0) {
            throw new ServiceException(new ErrorCode(133, "该工单已填写巡检项，无法忽略"));
        }
        // Each row is updated on its own, and @Transactional rolls them all back if the order
        // update below throws.
        details.forEach(e -> {
            e.setIgnoreReason(true);
            iotInspectOrderDetailMapper.updateById(e);
        });
        IotInspectOrderDO iotInspectOrder = iotInspectOrderService.getIotInspectOrder(ignoreOrder.getId());
        IotInspectOrderSaveReqVO iotInspectOrderSaveReqVO = new IotInspectOrderSaveReqVO();
        // The current order is copied into a save request so the update carries its existing
        // fields plus the reason and the status "ignore".
        BeanUtils.copyProperties(iotInspectOrder, iotInspectOrderSaveReqVO);
        iotInspectOrderSaveReqVO.setReason(ignoreOrder.getReason());
        iotInspectOrderSaveReqVO.setStatus("ignore");
        iotInspectOrderService.updateIotInspectOrder(iotInspectOrderSaveReqVO);
        return success("完成");
    }


    @GetMapping("/export-excel")
    @Operation(summary = "导出巡检工单 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:export')")
    @ApiAccessLog(operateType = OperateTypeEnum.EXPORT)
    public void exportIotInspectOrderExcel(@Valid IotInspectOrderPageReqVO pageReqVO,
                                           HttpServletResponse response) throws IOException {
        // With PAGE_SIZE_NONE, the paging query returns every order matching the filters instead
        // of one page. The exported rows carry no per-device counts.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotInspectOrderDO> list = iotInspectOrderService.getIotInspectOrderPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "巡检工单.xls", "数据", IotInspectOrderRespVO.class,
                BeanUtils.toBean(list, IotInspectOrderRespVO.class));
    }

    @PostMapping("/write/{orderId}")
    @Operation(summary = "导出巡检工单 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:create')")
    public CommonResult<String> updateItemProblem(@PathVariable("orderId") Long orderId,
                                                  @RequestBody Map<String, String> requestMaps) {
        // The raw key/value map from the body is passed to the service together with the order id
        // from the path; interpreting the keys is left to the service.
        iotInspectOrderService.writeInspectOrderDetail(requestMaps, orderId);
        return success("成功");
    }


    @GetMapping("/test")
    @PermitAll
    @DataPermission(enable = false)
    @TenantIgnore
    public void test() {
        IotInspectPlanDO plan = iotInspectPlanService.getIotInspectPlan(38L);
        Date date = Date.from(plan.getLastCreateTime().atZone(ZoneId.systemDefault()).toInstant());
        Date date1 = new Date();
        // Takes the text of planCycle before its last dot, so a cycle of 24.0 becomes 24 hours; a
        // value without a dot is kept whole.
        int i = Integer.parseInt(StringUtils.substringBeforeLast(String.valueOf(plan.getPlanCycle()), "."));
        DateTime dateTime = DateUtil.offsetHour(date, i);
        // The check is true only when the current time is past the last creation time plus the
        // cycle.
        if (date1.compareTo(dateTime) > 0) {
            System.out.println("-----------------");
        }
    }

    @GetMapping("/device")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order:query')")
    public CommonResult<PageResult<IotInspectDeviceVo>> getDeviceStatus(IotInspectOrderDetailPageReqVO pageReqVO) {
        // The request object is bound without @Valid, so no bean validation runs before the
        // service call.
        PageResult<IotInspectDeviceVo> deviceStatus = iotInspectOrderDetailService.getDeviceStatus(pageReqVO);
        return success(deviceStatus);
    }
}
