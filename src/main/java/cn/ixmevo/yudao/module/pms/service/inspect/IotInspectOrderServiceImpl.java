/*
 * Manages inspection work orders and their per-item detail rows. A plan is expanded into one order
 * per responsible person, with a detail row for each inspection item on routes whose device
 * qualifies. When a result is written, the order becomes finished once every detail on the
 * caller's visible devices has one. After that write commits, an asynchronous task removes the
 * same day's details for that device from other people's orders, because a device with several
 * responsible people was put into each of their orders. Listing and paging narrow results to a
 * department and all its child departments.
 */
package cn.ixmevo.yudao.module.pms.service.inspect;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DateUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.date.DateUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.security.core.util.SecurityFrameworkUtils;
import cn.ixmevo.yudao.framework.tenant.core.util.TenantUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderDetailPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.route.vo.IotInspectRouteRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectItemDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectItemMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderDetailMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.message.PmsMessage;
import cn.ixmevo.yudao.module.pms.service.IotDeviceService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.validation.annotation.Validated;

/**
 * 工单 Service 实现类
 */
@Service
@Validated
@Slf4j
public class IotInspectOrderServiceImpl implements IotInspectOrderService {

    @Resource
    private IotInspectOrderMapper iotInspectOrderMapper;

    /**
     * Detail rows hold one inspection point (device, route, item index) plus its result; an
     * ifNormal of null marks the point as not yet inspected.
     */
    @Autowired
    private IotInspectOrderDetailMapper iotInspectOrderDetailMapper;

    @Resource
    private DeptService deptService;

    @Resource
    private AdminUserApi adminUserApi;

    @Autowired
    private IotInspectItemMapper iotInspectItemMapper;
    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private IotInspectPlanMapper iotInspectPlanMapper;
    /**
     * Device responsibility drives both order generation (one order per person) and the
     * post-commit duplicate cleanup.
     */
    @Autowired
    private IotDevicePersonService iotDevicePersonService;
    @Resource
    private PmsMessage pmsMessage;
    @Autowired
    private IotDeviceService iotDeviceService;
    @Autowired
    private DeptApi deptApi;

