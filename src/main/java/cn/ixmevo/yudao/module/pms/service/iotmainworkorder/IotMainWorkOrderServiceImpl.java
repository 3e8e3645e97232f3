/*
 * Implements the maintenance work-order service: creating, reading, updating and deleting orders,
 * several views that rank orders or devices by how close each is to its next maintenance, and the
 * write paths that fill, add, modify and transfer orders. The ranking views share one pipeline.
 * BOM rows supply a rule, a period and the value at the last maintenance. The run-log services
 * supply current run time and mileage, per device or per point name. Each rule set to 0 yields a
 * remaining distance in hours, kilometres or days; chooseNearestDistance keeps one per BOM,
 * findClosestToZero keeps one "value unit" text per order or device, and the sort helpers turn
 * those texts into the id order handed to the mappers. The write paths save materials, BOM rows
 * and the order first, then move plan BOM "last" values forward for completed nodes, and finish
 * with processLockStock, which changes local stock and rewrites the order's outbound records.
 */
package cn.ixmevo.yudao.module.pms.service.iotmainworkorder;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotDeviceMainTimeoutVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo.IotMainWorkOrderSaveVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorder.IotMainWorkOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbom.IotMainWorkOrderBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoutbound.IotOutboundMapper;
import cn.ixmevo.yudao.module.pms.dal.redis.BizNoRedisDAO;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdevicerunlog.IotDeviceRunLogService;
import cn.ixmevo.yudao.module.pms.service.iotmaintenancebom.IotMaintenanceBomService;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertListByFlatMap;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_MAIN_WORK_ORDER_EXECUTED;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_MAIN_WORK_ORDER_NOT_EXISTS;
import static java.time.temporal.ChronoUnit.DAYS;

/**
 * 主表单 Service 实现类
 */
@Service
@Validated
public class IotMainWorkOrderServiceImpl implements IotMainWorkOrderService {

    /**
     * Main work-order table. Besides plain selects and updates, it supplies the custom queries
     * used below: sortedMainWorkOrders and deviceOrderPage for paging, theMaxOne and
     * theMaxWorkOrderId for id lookups, and allWorkOrderCountByResult for counts per result.
     */
    @Resource
    private IotMainWorkOrderMapper iotMainWorkOrderMapper;

    /**
     * Generates order numbers for createWorkOrderNumber, which addWorkOrder and syncWorkOrderData
     * call once for every order they create.
     */
    @Resource
    private BizNoRedisDAO bizNoRedisDAO;

    /**
     * Work-order BOM rows, one per order, device and BOM node. The ranking views read them for
     * distances, fillWorkOrder and modifyWorkOrder update them, and addWorkOrder and
     * syncWorkOrderData insert new ones.
     */
    @Resource
    private IotMainWorkOrderBomMapper iotMainWorkOrderBomMapper;

    /**
     * Materials recorded per order and BOM node. Before inserting a newly submitted set, the write
     * paths soft-delete the order's current set with updateToDelete.
     */
    @Resource
    private IotMainWorkOrderBomMaterialMapper iotMainWorkOrderBomMaterialMapper;

    /**
     * Used only through getDeviceMap, to read each device's asset class. The class ids and the
     * device-to-class map are what getDeviceRunLogMapAlone takes as input.
     */
    @Resource
    private IotDeviceService iotDeviceService;

    /**
     * Lock-stock rows keyed by factory, cost center and material code. processLockStock is the
     * only method here that changes their quantities.
     */
    @Resource
    private IotLockStockMapper iotLockStockMapper;

    /**
     * Source of current totals. getDeviceRunLogMapAlone gives run time and mileage per device.
     * multipleAccumulatedData gives one value per device and point name, which is used only when
     * the device has no per-device entry.
     */
    @Autowired
    private IotDeviceRunLogService iotDeviceRunLogService;

    /**
     * Its getIotMainPlanBomList returns plan BOM rows filtered by plan, devices, node ids or node
     * names. The write paths change these rows' last and next values after maintenance.
     */
    @Autowired
    private IotMaintenanceBomService iotMaintenanceBomService;

    /**
     * Plan BOM rows. selectList and selectAlarmList feed the distance views, and updateBatch
     * writes back the last and next values changed by the write paths.
     */
    @Autowired
    private IotMaintenanceBomMapper iotMaintenanceBomMapper;

    /**
     * Device queries: selectListAlone and selectList for plain lookups, and deviceAlarmDistances,
     * allDeviceDistances and timeoutDeviceMaintenances for the distance views.
     */
    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    /**
     * Department service. getChildDeptIdListFromCache expands a department into its descendants
     * for the department filters and the company grouping, and getDeptMap supplies names for
     * transfer remarks.
     */
    @Resource
    private DeptService deptService;

    /**
     * Outbound records. processLockStock soft-deletes and re-inserts an order's maintenance
     * records, and historyWorkOrderOutbound inserts records rebuilt from stored materials.
     */
    @Resource
    private IotOutboundMapper iotOutboundMapper;

    /**
     * Used for selectListByParentId, which walks the department tree two levels down from the root
     * when overdue devices are counted per company.
     */
    @Resource
    private DeptMapper deptMapper;

    /**
     * Inserts the request as a new order without checks, without a generated order number and
     * without BOM rows. The returned id is the one MyBatis-Plus writes back onto the entity during
     * the insert.
     */
    @Override
    public Long createIotMainWorkOrder(IotMainWorkOrderSaveReqVO createReqVO) {
        // 插入
        IotMainWorkOrderDO iotMainWorkOrder = BeanUtils.toBean(createReqVO, IotMainWorkOrderDO.class);
        iotMainWorkOrderMapper.insert(iotMainWorkOrder);
        // 返回
        return iotMainWorkOrder.getId();
    }

    @Override
    public void updateIotMainWorkOrder(IotMainWorkOrderSaveReqVO updateReqVO) {
        // 校验存在
        IotMainWorkOrderDO workOrder = validateIotMainWorkOrderExists(updateReqVO.getId());
        // A blank or null delayReason keeps the stored reason. This method can set a new reason
        // but can never clear an existing one.
        if (StrUtil.isNotBlank(updateReqVO.getDelayReason())) {
            workOrder.setDelayReason(updateReqVO.getDelayReason());
        }
        // Any non-blank backFlag sets status 1. Only delayReason and status are taken from the
        // request; other fields come from the stored row.
        if (StrUtil.isNotBlank(updateReqVO.getBackFlag())) {
            workOrder.setStatus(1);
        }
        // 更新
        iotMainWorkOrderMapper.updateById(workOrder);
    }

    /**
     * Checking first makes an unknown id fail with the not-exists error, instead of returning
     * quietly after a delete that matched no row.
     */
    @Override
    public void deleteIotMainWorkOrder(Long id) {
        // 校验存在
        validateIotMainWorkOrderExists(id);
        // 删除
        iotMainWorkOrderMapper.deleteById(id);
    }

