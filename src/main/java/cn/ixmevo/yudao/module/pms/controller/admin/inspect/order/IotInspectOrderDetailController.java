/*
 * Exposes the admin HTTP endpoints under /rq/iot-inspect-order-detail for inspection order detail
 * rows, each guarded by a permission check through @ss.hasPermission. Create, update, delete, get,
 * page and Excel export hand off to the detail service and map the returned data objects to
 * response VOs with BeanUtils. Two endpoints add their own logic. /status counts detail rows by
 * their nullable ifNormal flag within a department and all its child departments. /item takes a
 * page of details and fills in device code and name and order title and person in charge, with one
 * lookup per row.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order;

import cn.ixmevo.yudao.framework.apilog.core.annotation.ApiAccessLog;
import cn.ixmevo.yudao.framework.common.pojo.CommonResult;
import cn.ixmevo.yudao.framework.common.pojo.PageParam;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.excel.core.util.ExcelUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderDetailService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderServiceImpl;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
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

@Tag(name = "管理后台 - 巡检工单巡检明细")
@RestController
@RequestMapping("/rq/iot-inspect-order-detail")
@Validated
public class IotInspectOrderDetailController {

    @Resource
    private IotInspectOrderDetailService iotInspectOrderDetailService;

    @Autowired
    private IotInspectOrderServiceImpl iotInspectOrderServiceImpl;

    /**
     * Used only by /item to fetch the device code and name for each row.
     */
    @Autowired
    private IotDeviceService iotDeviceService;

    /**
     * Used only by /item to fetch the order title and person in charge for each row.
     */
    @Autowired
    private IotInspectOrderService iotInspectOrderService;

    /**
     * Used only by /status to widen a department filter to its child departments.
     */
    @Autowired
    private DeptService deptService;

    @PostMapping("/create")
    @Operation(summary = "创建巡检工单巡检明细")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:create')")
    public CommonResult<Long> createIotInspectOrderDetail(@Valid @RequestBody IotInspectOrderDetailSaveReqVO createReqVO) {
        // Returns the id that the service gives the new detail row.
        return success(iotInspectOrderDetailService.createIotInspectOrderDetail(createReqVO));
    }

    @PutMapping("/update")
    @Operation(summary = "更新巡检工单巡检明细")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:update')")
    public CommonResult<Boolean> updateIotInspectOrderDetail(@Valid @RequestBody IotInspectOrderDetailSaveReqVO updateReqVO) {
        // The request body is checked against its validation constraints first; true is returned
        // only after the service call finishes without throwing.
        iotInspectOrderDetailService.updateIotInspectOrderDetail(updateReqVO);
        return success(true);
    }

    @DeleteMapping("/delete")
    @Operation(summary = "删除巡检工单巡检明细")
    @Parameter(name = "id", description = "编号", required = true)
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:delete')")
    public CommonResult<Boolean> deleteIotInspectOrderDetail(@RequestParam("id") Long id) {
        iotInspectOrderDetailService.deleteIotInspectOrderDetail(id);
        return success(true);
    }

    @GetMapping("/get")
    @Operation(summary = "获得巡检工单巡检明细")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:query')")
    public CommonResult<IotInspectOrderDetailRespVO> getIotInspectOrderDetail(@RequestParam("id") Long id) {
        IotInspectOrderDetailDO iotInspectOrderDetail = iotInspectOrderDetailService.getIotInspectOrderDetail(id);
        return success(BeanUtils.toBean(iotInspectOrderDetail, IotInspectOrderDetailRespVO.class));
    }

    @GetMapping("/page")
    @Operation(summary = "获得巡检工单巡检明细分页")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:query')")
    public CommonResult<PageResult<IotInspectOrderDetailRespVO>> getIotInspectOrderDetailPage(@Valid IotInspectOrderDetailPageReqVO pageReqVO) {
        PageResult<IotInspectOrderDetailDO> pageResult = iotInspectOrderDetailService.getIotInspectOrderDetailPage(pageReqVO);
        return success(BeanUtils.toBean(pageResult, IotInspectOrderDetailRespVO.class));
    }

    @GetMapping("/export-excel")
    @Operation(summary = "导出巡检工单巡检明细 Excel")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:export')")
    @ApiAccessLog(operateType = EXPORT)
    public void exportIotInspectOrderDetailExcel(@Valid IotInspectOrderDetailPageReqVO pageReqVO,
                                        HttpServletResponse response) throws IOException {
        // Replaces whatever page size the client sent with PAGE_SIZE_NONE before the query, so the
        // exported rows do not depend on the caller's paging.
        pageReqVO.setPageSize(PageParam.PAGE_SIZE_NONE);
        List<IotInspectOrderDetailDO> list = iotInspectOrderDetailService.getIotInspectOrderDetailPage(pageReqVO).getList();
        // 导出 Excel
        ExcelUtils.write(response, "巡检工单巡检明细.xls", "数据", IotInspectOrderDetailRespVO.class,
                        BeanUtils.toBean(list, IotInspectOrderDetailRespVO.class));
    }

    @GetMapping("/status")
    @Operation(summary = "获得巡检项状态数量")
    @Parameter(name = "id", description = "编号", required = true, example = "1024")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-item:query')")
    public CommonResult<ImmutableList> getIotInspectItemStatus(IotCountDataDO vo) {

        // If no deptId is sent, the set stays empty and is passed to the service as it is.
        Set<Long> ids = new HashSet<>();
        if(Objects.nonNull(vo.getDeptId())){
            ids = deptService.getChildDeptIdListFromCache(vo.getDeptId());
            // The parent department is added to its child set so that its own rows count as well.
            // For example, department 10 with children 11 and 12 gives {10, 11, 12}.
            ids.add(vo.getDeptId());
        }
        List<IotInspectOrderDetailDO> all = iotInspectOrderDetailService.getListStat(vo, ids);
        // ifNormal has three states: null means still to be filled in, true means normal and false
        // means abnormal. Every row therefore lands in exactly one of the three counts. For
        // example, rows null, true, false, false give 1, 1 and 2.
        long need = all.stream().filter(e -> Objects.isNull(e.getIfNormal())).count();
        // The non-null check comes before reading the Boolean as a primitive, so null rows are
        // skipped instead of failing on unboxing.
        long normal = all.stream().filter(e -> Objects.nonNull(e.getIfNormal()) && e.getIfNormal()).count();
        long exception = all.stream().filter(e -> Objects.nonNull(e.getIfNormal()) && !e.getIfNormal()).count();

        // Each map is a name and value pair; the Chinese labels mean pending, normal and abnormal.
        ImmutableMap<String, ? extends Serializable> map = ImmutableMap.of(
                "name","待填写",
                "value", need
        );
        ImmutableMap<String, ? extends Serializable> map1 = ImmutableMap.of(
                "name", "正常",
                "value", normal
        );
        ImmutableMap<String, ? extends Serializable> map2 = ImmutableMap.of(
                "name", "异常",
                "value", exception
        );
        // The list order is fixed: pending, then normal, then abnormal.
        return success(ImmutableList.of(
                map, map1, map2
        ));
    }

    @GetMapping("/item")
    @PreAuthorize("@ss.hasPermission('rq:iot-inspect-order-detail:query')")
    public CommonResult<PageResult<IotInspectOrderDetailRespVO>> getItemStatus(IotInspectOrderDetailPageReqVO pageReqVO) {
        PageResult<IotInspectOrderDetailDO> deviceStatus = iotInspectOrderDetailService.getOrderDetailItem(pageReqVO);
        // Each row is copied into a new response VO by matching property names and then enriched;
        // the list keeps the order of the service page.
        List<IotInspectOrderDetailRespVO> collect = deviceStatus.getList().stream().map(e -> {
            IotInspectOrderDetailRespVO iotInspectOrderDetailRespVO = new IotInspectOrderDetailRespVO();
            BeanUtils.copyProperties(e, iotInspectOrderDetailRespVO);
            // A device is looked up only when the row has a deviceId. If none is found, the device
            // fields keep whatever the property copy gave them.
            if(Objects.nonNull(e.getDeviceId())){
                IotDeviceDO iotDevice = iotDeviceService.getIotDevice(e.getDeviceId());
                if(Objects.nonNull(iotDevice)){
                    iotInspectOrderDetailRespVO.setDeviceCode(iotDevice.getDeviceCode());
                    iotInspectOrderDetailRespVO.setDeviceName(iotDevice.getDeviceName());
                }
            }
            if(Objects.nonNull(e.getOrderId())){
                // The order title becomes orderName and the order's chargeName becomes charge.
                // Rows with no orderId, or whose order is not found, keep their copied values.
                IotInspectOrderDO iotInspectOrder = iotInspectOrderService.getIotInspectOrder(e.getOrderId());
                if(Objects.nonNull(iotInspectOrder)){
                    iotInspectOrderDetailRespVO.setOrderName(iotInspectOrder.getInspectOrderTitle());
                    iotInspectOrderDetailRespVO.setCharge(iotInspectOrder.getChargeName());
                }
            }
            return iotInspectOrderDetailRespVO;
        }).collect(Collectors.toList());
        // The total comes from the original query rather than from the size of the enriched list,
        // so the page count stays correct across pages.
        return CommonResult.success(new PageResult<>(collect, deviceStatus.getTotal()));
    }
}