    /**
     * Records one inspection result, re-evaluates the order's status, then registers cleanup of
     * other orders after commit. requestMap must carry deviceId and a numeric indexId: Guava
     * ImmutableMap.of rejects null values, and Long.valueOf rejects a null or non-numeric string.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void writeInspectOrderDetail(Map<String, String> requestMap, Long orderId) {

        String ifNormal = requestMap.get("ifNormal");
        String description = requestMap.get("description");
        String picUrl = requestMap.get("picUrl");
        String deviceId = requestMap.get("deviceId");
        String indexId = requestMap.get("indexId");

        IotInspectOrderDO order = iotInspectOrderMapper.selectById(orderId);
        if (Objects.isNull(order)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_ORDER_NOT_EXISTS);
        }

        // Detail rows are keyed by order, device and item index; if several match, only the first
        // is updated.
        List<IotInspectOrderDetailDO> details = iotInspectOrderDetailMapper.selectByMap(ImmutableMap.of("order_id", orderId, "device_id", deviceId, "index_id", Long.valueOf(indexId)));
        if (CollUtil.isEmpty(details)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_ORDER_DETAIL_NOT_EXISTS);
        }

        IotInspectOrderDetailDO detailDO = details.get(0);
        // Any ifNormal other than the exact string "true", including a missing one, is stored as
        // false, so the point still counts as inspected.
        detailDO.setIfNormal("true".equals(ifNormal));
        detailDO.setDescription(description);
        detailDO.setPicUrl(picUrl);
        detailDO.setUpdateTime(LocalDateTime.now());
        iotInspectOrderDetailMapper.updateById(detailDO);

        Long deptId = SecurityFrameworkUtils.getLoginUserDeptId();
        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(deptId)) {
            // The returned set has the user's own department added next, so it must be mutable.
            ids = deptService.getChildDeptIdListFromCache(deptId);
            ids.add(deptId);
        }
        Set<Long> visibleDeviceIds = iotDeviceMapper.selectSimpleList(new IotDevicePageReqVO(), ids).stream().map(IotDeviceDO::getId).collect(Collectors.toSet());
        // Only details on devices in the caller's department subtree are counted toward
        // completion.
        List<IotInspectOrderDetailDO> filteredDetails = iotInspectOrderDetailMapper.selectList("order_id", orderId).stream().filter(e -> visibleDeviceIds.contains(e.getDeviceId())).collect(Collectors.toList());
        // Example: an order has three details, two on visible devices with results and one on an
        // invisible device with a null ifNormal; hasUnfinished is false and the order is finished.
        boolean hasUnfinished = filteredDetails.stream().anyMatch(f -> Objects.isNull(f.getIfNormal()));
        if (!hasUnfinished) {
            order.setStatus("finished");
            order.setExecuteDate(LocalDateTime.now());
        }
        // The order is written back even when its status did not change.
        iotInspectOrderMapper.updateById(order);

        // 设备有多个责任人时，本工单该设备巡检完成后，删除同一天其他工单中该设备的明细
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            // Runs only once the enclosing transaction commits, so the async task reads the
            // committed result; on rollback no cleanup happens. Registering a synchronization
            // needs an active transaction, which the method's @Transactional supplies.
            @Override
            public void afterCommit() {
        CompletableFuture.runAsync(() -> {
            // Responsible people come back as one comma-separated string per device; more than one
            // entry means the device was placed in several people's orders.
            Map<Long, String> iotDevicePerson = iotDevicePersonService.getIotDevicePerson(ImmutableList.of(Long.valueOf(deviceId)));
            String person = iotDevicePerson.get(Long.valueOf(deviceId));

            if (StringUtils.isNotBlank(person)) {
                String[] persons = person.split(",");
                if (persons.length > 1) {
                    // Every detail of this device in this order must have a result before other
                    // orders are touched.
                    List<IotInspectOrderDetailDO> detailDOS = iotInspectOrderDetailMapper.selectByMap(ImmutableMap.of("order_id", orderId, "device_id", deviceId));
                    boolean allFinish = detailDOS.stream().noneMatch(e -> Objects.isNull(e.getIfNormal()));
                    if (allFinish) {
                        // The first detail's creation day defines the window in which duplicates
                        // in other orders are searched.
                        IotInspectOrderDetailDO todayDetail = detailDOS.get(0);

                        LocalDateTime createTime = todayDetail.getCreateTime();
                        // The timestamp is reduced to a date string and expanded back into the
                        // day's start and end bounds.
                        String create = DateUtil.format(createTime, "yyyy-MM-dd");
                        LocalDateTime startOfDay = DateUtils.getStartOfDay(create);
                        LocalDateTime endOfDay = DateUtils.getEndOfDay(create);
                        IotInspectOrderDetailPageReqVO iotInspectOrderDetailPageReqVO = new IotInspectOrderDetailPageReqVO();
                        iotInspectOrderDetailPageReqVO.setCreateTime(new LocalDateTime[]{startOfDay, endOfDay});
                        iotInspectOrderDetailPageReqVO.setDeviceId(Long.valueOf(deviceId));
                        List<IotInspectOrderDetailDO> deviceIdDetails = iotInspectOrderDetailMapper.selectByTimeAndOrderIdAndDeviceId(iotInspectOrderDetailPageReqVO);
                        // Details belonging to the current order are excluded; the rest are
                        // grouped by the order they sit in.
                        Map<Long, List<IotInspectOrderDetailDO>> otherOrderMap = deviceIdDetails.stream().filter(e -> !orderId.equals(e.getOrderId())).collect(Collectors.groupingBy(IotInspectOrderDetailDO::getOrderId));
                        otherOrderMap.forEach((otherOrderId, details1) -> {
                            // The other order's devices are counted before any deletion, so the
                            // count reflects its original contents.
                            Map<Long, List<IotInspectOrderDetailDO>> detailsByDevice = iotInspectOrderDetailMapper.selectList("order_id", otherOrderId).stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getDeviceId));
                            details1.forEach(f -> iotInspectOrderDetailMapper.deleteById(f));
                            // The other order is removed only when this device was its only device.
                            if (detailsByDevice.size() == 1) iotInspectOrderMapper.deleteById(otherOrderId);
                        });
                    }
                }
            }
        }).exceptionally(e -> {
            // Failures are logged and swallowed; the result written earlier is already committed
            // and stays.
            log.error("工单 {} 设备 {} 其他工单重复明细清理失败", orderId, deviceId, e);
            return null;
        });
            }
        });

    }

    /**
     * Copies the request into a new order row; the insert fills in the generated id that is
     * returned.
     */
    @Override
    public Long createIotInspectOrder(IotInspectOrderSaveReqVO createReqVO) {

        // 插入
        IotInspectOrderDO iotInspectOrder = BeanUtils.toBean(createReqVO, IotInspectOrderDO.class);
        iotInspectOrderMapper.insert(iotInspectOrder);
        return iotInspectOrder.getId();
    }