    /**
     * Shared by update and delete. Returning the loaded row lets updateIotMainWorkOrder change
     * fields on it without a second select.
     */
    private IotMainWorkOrderDO validateIotMainWorkOrderExists(Long id) {
        IotMainWorkOrderDO workOrder = iotMainWorkOrderMapper.selectById(id);
        if (ObjUtil.isEmpty(workOrder)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        return workOrder;
    }

    /**
     * Loads one order by id. No status, department or BOM data is checked or attached, so the
     * caller gets the bare stored row.
     */
    @Override
    public IotMainWorkOrderDO getIotMainWorkOrder(Long id) {
        IotMainWorkOrderDO workOrder = iotMainWorkOrderMapper.selectById(id);
        if (ObjUtil.isEmpty(workOrder)) {
            // A missing order reports the "executed" error code here, not the not-exists code used
            // by the other checks.
            throw exception(IOT_MAIN_WORK_ORDER_EXECUTED);
        }
        return workOrder;
    }

    @Override
    public PageResult<IotMainWorkOrderDO> getIotMainWorkOrderPage(IotMainWorkOrderPageReqVO pageReqVO) {
        // A result of 0 is treated as "no filter" and cleared before querying.
        if (ObjUtil.isNotEmpty(pageReqVO.getResult()) && 0 == pageReqVO.getResult()) {
            // The request object is changed in place. A caller that reuses it after this call sees
            // result as null rather than 0.
            pageReqVO.setResult(null);
        }
        return iotMainWorkOrderMapper.selectPage(pageReqVO);
    }

    /**
     * Takes the same filter object as the paged query but without paging, so every matching row is
     * returned. A null or empty mapper result becomes a new empty list, so callers can iterate
     * without a null check.
     */
    @Override
    public List<IotMainWorkOrderDO> workOrders(IotMainWorkOrderPageReqVO pageReqVO) {
        List<IotMainWorkOrderDO> orders = iotMainWorkOrderMapper.selectList(pageReqVO);
        return CollUtil.isNotEmpty(orders) ? orders : new ArrayList<>();
    }

    /**
     * Pages orders for display, each with its distance to the next maintenance. An optional name
     * search first narrows the candidate order ids. Then every open order (result 1, type 1) is
     * scored from its BOM rows, each order keeps its smallest day-equivalent distance, and the ids
     * are sorted by that value. The mapper receives the sorted ids, the department set and the
     * name-search ids, and the distance texts are copied onto the returned records.
     */
    @Override
    public PageResult<IotMainWorkOrderRespVO> sortedMainWorkOrderPage(IotMainWorkOrderPageReqVO pageReqVO) {
        // Stays empty unless the name matches devices. When filled, it both adds order ids here
        // and limits which BOM rows are scored further down.
        List<Long> eligibleDeviceIds = new ArrayList<>();
        // Handed to the mapper as the name-search result. Under a name filter an empty result
        // returns early, so an empty list at the mapper call means that no name was given.
        List<Long> eligibleWorkOrderIds = new ArrayList<>();
        // A name filter searches two ways. Work orders whose BOMs belong to devices with a
        // matching device name, and work orders whose own name matches, are combined without
        // duplicates. If neither finds anything, the result is an empty page rather than an
        // unfiltered one.
        if (StrUtil.isNotBlank(pageReqVO.getName())) {
            IotDevicePageReqVO reqVO = new IotDevicePageReqVO();
            reqVO.setDeviceName(pageReqVO.getName());
            // The device request carries only the device name, so the caller's other filters do
            // not narrow the device search.
            List<IotDeviceDO> eligibleDevices = iotDeviceMapper.selectListAlone(reqVO);
            if (CollUtil.isNotEmpty(eligibleDevices)) {
                eligibleDeviceIds = CollectionUtils.convertList(eligibleDevices, IotDeviceDO::getId);
                if (CollUtil.isNotEmpty(eligibleDeviceIds)) {
                    IotMainWorkOrderBomPageReqVO bomReqVO = new IotMainWorkOrderBomPageReqVO();
                    bomReqVO.setDeviceIds(eligibleDeviceIds);
                    List<IotMainWorkOrderBomDO> boms = iotMainWorkOrderBomMapper.selectList(bomReqVO);
                    if (CollUtil.isNotEmpty(boms)) {
                        // A set is used because one order can hold several BOM rows for matching
                        // devices. Each order id is added once, however many of its rows match.
                        Set<Long> workOrderIds = new HashSet<>();
                        boms.forEach(bom -> {
                            workOrderIds.add(bom.getWorkOrderId());
                        });
                        eligibleWorkOrderIds.addAll(workOrderIds);
                    }
                }
            }
            IotMainWorkOrderPageReqVO orderReqVO = new IotMainWorkOrderPageReqVO();
            orderReqVO.setName(pageReqVO.getName());
            // A fresh request carrying only the name is used, so the order-name search also
            // ignores the caller's other filters.
            List<IotMainWorkOrderDO> likeNameWorkOrders = iotMainWorkOrderMapper.selectList(orderReqVO);
            if (CollUtil.isNotEmpty(likeNameWorkOrders)) {
                likeNameWorkOrders.forEach(order -> {
                    if (!eligibleWorkOrderIds.contains(order.getId())) {
                        eligibleWorkOrderIds.add(order.getId());
                    }
                });
            }
            if (CollUtil.isEmpty(eligibleWorkOrderIds)) {
                return PageResult.empty();
            }
        }
        // A new request is built so that scoring covers every open order regardless of the
        // caller's page filters. Those filters are applied later by sortedMainWorkOrders.
        IotMainWorkOrderPageReqVO reqVO = new IotMainWorkOrderPageReqVO();
        // Only work orders with result 1 and type 1 are scored for distance.
        reqVO.setResult(1);
        reqVO.setType(1);
        List<Long> workOrderIds = new ArrayList<>();
        // The orders are loaded unpaged, so the work done here grows with the number of open
        // orders, not with the page size.
        List<IotMainWorkOrderDO> workOrders = iotMainWorkOrderMapper.selectList(reqVO);
        if (CollUtil.isNotEmpty(workOrders)) {
            workOrders.forEach(order -> {
                workOrderIds.add(order.getId());
            });
        }
        // Stays empty when there are no open orders. Then nothing is scored, resultMap stays empty
        // and the mapper receives an empty sorted list.
        List<IotMainWorkOrderBomDO> workOrderBomS = new ArrayList<>();
        IotMainWorkOrderBomPageReqVO bomReqVO = new IotMainWorkOrderBomPageReqVO();
        if (CollUtil.isNotEmpty(workOrderIds)) {
            bomReqVO.setWorkOrderIds(workOrderIds);
            // When a device name matched, only BOM rows of those devices are scored. Otherwise all
            // BOMs of the selected orders are scored.
            if (CollUtil.isNotEmpty(eligibleDeviceIds)) {
                bomReqVO.setDeviceIds(eligibleDeviceIds);
            }
            workOrderBomS = iotMainWorkOrderBomMapper.selectList(bomReqVO);
        }
        // Type and code values share one set of point names, so a single accumulated-data query
        // serves both the run-time and the mileage fallbacks below.
        Set<String> boundedMultiAttrNames = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        // Device id to asset class. It is handed, together with the distinct class ids, to
        // getDeviceRunLogMapAlone.
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        if (CollUtil.isNotEmpty(workOrderBomS)) {
            workOrderBomS.forEach(bom -> {
                if (StrUtil.isNotBlank(bom.getType())) {
                    boundedMultiAttrNames.add(bom.getType());
                }
                if (StrUtil.isNotBlank(bom.getCode())) {
                    boundedMultiAttrNames.add(bom.getCode());
                }
                if (ObjUtil.isNotEmpty(bom.getDeviceId())) {
                    deviceIds.add(bom.getDeviceId());
                }
            });
            // The device lookup is used only to read asset classes. Names and other device fields
            // are not used in this method.
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(workOrderBomS,
                    bom -> Stream.of(bom.getDeviceId())));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                });
            }
        }
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        // The point-level query needs both sets to be non-empty. If either is empty, the fallback
        // map stays empty and a device without a run-log entry is scored with a total of 0.
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
            multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,
                    null);
        }
        Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
        if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
            multipleAccumulatedData.forEach(data -> {
                // Keys are "deviceId-pointName". The lookups below rebuild them as deviceId-code
                // for run time and deviceId-type for mileage, so the code and type values must
                // match the point names exactly.
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
            });
        }
        // Called even when deviceIds is empty. In the distance loop below, an entry from this map
        // takes priority over the point-level values.
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
        // Order id to a list of one-entry maps {unit: distance}, one map per scored BOM row of
        // that order. findClosestToZero reduces each list to one text.
        Map<Long, List<Map<String, Object>>> orderDistancePair = new HashMap<>();
        // Order id to its winning "value unit" text. Orders whose rows produced no distance get no
        // entry and keep mainDistance unset.
        Map<Long, String> resultMap = new HashMap<>();
        if (CollUtil.isNotEmpty(workOrderBomS)) {
            workOrderBomS.forEach(bom -> {
                // Each distance stays null unless its rule is 0, so only the rules set to 0
                // compete in chooseNearestDistance.
                BigDecimal runningTimeDistance = null;
                BigDecimal runningKiloDistance = null;
                BigDecimal naturalDateDistance = null;
                // isNotEmpty checks the Integer before it is unboxed for the comparison with 0, so
                // a null rule is skipped instead of throwing.
                if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                    BigDecimal totalRunTime = BigDecimal.ZERO;
                    // The per-device run log total takes priority. The point-level accumulated
                    // value, keyed "deviceId-pointName", is only used when the device has no run
                    // log entry. If neither exists the total stays 0, so the distance equals
                    // period + last.
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningTime = bom.getLastRunningTime();
                    BigDecimal runningTimePeriod = bom.getNextRunningTime();
                    // Remaining hours = period − (current total − total at last maintenance). For
                    // example, period 500, last 1200, total 1500 gives 200 left; total 1800 gives
                    // −100, which means overdue. lastRunningTime and nextRunningTime must be
                    // non-null whenever this rule is 0.
                    runningTimeDistance = runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime));
                }
                if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                    BigDecimal totalMileage = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalMileage = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                    BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                    // Same formula in kilometres. For example, period 5000, last 20000, total
                    // 23000 gives 2000 left. Total mileage falls back to the point named by the
                    // BOM type, while run time uses the code.
                    runningKiloDistance = runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo));
                }
                if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                    LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                    BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                    BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                    if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                        // longValue drops any fraction of the period, so a period of 30.9 counts
                        // as 30 days.
                        long days = naturalDatePeriod.longValue();
                        // plusDays keeps the time of day of the last date, so the target lies
                        // exactly that many whole days after the last maintenance.
                        LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                        LocalDateTime now = LocalDateTime.now();
                        // Whole days from now until last date + period. ChronoUnit.DAYS.between
                        // truncates toward zero, so 10.7 days left gives 10. A target already
                        // passed gives a negative count. The distance is only computed when the
                        // last date, the period and the lead are all present, even though the lead
                        // is not used here.
                        naturalDateDistance = new BigDecimal(DAYS.between(now, targetDate));
                    }
                }
                // The unit is chosen by reference equality against the object
                // chooseNearestDistance returned. Two distances with the same numeric value are
                // still told apart, because they are different objects. When every distance is
                // null, null == runningTimeDistance is true and an {"H": null} entry is stored.
                // findClosestToZero skips that entry.
                Object closet = chooseNearestDistance(runningTimeDistance,runningKiloDistance,naturalDateDistance);
                // One map per BOM row, holding a single unit key. findClosestToZero reads the unit
                // back from that key.
                Map<String, Object> tempDistance = new HashMap<>();
                if (closet == runningTimeDistance) {
                    tempDistance.put("H", closet);
                } else if (closet == runningKiloDistance) {
                    tempDistance.put("KM", closet);
                } else if (closet == naturalDateDistance) {
                    tempDistance.put("D", closet);
                }
                // Distances are grouped by work order here, so an order's displayed distance is
                // the nearest among all its BOM rows.
                if (orderDistancePair.containsKey(bom.getWorkOrderId())) {
                    List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getWorkOrderId());
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getWorkOrderId(), tempDistances);
                } else {
                    List<Map<String, Object>> tempDistances = new ArrayList<>();
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getWorkOrderId(), tempDistances);
                }
            });
        }
        // Every step from the reduction to the paging is inside the try, so a missing-table error
        // from the mapper call comes back as an empty page.
        try {
            resultMap = findClosestToZero(orderDistancePair);
            // Ascending day equivalents, so overdue orders with negative values come first. Orders
            // without a distance are absent from this list.
            List<Long> sortedWorkOrderIds = sortByNumericValue(resultMap);
            // An empty set means no department filter. With a department id it holds that
            // department and all its descendants.
            Set<Long> ids = new HashSet<>();
            if (Objects.nonNull(pageReqVO.getDeptId())) {
                // The department filter covers the given department and all of its descendants
                // from the cache. An empty set means no department filter.
                ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
                ids.add(pageReqVO.getDeptId());
            }
            // The mapper receives the ids already sorted by distance, presumably to order rows by
            // urgency, plus the name-search id list. With no name filter that list is empty.
            IPage<IotMainWorkOrderRespVO> page = iotMainWorkOrderMapper.sortedMainWorkOrders(
                    new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, sortedWorkOrderIds, ids, eligibleWorkOrderIds
            );
            // Records are matched to distances by id. A record whose order produced no distance
            // keeps mainDistance unset.
            if (CollUtil.isNotEmpty(page.getRecords())) {
                // The local copy is needed because resultMap is reassigned above and a lambda can
                // only capture an effectively final variable.
                Map<Long, String> finalResultMap = resultMap;
                page.getRecords().forEach(order -> {
                    if (finalResultMap.containsKey(order.getId())) {
                        order.setMainDistance(finalResultMap.get(order.getId()));
                    }
                });
            }
            // The total comes from the mapper, so it counts every matching order, including orders
            // without a distance.
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            // A missing table is reported as an empty page instead of an error. This relies on the
            // exception message text. A null message would throw a NullPointerException here.
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            }
            throw exception;
        }
    }

    /**
     * Ranks devices by distance to their next maintenance. Plan BOM rows are scored per rule as in
     * sortedMainWorkOrderPage, but grouped by device. Each rule's lead value is also recorded, so
     * that a device is flagged for a work order when its nearest distance is overdue or within its
     * lead. The sorted device ids go to deviceAlarmDistances, whose rows supply plan and
     * work-order ids, and allDeviceDistances builds the page.
     */
    @Override
    public PageResult<IotDeviceRespVO> deviceMainDistances(IotMainWorkOrderPageReqVO pageReqVO) {
        IotMainWorkOrderBomPageReqVO bomReqVO = new IotMainWorkOrderBomPageReqVO();
        IotMainWorkOrderPageReqVO reqVO = new IotMainWorkOrderPageReqVO();
        reqVO.setResult(1);
        reqVO.setType(1);
        List<Long> workOrderIds = new ArrayList<>();
        List<IotMainWorkOrderBomDO> workOrderBomS = new ArrayList<>();
        // workOrderIds is never filled, so this query does not run. Distances come only from
        // maintenance BOMs loaded in the else branch below.
        if (CollUtil.isNotEmpty(workOrderIds)) {
            bomReqVO.setWorkOrderIds(workOrderIds);
            workOrderBomS = iotMainWorkOrderBomMapper.selectList(bomReqVO);
        }
        Set<Long> deviceIds = CollUtil.isEmpty(workOrderBomS)
                ? new HashSet<>() : workOrderBomS.stream().map(IotMainWorkOrderBomDO::getDeviceId)
                .filter(Objects::nonNull).collect(Collectors.toSet());
        // Holds only work-order BOM devices. It is passed to the mapper separately from the plan
        // BOM devices that are merged into deviceIds below.
        Set<Long> orderDeviceIds = new HashSet<>();
        orderDeviceIds.addAll(deviceIds);
        List<IotMaintenanceBomDO> mainBomS = new ArrayList<>();
        Set<Long> mainBomDeviceIds = new HashSet<>();
        IotMaintenanceBomPageReqVO mainBomReqVO = new IotMaintenanceBomPageReqVO();
        // With no work-order devices, every maintenance BOM row is loaded with an unfiltered
        // request.
        if (CollUtil.isNotEmpty(deviceIds)) {
            mainBomReqVO.setDeviceIds(new ArrayList<>(deviceIds));
            // When devices are known, only the plan BOMs selected by selectAlarmList for those
            // devices are loaded.
            mainBomS = iotMaintenanceBomMapper.selectAlarmList(mainBomReqVO);
        } else {
            mainBomS = iotMaintenanceBomMapper.selectList(mainBomReqVO);
        }

        Set<String> boundedMultiAttrNames = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        if (CollUtil.isNotEmpty(mainBomS)) {
            // Distinct non-null device ids of the plan BOM rows. The same set is passed to
            // deviceAlarmDistances as its third argument.
            mainBomDeviceIds = CollUtil.isEmpty(mainBomS)
                    ? Collections.emptySet() : mainBomS.stream().map(IotMaintenanceBomDO::getDeviceId)
                    .filter(Objects::nonNull).collect(Collectors.toSet());
            mainBomS.forEach(bom -> {
                if (StrUtil.isNotBlank(bom.getType())) {
                    boundedMultiAttrNames.add(bom.getType());
                }
                if (StrUtil.isNotBlank(bom.getCode())) {
                    boundedMultiAttrNames.add(bom.getCode());
                }
            });
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(mainBomS,
                    bom -> Stream.of(bom.getDeviceId())));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                });
            }
        }
        // After this merge deviceIds covers work-order and plan BOM devices alike, and it drives
        // both run-log queries.
        deviceIds.addAll(mainBomDeviceIds);
        // Returns an empty page when no BOM names any device, before any run-log query is made.
        if (CollUtil.isEmpty(deviceIds)) {
            return PageResult.empty();
        }
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
            multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,
                    null);
        }
        Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
        if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
            multipleAccumulatedData.forEach(data -> {
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
            });
        }
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
        Map<Long, List<Map<String, Object>>> orderDistancePair = new HashMap<>();
        Map<Long, String> resultMap = new HashMap<>();
        // Lead lookup filled in the loop below. Each rule at 0 on a BOM adds its own entry, so one
        // BOM can add up to three entries.
        Map<String, BigDecimal> bomLeadPair = new HashMap<>();
        if (CollUtil.isNotEmpty(mainBomS)) {
            for (IotMaintenanceBomDO bom : mainBomS) {
                BigDecimal runningTimeDistance = null;
                BigDecimal runningKiloDistance = null;
                BigDecimal naturalDateDistance = null;
                if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                    BigDecimal totalRunTime = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningTime = bom.getLastRunningTime();
                    BigDecimal runningTimePeriod = bom.getNextRunningTime();
                    BigDecimal timePeriodLead = bom.getTimePeriodLead();
                    runningTimeDistance = runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime));
                    // Key "deviceId-bomNodeId-distance" stores the lead threshold for this rule's
                    // distance. The distance's toString must later equal the text before the space
                    // in the result string, so both must come from the same BigDecimal without
                    // rescaling.
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), runningTimeDistance);
                    bomLeadPair.put(uniqueKey, timePeriodLead);
                }
                if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                    BigDecimal totalMileage = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalMileage = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                    BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                    BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                    runningKiloDistance = runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo));
                    // The kilometre distance is paired with the kilometre lead. For device 7, node
                    // 3 and 200 km left, the key is "7-3-200".
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), runningKiloDistance);
                    bomLeadPair.put(uniqueKey, kiloCycleLead);
                }
                if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                    LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                    BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                    BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                    if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                        long days = naturalDatePeriod.longValue();
                        LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                        LocalDateTime now = LocalDateTime.now();
                        // DAYS.between returns a long, so the day distance has no fraction and its
                        // key text is a whole number such as "12".
                        naturalDateDistance = new BigDecimal(DAYS.between(now, targetDate));
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), naturalDateDistance);
                        bomLeadPair.put(uniqueKey, natualDateLead);
                    }
                }
                Object closet = chooseNearestDistance(runningTimeDistance,runningKiloDistance,naturalDateDistance);
                Map<String, Object> tempDistance = new HashMap<>();
                if (closet == runningTimeDistance) {
                    tempDistance.put("H", closet);
                } else if (closet == runningKiloDistance) {
                    tempDistance.put("KM", closet);
                } else if (closet == naturalDateDistance) {
                    tempDistance.put("D", closet);
                }
                // From here on, distances are grouped by device id instead of work order, so each
                // device shows its nearest maintenance item.
                if (orderDistancePair.containsKey(bom.getDeviceId())) {
                    List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getDeviceId());
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                } else {
                    List<Map<String, Object>> tempDistances = new ArrayList<>();
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                }
            }
        }
        // Work-order BOM rows add candidate distances per device but add nothing to bomLeadPair,
        // so they can decide a device's nearest distance without ever matching a lead entry.
        if (CollUtil.isNotEmpty(workOrderBomS)) {
            workOrderBomS.forEach(bom -> {
                BigDecimal runningTimeDistance = null;
                BigDecimal runningKiloDistance = null;
                BigDecimal naturalDateDistance = null;
                if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                    // For work-order BOM rows a distance is computed only when the device has a
                    // run log entry. There is no point-level fallback as in the plan-BOM loop.
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        BigDecimal totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                        BigDecimal lastRunningTime = bom.getLastRunningTime();
                        BigDecimal runningTimePeriod = bom.getNextRunningTime();
                        BigDecimal timePeriodLead = bom.getTimePeriodLead();
                        runningTimeDistance = runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime));
                    }
                }
                if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        BigDecimal totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                        BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                        BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                        BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                        runningKiloDistance = runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo));
                    }
                }
                if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                    LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                    BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                    BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                    if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                        long days = naturalDatePeriod.longValue();
                        LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                        LocalDateTime now = LocalDateTime.now();
                        naturalDateDistance = new BigDecimal(DAYS.between(now, targetDate));
                    }
                }
                Object closet = chooseNearestDistance(runningTimeDistance,runningKiloDistance,naturalDateDistance);
                Map<String, Object> tempDistance = new HashMap<>();
                if (closet == runningTimeDistance) {
                    tempDistance.put("H", closet);
                } else if (closet == runningKiloDistance) {
                    tempDistance.put("KM", closet);
                } else if (closet == naturalDateDistance) {
                    tempDistance.put("D", closet);
                }
                if (orderDistancePair.containsKey(bom.getDeviceId())) {
                    List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getDeviceId());
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                } else {
                    List<Map<String, Object>> tempDistances = new ArrayList<>();
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                }
            });
        }
        // Reduces each device's candidates to one text. A device absent from resultMap gets no
        // distance, no flag and no place in the sorted ids.
        resultMap = findClosestToZero(orderDistancePair);
        Set<Long> shouldWorkOrderFlags = new HashSet<>();
        if (CollUtil.isNotEmpty(resultMap)) {
            resultMap.forEach((k, v) -> {
                // The first token is the original value, not the day equivalent, so an hour
                // distance is compared with the hour lead and a kilometre distance with the
                // kilometre lead.
                String[] distanceStrs = v.split(" ");
                BigDecimal tempDistance = new BigDecimal(distanceStrs[0]);
                // Any negative winning distance means maintenance is overdue, so the device is
                // flagged regardless of lead.
                if (tempDistance.compareTo(BigDecimal.ZERO) < 0) {
                    shouldWorkOrderFlags.add(k);
                }
                if (CollUtil.isNotEmpty(bomLeadPair)) {
                    bomLeadPair.forEach((key,value) -> {
                        // The key is split on "-" and must yield exactly 3 parts. A negative
                        // distance adds a fourth part, so only non-negative distances can match
                        // here. Negatives are already flagged by the check just above.
                        String[] uniqueKeyStrs = key.split("-");
                        // A device is flagged when its winning distance is between 0 and that
                        // rule's lead, inclusive. For example, 200 KM left with a kilometre lead
                        // of 300 is flagged; with a lead of 150 it is not. A match also needs an
                        // identical distance string from the same device, so a different BOM with
                        // the same distance can trigger the flag.
                        if (uniqueKeyStrs.length == 3 && String.valueOf(k).equals(uniqueKeyStrs[0])
                                && distanceStrs[0].equals(uniqueKeyStrs[2])
                                && (tempDistance.compareTo(BigDecimal.ZERO) >= 0 && tempDistance.compareTo(value) <= 0)
                        ) {
                            shouldWorkOrderFlags.add(k);
                        }
                    });
                }
            });
        }
        // Sorted by day equivalent, so overdue devices come first. Equal values fall back to
        // ascending device id.
        List<Long> sortedDeviceIds = sortByNumericValue(resultMap);
        try {
            Set<Long> ids = new HashSet<>();
            if (Objects.nonNull(pageReqVO.getDeptId())) {
                ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
                ids.add(pageReqVO.getDeptId());
            }
            // Adds a sentinel id so the collection handed to the mapper is never empty, even when
            // no work-order BOM devices were found. No real device id is expected to equal
            // Long.MIN_VALUE.
            orderDeviceIds.add(Long.MIN_VALUE);
            List<IotDeviceRespVO> alarmDevices = iotDeviceMapper.deviceAlarmDistances(
                    sortedDeviceIds, orderDeviceIds, mainBomDeviceIds
            );
            // Ids of returned devices that have a distance. These ids, not every returned device,
            // are passed to allDeviceDistances.
            List<Long> alarmDeviceIds = new ArrayList<>();
            Map<Long,IotDeviceRespVO> alarmDevicePair = new HashMap<>();
            if (CollUtil.isNotEmpty(alarmDevices)) {
                for (IotDeviceRespVO device : alarmDevices) {
                    // Only devices that have a computed distance are passed on as alarm ids. Every
                    // returned device still goes into the lookup so that its plan and work-order
                    // ids can be copied onto page rows.
                    if (resultMap.containsKey(device.getId())) {
                        device.setMainDistance(resultMap.get(device.getId()));
                        alarmDeviceIds.add(device.getId());
                    }
                    alarmDevicePair.put(device.getId(), device);
                }
            }
            // The full device page is built by the mapper using the alarm ids and department set.
            // Distance, plan, work order and flag come from the maps built above.
            IPage<IotDeviceRespVO> page = iotDeviceMapper.allDeviceDistances(
                    new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, alarmDeviceIds, ids
            );
            if (CollUtil.isNotEmpty(page.getRecords())) {
                // Plan and work-order ids come from the alarm query's rows. Devices that query did
                // not return keep whatever the page query set on them.
                page.getRecords().forEach(device -> {
                    if (alarmDevicePair.containsKey(device.getId())) {
                        device.setMainDistance(alarmDevicePair.get(device.getId()).getMainDistance());
                        device.setPlanId(alarmDevicePair.get(device.getId()).getPlanId());
                        device.setWorkOrderId(alarmDevicePair.get(device.getId()).getWorkOrderId());
                    }
                    if (shouldWorkOrderFlags.contains(device.getId())) {
                        device.setShouldWorkOrder(true);
                    }
                });
            }
            // The total comes from the page query and counts every matching device, whether or not
            // it has a distance.
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            // A missing table gives an empty page, as in the other paged views.
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            }
            throw exception;
        }
    }

    /**
     * Lists devices whose nearest maintenance is overdue. Scoring and lead flags follow
     * deviceMainDistances, but only devices with a day-equivalent distance below zero survive the
     * sort, and the whole matching list is returned instead of a page.
     */
    @Override
    public List<IotDeviceRespVO> deviceMainTimeoutList(IotMainWorkOrderPageReqVO pageReqVO) {
        // An empty list, so deviceIds starts empty and the else branch below loads every plan BOM.
        List<IotMainWorkOrderBomDO> workOrderBomS = new ArrayList<>();
        Set<Long> deviceIds = CollUtil.isEmpty(workOrderBomS)
                ? new HashSet<>() : workOrderBomS.stream().map(IotMainWorkOrderBomDO::getDeviceId)
                .filter(Objects::nonNull).collect(Collectors.toSet());
        Set<Long> orderDeviceIds = new HashSet<>();
        orderDeviceIds.addAll(deviceIds);
        List<IotMaintenanceBomDO> mainBomS = new ArrayList<>();
        Set<Long> mainBomDeviceIds = new HashSet<>();
        IotMaintenanceBomPageReqVO mainBomReqVO = new IotMaintenanceBomPageReqVO();
        if (CollUtil.isNotEmpty(deviceIds)) {
            mainBomReqVO.setDeviceIds(new ArrayList<>(deviceIds));
            mainBomS = iotMaintenanceBomMapper.selectAlarmList(mainBomReqVO);
        } else {
            mainBomS = iotMaintenanceBomMapper.selectList(mainBomReqVO);
        }

        Set<String> boundedMultiAttrNames = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        if (CollUtil.isNotEmpty(mainBomS)) {
            mainBomDeviceIds = CollUtil.isEmpty(mainBomS)
                    ? Collections.emptySet() : mainBomS.stream().map(IotMaintenanceBomDO::getDeviceId)
                    .filter(Objects::nonNull).collect(Collectors.toSet());
            mainBomS.forEach(bom -> {
                if (StrUtil.isNotBlank(bom.getType())) {
                    boundedMultiAttrNames.add(bom.getType());
                }
                if (StrUtil.isNotBlank(bom.getCode())) {
                    boundedMultiAttrNames.add(bom.getCode());
                }
            });
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(mainBomS,
                    bom -> Stream.of(bom.getDeviceId())));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                });
            }
        }
        deviceIds.addAll(mainBomDeviceIds);
        // A new empty list is returned, never null, when no plan BOM names a device.
        if (CollUtil.isEmpty(deviceIds)) {
            return new ArrayList<>();
        }
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
            multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,
                    null);
        }
        Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
        if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
            multipleAccumulatedData.forEach(data -> {
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
            });
        }
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
        Map<Long, List<Map<String, Object>>> orderDistancePair = new HashMap<>();
        Map<Long, String> resultMap = new HashMap<>();
        Map<String, BigDecimal> bomLeadPair = new HashMap<>();
        if (CollUtil.isNotEmpty(mainBomS)) {
            for (IotMaintenanceBomDO bom : mainBomS) {
                BigDecimal runningTimeDistance = null;
                BigDecimal runningKiloDistance = null;
                BigDecimal naturalDateDistance = null;
                if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                    BigDecimal totalRunTime = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningTime = bom.getLastRunningTime();
                    BigDecimal runningTimePeriod = bom.getNextRunningTime();
                    BigDecimal timePeriodLead = bom.getTimePeriodLead();
                    runningTimeDistance = runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime));
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), runningTimeDistance);
                    bomLeadPair.put(uniqueKey, timePeriodLead);
                }
                if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                    BigDecimal totalMileage = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalMileage = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                    BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                    BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                    runningKiloDistance = runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo));
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), runningKiloDistance);
                    bomLeadPair.put(uniqueKey, kiloCycleLead);
                }
                if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                    LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                    BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                    BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                    if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                        long days = naturalDatePeriod.longValue();
                        LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                        LocalDateTime now = LocalDateTime.now();
                        naturalDateDistance = new BigDecimal(DAYS.between(now, targetDate));
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), naturalDateDistance);
                        bomLeadPair.put(uniqueKey, natualDateLead);
                    }
                }
                Object closet = chooseNearestDistance(runningTimeDistance,runningKiloDistance,naturalDateDistance);
                Map<String, Object> tempDistance = new HashMap<>();
                if (closet == runningTimeDistance) {
                    tempDistance.put("H", closet);
                } else if (closet == runningKiloDistance) {
                    tempDistance.put("KM", closet);
                } else if (closet == naturalDateDistance) {
                    tempDistance.put("D", closet);
                }
                if (orderDistancePair.containsKey(bom.getDeviceId())) {
                    List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getDeviceId());
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                } else {
                    List<Map<String, Object>> tempDistances = new ArrayList<>();
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                }
            }
        }
        resultMap = findClosestToZero(orderDistancePair);
        Set<Long> shouldWorkOrderFlags = new HashSet<>();
        if (CollUtil.isNotEmpty(resultMap)) {
            resultMap.forEach((k, v) -> {
                String[] distanceStrs = v.split(" ");
                BigDecimal tempDistance = new BigDecimal(distanceStrs[0]);
                if (tempDistance.compareTo(BigDecimal.ZERO) < 0) {
                    shouldWorkOrderFlags.add(k);
                }
                if (CollUtil.isNotEmpty(bomLeadPair)) {
                    bomLeadPair.forEach((key,value) -> {
                        String[] uniqueKeyStrs = key.split("-");
                        if (uniqueKeyStrs.length == 3 && String.valueOf(k).equals(uniqueKeyStrs[0])
                                && distanceStrs[0].equals(uniqueKeyStrs[2])
                                && (tempDistance.compareTo(BigDecimal.ZERO) >= 0 && tempDistance.compareTo(value) <= 0)
                        ) {
                            shouldWorkOrderFlags.add(k);
                        }
                    });
                }
            });
        }
        // Only strictly negative day equivalents are kept, so a device at exactly 0 is not listed
        // here.
        List<Long> sortedDeviceIds = sortByNumericTimeoutValue(resultMap);
        try {
            Set<Long> ids = new HashSet<>();
            if (Objects.nonNull(pageReqVO.getDeptId())) {
                ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
                ids.add(pageReqVO.getDeptId());
            }
            orderDeviceIds.add(Long.MIN_VALUE);
            // The overdue list is used as the first argument and also in the place where
            // deviceMainDistances passes every plan BOM device.
            List<IotDeviceRespVO> alarmDevices = iotDeviceMapper.deviceAlarmDistances(
                    sortedDeviceIds, orderDeviceIds, sortedDeviceIds
            );
            List<Long> alarmDeviceIds = new ArrayList<>();
            Map<Long,IotDeviceRespVO> alarmDevicePair = new HashMap<>();
            if (CollUtil.isNotEmpty(alarmDevices)) {
                for (IotDeviceRespVO device : alarmDevices) {
                    if (resultMap.containsKey(device.getId())) {
                        device.setMainDistance(resultMap.get(device.getId()));
                        alarmDeviceIds.add(device.getId());
                    }
                    alarmDevicePair.put(device.getId(), device);
                }
            }
            // This list is not paginated. Every matching timed-out device is returned.
            List<IotDeviceRespVO> page = iotDeviceMapper.timeoutDeviceMaintenances(pageReqVO, alarmDeviceIds, ids);
            if (CollUtil.isNotEmpty(page)) {
                page.forEach(device -> {
                    if (alarmDevicePair.containsKey(device.getId())) {
                        device.setMainDistance(alarmDevicePair.get(device.getId()).getMainDistance());
                        device.setPlanId(alarmDevicePair.get(device.getId()).getPlanId());
                        device.setWorkOrderId(alarmDevicePair.get(device.getId()).getWorkOrderId());
                    }
                    if (shouldWorkOrderFlags.contains(device.getId())) {
                        device.setShouldWorkOrder(true);
                    }
                });
            }
            // The mapper's list is returned as it is, with distances, ids and flags set on its
            // elements.
            return page;
        } catch (Exception exception) {
            if (exception.getMessage().contains("Table does not exist")) {
                return new ArrayList<>();
            }
            throw exception;
        }
    }

    /**
     * Counts overdue devices per company. Scoring follows deviceMainTimeoutList. The second-level
     * departments under the root are treated as companies, each device's department is mapped to
     * its company, and one row with id, name and count is produced for each company that has at
     * least one overdue device.
     */
    @Override
    public List<IotDeviceMainTimeoutVO> timeoutDeviceMainDistances(IotMainWorkOrderPageReqVO pageReqVO) {
        Map<String, Integer> companyNameTimeoutDevices = new HashMap<>();
        // Filled inside the lambda and returned by the outer method, so the caller receives this
        // list's contents rather than the lambda's return value.
        List<IotDeviceMainTimeoutVO> companyMainTimeoutDevices = new ArrayList<>();
        // Runs with data-permission filtering turned off so that counts cover every department,
        // not just the caller's. The list is filled inside the lambda and returned from the outer
        // method.
        DataPermissionUtils.executeIgnore(() -> {
            // The work-order BOM list is always empty here, so deviceIds starts empty and the else
            // branch loads every maintenance BOM.
            List<IotMainWorkOrderBomDO> workOrderBomS = new ArrayList<>();
            Set<Long> deviceIds = CollUtil.isEmpty(workOrderBomS)
                    ? new HashSet<>() : workOrderBomS.stream().map(IotMainWorkOrderBomDO::getDeviceId)
                    .filter(Objects::nonNull).collect(Collectors.toSet());
            Set<Long> orderDeviceIds = new HashSet<>();
            orderDeviceIds.addAll(deviceIds);
            List<IotMaintenanceBomDO> mainBomS = new ArrayList<>();
            Set<Long> mainBomDeviceIds = new HashSet<>();
            IotMaintenanceBomPageReqVO mainBomReqVO = new IotMaintenanceBomPageReqVO();
            if (CollUtil.isNotEmpty(deviceIds)) {
                mainBomReqVO.setDeviceIds(new ArrayList<>(deviceIds));
                mainBomS = iotMaintenanceBomMapper.selectAlarmList(mainBomReqVO);
            } else {
                mainBomS = iotMaintenanceBomMapper.selectList(mainBomReqVO);
            }

            Set<String> boundedMultiAttrNames = new HashSet<>();
            Set<Long> deviceCategoryIds = new HashSet<>();
            Map<Long, Long> deviceCategoryPair = new HashMap<>();
            if (CollUtil.isNotEmpty(mainBomS)) {
                mainBomDeviceIds = CollUtil.isEmpty(mainBomS)
                        ? Collections.emptySet() : mainBomS.stream().map(IotMaintenanceBomDO::getDeviceId)
                        .filter(Objects::nonNull).collect(Collectors.toSet());
                mainBomS.forEach(bom -> {
                    if (StrUtil.isNotBlank(bom.getType())) {
                        boundedMultiAttrNames.add(bom.getType());
                    }
                    if (StrUtil.isNotBlank(bom.getCode())) {
                        boundedMultiAttrNames.add(bom.getCode());
                    }
                });
                Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(mainBomS,
                        bom -> Stream.of(bom.getDeviceId())));
                if (CollUtil.isNotEmpty(deviceMap)) {
                    deviceMap.forEach((k, v) -> {
                        deviceCategoryIds.add(v.getAssetClass());
                        deviceCategoryPair.put(k, v.getAssetClass());
                    });
                }
            }
            deviceIds.addAll(mainBomDeviceIds);
            if (CollUtil.isEmpty(deviceIds)) {
                // This return ends only the lambda. The outer method then returns the same list,
                // which is still empty.
                return companyMainTimeoutDevices;
            }
            List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
            if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
                multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,
                        null);
            }
            Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
            if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
                multipleAccumulatedData.forEach(data -> {
                    String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                    tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
                });
            }
            Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                    new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
            Map<Long, List<Map<String, Object>>> orderDistancePair = new HashMap<>();
            Map<Long, String> resultMap = new HashMap<>();
            Map<String, BigDecimal> bomLeadPair = new HashMap<>();
            if (CollUtil.isNotEmpty(mainBomS)) {
                for (IotMaintenanceBomDO bom : mainBomS) {
                    BigDecimal runningTimeDistance = null;
                    BigDecimal runningKiloDistance = null;
                    BigDecimal naturalDateDistance = null;
                    if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                        BigDecimal totalRunTime = BigDecimal.ZERO;
                        if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                            totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                        } else {
                            String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                            if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                                totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                            }
                        }
                        BigDecimal lastRunningTime = bom.getLastRunningTime();
                        BigDecimal runningTimePeriod = bom.getNextRunningTime();
                        BigDecimal timePeriodLead = bom.getTimePeriodLead();
                        runningTimeDistance = runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime));
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), runningTimeDistance);
                        bomLeadPair.put(uniqueKey, timePeriodLead);
                    }
                    if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                        BigDecimal totalMileage = BigDecimal.ZERO;
                        if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                            totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                        } else {
                            String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                            if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                                totalMileage = tempTotalRunDataPair.get(uniqueKey);
                            }
                        }
                        BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                        BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                        BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                        runningKiloDistance = runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo));
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), runningKiloDistance);
                        bomLeadPair.put(uniqueKey, kiloCycleLead);
                    }
                    if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                        LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                        BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                        BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                        if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                            long days = naturalDatePeriod.longValue();
                            LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                            LocalDateTime now = LocalDateTime.now();
                            naturalDateDistance = new BigDecimal(DAYS.between(now, targetDate));
                            String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId(), naturalDateDistance);
                            bomLeadPair.put(uniqueKey, natualDateLead);
                        }
                    }
                    Object closet = chooseNearestDistance(runningTimeDistance,runningKiloDistance,naturalDateDistance);
                    Map<String, Object> tempDistance = new HashMap<>();
                    if (closet == runningTimeDistance) {
                        tempDistance.put("H", closet);
                    } else if (closet == runningKiloDistance) {
                        tempDistance.put("KM", closet);
                    } else if (closet == naturalDateDistance) {
                        tempDistance.put("D", closet);
                    }
                    if (orderDistancePair.containsKey(bom.getDeviceId())) {
                        List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getDeviceId());
                        tempDistances.add(tempDistance);
                        orderDistancePair.put(bom.getDeviceId(), tempDistances);
                    } else {
                        List<Map<String, Object>> tempDistances = new ArrayList<>();
                        tempDistances.add(tempDistance);
                        orderDistancePair.put(bom.getDeviceId(), tempDistances);
                    }
                }
            }
            resultMap = findClosestToZero(orderDistancePair);
            Set<Long> shouldWorkOrderFlags = new HashSet<>();
            if (CollUtil.isNotEmpty(resultMap)) {
                resultMap.forEach((k, v) -> {
                    String[] distanceStrs = v.split(" ");
                    BigDecimal tempDistance = new BigDecimal(distanceStrs[0]);
                    if (tempDistance.compareTo(BigDecimal.ZERO) < 0) {
                        shouldWorkOrderFlags.add(k);
                    }
                    if (CollUtil.isNotEmpty(bomLeadPair)) {
                        bomLeadPair.forEach((key,value) -> {
                            String[] uniqueKeyStrs = key.split("-");
                            if (uniqueKeyStrs.length == 3 && String.valueOf(k).equals(uniqueKeyStrs[0])
                                    && distanceStrs[0].equals(uniqueKeyStrs[2])
                                    && (tempDistance.compareTo(BigDecimal.ZERO) >= 0 && tempDistance.compareTo(value) <= 0)
                            ) {
                                shouldWorkOrderFlags.add(k);
                            }
                        });
                    }
                });
            }
            // Only overdue ids remain here, and they are what limits the device query below to
            // overdue devices.
            List<Long> sortedDeviceIds = sortByNumericTimeoutValue(resultMap);
            try {
                // Reused as the query argument. It first holds the root id, and is then cleared
                // and refilled with one first-level id per query.
                Set<Long> parentIds = new HashSet<>();
                parentIds.add(DeptDO.PARENT_ID_ROOT);
                // Starts from the departments directly under the root. Their children (the second
                // level) are treated as companies.
                List<DeptDO> theFirstLevelDepts = deptMapper.selectListByParentId(parentIds);
                // AtomicReference only gives the lambdas a final holder to add to. No threads are
                // involved.
                AtomicReference<List<DeptDO>> theSecondLevelDepts = new AtomicReference<>(new ArrayList<>());
                if (CollUtil.isNotEmpty(theFirstLevelDepts)) {
                    theFirstLevelDepts.forEach(dept -> {
                        parentIds.clear();
                        parentIds.add(dept.getId());
                        // One query per first-level department. The second-level departments of
                        // all of them are collected into one list.
                        theSecondLevelDepts.get().addAll(deptMapper.selectListByParentId(parentIds));
                    });
                }
                // Filled with the second-level department ids and their trimmed names, which label
                // the result rows.
                Map<Long, String> firstLevelDeptNamePair = new HashMap<>();
                Map<Long, Long> deptCompanyPair = new HashMap<>();
                if (CollUtil.isNotEmpty(theSecondLevelDepts.get())) {
                    // The holder is pointed at each company's descendant set in turn.
                    AtomicReference<Set<Long>> ids = new AtomicReference<>(new HashSet<>());
                    theSecondLevelDepts.get().forEach(dept -> {
                        String deptName = dept.getName();
                        // Keeps only the text before "~~" in the company name. A name without "~~"
                        // is kept whole.
                        deptName = StrUtil.subBefore(deptName, "~~", false);
                        firstLevelDeptNamePair.put(dept.getId(), deptName);
                        // The child list comes from the dept cache, and the company's own id is
                        // added before mapping. The set is cleared after each company.
                        ids.set(deptService.getChildDeptIdListFromCache(dept.getId()));
                        ids.get().add(dept.getId());
                        if (CollUtil.isNotEmpty(ids.get())) {
                            ids.get().forEach(id -> {
                                // Maps every descendant department, and the company itself, to the
                                // company id, so a device in any sub-department is counted under
                                // its company.
                                deptCompanyPair.put(id, dept.getId());
                            });
                        }
                        ids.get().clear();
                    });
                    IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
                    deviceReqVO.setDeviceIds(sortedDeviceIds);
                    // Runs inside executeIgnore, so devices from every department are loaded and
                    // can be counted.
                    List<IotDeviceDO> devices = iotDeviceMapper.selectListAlone(deviceReqVO);
                    // Company department id to its overdue device count.
                    Map<Long, Integer> companyTimeoutDevices = new HashMap<>();
                    if (CollUtil.isNotEmpty(devices)) {
                        devices.forEach(device -> {
                            // Devices whose department is not under any second-level company are
                            // not counted.
                            if (deptCompanyPair.containsKey(device.getDeptId())) {
                                Long tempCompanyDeptId = deptCompanyPair.get(device.getDeptId());
                                if (companyTimeoutDevices.containsKey(tempCompanyDeptId)) {
                                    Integer tempCount = companyTimeoutDevices.get(tempCompanyDeptId);
                                    // The count is unboxed, increased and boxed again. For
                                    // example, 2 becomes 3.
                                    companyTimeoutDevices.put(tempCompanyDeptId, ++tempCount);
                                } else {
                                    companyTimeoutDevices.put(tempCompanyDeptId, 1);
                                }
                            }
                        });
                        if (CollUtil.isNotEmpty(companyTimeoutDevices)) {
                            // Companies with no overdue device get no entry, so every returned row
                            // has a count of at least 1.
                            companyTimeoutDevices.forEach((k, v) -> {
                                if (firstLevelDeptNamePair.containsKey(k)) {
                                    String companyName = firstLevelDeptNamePair.get(k);
                                    companyNameTimeoutDevices.put(companyName, v);
                                    IotDeviceMainTimeoutVO timeoutDevice = new IotDeviceMainTimeoutVO();
                                    timeoutDevice.setDeptName(companyName);
                                    timeoutDevice.setDeptId(k);
                                    timeoutDevice.setCount(v);
                                    companyMainTimeoutDevices.add(timeoutDevice);
                                }
                            });
                        }
                    }
                }
                return companyMainTimeoutDevices;
            } catch (Exception exception) {
                // Any failure in the department aggregation is passed on to the caller.
                throw exception;
            }
        });
        return companyMainTimeoutDevices;
    }

    /**
     * Ranks devices by distance like deviceMainDistances, and also groups each device's plan BOMs
     * by the first segment of their "->" names. For each group it finds the smallest distance and
     * keeps one BOM that reaches it. These BOMs become the device's groupBomDistances, together
     * with the totals used for scoring. Every plan BOM is scored, and no lead flags are computed
     * in this method.
     */
    @Override
    public PageResult<IotDeviceRespVO> maintenanceSearch(IotMainWorkOrderPageReqVO pageReqVO) {
        Set<Long> deviceIds = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        // Never filled by BOM data here. Only the sentinel added before the alarm query ends up in
        // it.
        Set<Long> orderDeviceIds = new HashSet<>();
        List<IotMaintenanceBomDO> mainBomS = new ArrayList<>();
        Set<Long> mainBomDeviceIds = new HashSet<>();
        IotMaintenanceBomPageReqVO mainBomReqVO = new IotMaintenanceBomPageReqVO();
        // The search always scores every maintenance BOM, with no device pre-filter.
        mainBomS = iotMaintenanceBomMapper.selectList(mainBomReqVO);
        Set<String> boundedMultiAttrNames = new HashSet<>();
        if (CollUtil.isNotEmpty(mainBomS)) {
            mainBomDeviceIds = CollUtil.isEmpty(mainBomS)
                    ? Collections.emptySet() : mainBomS.stream().map(IotMaintenanceBomDO::getDeviceId)
                    .filter(Objects::nonNull).collect(Collectors.toSet());
            mainBomS.forEach(bom -> {
                if (StrUtil.isNotBlank(bom.getType())) {
                    boundedMultiAttrNames.add(bom.getType());
                }
                if (StrUtil.isNotBlank(bom.getCode())) {
                    boundedMultiAttrNames.add(bom.getCode());
                }
            });
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(mainBomS,
                    bom -> Stream.of(bom.getDeviceId())));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                });
            }
        }
        deviceIds.addAll(mainBomDeviceIds);
        if (CollUtil.isEmpty(deviceIds)) {
            return PageResult.empty();
        }
        List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
            multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,
                    null);
        }
        Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
        if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
            multipleAccumulatedData.forEach(data -> {
                String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
            });
        }
        Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
        Map<Long, List<Map<String, Object>>> orderDistancePair = new HashMap<>();
        Map<Long, String> resultMap = new HashMap<>();
        // "deviceId-topName" to the smallest "value unit" text among that group's BOMs.
        Map<String, String> groupResultMap = new HashMap<>();
        // "deviceId-topName" to the candidate maps of every BOM in the group. This is the input of
        // findGroupClosestToZero.
        Map<String, List<Map<String, Object>>> minBomGroupDistancePair = new HashMap<>();
        // "deviceId-topName-bomNodeId" to a trimmed BOM copy that holds only the winning rule's
        // fields.
        Map<String, IotMaintenanceBomDO> minBomDistancePair = new HashMap<>();
        // Same key to that BOM's own winning text. It is compared with the group minimum to pick
        // the group's representative.
        Map<String, String> bomDistancePair = new HashMap<>();
        // Device id to the trimmed BOMs that reached their group minimum. Before the dedup pass it
        // can hold several per group.
        Map<Long, List<IotMaintenanceBomDO>> deviceBomGroupPair = new HashMap<>();
        // Device id to the final group list that is attached to page records.
        Map<Long, List<IotMaintenanceBomRespVO>> resultDeviceBomGroupPair = new HashMap<>();
        // "deviceId-bomNodeId" to a full response copy carrying the totals used. It is looked up
        // when the group list is built.
        Map<String, IotMaintenanceBomRespVO> maintenanceBomRespPair = new HashMap<>();
        if (CollUtil.isNotEmpty(mainBomS)) {
            mainBomS.forEach(bom -> {
                IotMaintenanceBomRespVO bomResp = new IotMaintenanceBomRespVO();
                // The copy starts with every plan BOM field, and the totals set below are added on
                // top.
                BeanUtils.copyProperties(bom, bomResp);
                BigDecimal runningTimeDistance = null;
                BigDecimal runningKiloDistance = null;
                BigDecimal naturalDateDistance = null;
                if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                    BigDecimal totalRunTime = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalRunTime = deviceRunLogMap.get(bom.getDeviceId()).getTotalRunTime();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalRunTime = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningTime = bom.getLastRunningTime();
                    BigDecimal runningTimePeriod = bom.getNextRunningTime();
                    BigDecimal timePeriodLead = bom.getTimePeriodLead();
                    runningTimeDistance = runningTimePeriod.subtract(totalRunTime.subtract(lastRunningTime));
                    // The totals actually used are copied onto the response copy so the group view
                    // can show them next to the distance.
                    bomResp.setTotalRunTime(totalRunTime);
                }
                if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                    BigDecimal totalMileage = BigDecimal.ZERO;
                    if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                        totalMileage = deviceRunLogMap.get(bom.getDeviceId()).getTotalMileage();
                    } else {
                        String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                        if (tempTotalRunDataPair.containsKey(uniqueKey)) {
                            totalMileage = tempTotalRunDataPair.get(uniqueKey);
                        }
                    }
                    BigDecimal lastRunningKilo = bom.getLastRunningKilometers();
                    BigDecimal runningKiloPeriod = bom.getNextRunningKilometers();
                    BigDecimal kiloCycleLead = bom.getKiloCycleLead();
                    runningKiloDistance = runningKiloPeriod.subtract(totalMileage.subtract(lastRunningKilo));
                    bomResp.setTotalMileage(totalMileage);
                }
                if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                    LocalDateTime lastNaturalDate = bom.getLastNaturalDate();
                    BigDecimal naturalDatePeriod = bom.getNextNaturalDate();
                    BigDecimal natualDateLead = bom.getNaturalDatePeriodLead();
                    if (ObjUtil.isNotEmpty(lastNaturalDate) && ObjUtil.isNotEmpty(naturalDatePeriod) && ObjUtil.isNotEmpty(natualDateLead)) {
                        long days = naturalDatePeriod.longValue();
                        LocalDateTime targetDate = lastNaturalDate.plusDays(days);
                        LocalDateTime now = LocalDateTime.now();
                        naturalDateDistance = new BigDecimal(DAYS.between(now, targetDate));
                    }
                }
                //   "bomNodeName": "地磅->A1->A2",
                String bomNodeName = bom.getName();
                Long bomNodeId = bom.getBomNodeId();
                String uniqueKey = "";
                String uniqueBomKey = "";
                String uniqueBomNodeIdKey = "";
                // Only names containing "->" with at least two segments get group keys. The first
                // segment (the top-level node) becomes the group, so "Scale->A1->A2" groups under
                // "Scale". Other BOMs keep empty keys and are left out of the group maps. Because
                // those BOMs share the empty key, they overwrite one another in the per-BOM maps.
                if (StrUtil.isNotBlank(bomNodeName)) {
                    String[] bomNodeNameAttr = bomNodeName.split("->");
                    if (ObjUtil.isNotEmpty(bomNodeNameAttr) && ObjUtil.isNotEmpty(bomNodeId) && bomNodeNameAttr.length > 1) {
                        // For device 12, name "Pump->Seal" and node 34, the three keys become
                        // "12-Pump", "12-Pump-34" and "12-34".
                        uniqueKey = StrUtil.join("-", bom.getDeviceId(), bomNodeNameAttr[0]);
                        uniqueBomKey = StrUtil.join("-", bom.getDeviceId(), bomNodeNameAttr[0], bomNodeId);
                        uniqueBomNodeIdKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                    }
                }
                // All BOMs without a valid group name share the key "", so only the last of them
                // stays in this map.
                maintenanceBomRespPair.put(uniqueBomNodeIdKey, bomResp);
                // Only identity, name and rules are copied here. The winning rule's last, next and
                // lead fields are added in the branch below.
                IotMaintenanceBomDO tempBom = new IotMaintenanceBomDO();
                tempBom.setDeviceId(bom.getDeviceId());
                tempBom.setBomNodeId(bom.getBomNodeId());
                tempBom.setName(bom.getName());
                tempBom.setRunningTimeRule(bom.getRunningTimeRule());
                tempBom.setMileageRule(bom.getMileageRule());
                tempBom.setNaturalDateRule(bom.getNaturalDateRule());
                Object closet = chooseNearestDistance(runningTimeDistance,runningKiloDistance,naturalDateDistance);
                String tempMinDistance = "";
                Map<String, Object> tempDistance = new HashMap<>();
                if (closet == runningTimeDistance) {
                    tempDistance.put("H", closet);
                    // This is the same "value unit" form that findGroupClosestToZero returns,
                    // which the tie check below compares as text.
                    tempMinDistance = StrUtil.join(" ", closet, "H");
                    tempBom.setLastRunningTime(bom.getLastRunningTime());
                    tempBom.setNextRunningTime(bom.getNextRunningTime());
                    tempBom.setTimePeriodLead(bom.getTimePeriodLead());
                } else if (closet == runningKiloDistance) {
                    tempDistance.put("KM", closet);
                    tempMinDistance = StrUtil.join(" ", closet, "KM");
                    tempBom.setLastRunningKilometers(bom.getLastRunningKilometers());
                    tempBom.setNextRunningKilometers(bom.getNextRunningKilometers());
                    tempBom.setKiloCycleLead(bom.getKiloCycleLead());
                } else if (closet == naturalDateDistance) {
                    tempDistance.put("D", closet);
                    tempMinDistance = StrUtil.join(" ", closet, "D");
                    tempBom.setLastNaturalDate(bom.getLastNaturalDate());
                    tempBom.setNextNaturalDate(bom.getNextNaturalDate());
                    tempBom.setNaturalDatePeriodLead(bom.getNaturalDatePeriodLead());
                }
                // Keyed per device, top node and BOM node, this holds a trimmed copy that carries
                // only the winning rule's last/next/lead fields. The group pass below uses it.
                minBomDistancePair.put(uniqueBomKey, tempBom);
                // Each BOM's own winning text. It stays empty when the BOM produced no distance.
                bomDistancePair.put(uniqueBomKey, tempMinDistance);
                if (orderDistancePair.containsKey(bom.getDeviceId())) {
                    List<Map<String, Object>> tempDistances = orderDistancePair.get(bom.getDeviceId());
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                } else {
                    List<Map<String, Object>> tempDistances = new ArrayList<>();
                    tempDistances.add(tempDistance);
                    orderDistancePair.put(bom.getDeviceId(), tempDistances);
                }
                // Only BOMs with a group key feed the group minimum. Ungrouped BOMs still count
                // for the device-level result.
                if (StrUtil.isNotBlank(uniqueKey)) {
                    if (minBomGroupDistancePair.containsKey(uniqueKey)) {
                        List<Map<String, Object>> tempDistances = minBomGroupDistancePair.get(uniqueKey);
                        tempDistances.add(tempDistance);
                        minBomGroupDistancePair.put(uniqueKey, tempDistances);
                    } else {
                        List<Map<String, Object>> tempDistances = new ArrayList<>();
                        tempDistances.add(tempDistance);
                        minBomGroupDistancePair.put(uniqueKey, tempDistances);
                    }
                }
            });
        }
        // Per "deviceId-topName" group, this is the smallest distance string among its BOMs,
        // chosen by the same rule as the device-level result.
        groupResultMap = findGroupClosestToZero(minBomGroupDistancePair);
        List<Map.Entry<String, String>> keys = groupResultMap.entrySet().stream()
                .filter(e -> e.getKey().contains("530-")).collect(Collectors.toList());
        if (CollUtil.isNotEmpty(bomDistancePair)) {
            // A final copy for the lambda, because groupResultMap is reassigned above.
            Map<String, String> finalGroupResultMap = groupResultMap;
            bomDistancePair.forEach((k, v) -> {
                // The empty key of ungrouped BOMs splits into two empty strings. It passes the
                // length check but leaves deviceId at 0.
                String[] firstKeyAttr = splitAtSecondHyphen(k);
                if (ObjUtil.isNotEmpty(firstKeyAttr) && firstKeyAttr.length > 1) {
                    String firstKeyStr = firstKeyAttr[0];
                    Long deviceId = 0L;
                    if (StrUtil.isNotBlank(firstKeyStr)) {
                        // firstKeyStr is "deviceId-topName". Splitting it on "-" puts the device
                        // id first.
                        String[] deviceIdAttr = firstKeyStr.split("-");
                        if (ObjUtil.isNotEmpty(deviceIdAttr) && deviceIdAttr.length > 1) {
                            // The device id is parsed from the part before the first hyphen. If
                            // the key has no hyphen, deviceId stays 0L.
                            deviceId = Long.valueOf(deviceIdAttr[0]);
                        }
                    }
                    // Ungrouped BOMs carry the empty key, which is never a key of the group map,
                    // so they go no further.
                    if (finalGroupResultMap.containsKey(firstKeyAttr[0])) {
                        String groupMinDistance = finalGroupResultMap.get(firstKeyAttr[0]);
                        // A BOM joins its device's list only when its own winning distance string
                        // is exactly the group minimum. Several BOMs can tie, and the loop below
                        // keeps just one per top-level name.
                        if (StrUtil.isNotBlank(groupMinDistance) && StrUtil.equals(groupMinDistance, v)) {
                            if (minBomDistancePair.containsKey(k)) {
                                // The trimmed copy is stored, so the group list shows only the
                                // fields of the rule that won.
                                IotMaintenanceBomDO tempBom = minBomDistancePair.get(k);
                                if (deviceBomGroupPair.containsKey(deviceId)) {
                                    List<IotMaintenanceBomDO> tempBomS = deviceBomGroupPair.get(deviceId);
                                    tempBomS.add(tempBom);
                                    deviceBomGroupPair.put(deviceId, tempBomS);
                                } else {
                                    List<IotMaintenanceBomDO> tempBomS = new ArrayList<>();
                                    tempBomS.add(tempBom);
                                    deviceBomGroupPair.put(deviceId, tempBomS);
                                }
                            }
                        }
                    }
                }
            });
        }
        if (CollUtil.isNotEmpty(deviceBomGroupPair)) {
            deviceBomGroupPair.forEach((k, v) -> {
                Set<String> bomNames = new HashSet<>();
                List<IotMaintenanceBomRespVO> copyBomS = new ArrayList<>();
                v.forEach(bom -> {
                    String leveledBomName = bom.getName();
                    // Only grouped BOMs reach this map, so the name always splits into at least
                    // two segments here.
                    String[] bomNameAttr = leveledBomName.split("->");
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                    if (ObjUtil.isNotEmpty(bomNameAttr) && bomNameAttr.length > 1) {
                        // Keeps only the first BOM seen for each top-level name. Map iteration
                        // order decides which of the tied BOMs that is. The totals that BOM used
                        // are copied back from the response map.
                        if (!bomNames.contains(bomNameAttr[0])) {
                            IotMaintenanceBomRespVO bomResp = new IotMaintenanceBomRespVO();
                            BeanUtils.copyProperties(bom, bomResp);
                            if (maintenanceBomRespPair.containsKey(uniqueKey)) {
                                IotMaintenanceBomRespVO tempBomResp = maintenanceBomRespPair.get(uniqueKey);
                                bomResp.setTotalRunTime(tempBomResp.getTotalRunTime());
                                bomResp.setTotalMileage(tempBomResp.getTotalMileage());
                            }
                            copyBomS.add(bomResp);
                        }
                        bomNames.add(bomNameAttr[0]);
                    }
                });
                // The device-to-group lookup is filled here and attached to page records as
                // groupBomDistances.
                resultDeviceBomGroupPair.put(k, copyBomS);
            });
        }
        // The device-level reduction covers every BOM, grouped or not.
        resultMap = findClosestToZero(orderDistancePair);
        // Ascending day equivalents, with device id as the tie breaker.
        List<Long> sortedDeviceIds = sortByNumericValue(resultMap);
        try {
            Set<Long> ids = new HashSet<>();
            if (Objects.nonNull(pageReqVO.getDeptId())) {
                ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
                ids.add(pageReqVO.getDeptId());
            }
            orderDeviceIds.add(Long.MIN_VALUE);
            List<IotDeviceRespVO> alarmDevices = iotDeviceMapper.deviceAlarmDistances(
                    sortedDeviceIds, orderDeviceIds, mainBomDeviceIds
            );
            List<Long> alarmDeviceIds = new ArrayList<>();
            Map<Long,IotDeviceRespVO> alarmDevicePair = new HashMap<>();
            if (CollUtil.isNotEmpty(alarmDevices)) {
                for (IotDeviceRespVO device : alarmDevices) {
                    if (resultMap.containsKey(device.getId())) {
                        device.setMainDistance(resultMap.get(device.getId()));
                        alarmDeviceIds.add(device.getId());
                    }
                    alarmDevicePair.put(device.getId(), device);
                }
            }
            IPage<IotDeviceRespVO> page = iotDeviceMapper.allDeviceDistances(
                    new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO, alarmDeviceIds, ids
            );
            if (CollUtil.isNotEmpty(page.getRecords())) {
                page.getRecords().forEach(device -> {
                    if (alarmDevicePair.containsKey(device.getId())) {
                        device.setMainDistance(alarmDevicePair.get(device.getId()).getMainDistance());
                        device.setPlanId(alarmDevicePair.get(device.getId()).getPlanId());
                        device.setWorkOrderId(alarmDevicePair.get(device.getId()).getWorkOrderId());
                    }
                    // Devices with no grouped BOM get no group list, rather than an empty one.
                    if (resultDeviceBomGroupPair.containsKey(device.getId())) {
                        List<IotMaintenanceBomRespVO> tempBomS = resultDeviceBomGroupPair.get(device.getId());
                        device.setGroupBomDistances(tempBomS);
                    }
                });
            }
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            }
            throw exception;
        }
    }

    /**
     * Splits at the second hyphen only, for example "12-GroupA-34" into ["12-GroupA", "34"], which
     * recovers the "deviceId-topName" group key from a "deviceId-topName-bomNodeId" key. With
     * fewer than two hyphens it returns the whole string and "". An empty key gives ["", ""].
     */
    private String[] splitAtSecondHyphen(String str) {
        int firstIndex = str.indexOf('-');
        if (firstIndex == -1) {
            return new String[]{str, ""};
        }
        int secondIndex = str.indexOf('-', firstIndex + 1);
        if (secondIndex == -1) {
            return new String[]{str, ""};
        }
        // For "12-Pump-34", firstIndex is 2 and secondIndex is 7, so the parts are "12-Pump" and
        // "34".
        String part1 = str.substring(0, secondIndex);
        String part2 = str.substring(secondIndex + 1);
        return new String[]{part1, part2};
    }

    /**
     * Orders keys by their day-equivalent distance, ascending, with hours divided by 24. Ties are
     * broken by ascending id so the order is stable between calls. Values without a unit part, or
     * with a non-numeric number, sort last as Double.MAX_VALUE. For example, "-2 D", "48 H" and "3
     * KM" sort to -2, 2.00 and 3.
     */
    private List<Long> sortByNumericValue(Map<Long, String> map) {
        return map.entrySet().stream()
                .map(entry -> {
                    // Splits on runs of whitespace. An empty value gives a single part and sorts
                    // last.
                    String[] parts = entry.getValue().split("\\s+");
                    if (parts.length < 2) {
                        return new AbstractMap.SimpleEntry<>(entry.getKey(), Double.MAX_VALUE);
                    }
                    try {
                        BigDecimal value = new BigDecimal(parts[0]);
                        if ("H".equals(parts[1])) {
                            // For example, 50 H becomes 2.08, so it sorts after an entry of 2 D.
                            value = value.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
                        }
                        // Converted to double only for sorting. The texts in the map are not
                        // changed.
                        return new AbstractMap.SimpleEntry<>(entry.getKey(), value.doubleValue());
                    } catch (NumberFormatException e) {
                        return new AbstractMap.SimpleEntry<>(entry.getKey(), Double.MAX_VALUE);
                    }
                })
                .sorted(Comparator.<AbstractMap.SimpleEntry<Long, Double>>comparingDouble(AbstractMap.SimpleEntry::getValue)
                        .thenComparingLong(AbstractMap.SimpleEntry::getKey))
                .map(AbstractMap.SimpleEntry::getKey)
                .collect(Collectors.toList());
    }

    /**
     * Same ordering as sortByNumericValue, but only keys whose converted value is below zero
     * survive, so the result holds only overdue devices. Malformed values become MAX_VALUE and are
     * therefore dropped.
     */
    private List<Long> sortByNumericTimeoutValue(Map<Long, String> map) {
        return map.entrySet().stream()
                .map(entry -> {
                    String[] parts = entry.getValue().split("\\s+");
                    if (parts.length < 2) {
                        return new AbstractMap.SimpleEntry<>(entry.getKey(), Double.MAX_VALUE);
                    }
                    try {
                        BigDecimal value = new BigDecimal(parts[0]);
                        if ("H".equals(parts[1])) {
                            value = value.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
                        }
                        return new AbstractMap.SimpleEntry<>(entry.getKey(), value.doubleValue());
                    } catch (NumberFormatException e) {
                        return new AbstractMap.SimpleEntry<>(entry.getKey(), Double.MAX_VALUE);
                    }
                })
                .filter(entry -> entry.getValue() < 0)
                .sorted(Comparator.<AbstractMap.SimpleEntry<Long, Double>>comparingDouble(AbstractMap.SimpleEntry::getValue)
                        .thenComparingLong(AbstractMap.SimpleEntry::getKey))
                .map(AbstractMap.SimpleEntry::getKey)
                .collect(Collectors.toList());
    }

    /**
     * Reduces each key's candidate distances to one string "value unit", such as "48 H" or "-3 D",
     * which the sort helpers and the should-work-order checks then split on a space. Hours are
     * divided by 24, rounded half-up to 2 places, so that they compare on the same scale as days
     * and kilometres. The string keeps the original hour figure, not the converted one. For
     * example, 48 H becomes 2.00 for comparison and wins over 3 D, and the stored result is "48
     * H". The smallest converted value wins, so any negative (overdue) distance beats every
     * positive one. It is a plain minimum, not the smallest absolute value.
     */
    private Map<Long, String> findClosestToZero(Map<Long, List<Map<String, Object>>> orderDistancePair) {
        Map<Long, String> result = new HashMap<>();
        for (Map.Entry<Long, List<Map<String, Object>>> entry : orderDistancePair.entrySet()) {
            // The key is an order id or a device id, depending on the caller.
            Long workOrderId = entry.getKey();
            List<Map<String, Object>> mapList = entry.getValue();
            List<Triple<BigDecimal, String, BigDecimal>> allValues = new ArrayList<>();
            for (Map<String, Object> map : mapList) {
                for (Map.Entry<String, Object> valueEntry : map.entrySet()) {
                    // Entries whose value is not a BigDecimal are skipped. This includes the {"H":
                    // null} maps added for BOMs where no rule produced a distance. A key whose
                    // maps are all like that gets no result entry at all.
                    if (valueEntry.getValue() instanceof BigDecimal) {
                        BigDecimal value = (BigDecimal) valueEntry.getValue();
                        String unit = valueEntry.getKey();
                        BigDecimal convertedValue;
                        if ("H".equals(unit)) {
                            // For example, -30 H becomes -1.25, which wins over -1 D because it is
                            // smaller.
                            convertedValue = value.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
                        } else {
                            convertedValue = value;
                        }
                        allValues.add(new Triple<>(value, unit, convertedValue));
                    }
                }
            }
            if (allValues.isEmpty()) {
                continue;
            }
            // On equal converted values the first candidate in list order is kept, because only a
            // strictly smaller value replaces it.
            Triple<BigDecimal, String, BigDecimal> minTriple = allValues.get(0);
            for (Triple<BigDecimal, String, BigDecimal> triple : allValues) {
                if (triple.getThird().compareTo(minTriple.getThird()) < 0) {
                    minTriple = triple;
                }
            }
            result.put(workOrderId, minTriple.getFirst() + " " + minTriple.getSecond());
        }
        return result;
    }

    /**
     * Same reduction as findClosestToZero, keyed by "deviceId-topName" group text.
     * maintenanceSearch is its only caller.
     */
    private Map<String, String> findGroupClosestToZero(Map<String, List<Map<String, Object>>> minBomGroupDistancePair) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : minBomGroupDistancePair.entrySet()) {
            String uniqueKey = entry.getKey();
            List<Map<String, Object>> mapList = entry.getValue();
            List<Triple<BigDecimal, String, BigDecimal>> allValues = new ArrayList<>();
            for (Map<String, Object> map : mapList) {
                for (Map.Entry<String, Object> valueEntry : map.entrySet()) {
                    if (valueEntry.getValue() instanceof BigDecimal) {
                        BigDecimal value = (BigDecimal) valueEntry.getValue();
                        String unit = valueEntry.getKey();
                        BigDecimal convertedValue;
                        if ("H".equals(unit)) {
                            convertedValue = value.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
                        } else {
                            convertedValue = value;
                        }
                        allValues.add(new Triple<>(value, unit, convertedValue));
                    }
                }
            }
            if (allValues.isEmpty()) {
                continue;
            }
            Triple<BigDecimal, String, BigDecimal> minTriple = allValues.get(0);
            for (Triple<BigDecimal, String, BigDecimal> triple : allValues) {
                if (triple.getThird().compareTo(minTriple.getThird()) < 0) {
                    minTriple = triple;
                }
            }
            // On ties the first candidate in list order is kept, because only a strictly smaller
            // value replaces it.
            result.put(uniqueKey, minTriple.getFirst() + " " + minTriple.getSecond());
        }
        return result;
    }

    /**
     * An immutable holder. Distance helpers use it as (original value, unit, value converted to
     * days).
     */
    private static class Triple<A, B, C> {
        private final A first;
        private final B second;
        private final C third;

        public Triple(A first, B second, C third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public A getFirst() {
            return first;
        }

        public B getSecond() {
            return second;
        }

        public C getThird() {
            return third;
        }
    }

    /**
     * Formats as "value unit" pairs joined by ";", with null values written as "null".
     */
    private String convertMapToString(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            String key = entry.getKey();
            Object value = entry.getValue();
            String valueStr = (value != null) ? value.toString() : "null";
            // For {"H": 48} the text is "48 H". Several entries are joined with ";".
            sb.append(valueStr).append(" ").append(key);
        }
        return sb.toString();
    }

    /**
     * The smallest absolute value among BigDecimal entries. Returns null if there are none.
     */
    private BigDecimal calculateMinAbsolute(Map<String, Object> map) {
        BigDecimal minAbs = null;
        for (Object value : map.values()) {
            if (!(value instanceof BigDecimal)) {
                continue;
            }
            BigDecimal decimalValue = (BigDecimal) value;
            // For example, values -5 and 3 give 3, because -5 has an absolute value of 5.
            BigDecimal absValue = decimalValue.abs();
            if (minAbs == null || absValue.compareTo(minAbs) < 0) {
                minAbs = absValue;
            }
        }
        return minAbs;
    }

    /**
     * Returns the winning distance object itself, not a copy, so callers can find its unit by
     * comparing references with ==. The comparison uses the same rule as findClosestToZero: hours
     * are divided by 24, and the smallest value wins, negatives included. Returns null when all
     * three inputs are null.
     */
    private BigDecimal chooseNearestDistance(BigDecimal runningTimeDistance,
                                                 BigDecimal runningKiloDistance,
                                                 BigDecimal naturalDateDistance) {
            List<Triple<BigDecimal, String, BigDecimal>> values = new ArrayList<>();
            if (runningTimeDistance != null) {
                // For example, with 72 H, 5 KM and 3 D, the hours convert to 3.00, which ties with
                // 3 D under compareTo. The hour value wins because it was added first.
                BigDecimal converted = runningTimeDistance.divide(BigDecimal.valueOf(24), 2, BigDecimal.ROUND_HALF_UP);
                values.add(new Triple<>(runningTimeDistance, "H", converted));
            }
            if (runningKiloDistance != null) {
                values.add(new Triple<>(runningKiloDistance, "KM", runningKiloDistance));
            }
            if (naturalDateDistance != null) {
                values.add(new Triple<>(naturalDateDistance, "D", naturalDateDistance));
            }
            if (values.isEmpty()) {
                return null;
            }
            Triple<BigDecimal, String, BigDecimal> minTriple = values.get(0);
            for (Triple<BigDecimal, String, BigDecimal> triple : values) {
                if (triple.getThird().compareTo(minTriple.getThird()) < 0) {
                    minTriple = triple;
                }
            }
            // The original, unconverted value is returned, so 72 H comes back as 72.
            return minTriple.getFirst();
    }

    @Override
    public Long theMaxId() {
        // syncWorkOrderData counts up from this value to assign ids to the orders it creates.
        List<IotMainWorkOrderDO> workOrderDOS = iotMainWorkOrderMapper.theMaxOne();
        // Returns 0 when the table has no rows, so the first synced id becomes 1.
        return CollUtil.isNotEmpty(workOrderDOS) ? workOrderDOS.get(0).getId() : 0;
    }

    @Override
    public Long theMaxWorkOrderId() {
        return iotMainWorkOrderMapper.theMaxWorkOrderId();
    }

    @Override
    public String createWorkOrderNumber() {
       // Order numbers are generated in Redis with the "BYGD" prefix.
       return bizNoRedisDAO.generate("BYGD");
    }

    /**
     * Inserts the list in one batch without checks, numbering or BOM rows.
     */
    @Override
    public void batchAddOrders(List<IotMainWorkOrderDO> workOrders) {
        iotMainWorkOrderMapper.insertBatch(workOrders);
    }

    /**
     * Saves a submitted work-order form. It stores materials for rule-"0" nodes, updates BOM rows
     * and the order, and marks the order result 2 when no node is pending. It then moves plan BOM
     * last values forward for completed nodes, closes or syncs the other orders in the same group,
     * and deducts local stock. The method runs in one transaction that rolls back on any
     * exception, so a failure at any step undoes every write.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void fillWorkOrder(IotMainWorkOrderSaveVO saveVO) {
        // Every missing-input case reports the not-exists error, including a null request, a null
        // main order and an empty BOM list. The materials list is not checked and must not be
        // null.
        if (ObjectUtil.isEmpty(saveVO)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        IotMainWorkOrderSaveReqVO mainWorkOrder = saveVO.getMainWorkOrder();
        if (ObjectUtil.isEmpty(saveVO.getMainWorkOrder())) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        List<IotMainWorkOrderBomSaveReqVO> workOrderBOMs = saveVO.getMainWorkOrderBom();
        if (ObjectUtil.isEmpty(workOrderBOMs)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        List<IotMainWorkOrderBomMaterialSaveReqVO> workOrderMaterials = saveVO.getMainWorkOrderMaterials();

        // The entity carries the request id and is saved with updateById, so the id must belong to
        // a stored order. It also supplies the plan id and group id used below.
        IotMainWorkOrderDO updateObj = BeanUtils.toBean(mainWorkOrder, IotMainWorkOrderDO.class);
        List<IotMainWorkOrderBomDO> workOrderBomDOS = new ArrayList<>();
        List<IotMainWorkOrderBomMaterialDO> workOrderBomMaterialDOS = new ArrayList<>();
        Set<Long> factoryIds = new HashSet<>();
        Set<Long> costCenterIds = new HashSet<>();
        Set<Long> storageLocationIds = new HashSet<>();
        Set<String> materialCodes = new HashSet<>();
        // "factoryId-costCenterId-materialCode" to the summed quantity to deduct from lock stock.
        Map<String, BigDecimal> lockStockPair = new HashMap<>();
        // One submitted material per "factoryId-costCenterId-materialCode-bomNodeId". These
        // entries become outbound records.
        Map<String, IotMainWorkOrderBomMaterialSaveReqVO> bomMaterialPair = new HashMap<>();
        Set<Long> bomNodeIds = new HashSet<>();
        // Starts true and is cleared by any node at status 0. AtomicBoolean lets the lambda change
        // it.
        AtomicBoolean mainCompleted = new AtomicBoolean(true);
        AtomicBoolean mainPart = new AtomicBoolean(true);
        Set<Long> deviceIds = new HashSet<>();
        Set<Long> deviceCategoryIds = new HashSet<>();
        Map<Long, Long> deviceCategoryPair = new HashMap<>();
        // Devices and nodes completed in this form. They are used to copy the next running time
        // onto plan BOMs.
        Set<Long> mctDeviceIds = new HashSet<>();
        Set<Long> mctBomNodeIds = new HashSet<>();

        Set<Long> materialBomNodeIds = new HashSet<>();
        Set<Long> completedBomNodeIds = new HashSet<>();
        Map<Long, List<IotMainWorkOrderBomMaterialSaveReqVO>> bomMaterialsPair = new HashMap<>();
        // Submitted mileage and runtime per "deviceId-bomNodeId". They are read when plan BOM last
        // values are moved forward.
        Map<String, BigDecimal> mainMileagePair = new HashMap<>();
        Map<String, BigDecimal> mainRuntimePair = new HashMap<>();
        // Both node sets must be complete before the material loop reads them, so this pass over
        // the BOM rows comes first.
        workOrderBOMs.forEach(bom -> {
            // Materials are stored only for BOM nodes whose rule is the string "0". Materials for
            // other nodes are dropped from storage but still count toward stock if their node is
            // completed.
            if ("0".equals(bom.getRule())) {
                materialBomNodeIds.add(bom.getBomNodeId());
            }
            // bom.getStatus() is unboxed here and must be non-null. Status 1 marks a completed
            // node, which is used below for stock and plan updates.
            if (1 == bom.getStatus()) {
                completedBomNodeIds.add(bom.getBomNodeId());
            }
            String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
            // Submitted mileage and runtime per "deviceId-bomNodeId". Null is stored as 0, which
            // later means "fall back to the run log".
            mainMileagePair.put(uniqueKey, ObjUtil.isEmpty(bom.getMainMileage())
                    ? BigDecimal.ZERO : bom.getMainMileage());
            mainRuntimePair.put(uniqueKey, ObjUtil.isEmpty(bom.getMainRuntime())
                    ? BigDecimal.ZERO : bom.getMainRuntime());
        });
        // A material whose node is not in the BOM list is neither stored nor deducted from stock.
        workOrderMaterials.forEach(material -> {
            if (materialBomNodeIds.contains(material.getBomNodeId())) {
                // Copied without the id, so the insert creates new rows. The old rows are
                // soft-deleted just below.
                IotMainWorkOrderBomMaterialDO tempMaterial = (IotMainWorkOrderBomMaterialDO) BeanUtil.copyProperties(material,
                        IotMainWorkOrderBomMaterialDO.class, "id");
                tempMaterial.setWorkOrderId(mainWorkOrder.getId());
                workOrderBomMaterialDOS.add(tempMaterial);
            }
            if (bomMaterialsPair.containsKey(material.getBomNodeId())) {
                List<IotMainWorkOrderBomMaterialSaveReqVO> tempBomMaterials = bomMaterialsPair.get(material.getBomNodeId());
                tempBomMaterials.add(material);
                bomMaterialsPair.put(material.getBomNodeId(), tempBomMaterials);
            } else {
                List<IotMainWorkOrderBomMaterialSaveReqVO> tempBomMaterials = new ArrayList<>();
                tempBomMaterials.add(material);
                bomMaterialsPair.put(material.getBomNodeId(), tempBomMaterials);
            }
            // Stock is consumed only for materials taken from "本地库存" (local stock) on completed
            // nodes.
            if (completedBomNodeIds.contains(material.getBomNodeId())
                    && "本地库存".equals(material.getMaterialSource())) {
                if (ObjUtil.isNotEmpty(material.getFactoryId())) {
                    factoryIds.add(material.getFactoryId());
                }
                if (ObjUtil.isNotEmpty(material.getCostCenterId())) {
                    costCenterIds.add(material.getCostCenterId());
                }
                if (ObjUtil.isNotEmpty(material.getStorageLocationId())) {
                    storageLocationIds.add(material.getStorageLocationId());
                }
                if (ObjUtil.isNotEmpty(material.getMaterialCode())) {
                    materialCodes.add(material.getMaterialCode());
                }
                // For factory 1, cost center 2, code "M01" and node 5, the key is "1-2-M01-5".
                String uniqueKey = StrUtil.join("-", material.getFactoryId(), material.getCostCenterId(),
                        material.getMaterialCode(), material.getBomNodeId());
                // The lock-stock key joins factory id, cost center id and material code with "-".
                // processLockStock builds it the same way, and both must stay identical.
                String tempKey = StrUtil.join("-", material.getFactoryId(), material.getCostCenterId(), material.getMaterialCode());
                // Quantities for the same factory, cost center and material are summed across BOM
                // nodes, so stock is reduced once by the total. For example, 2 + 3 gives 5.
                if (lockStockPair.containsKey(tempKey)) {
                    BigDecimal tempQuantity = lockStockPair.get(tempKey);
                    BigDecimal totalQuantity = tempQuantity.add(material.getQuantity());
                    lockStockPair.put(tempKey, totalQuantity);
                } else {
                    lockStockPair.put(tempKey, material.getQuantity());
                }
                // One outbound record per factory, cost center, material and node. A repeated
                // entry with the same four values replaces the earlier one, even though both
                // quantities were summed above.
                bomMaterialPair.put(uniqueKey, material);
            }
        });
        if (ObjUtil.isNotEmpty(updateObj.getId())) {
            // Previously saved materials of this order are soft-deleted first, so resubmitting the
            // form replaces the set instead of adding duplicates.
            iotMainWorkOrderBomMaterialMapper.updateToDelete(updateObj.getId(), LocalDateTime.now());
        }
        // Runs after the soft delete, so the inserted set becomes this order's only live set of
        // materials.
        iotMainWorkOrderBomMaterialMapper.insertBatch(workOrderBomMaterialDOS);

        // "deviceId-bomNodeId" to each completed BOM row. It is read when the next running time is
        // copied.
        Map<String, IotMainWorkOrderBomSaveReqVO> deviceBomPair = new HashMap<>();
        workOrderBOMs.forEach(bom -> {
            IotMainWorkOrderBomDO tempBom = BeanUtils.toBean(bom, IotMainWorkOrderBomDO.class);
            // Any node still at status 0 keeps the order from being marked complete.
            if (ObjUtil.isNotEmpty(bom.getStatus()) && 0 == bom.getStatus()) {
                tempBom.setStatus(0);
                mainCompleted.set(false);
            }
            if (ObjUtil.isNotEmpty(bom.getStatus()) && 1 == bom.getStatus()) {
                deviceIds.add(bom.getDeviceId());
                bomNodeIds.add(bom.getBomNodeId());
                tempBom.setStatus(1);
                mctDeviceIds.add(bom.getDeviceId());
                mctBomNodeIds.add(bom.getBomNodeId());
                String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                deviceBomPair.put(uniqueKey, bom);
            }
            // Every submitted BOM row is written, whatever its status.
            workOrderBomDOS.add(tempBom);
        });
        if (CollUtil.isNotEmpty(workOrderBOMs)) {
            // The asset classes of all submitted devices feed the run-log lookup used when plan
            // BOMs are moved forward.
            Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(workOrderBOMs,
                    bom -> Stream.of(bom.getDeviceId())));
            if (CollUtil.isNotEmpty(deviceMap)) {
                deviceMap.forEach((k, v) -> {
                    deviceCategoryIds.add(v.getAssetClass());
                    deviceCategoryPair.put(k, v.getAssetClass());
                });
            }
        }
        // BOM rows are saved before the order and the plan updates. A later exception rolls them
        // back along with everything else.
        iotMainWorkOrderBomMapper.updateBatch(workOrderBomDOS);
        // Result 2 is set only when no node had status 0. Otherwise the submitted result is kept.
        if (mainCompleted.get()) {
            updateObj.setResult(2);
        }
        // updateObj holds the request values, plus result 2 when every node was completed.
        iotMainWorkOrderMapper.updateById(updateObj);
        // Plan BOM "last" values are advanced only when at least one node was completed, so the
        // next distance counts from this maintenance.
        if (CollUtil.isNotEmpty(completedBomNodeIds) && CollUtil.isNotEmpty(deviceIds)) {
            Set<String> boundedMultiAttrNames = new HashSet<>();
            // Point names come from every submitted BOM row, not only from completed ones.
            workOrderBomDOS.forEach(bom -> {
                if (StrUtil.isNotBlank(bom.getCode())) {
                    boundedMultiAttrNames.add(bom.getCode());
                }
                if (StrUtil.isNotBlank(bom.getType())) {
                    boundedMultiAttrNames.add(bom.getType());
                }
            });
            List<IotDeviceRunLogRespVO> multipleAccumulatedData = new ArrayList<>();
            if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(boundedMultiAttrNames)) {
                multipleAccumulatedData = iotDeviceRunLogService.multipleAccumulatedData(deviceIds, boundedMultiAttrNames,
                        null);
            }
            Map<String, BigDecimal> tempTotalRunDataPair = new HashMap<>();
            if (CollUtil.isNotEmpty(multipleAccumulatedData)) {
                multipleAccumulatedData.forEach(data -> {
                    String uniqueKey = StrUtil.join("-", data.getDeviceId(), data.getPointName());
                    tempTotalRunDataPair.put(uniqueKey, data.getTotalRunTime());
                });
            }
            Map<Long, IotDeviceRunLogRespVO> deviceRunLogMap = iotDeviceRunLogService.getDeviceRunLogMapAlone(
                    new ArrayList<>(deviceIds), new ArrayList<>(deviceCategoryIds), deviceCategoryPair, null);
            // Plan BOMs are limited to this order's plan and to the completed devices and nodes.
            IotMaintenanceBomPageReqVO reqVO = new IotMaintenanceBomPageReqVO();
            reqVO.setPlanId(updateObj.getPlanId());
            reqVO.setDeviceIds(new ArrayList<>(deviceIds));
            reqVO.setBomNodeIds(new ArrayList<>(bomNodeIds));
            List<IotMaintenanceBomDO> maintenanceBomS = iotMaintenanceBomService.getIotMainPlanBomList(reqVO);
            if (CollUtil.isNotEmpty(maintenanceBomS)) {
                List<IotMaintenanceBomDO> tobeUpdatedMainBomS = new ArrayList<>();
                maintenanceBomS.forEach(bom -> {
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                    if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()
                            && completedBomNodeIds.contains(bom.getBomNodeId())) {
                        BigDecimal totalMileage = BigDecimal.ZERO;
                        // For example, a submitted mileage of 0 and a run-log total of 23500 set
                        // last kilometres to 23500. A submitted 23600 would be used instead.
                        if (mainMileagePair.containsKey(uniqueKey)) {
                            BigDecimal tempMainMileage = mainMileagePair.get(uniqueKey);
                            // A submitted mileage greater than 0 takes priority. Otherwise the
                            // device run log total is used, then the point value, and only a total
                            // greater than 0 is written. With neither, the old value stays.
                            if (ObjUtil.isNotEmpty(tempMainMileage) && tempMainMileage.compareTo(BigDecimal.ZERO) > 0) {
                                bom.setLastRunningKilometers(tempMainMileage);
                            } else {
                                if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                                    IotDeviceRunLogRespVO deviceRunLog = deviceRunLogMap.get(bom.getDeviceId());
                                    totalMileage = deviceRunLog.getTotalMileage();
                                } else {
                                    String uniqueKey1 = StrUtil.join("-", bom.getDeviceId(), bom.getType());
                                    if (tempTotalRunDataPair.containsKey(uniqueKey1)) {
                                        totalMileage = tempTotalRunDataPair.get(uniqueKey1);
                                    }
                                }
                                if (ObjUtil.isNotEmpty(totalMileage) && totalMileage.compareTo(BigDecimal.ZERO) > 0) {
                                    // A total of 0 leaves the old last value in place, so a device
                                    // with no readings does not restart its cycle.
                                    bom.setLastRunningKilometers(totalMileage);
                                }
                            }
                        }
                    }
                    if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()
                            && completedBomNodeIds.contains(bom.getBomNodeId())) {
                        BigDecimal totalRunTime = BigDecimal.ZERO;
                        if (mainRuntimePair.containsKey(uniqueKey)) {
                            BigDecimal tempRuntime = mainRuntimePair.get(uniqueKey);
                            // Same priority for runtime: a submitted value greater than 0, then
                            // the run log total, then the point value keyed by code.
                            if (ObjUtil.isNotEmpty(tempRuntime) && tempRuntime.compareTo(BigDecimal.ZERO) > 0) {
                                bom.setLastRunningTime(tempRuntime);
                            } else {
                                if (deviceRunLogMap.containsKey(bom.getDeviceId())) {
                                    IotDeviceRunLogRespVO deviceRunLog = deviceRunLogMap.get(bom.getDeviceId());
                                    totalRunTime = deviceRunLog.getTotalRunTime();
                                } else {
                                    String uniqueKey1 = StrUtil.join("-", bom.getDeviceId(), bom.getCode());
                                    if (tempTotalRunDataPair.containsKey(uniqueKey1)) {
                                        totalRunTime = tempTotalRunDataPair.get(uniqueKey1);
                                    }
                                }
                                if (ObjUtil.isNotEmpty(totalRunTime) && totalRunTime.compareTo(BigDecimal.ZERO) > 0) {
                                    bom.setLastRunningTime(totalRunTime);
                                }
                            }
                        }
                    }
                    if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()
                            && completedBomNodeIds.contains(bom.getBomNodeId())) {
                        // For date-based rules, completion restarts the cycle from now.
                        bom.setLastNaturalDate(LocalDateTime.now());
                    }
                    // Every plan BOM returned is written back, including those no rule changed.
                    tobeUpdatedMainBomS.add(bom);
                });
                if (CollUtil.isNotEmpty(tobeUpdatedMainBomS)) {
                    // All returned plan BOMs are written in one batch, so an unchanged row is
                    // rewritten with its loaded values.
                    iotMaintenanceBomMapper.updateBatch(tobeUpdatedMainBomS);
                }
            }
        }
        // For completed nodes, the plan BOM's next running time is replaced with the value
        // submitted on the work-order BOM.
        if (CollUtil.isNotEmpty(mctDeviceIds) && CollUtil.isNotEmpty(mctBomNodeIds)) {
            // A second lookup over the same plan, devices and nodes, this time to copy the next
            // running time.
            IotMaintenanceBomPageReqVO mctReqVO = new IotMaintenanceBomPageReqVO();
            mctReqVO.setPlanId(updateObj.getPlanId());
            mctReqVO.setDeviceIds(new ArrayList<>(mctDeviceIds));
            mctReqVO.setBomNodeIds(new ArrayList<>(mctBomNodeIds));
            List<IotMaintenanceBomDO> mctMaintenanceBomS = iotMaintenanceBomService.getIotMainPlanBomList(mctReqVO);
            if (CollUtil.isNotEmpty(mctMaintenanceBomS)) {
                List<IotMaintenanceBomDO> mctMainBomS = new ArrayList<>();
                mctMaintenanceBomS.forEach(bom -> {
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                    // Only plan BOMs whose device and node were completed in this form are changed
                    // and written.
                    if (deviceBomPair.containsKey(uniqueKey)) {
                        IotMainWorkOrderBomSaveReqVO workOrderBom = deviceBomPair.get(uniqueKey);
                        bom.setNextRunningTime(workOrderBom.getNextRunningTime());
                        mctMainBomS.add(bom);
                    }
                });
                if (CollUtil.isNotEmpty(mctMainBomS)) {
                    iotMaintenanceBomMapper.updateBatch(mctMainBomS);
                }
            }
        }
        IotMainWorkOrderPageReqVO orderReqVO = new IotMainWorkOrderPageReqVO();
        orderReqVO.setOrderGroupId(updateObj.getOrderGroupId());
        List<IotMainWorkOrderDO> associateOrders = ObjUtil.isEmpty(updateObj.getOrderGroupId())
                ? new ArrayList<>() : iotMainWorkOrderMapper.selectList(orderReqVO);
        // Other orders in the same order group, excluding this one. If the group id is null, no
        // other orders are selected.
        List<IotMainWorkOrderDO> filteredOrders = associateOrders.stream()
                .filter(order -> !order.getId().equals(updateObj.getId()))
                .collect(Collectors.toList());
        // When this order completes (result 2), the other orders in its group are marked completed
        // and soft-deleted, and their BOM rows too, so the group is closed once.
        // updateObj.getResult() must not be null here.
        if (2 == updateObj.getResult() && CollUtil.isNotEmpty(filteredOrders)) {
            filteredOrders.forEach(order -> {
                order.setResult(2);
                order.setDeleted(true);
            });
            // The other orders are saved in one batch with result 2 and the deleted flag.
            iotMainWorkOrderMapper.updateBatch(filteredOrders);
            List<Long> workOrderIds = filteredOrders.stream().map(IotMainWorkOrderDO::getId).collect(Collectors.toList());
            IotMainWorkOrderBomPageReqVO reqVO = new IotMainWorkOrderBomPageReqVO();
            reqVO.setWorkOrderIds(workOrderIds);
            List<IotMainWorkOrderBomDO> associateOrderBomS = iotMainWorkOrderBomMapper.selectList(reqVO);
            associateOrderBomS.forEach(order -> {
                order.setStatus(1);
                order.setDeleted(true);
            });
            iotMainWorkOrderBomMapper.updateBatch(associateOrderBomS);
        }
        // While this order is still in progress (result 1), actual times, costs and remark are
        // mirrored to the other orders in the group.
        if (1 == updateObj.getResult() && CollUtil.isNotEmpty(filteredOrders)) {
            filteredOrders.forEach(order -> {
                order.setActualStartTime(updateObj.getActualStartTime());
                order.setActualEndTime(updateObj.getActualEndTime());
                order.setCost(updateObj.getCost());
                order.setOtherCost(updateObj.getOtherCost());
                order.setLaborCost(updateObj.getLaborCost());
                order.setRemark(updateObj.getRemark());
            });
            iotMainWorkOrderMapper.updateBatch(filteredOrders);
        }
        // Stock is changed only when some completed local-stock material has a factory, a cost
        // center and a code. Otherwise processLockStock is not called, and this order's earlier
        // outbound records stay as they are.
        if (CollUtil.isNotEmpty(factoryIds) && CollUtil.isNotEmpty(costCenterIds) && CollUtil.isNotEmpty(materialCodes)) {
            IotLockStockPageReqVO reqVO = new IotLockStockPageReqVO();
            reqVO.setFactoryIds(factoryIds);
            reqVO.setCostCenterIds(costCenterIds);
            reqVO.setMaterialCodes(materialCodes);
            processLockStock(reqVO, lockStockPair, updateObj, bomMaterialPair);
        }
    }

    /**
     * Subtracts the summed quantities from matching lock-stock rows, less what this order's earlier
     * "保养" outbound records already took, then replaces those outbound records. Rows with no
     * matching key are left unchanged. The result can go negative, because no lower bound is
     * checked.
     */
    private void processLockStock(IotLockStockPageReqVO reqVO, Map<String, BigDecimal> lockStockPair,
                                  IotMainWorkOrderDO workOrder, Map<String, IotMainWorkOrderBomMaterialSaveReqVO> bomMaterialPair) {
        // 再次填报或修改同一工单：先退回上次出库的数量
        iotOutboundMapper.selectList(IotOutboundDO::getBizId, workOrder.getId(), IotOutboundDO::getReason, "保养").forEach(old -> {
            // For example, if the last submission took 5 and this one takes 7, the key's amount
            // becomes 2 and stock drops only by the difference. A material that is no longer
            // submitted gets -5, which returns those 5 units.
            lockStockPair.merge(StrUtil.join("-", old.getFactoryId(), old.getCostCenterId(), old.getMaterialCode()),
                    old.getQuantity().negate(), BigDecimal::add);
            // The old records' keys are added to the query, so their stock rows load even when
            // this submission no longer uses them.
            reqVO.getFactoryIds().add(old.getFactoryId());
            reqVO.getCostCenterIds().add(old.getCostCenterId());
            reqVO.getMaterialCodes().add(old.getMaterialCode());
        });
        List<IotLockStockDO> lockStocks = iotLockStockMapper.selectList(reqVO);
        List<IotLockStockDO> tobeUpdatedLockStocks = new ArrayList<>();
        List<IotOutboundDO> outbounds = new ArrayList<>();
        if (CollUtil.isNotEmpty(lockStocks)) {
            lockStocks.forEach(lockStock -> {
                String tempKey = StrUtil.join("-", lockStock.getFactoryId(), lockStock.getCostCenterId(), lockStock.getMaterialCode());
                BigDecimal outQuantity = lockStockPair.get(tempKey);
                // outQuantity is read before the key check. That is harmless because it is only
                // used when the key exists.
                if (lockStockPair.containsKey(tempKey)) {
                    // For example, stock 20 and an amount of 2 give 18. A negative amount raises
                    // stock.
                    lockStock.setQuantity(lockStock.getQuantity().subtract(outQuantity));
                    tobeUpdatedLockStocks.add(lockStock);
                }
            });
        }
        if (CollUtil.isNotEmpty(bomMaterialPair)) {
            // One outbound record per "factory-costCenter-code-node" key, carrying that material's
            // own quantity, while the stock change above uses the summed amount.
            bomMaterialPair.forEach((k, v) -> {
                IotOutboundDO outbound = new IotOutboundDO();
                outbound.setBizId(workOrder.getId());
                outbound.setDeptId(workOrder.getDeptId());
                outbound.setFactoryId(v.getFactoryId());
                outbound.setCostCenterId(v.getCostCenterId());
                outbound.setBomNodeId(v.getBomNodeId());
                outbound.setMaterialCode(v.getMaterialCode());
                outbound.setMaterialName(v.getMaterialName());
                outbound.setQuantity(v.getQuantity());
                outbound.setUnitPrice(v.getUnitPrice());
                outbound.setUnit(v.getUnit());
                // Type 2 and reason "保养" are the values updateToDelete and
                // historyWorkOrderOutbound also use for maintenance outbound records.
                outbound.setType(2);
                outbound.setDeliveryTime(LocalDateTime.now());
                outbound.setReason("保养");
                outbound.setCreator(workOrder.getCreator());
                outbound.setUpdater(workOrder.getUpdater());
                outbounds.add(outbound);
            });
        }
        if (CollUtil.isNotEmpty(tobeUpdatedLockStocks)) {
            iotLockStockMapper.updateBatch(tobeUpdatedLockStocks);
        }
        // Old "保养" (maintenance) outbound records of this order are soft-deleted before the new
        // ones are inserted, so each submission leaves a single set.
        iotOutboundMapper.updateToDelete(workOrder.getId(), LocalDateTime.now(), "保养");
        // Records are inserted only when something was submitted from local stock. An empty
        // submission just leaves the old records soft-deleted.
        if (CollUtil.isNotEmpty(outbounds)) {
            iotOutboundMapper.insertBatch(outbounds);
        }
    }

    /**
     * Records a maintenance that has already been done. It creates a completed order with a
     * generated number and inserts BOM rows whose last values come from the submitted totals. It
     * then resets matching plan BOMs first by node id and then by name, stores every material, and
     * deducts local stock for local-stock materials. Everything runs in one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addWorkOrder(IotMainWorkOrderSaveVO saveVO) {
        if (ObjectUtil.isEmpty(saveVO)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        IotMainWorkOrderSaveReqVO mainWorkOrder = saveVO.getMainWorkOrder();
        if (ObjectUtil.isEmpty(saveVO.getMainWorkOrder())) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        List<IotMainWorkOrderBomSaveReqVO> workOrderBOMs = saveVO.getMainWorkOrderBom();
        if (ObjectUtil.isEmpty(workOrderBOMs)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        List<IotMainWorkOrderBomMaterialSaveReqVO> workOrderMaterials = saveVO.getMainWorkOrderMaterials();
        // Unlike fillWorkOrder, adding an order requires at least one material.
        if (ObjectUtil.isEmpty(workOrderMaterials)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        IotMainWorkOrderDO order = BeanUtils.toBean(mainWorkOrder, IotMainWorkOrderDO.class);
        // A new order gets a generated number and is stored directly as type 2 with result 2,
        // meaning it is recorded as already completed.
        order.setOrderNumber(createWorkOrderNumber());
        order.setType(2);
        order.setResult(2);
        // Inserted first, so the generated id is on the order before the BOM and material rows
        // reference it.
        iotMainWorkOrderMapper.insert(order);
        Set<Long> bomNodeIds = new HashSet<>();
        Set<Long> deviceIds = new HashSet<>();
        Set<String> bomNodeNames = new HashSet<>();
        Map<String, IotMainWorkOrderBomSaveReqVO> bomAccumulatedValuePair = new HashMap<>();
        Map<String, IotMainWorkOrderBomSaveReqVO> bomNameAccumulatedValuePair = new HashMap<>();
        List<IotMainWorkOrderBomDO> workOrderBomDOS = new ArrayList<>();
        workOrderBOMs.forEach(bom -> {
            // Plan BOMs are matched two ways, by "deviceId-bomNodeId" and by "deviceId-name". A
            // later entry with the same key replaces an earlier one.
            bomAccumulatedValuePair.put(StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId()), bom);
            bomNameAccumulatedValuePair.put(StrUtil.join("-", bom.getDeviceId(), bom.getName()), bom);
            IotMainWorkOrderBomDO tempBom = BeanUtils.toBean(bom, IotMainWorkOrderBomDO.class);
            tempBom.setWorkOrderId(order.getId());
            // The submitted current totals become the BOM's "last" values and the date becomes
            // now, so this order marks the start of the next cycle.
            tempBom.setLastRunningTime(bom.getTotalRunTime());
            tempBom.setLastRunningKilometers(bom.getTotalMileage());
            tempBom.setLastNaturalDate(LocalDateTimeUtil.now());
            // The device category comes from the submitted asset class.
            tempBom.setDeviceCategoryId(bom.getAssetClass());
            tempBom.setStatus(1);
            workOrderBomDOS.add(tempBom);
            bomNodeIds.add(bom.getBomNodeId());
            deviceIds.add(bom.getDeviceId());
            bomNodeNames.add(bom.getName());
        });
        // All BOM rows are inserted in one batch, linked to the new order.
        iotMainWorkOrderBomMapper.insertBatch(workOrderBomDOS);

        if (CollUtil.isNotEmpty(deviceIds) && CollUtil.isNotEmpty(bomNodeIds) && CollUtil.isNotEmpty(bomNodeNames)
                && CollUtil.isNotEmpty(bomAccumulatedValuePair)) {
            IotMaintenanceBomPageReqVO reqVO = new IotMaintenanceBomPageReqVO();
            reqVO.setDeviceIds(new ArrayList<>(deviceIds));
            reqVO.setBomNodeIds(new ArrayList<>(bomNodeIds));
            // This plan lookup has no planId, so every plan's BOM for these devices and nodes has
            // its last values reset.
            List<IotMaintenanceBomDO> planBomS = iotMaintenanceBomService.getIotMainPlanBomList(reqVO);
            if (CollUtil.isNotEmpty(planBomS)) {
                planBomS.forEach(bom -> {
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getBomNodeId());
                    // For device 7 and node 3 the key is "7-3".
                    if (bomAccumulatedValuePair.containsKey(uniqueKey)) {
                        IotMainWorkOrderBomSaveReqVO saveReqVO = bomAccumulatedValuePair.get(uniqueKey);
                        if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                            bom.setLastRunningTime(saveReqVO.getTotalRunTime());
                        }
                        if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                            bom.setLastRunningKilometers(saveReqVO.getTotalMileage());
                        }
                        if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                            bom.setLastNaturalDate(LocalDateTime.now());
                        }
                    }
                });
                // Every returned plan BOM is written back, matched or not.
                iotMaintenanceBomMapper.updateBatch(planBomS);
            }
            IotMaintenanceBomPageReqVO bomReqVO = new IotMaintenanceBomPageReqVO();
            bomReqVO.setDeviceIds(new ArrayList<>(deviceIds));
            bomReqVO.setBomNodeNames(new ArrayList<>(bomNodeNames));
            // The second pass updates plan BOMs that share a node name but may have a different
            // node id. A BOM matched by both passes is written twice with the same values.
            List<IotMaintenanceBomDO> planBomNames = iotMaintenanceBomService.getIotMainPlanBomList(bomReqVO);
            if (CollUtil.isNotEmpty(planBomNames)) {
                planBomNames.forEach(bom -> {
                    // Names are the full "->" paths, so "7-Pump->Seal" matches only the same full
                    // path on the same device.
                    String uniqueKey = StrUtil.join("-", bom.getDeviceId(), bom.getName());
                    if (bomNameAccumulatedValuePair.containsKey(uniqueKey)) {
                        IotMainWorkOrderBomSaveReqVO saveReqVO = bomNameAccumulatedValuePair.get(uniqueKey);
                        if (ObjUtil.isNotEmpty(bom.getRunningTimeRule()) && 0 == bom.getRunningTimeRule()) {
                            bom.setLastRunningTime(saveReqVO.getTotalRunTime());
                        }
                        if (ObjUtil.isNotEmpty(bom.getMileageRule()) && 0 == bom.getMileageRule()) {
                            bom.setLastRunningKilometers(saveReqVO.getTotalMileage());
                        }
                        if (ObjUtil.isNotEmpty(bom.getNaturalDateRule()) && 0 == bom.getNaturalDateRule()) {
                            bom.setLastNaturalDate(LocalDateTime.now());
                        }
                    }
                });
                iotMaintenanceBomMapper.updateBatch(planBomNames);
            }
        }

        List<IotMainWorkOrderBomMaterialDO> workOrderBomMaterialDOS = new ArrayList<>();
        Set<Long> factoryIds = new HashSet<>();
        Set<Long> costCenterIds = new HashSet<>();
        Set<Long> storageLocationIds = new HashSet<>();
        Set<String> materialCodes = new HashSet<>();
        Map<String, BigDecimal> lockStockPair = new HashMap<>();
        Map<String, IotMainWorkOrderBomMaterialSaveReqVO> bomMaterialPair = new HashMap<>();
        workOrderMaterials.forEach(material -> {
            IotMainWorkOrderBomMaterialDO tempMaterial = (IotMainWorkOrderBomMaterialDO) BeanUtil.copyProperties(material,
                    IotMainWorkOrderBomMaterialDO.class, "id");
            tempMaterial.setWorkOrderId(order.getId());
            workOrderBomMaterialDOS.add(tempMaterial);
            // Unlike fillWorkOrder, every local-stock material is deducted, without a check of
            // node status or rule.
            if ("本地库存".equals(material.getMaterialSource())) {
                if (ObjUtil.isNotEmpty(material.getFactoryId())) {
                    factoryIds.add(material.getFactoryId());
                }
                if (ObjUtil.isNotEmpty(material.getCostCenterId())) {
                    costCenterIds.add(material.getCostCenterId());
                }
                if (ObjUtil.isNotEmpty(material.getStorageLocationId())) {
                    storageLocationIds.add(material.getStorageLocationId());
                }
                if (ObjUtil.isNotEmpty(material.getMaterialCode())) {
                    materialCodes.add(material.getMaterialCode());
                }
                String uniqueKey = StrUtil.join("-", material.getFactoryId(), material.getCostCenterId(),
                        material.getMaterialCode(), material.getBomNodeId());
                // same key format as processLockStock: factory + cost center + material code
                String tempKey = StrUtil.join("-", material.getFactoryId(), material.getCostCenterId(),
                        material.getMaterialCode());
                if (lockStockPair.containsKey(tempKey)) {
                    BigDecimal tempQuantity = lockStockPair.get(tempKey);
                    BigDecimal totalQuantity = tempQuantity.add(material.getQuantity());
                    lockStockPair.put(tempKey, totalQuantity);
                } else {
                    lockStockPair.put(tempKey, material.getQuantity());
                }
                bomMaterialPair.put(uniqueKey, material);
            }
            // Each material is inserted one by one here. workOrderBomMaterialDOS is built but not
            // batch-inserted.
            iotMainWorkOrderBomMaterialMapper.insert(tempMaterial);
        });
        // Stock is changed only when some local-stock material has a factory, a cost center and a
        // code.
        if (CollUtil.isNotEmpty(factoryIds) && CollUtil.isNotEmpty(costCenterIds) && CollUtil.isNotEmpty(materialCodes)) {
            IotLockStockPageReqVO reqVO = new IotLockStockPageReqVO();
            reqVO.setFactoryIds(factoryIds);
            reqVO.setCostCenterIds(costCenterIds);
            reqVO.setMaterialCodes(materialCodes);
            processLockStock(reqVO, lockStockPair, order, bomMaterialPair);
        }
    }

    /**
     * Returns the mapper's grouped counts unchanged.
     */
    @Override
    public List<Map<String, Integer>> allWorkOrderCountByResult() {
        return iotMainWorkOrderMapper.allWorkOrderCountByResult();
    }

    @Override
    public PageResult<IotMainWorkOrderRespVO> deviceOrderPage(IotMainWorkOrderPageReqVO pageReqVO) {
        // A device id is required. Without one, the not-exists error is raised before any query.
        if (ObjUtil.isEmpty(pageReqVO.getDeviceId())) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        try {
            // Orders are paged for one device. A missing table gives an empty page.
            IPage<IotMainWorkOrderRespVO> page = iotMainWorkOrderMapper.deviceOrderPage(
                    new Page<>(pageReqVO.getPageNo(), pageReqVO.getPageSize()), pageReqVO.getDeviceId()
            );
            return new PageResult<>(page.getRecords(), page.getTotal());
        } catch (Exception exception) {
            if (exception.getMessage().contains("Table does not exist")) {
                return PageResult.empty();
            }
            throw exception;
        }
    }

    @Override
    public IotMainWorkOrderRespVO getDeviceMainWorkOrder(Long workOrderId, Long deviceId) {
        // Both ids are required. A missing order yields a response built from null.
        if (ObjUtil.isEmpty(workOrderId) || ObjUtil.isEmpty(deviceId)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        IotMainWorkOrderDO workOrder = iotMainWorkOrderMapper.selectById(workOrderId);
        IotMainWorkOrderRespVO workOrderResp = BeanUtils.toBean(workOrder, IotMainWorkOrderRespVO.class);
        IotMainWorkOrderBomPageReqVO reqVO = new IotMainWorkOrderBomPageReqVO();
        reqVO.setWorkOrderId(workOrderId);
        reqVO.setDeviceId(deviceId);
        // Filtering by both order and device returns only that device's nodes of the order.
        List<IotMainWorkOrderBomDO> deviceWorkOrderBomS = iotMainWorkOrderBomMapper.selectList(reqVO);
        Map<Long, IotDeviceRespVO> deviceMap = iotDeviceService.getDeviceMap(convertListByFlatMap(deviceWorkOrderBomS,
                bom -> Stream.of(bom.getDeviceId())));
        List<IotMainWorkOrderBomRespVO> deviceOrderBomS = BeanUtils.toBean(deviceWorkOrderBomS,
                IotMainWorkOrderBomRespVO.class, bomVO -> {
                    // Device name and code are filled only for BOM rows whose device was found.
                    MapUtils.findAndThen(deviceMap, bomVO.getDeviceId(),
                            device -> bomVO.setDeviceName(device.getDeviceName()));
                    MapUtils.findAndThen(deviceMap, bomVO.getDeviceId(),
                            device -> bomVO.setDeviceCode(device.getDeviceCode()));
                });
        // The response carries the order fields plus this device's BOM rows, with names and codes
        // filled where the device was found.
        workOrderResp.setWorkOrderBomS(deviceOrderBomS);
        return workOrderResp;
    }

    /**
     * Copies completed history orders for devices moving to a new department. History BOM rows are
     * grouped by their order, and each group becomes a new completed order in the target
     * department with a fresh id and number, the first person as creator and responsible person,
     * and copies of the BOM and material rows. Everything runs in one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void syncWorkOrderData(List<Long> deviceIds, Long deptId,
                                  List<Long> personIds, Map<Long, Long> oldDeptPair) {
        // Nothing is synced without devices or at least one person. Only the first person becomes
        // creator and responsible person.
        if (CollUtil.isEmpty(deviceIds) || CollUtil.isEmpty(personIds)) {
            return;
        }
        // 获取所有设备
        IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
        deviceReqVO.setDeviceIds(deviceIds);
        List<IotDeviceDO> devices = iotDeviceMapper.selectList(deviceReqVO);
        // The devices' current departments. The history query is scoped to them.
        Set<Long> deviceDeptIds = devices.stream().map(IotDeviceDO::getDeptId).collect(Collectors.toSet());

        // 获取第一个负责人
        Long personId = personIds.get(0);

        // 查询设备对应的历史工单bom
        IotMainWorkOrderBomPageReqVO reqVO = new IotMainWorkOrderBomPageReqVO();
        reqVO.setDeviceIds(deviceIds);
        reqVO.setStatus(1);
        // The history BOM query takes the devices' current departments and the device ids. The
        // status set on reqVO is not passed to it.
        List<IotMainWorkOrderBomDO> workOrderBomS = iotMainWorkOrderBomMapper.historyWorkOrderBomS(
                new ArrayList<>(deviceDeptIds), deviceIds
        );

        // 按历史工单ID分组记录工单
        Map<Long, List<IotMainWorkOrderBomDO>> workOrderBomPair = new HashMap<>();
        Map<Long, IotMainWorkOrderDO> workOrderPair = new HashMap<>();
        Set<Long> workOrderIds = new HashSet<>();
        Set<Long> bomNodeIds = new HashSet<>();
        List<IotMainWorkOrderDO> tobeAddedOrders = new ArrayList<>();
        List<IotMainWorkOrderBomDO> tobeAddedOrderBomS = new ArrayList<>();
        List<IotMainWorkOrderBomMaterialDO> tobeAddedOrderBomMaterialS = new ArrayList<>();
        if (CollUtil.isNotEmpty(workOrderBomS)) {
            workOrderBomS.forEach(bom -> {
                if (workOrderBomPair.containsKey(bom.getWorkOrderId())) {
                    List<IotMainWorkOrderBomDO> tempBomS = workOrderBomPair.get(bom.getWorkOrderId());
                    tempBomS.add(bom);
                    workOrderBomPair.put(bom.getWorkOrderId(), tempBomS);
                } else {
                    List<IotMainWorkOrderBomDO> tempBomS = new ArrayList<>();
                    tempBomS.add(bom);
                    workOrderBomPair.put(bom.getWorkOrderId(), tempBomS);
                }
                workOrderIds.add(bom.getWorkOrderId());
                bomNodeIds.add(bom.getBomNodeId());
            });
            // 批量查询保养物料
            Map<String, List<IotMainWorkOrderBomMaterialDO>> workOrderMaterialPair = new HashMap<>();
            IotMainWorkOrderBomMaterialPageReqVO materialReqVO = new IotMainWorkOrderBomMaterialPageReqVO();
            materialReqVO.setWorkOrderIds(new ArrayList<>(workOrderIds));
            materialReqVO.setBomNodeIds(new ArrayList<>(bomNodeIds));
            // The query crosses order ids with node ids, so materials are keyed by
            // "orderId-nodeId" below to keep each one with its own order and node.
            List<IotMainWorkOrderBomMaterialDO> historyBomMaterials = iotMainWorkOrderBomMaterialMapper.selectList(materialReqVO);
            if (CollUtil.isNotEmpty(historyBomMaterials)) {
                historyBomMaterials.forEach(material -> {
                    String uniqueKey = StrUtil.join("-", material.getWorkOrderId(), material.getBomNodeId());
                    if (workOrderMaterialPair.containsKey(uniqueKey)) {
                        List<IotMainWorkOrderBomMaterialDO> tempMaterials = workOrderMaterialPair.get(uniqueKey);
                        tempMaterials.add(material);
                        workOrderMaterialPair.put(uniqueKey, tempMaterials);
                    } else {
                        List<IotMainWorkOrderBomMaterialDO> tempMaterials = new ArrayList<>();
                        tempMaterials.add(material);
                        workOrderMaterialPair.put(uniqueKey, tempMaterials);
                    }
                });
            }
            // 获取历史工单
            IotMainWorkOrderPageReqVO orderReqVO = new IotMainWorkOrderPageReqVO();
            orderReqVO.setWorkOrderIds(new ArrayList<>(workOrderIds));
            // Only completed source orders supply the name, plan, costs and times.
            orderReqVO.setResult(2);
            List<IotMainWorkOrderDO> workOrders = iotMainWorkOrderMapper.selectList(orderReqVO);
            if (CollUtil.isNotEmpty(workOrders)) {
                workOrders.forEach(order -> workOrderPair.put(order.getId(), order));
            }
            // Ids are assigned here from the current max id + 1, so BOM and material copies can
            // reference the new order before the batch insert. This assumes no concurrent inserts
            // take those ids.
            AtomicReference<Long> theMaxId = new AtomicReference<>(theMaxId());
            workOrderBomPair.forEach((k, v) -> {
                // 构建工单数据
                IotMainWorkOrderDO workOrder = new IotMainWorkOrderDO();
                // For example, with a max id of 120 the first copy gets 121 and the next 122.
                theMaxId.getAndSet(theMaxId.get() + 1);
                workOrder.setId(theMaxId.get());
                // Copies belong to the target department, not to the source order's department.
                workOrder.setDeptId(deptId);
                if (workOrderPair.containsKey(k)) {
                    // Copied orders keep the source's plan, type, costs, times and remark, and the
                    // name gets the suffix " 历史" (history). A source order not found with result 2
                    // still produces a copy, but without those fields.
                    workOrder.setName(workOrderPair.get(k).getName() + " 历史");
                    workOrder.setPlanId(workOrderPair.get(k).getPlanId());
                    workOrder.setType(workOrderPair.get(k).getType());
                    workOrder.setCost(workOrderPair.get(k).getCost());
                    workOrder.setOtherCost(workOrderPair.get(k).getOtherCost());
                    workOrder.setLaborCost(workOrderPair.get(k).getLaborCost());
                    workOrder.setActualStartTime(workOrderPair.get(k).getActualStartTime());
                    workOrder.setActualEndTime(workOrderPair.get(k).getActualEndTime());
                    workOrder.setRemark(workOrderPair.get(k).getRemark());
                }
                // Each copy gets a fresh order number from createWorkOrderNumber.
                workOrder.setOrderNumber(createWorkOrderNumber());
                workOrder.setResult(2);
                workOrder.setResponsiblePerson(String.valueOf(personId));
                workOrder.setCreator(String.valueOf(personId));
                tobeAddedOrders.add(workOrder);
                long workOrderId = workOrder.getId();
                v.forEach(bom -> {
                    // 构建工单bom数据 bom物料数据
                    IotMainWorkOrderBomDO tempBom = new IotMainWorkOrderBomDO();
                    // Every column is copied and the id is cleared, so the insert creates new rows
                    // with the source's device, node and values.
                    BeanUtils.copyProperties(bom, tempBom);
                    tempBom.setId(null);
                    tempBom.setWorkOrderId(workOrderId);
                    tobeAddedOrderBomS.add(tempBom);
                    // The key uses the source order id k, which is how the materials were grouped.
                    String uniqueKey = StrUtil.join("-", k, bom.getBomNodeId());
                    if (workOrderMaterialPair.containsKey(uniqueKey)) {
                        List<IotMainWorkOrderBomMaterialDO> bomMaterials = workOrderMaterialPair.get(uniqueKey);
                        bomMaterials.forEach(material -> {
                            IotMainWorkOrderBomMaterialDO tempMaterial = new IotMainWorkOrderBomMaterialDO();
                            BeanUtils.copyProperties(material, tempMaterial);
                            tempMaterial.setId(null);
                            tempMaterial.setWorkOrderId(workOrderId);
                            tobeAddedOrderBomMaterialS.add(tempMaterial);
                        });
                    }
                });
            });
            // Orders and BOMs are inserted only together, so no order exists without its BOM rows.
            if (CollUtil.isNotEmpty(tobeAddedOrders) && CollUtil.isNotEmpty(tobeAddedOrderBomS)) {
                iotMainWorkOrderMapper.insertBatch(tobeAddedOrders);
                iotMainWorkOrderBomMapper.insertBatch(tobeAddedOrderBomS);
            }
            if (CollUtil.isNotEmpty(tobeAddedOrderBomMaterialS)) {
                // Materials are inserted in one batch after the orders and BOM rows they point to.
                iotMainWorkOrderBomMaterialMapper.insertBatch(tobeAddedOrderBomMaterialS);
            }
        }
    }

    /**
     * Moves in-progress orders of transferred devices to the new department. BOM rows are found by
     * the devices' old departments and grouped by order. Each matching order with result 1 gets
     * the target department, the first person as responsible person and creator, and a remark line
     * that records the transfer.
     */
    @Override
    public void syncRunningWorkOrder(List<Long> deviceIds, Long deptId,
                                     List<Long> personIds, Map<Long, Long> oldDeptPair) {
        if (CollUtil.isEmpty(deviceIds) || CollUtil.isEmpty(personIds)) {
            return;
        }
        // Old departments come from oldDeptPair values. A null map means an empty department list
        // for the BOM query.
        Set<Long> deviceDeptIds = oldDeptPair != null ? new HashSet<>(oldDeptPair.values()) : new HashSet<>();
        // 获取第一个负责人
        Long personId = personIds.get(0);

        // 查询设备旧部门对应工单bom
        List<IotMainWorkOrderBomDO> workOrderBomS = iotMainWorkOrderBomMapper.runningWorkOrderBomS(
                new ArrayList<>(deviceDeptIds), deviceIds
        );
        // The target department is added afterwards so that its name is in deptPair for the
        // remark.
        deviceDeptIds.add(deptId);
        // Department id to DeptDO for both the old and the target departments. It is used only for
        // the names in the remark.
        Map<Long, DeptDO> deptPair = deptService.getDeptMap(deviceDeptIds);

        // 按工单ID分组记录工单
        Map<Long, List<IotMainWorkOrderBomDO>> workOrderBomPair = new HashMap<>();
        Map<Long, IotMainWorkOrderDO> workOrderPair = new HashMap<>();
        Set<Long> workOrderIds = new HashSet<>();
        Set<Long> bomNodeIds = new HashSet<>();
        List<IotMainWorkOrderDO> tobeAddedOrders = new ArrayList<>();
        List<IotMainWorkOrderDO> tobeUpdatedOrders = new ArrayList<>();
        List<IotMainWorkOrderBomDO> tobeAddedOrderBomS = new ArrayList<>();
        List<IotMainWorkOrderBomMaterialDO> tobeAddedOrderBomMaterialS = new ArrayList<>();
        if (CollUtil.isNotEmpty(workOrderBomS)) {
            workOrderBomS.forEach(bom -> {
                if (workOrderBomPair.containsKey(bom.getWorkOrderId())) {
                    List<IotMainWorkOrderBomDO> tempBomS = workOrderBomPair.get(bom.getWorkOrderId());
                    tempBomS.add(bom);
                    workOrderBomPair.put(bom.getWorkOrderId(), tempBomS);
                } else {
                    List<IotMainWorkOrderBomDO> tempBomS = new ArrayList<>();
                    tempBomS.add(bom);
                    workOrderBomPair.put(bom.getWorkOrderId(), tempBomS);
                }
                workOrderIds.add(bom.getWorkOrderId());
                bomNodeIds.add(bom.getBomNodeId());
            });
            // 获取工单
            IotMainWorkOrderPageReqVO orderReqVO = new IotMainWorkOrderPageReqVO();
            orderReqVO.setWorkOrderIds(new ArrayList<>(workOrderIds));
            // Only orders with result 1 are moved. Completed orders stay with their old
            // department.
            orderReqVO.setResult(1);
            List<IotMainWorkOrderDO> workOrders = iotMainWorkOrderMapper.selectList(orderReqVO);
            if (CollUtil.isNotEmpty(workOrders)) {
                workOrders.forEach(order -> workOrderPair.put(order.getId(), order));
            }

            workOrderBomPair.forEach((k, v) -> {
                // 调整负责人 部门 并记录调拨备注
                if (workOrderPair.containsKey(k)) {
                    // 获取bom设备id, 获取设备旧部门id
                    Long bomDeviceId = v.get(0).getDeviceId();
                    // oldDeptPair must contain the first BOM's device, and deptPair must contain
                    // both departments. Otherwise getName() throws.
                    Long oldDeptId = oldDeptPair.get(bomDeviceId);
                    // Timestamp in year-month-day hour:minute:second form for the remark line.
                    String currentDate = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                    // The loaded entity is changed in place and saved in one batch below.
                    IotMainWorkOrderDO tempWorkOrder = workOrderPair.get(k);
                    tempWorkOrder.setDeptId(deptId);
                    tempWorkOrder.setResponsiblePerson(String.valueOf(personId));
                    tempWorkOrder.setCreator(String.valueOf(personId));
                    String historyRemark = StrUtil.isNotBlank(tempWorkOrder.getRemark()) ? tempWorkOrder.getRemark() : "";
                    // A line is appended to the existing remark with the time and the old and new
                    // department names, so earlier transfer notes are kept.
                    tempWorkOrder.setRemark(historyRemark + "\n" + currentDate + " 设备从 " + deptPair.get(oldDeptId).getName()
                            + " 调拨到部门 " + deptPair.get(deptId).getName());
                    tobeUpdatedOrders.add(tempWorkOrder);

                }
            });
            if (CollUtil.isNotEmpty(tobeUpdatedOrders)) {
                // All moved orders are written in one batch. BOM rows are left unchanged.
                iotMainWorkOrderMapper.updateBatch(tobeUpdatedOrders);
            }
        }
    }

    /**
     * Both sets must be non-null, because each is copied into a new list.
     */
    @Override
    public List<IotMainWorkOrderBomDO> historyWorkOrderBoms(Set<Long> deviceIds, Set<Long> bomNodeIds) {
        IotMainWorkOrderBomPageReqVO reqVO = new IotMainWorkOrderBomPageReqVO();
        reqVO.setDeviceIds(new ArrayList<>(deviceIds));
        reqVO.setBomNodeIds(new ArrayList<>(bomNodeIds));
        List<IotMainWorkOrderBomDO> workOrderBomS = iotMainWorkOrderBomMapper.latestWorkOrderBomS(reqVO);
        // Returns a new empty list, never null, when nothing is found.
        return CollUtil.isNotEmpty(workOrderBomS) ? workOrderBomS : new ArrayList<>();
    }

    /**
     * Takes the completed BOM rows, loads their orders for department ids and their materials, and
     * writes one outbound record per local-stock material.
     */
    @Override
    public void historyWorkOrderOutbound() {
        IotMainWorkOrderBomPageReqVO bomReqVO = new IotMainWorkOrderBomPageReqVO();
        // Rebuilds outbound records from all completed BOM rows' local-stock materials. Running it
        // twice inserts duplicates, because nothing is deleted first.
        bomReqVO.setStatus(1);
        List<IotMainWorkOrderBomDO> workOrderBoms = iotMainWorkOrderBomMapper.selectList(bomReqVO);
        if (CollUtil.isNotEmpty(workOrderBoms)) {
            List<IotOutboundDO> outbounds = new ArrayList<>();
            Set<Long> workOrderIds = new HashSet<>();
            Set<Long> bomNodeIds = new HashSet<>();
            workOrderBoms.forEach(bom -> {
                workOrderIds.add(bom.getWorkOrderId());
                bomNodeIds.add(bom.getBomNodeId());
            });
            if (CollUtil.isNotEmpty(workOrderIds) && CollUtil.isNotEmpty(bomNodeIds)) {
                IotMainWorkOrderPageReqVO orderReqVO = new IotMainWorkOrderPageReqVO();
                orderReqVO.setWorkOrderIds(new ArrayList<>(workOrderIds));
                // Loaded by id only, to read each order's department. Their result is not checked.
                List<IotMainWorkOrderDO> finishedOrders = iotMainWorkOrderMapper.selectList(orderReqVO);
                Map<Long, Long> orderDeptPair = new HashMap<>();
                if (CollUtil.isNotEmpty(finishedOrders)) {
                    finishedOrders.forEach(order -> {
                        orderDeptPair.put(order.getId(), order.getDeptId());
                    });
                }
                IotMainWorkOrderBomMaterialPageReqVO reqVO = new IotMainWorkOrderBomMaterialPageReqVO();
                reqVO.setWorkOrderIds(new ArrayList<>(workOrderIds));
                reqVO.setBomNodeIds(new ArrayList<>(bomNodeIds));
                List<IotMainWorkOrderBomMaterialDO> bomMaterials = iotMainWorkOrderBomMaterialMapper.selectList(reqVO);
                if (CollUtil.isNotEmpty(bomMaterials)) {
                    bomMaterials.forEach(material -> {
                        if ("本地库存".equals(material.getMaterialSource())) {
                            IotOutboundDO outbound = new IotOutboundDO();
                            // A material whose order is not found gets an outbound record without
                            // a department.
                            if (orderDeptPair.containsKey(material.getWorkOrderId())) {
                                outbound.setDeptId(orderDeptPair.get(material.getWorkOrderId()));
                            }
                            outbound.setBomNodeId(material.getBomNodeId());
                            outbound.setFactoryId(material.getFactoryId());
                            outbound.setCostCenterId(material.getCostCenterId());
                            outbound.setMaterialCode(material.getMaterialCode());
                            outbound.setMaterialName(material.getMaterialName());
                            outbound.setQuantity(material.getQuantity());
                            outbound.setUnitPrice(material.getUnitPrice());
                            outbound.setUnit(material.getUnit());
                            outbound.setType(2);
                            // Delivery and audit times are copied from the material row, so the
                            // rebuilt records keep their original timestamps.
                            outbound.setDeliveryTime(material.getCreateTime());
                            outbound.setReason("保养");
                            outbound.setCreator(material.getCreator());
                            outbound.setCreateTime(material.getCreateTime());
                            outbound.setUpdater(material.getUpdater());
                            outbound.setUpdateTime(material.getUpdateTime());
                            outbounds.add(outbound);
                        }
                    });
                }
            }
            if (CollUtil.isNotEmpty(outbounds)) {
                // All rebuilt records are inserted in one batch.
                iotOutboundMapper.insertBatch(outbounds);
            }
        }
    }

    /**
     * Saves edits to an order's materials and BOM rows. Plan BOMs, the order's result and the
     * other orders in its group are left unchanged. The order is set back to status 0, and stock
     * is recomputed for every local-stock material. Everything runs in one transaction.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void modifyWorkOrder(IotMainWorkOrderSaveVO saveVO) {
        if (ObjectUtil.isEmpty(saveVO)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        IotMainWorkOrderSaveReqVO mainWorkOrder = saveVO.getMainWorkOrder();
        if (ObjectUtil.isEmpty(saveVO.getMainWorkOrder())) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        List<IotMainWorkOrderBomSaveReqVO> workOrderBOMs = saveVO.getMainWorkOrderBom();
        if (ObjectUtil.isEmpty(workOrderBOMs)) {
            throw exception(IOT_MAIN_WORK_ORDER_NOT_EXISTS);
        }
        // Iterated below without a null check, so the material list must be present.
        List<IotMainWorkOrderBomMaterialSaveReqVO> workOrderMaterials = saveVO.getMainWorkOrderMaterials();

        IotMainWorkOrderDO updateObj = BeanUtils.toBean(mainWorkOrder, IotMainWorkOrderDO.class);
        List<IotMainWorkOrderBomDO> workOrderBomDOS = new ArrayList<>();
        List<IotMainWorkOrderBomMaterialDO> workOrderBomMaterialDOS = new ArrayList<>();
        Set<Long> factoryIds = new HashSet<>();
        Set<Long> costCenterIds = new HashSet<>();
        Set<Long> storageLocationIds = new HashSet<>();
        Set<String> materialCodes = new HashSet<>();
        Map<String, BigDecimal> lockStockPair = new HashMap<>();
        Map<String, IotMainWorkOrderBomMaterialSaveReqVO> bomMaterialPair = new HashMap<>();

        Set<Long> materialBomNodeIds = new HashSet<>();
        workOrderBOMs.forEach(bom -> {
            // As in fillWorkOrder, only rule "0" nodes keep stored materials. Stock, however, is
            // consumed for every local-stock material regardless of node status.
            if ("0".equals(bom.getRule())) {
                materialBomNodeIds.add(bom.getBomNodeId());
            }
        });

        workOrderMaterials.forEach(material -> {
            if (materialBomNodeIds.contains(material.getBomNodeId())) {
                IotMainWorkOrderBomMaterialDO tempMaterial = (IotMainWorkOrderBomMaterialDO) BeanUtil.copyProperties(material,
                        IotMainWorkOrderBomMaterialDO.class, "id");
                tempMaterial.setWorkOrderId(mainWorkOrder.getId());
                workOrderBomMaterialDOS.add(tempMaterial);
            }
            if ("本地库存".equals(material.getMaterialSource())) {
                if (ObjUtil.isNotEmpty(material.getFactoryId())) {
                    factoryIds.add(material.getFactoryId());
                }
                if (ObjUtil.isNotEmpty(material.getCostCenterId())) {
                    costCenterIds.add(material.getCostCenterId());
                }
                if (ObjUtil.isNotEmpty(material.getStorageLocationId())) {
                    storageLocationIds.add(material.getStorageLocationId());
                }
                if (ObjUtil.isNotEmpty(material.getMaterialCode())) {
                    materialCodes.add(material.getMaterialCode());
                }
                String uniqueKey = StrUtil.join("-", material.getFactoryId(), material.getCostCenterId(),
                        material.getMaterialCode(), material.getBomNodeId());
                String tempKey = StrUtil.join("-", material.getFactoryId(), material.getCostCenterId(), material.getMaterialCode());
                if (lockStockPair.containsKey(tempKey)) {
                    BigDecimal tempQuantity = lockStockPair.get(tempKey);
                    BigDecimal totalQuantity = tempQuantity.add(material.getQuantity());
                    lockStockPair.put(tempKey, totalQuantity);
                } else {
                    lockStockPair.put(tempKey, material.getQuantity());
                }
                bomMaterialPair.put(uniqueKey, material);
            }
        });
        if (ObjUtil.isNotEmpty(updateObj.getId())) {
            iotMainWorkOrderBomMaterialMapper.updateToDelete(updateObj.getId(), LocalDateTime.now());
        }
        // Inserted only when non-empty, so an edit with no rule-"0" materials leaves the order
        // with none after the soft delete.
        if (CollUtil.isNotEmpty(workOrderBomMaterialDOS)) {
            iotMainWorkOrderBomMaterialMapper.insertBatch(workOrderBomMaterialDOS);
        }
        // BOM rows are saved as submitted, with no status or completion handling.
        workOrderBOMs.forEach(bom -> {
            IotMainWorkOrderBomDO tempBom = BeanUtils.toBean(bom, IotMainWorkOrderBomDO.class);
            workOrderBomDOS.add(tempBom);
        });
        if (CollUtil.isNotEmpty(workOrderBomDOS)) {
            iotMainWorkOrderBomMapper.updateBatch(workOrderBomDOS);
        }
        // A modified order is set back to status 0.
        updateObj.setStatus(0);
        iotMainWorkOrderMapper.updateById(updateObj);

        // Stock is recomputed against this order's earlier outbound records, so repeated edits
        // change stock only by the difference.
        if (CollUtil.isNotEmpty(factoryIds) && CollUtil.isNotEmpty(costCenterIds) && CollUtil.isNotEmpty(materialCodes)) {
            IotLockStockPageReqVO reqVO = new IotLockStockPageReqVO();
            reqVO.setFactoryIds(factoryIds);
            reqVO.setCostCenterIds(costCenterIds);
            reqVO.setMaterialCodes(materialCodes);
            processLockStock(reqVO, lockStockPair, updateObj, bomMaterialPair);
        }
    }
}