    /**
     * Fails with the not-exists error before overwriting the order row by id.
     */
    @Override
    public void updateIotInspectOrder(IotInspectOrderSaveReqVO updateReqVO) {
        // 校验存在
        validateIotInspectOrderExists(updateReqVO.getId());
        // 更新
        IotInspectOrderDO updateObj = BeanUtils.toBean(updateReqVO, IotInspectOrderDO.class);
        iotInspectOrderMapper.updateById(updateObj);
    }

    /**
     * Removes only the order row; its detail rows are left as they are.
     */
    @Override
    public void deleteIotInspectOrder(Long id) {
        // 校验存在
        validateIotInspectOrderExists(id);
        // 删除
        iotInspectOrderMapper.deleteById(id);
    }

    private void validateIotInspectOrderExists(Long id) {
        if (iotInspectOrderMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_INSPECT_ORDER_NOT_EXISTS);
        }
    }

    /**
     * Returns null when no order has this id.
     */
    @Override
    public IotInspectOrderDO getIotInspectOrder(Long id) {
        return iotInspectOrderMapper.selectById(id);
    }

    /**
     * A given department widens to itself plus every child department; without one, an empty set
     * is passed to the mapper.
     */
    @Override
    public PageResult<IotInspectOrderDO> getIotInspectOrderPage(IotInspectOrderPageReqVO pageReqVO) {

        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotInspectOrderMapper.selectPage(pageReqVO, ids, pageReqVO.getIdList());
    }

    /**
     * Same department widening as the admin page, but through the app-side mapper query.
     */
    @Override
    public PageResult<IotInspectOrderDO> getIotInspectOrderPageApp(IotInspectOrderPageReqVO pageReqVO) {

        Set<Long> ids = new HashSet<>();
        if (Objects.nonNull(pageReqVO.getDeptId())) {
            ids = deptService.getChildDeptIdListFromCache(pageReqVO.getDeptId());
            ids.add(pageReqVO.getDeptId());
        }
        return iotInspectOrderMapper.selectPageApp(pageReqVO, ids, pageReqVO.getIdList());
    }

    @Override
    public void syncWordOrderData(List<Long> deviceIds, Long deptId) {
        deviceIds.forEach(deviceId -> {
            List<IotInspectOrderDetailDO> deviceDetails = iotInspectOrderDetailMapper.selectList("device_id", deviceId);
            Map<Long, List<IotInspectOrderDetailDO>> detailsByOrderId = deviceDetails.stream().collect(Collectors.groupingBy(IotInspectOrderDetailDO::getOrderId));
            detailsByOrderId.forEach((orderId, details) -> {
                IotInspectOrderDO iotInspectOrderDO = iotInspectOrderMapper.selectById(orderId);
                if ("finished".equals(iotInspectOrderDO.getStatus())) {
                    IotInspectOrderDO orderDO = new IotInspectOrderDO();
                    BeanUtils.copyProperties(iotInspectOrderDO, orderDO);
                    orderDO.setDeptId(deptId);
                    // Clearing the id makes the insert generate a new key, which the details then
                    // reference.
                    orderDO.setId(null);
                    iotInspectOrderMapper.insert(orderDO);
                    details.forEach(order -> {
                        order.setDeptId(deptId);
                        order.setOrderId(orderDO.getId());
                    });
                    iotInspectOrderDetailMapper.updateBatch(details);
                }
            });
        });
    }

    /**
     * Builds orders for a plan: persons come from device responsibility, details from each route's
     * item JSON, and each order plus its details is saved under tenant 1.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void createPlan(IotInspectPlanDO iotInspectPlan) {

        Map<Long, List<IotInspectRouteRespVO>> generate = generate(iotInspectPlan.getDeviceIds());
        // 巡检单明细
        generate.forEach((personId, routes) -> {
            List<IotInspectOrderDetailDO> results = new ArrayList<>();
            // All inspection items are loaded once per person and matched by id in memory below.
            List<IotInspectItemDO> items = iotInspectItemMapper.selectList();
            routes.forEach(routeDO -> {
                // Each route's item JSON is an array of objects carrying an optional itemId and a
                // required numeric index.
                List<Map> itemMaps = JSON.parseArray(routeDO.getItemJson(), Map.class);
                itemMaps.forEach(item -> {
                    Long deviceId = routeDO.getDeviceId();
                    IotDeviceDO deviceDO = iotDeviceMapper.selectById(deviceId);
                    // A detail is made only when the device exists, its status is "sg" and its
                    // department equals the route's department.
                    if (Objects.nonNull(deviceDO) && "sg".equals(deviceDO.getDeviceStatus()) && deviceDO.getDeptId().equals(routeDO.getDeptId())) {
                        IotInspectOrderDetailDO detailDO = new IotInspectOrderDetailDO();
                        detailDO.setDeviceId(routeDO.getDeviceId());
                        detailDO.setRouteId(routeDO.getId());
                        detailDO.setItemId(Objects.isNull(item.get("itemId")) ? null : Long.valueOf(String.valueOf(item.get("itemId"))));
                        // The index must be present and numeric: a missing value becomes the
                        // string "null", which Long.valueOf rejects.
                        detailDO.setIndexId(Long.valueOf(String.valueOf(item.get("index"))));
                        detailDO.setDeleted(false);
                        detailDO.setIgnoreReason(false);
                        detailDO.setRouteIndex(routeDO.getIndex());
                        // Standard, reference urls and item text are copied from the matching
                        // item; with no match they stay unset.
                        items.stream().filter(e -> e.getId().equals(detailDO.getItemId())).findFirst().ifPresent(iotItem -> {
                            detailDO.setStandard(iotItem.getStandard());
                            detailDO.setUrls(iotItem.getUrls());
                            detailDO.setItem(iotItem.getItem());
                        });
                        IotDeviceDO iotDeviceDO = iotDeviceMapper.selectById(routeDO.getDeviceId());
                        if (Objects.nonNull(iotDeviceDO)) {
                            detailDO.setDeptId(iotDeviceDO.getDeptId());
                        }
                        results.add(detailDO);
                    }
                });
            });
            // A person whose routes yield no qualifying detail gets no order.
            if (CollUtil.isEmpty(results)) return;
            // 巡检单
            IotInspectOrderDO iotInspectOrderDO = new IotInspectOrderDO();
            AdminUserRespDTO user = adminUserApi.getUser(personId);

            // 部门名称格式：中文~~en**英文
            String deptName = "";
            String chinese = "";
            String english = "";
            if (Objects.nonNull(user) && Objects.nonNull(user.getDeptId())) {
                DeptRespDTO dept = deptApi.getDept(user.getDeptId());
                if (Objects.nonNull(dept)) {
                    deptName = dept.getName();
                    if (StringUtils.isNotBlank(deptName)) {
                        // Examples: "A~~en**B" gives chinese "A" and english "B"; "A" or "A~~"
                        // gives english "A", since String.split drops trailing empty strings; "A~~
                        // " has a blank second part, so english also falls back to "A".
                        String[] split = deptName.split("~~");
                        chinese = split[0];
                        if (split.length > 1) {
                            english = split[1];
                            if (StringUtils.isBlank(english)) {
                                english = chinese;
                            } else {
                                english = english.replace("en**", "");
                            }
                        } else {
                            english = chinese;
                        }
                    }
                }
            }
            // With chinese "A" and nickname "N" the title becomes
            // "A/N/<today>-巡检工单~~en**A/N/<today>-inspect order", the same two-part form as
            // department names.
            String chineseName = chinese + "/" + (Objects.nonNull(user) ? user.getNickname() : "") + "/" + DateUtil.format(LocalDateTime.now(), "yyyy-MM-dd") + "-巡检工单";
            String englishName = english + "/" + (Objects.nonNull(user) ? user.getNickname() : "") + "/" + DateUtil.format(LocalDateTime.now(), "yyyy-MM-dd") + "-inspect order";
            iotInspectOrderDO.setInspectOrderTitle(chineseName + "~~en**" + englishName);
            // Code is "IN", a 14-digit timestamp to the second, and the first four characters of a
            // random UUID.
            iotInspectOrderDO.setInspectOrderCode("IN" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + UUID.randomUUID().toString().substring(0, 4));
            iotInspectOrderDO.setCharge(personId);
            iotInspectOrderDO.setStatus("todo");
            iotInspectOrderDO.setType("计划生成");
            iotInspectOrderDO.setPlanCode(iotInspectPlan.getPlanCode());
            iotInspectOrderDO.setDeleted(false);
            iotInspectOrderDO.setChargeName(Objects.nonNull(user) ? user.getNickname() : "");
            iotInspectOrderDO.setDeptId(Objects.nonNull(user) ? user.getDeptId() : null);
            // Insert runs under tenant 1 whatever the caller's tenant is, and fills in the id that
            // the details are linked to next.
            TenantUtils.execute(1L, () -> iotInspectOrderMapper.insert(iotInspectOrderDO));
            results.forEach(result -> result.setOrderId(iotInspectOrderDO.getId()));

            TenantUtils.execute(1L, () -> {
                iotInspectOrderDetailMapper.insertBatch(results);
                // The plan's last creation time is set from its begin creation time and saved
                // again for every person that gets an order.
                LocalDateTime localDateTime = DateUtils.contactTime(iotInspectPlan.getBeginCreateTime());
                iotInspectPlan.setLastCreateTime(localDateTime);
                iotInspectPlanMapper.updateById(iotInspectPlan);
            });

            // The notification runs asynchronously outside the transaction; a failure there does
            // not undo the created orders.
            CompletableFuture.runAsync(() -> pmsMessage.sendMessage(iotInspectOrderDO.getId(), iotInspectOrderDO.getInspectOrderTitle(), "generateInspect", personId, Objects.nonNull(user) ? user.getMobile() : null));
        });
    }

    /**
     * Parses the plan's route JSON and groups routes by responsible person. A route whose device
     * has several persons is added under each, e.g. route R on device D with persons P1 and P2
     * appears in both lists, which later yields one order per person.
     */
    private Map<Long, List<IotInspectRouteRespVO>> generate(String deviceIds) {
        List<IotInspectRouteRespVO> routeDOS = com.alibaba.fastjson.JSON.parseArray(deviceIds, IotInspectRouteRespVO.class);
        Map<Long, List<IotInspectRouteRespVO>> personToDevices = new HashMap<>();
        for (IotInspectRouteRespVO routeDO : routeDOS) {
            IotDevicePersonPageReqVO iotDevicePersonPageReqVO = new IotDevicePersonPageReqVO();
            iotDevicePersonPageReqVO.setDeviceIds(ImmutableList.of(routeDO.getDeviceId()));
            List<IotDevicePersonDO> persons = iotDevicePersonService.getPersonsByDeviceIds(iotDevicePersonPageReqVO);
            for (IotDevicePersonDO person : persons) {
                personToDevices.computeIfAbsent(person.getPersonId(), personId -> new ArrayList<>()).add(routeDO);
            }
        }
        return personToDevices;
    }

}
