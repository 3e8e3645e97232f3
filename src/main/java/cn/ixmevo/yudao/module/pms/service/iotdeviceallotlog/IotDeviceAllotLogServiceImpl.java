/*
 * Moves devices between departments and logs each move. saveDeviceAllot loads the devices a batch
 * names. For each device whose current dept differs from the requested one, it records an allot
 * log row, sets the new dept (and the charge name when names are given) and collects the device
 * for one batch update. Person links are saved for every request that has person ids, whether the
 * device moved or not. These writes share one transaction, after which a pool task syncs
 * downstream records and the tree for the moved devices. The remaining methods are CRUD over the
 * log mapper, checking existence before update and delete.
 */
package cn.ixmevo.yudao.module.pms.service.iotdeviceallotlog;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRelationSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceallotlog.IotDeviceAllotLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdeviceallotlog.IotDeviceAllotLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotTreeService;
import cn.ixmevo.yudao.module.pms.service.failure.IotFailureReportService;
import cn.ixmevo.yudao.module.pms.service.inspect.IotInspectOrderService;
import cn.ixmevo.yudao.module.pms.service.iotdeviceperson.IotDevicePersonService;
import cn.ixmevo.yudao.module.pms.service.iotmainworkorder.IotMainWorkOrderService;
import cn.ixmevo.yudao.module.pms.service.iotopeationfill.IotOpeationFillService;
import cn.ixmevo.yudao.module.pms.service.maintain.IotMaintainService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * 设备调拨日志资产 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceAllotLogServiceImpl implements IotDeviceAllotLogService {

    @Resource
    private IotDeviceAllotLogMapper iotDeviceAllotLogMapper;

    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private IotDevicePersonService iotDevicePersonService;

    @Resource
    private IotOpeationFillService iotOpeationFillService;

    @Resource
    private IotFailureReportService iotFailureReportService;

    @Resource
    private IotMaintainService iotMaintainService;

    @Resource
    private IotInspectOrderService iotInspectOrderService;

    @Resource
    private IotMainWorkOrderService iotMainWorkOrderService;

    /**
     * This named pool runs the post-save sync off the calling thread, so saveDeviceAllot returns
     * without waiting for it.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    @Resource
    private IotTreeService iotTreeService;

    @Override
    public Long createIotDeviceAllotLog(IotDeviceAllotLogSaveReqVO createReqVO) {
        // 插入
        IotDeviceAllotLogDO iotDeviceAllotLog = BeanUtils.toBean(createReqVO, IotDeviceAllotLogDO.class);
        iotDeviceAllotLogMapper.insert(iotDeviceAllotLog);
        // 返回
        return iotDeviceAllotLog.getId();
    }

    @Override
    public void updateIotDeviceAllotLog(IotDeviceAllotLogSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceAllotLogExists(updateReqVO.getId());
        // 更新
        IotDeviceAllotLogDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceAllotLogDO.class);
        iotDeviceAllotLogMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceAllotLog(Long id) {
        // 校验存在
        validateIotDeviceAllotLogExists(id);
        // 删除
        iotDeviceAllotLogMapper.deleteById(id);
    }

    private void validateIotDeviceAllotLogExists(Long id) {
        if (iotDeviceAllotLogMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_ALLOT_LOG_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceAllotLogDO getIotDeviceAllotLog(Long id) {
        return iotDeviceAllotLogMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceAllotLogDO> getIotDeviceAllotLogPage(IotDeviceAllotLogPageReqVO pageReqVO) {
        return iotDeviceAllotLogMapper.selectPage(pageReqVO);
    }

    /**
     * rollbackFor = Exception.class makes checked exceptions roll back too, so a failure in any of
     * the three writes below undoes the others. The pool task submitted at the end is not part of
     * this transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Long saveDeviceAllot(List<IotDeviceAllotSaveReqVO> reqVOS) {
        // A null or empty batch is rejected with the log-not-exists code before any read or write.
        if(CollUtil.isEmpty(reqVOS)){
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_ALLOT_LOG_NOT_EXISTS);
        }
        List<Long> deviceIds = new ArrayList<>();
        List<Long> changedDeviceIds = new ArrayList<>();
        List<IotDeviceAllotSaveReqVO> changedReqs = new ArrayList<>();

        reqVOS.forEach( req -> deviceIds.add(req.getDeviceId()));
        // Requests whose device id this lookup does not return never enter deviceMap. They produce
        // no log and no device update, but their person links are still saved.
        List<IotDeviceDO> devices = iotDeviceMapper.selectList("id", deviceIds);
        Map<Long, IotDeviceDO> deviceMap = devices.stream().collect(Collectors.toMap(IotDeviceDO::getId, device -> device));
        List<IotDeviceAllotLogDO> deviceAllotLogs = new ArrayList<>();
        List<IotDeviceDO> tobeUpdatedDevices = new ArrayList<>();
        List<IotDevicePersonRelationSaveReqVO> personRelations = new ArrayList<>();
        // These hold a single value for the whole batch, so after the loop deptId is the last
        // request's dept.
        AtomicReference<Long> deptId = new AtomicReference<>(0L);
        AtomicReference<String> devicePersonNames = new AtomicReference<>("");
        // This map is filled before the loop below changes the loaded devices, so it keeps each
        // device's dept as it was before this batch. It is passed to the work-order sync.
        Map<Long, Long> oldDeptPair = new HashMap<>();

        if(CollUtil.isNotEmpty(deviceMap)){
            deviceMap.forEach((deviceId, device) -> {
                oldDeptPair.put(deviceId, device.getDeptId());
            });
        }

        reqVOS.forEach( req -> {
            deptId.set(req.getDeptId());
            // The equals call is reached only when the device was found, and such a request must
            // carry a non-null dept or equals throws. Example: device 10 in dept 3 with a request
            // for dept 3 is skipped, while a request for dept 8 logs 3 to 8. Because the device
            // object itself is changed, a second request for device 10 in the same batch compares
            // against 8, not 3.
            if(deviceMap.containsKey(req.getDeviceId()) && !req.getDeptId().equals(deviceMap.get(req.getDeviceId()).getDeptId())){
                // just allot dept change device person
                if(CollUtil.isNotEmpty(req.getPersonNames())){
                    // A request with no names keeps the device's current charge name.
                    devicePersonNames.set(CollUtil.join(req.getPersonNames(), ","));
                }
                IotDeviceAllotLogDO tempDeviceAllot = new IotDeviceAllotLogDO();
                tempDeviceAllot.setDeviceId(req.getDeviceId());
                tempDeviceAllot.setOldDeptId(deviceMap.get(req.getDeviceId()).getDeptId());
                tempDeviceAllot.setNewDeptId(req.getDeptId());
                tempDeviceAllot.setReason(req.getReason());
                deviceAllotLogs.add(tempDeviceAllot);

                IotDeviceDO device = deviceMap.get(req.getDeviceId());
                // This changes the object held in deviceMap, and that same object is what
                // updateBatch writes.
                device.setDeptId(req.getDeptId());
                if(CollUtil.isNotEmpty(req.getPersonNames())){
                    device.setChargeName(devicePersonNames.get());
                }
                tobeUpdatedDevices.add(device);

                changedDeviceIds.add(req.getDeviceId());
                changedReqs.add(req);
            }

            // This sits outside the dept check, so person relations are saved for every request
            // that lists ids, including ones whose dept did not change and ones whose device was
            // not found.
            if(CollUtil.isNotEmpty(req.getPersonIds())){
                IotDevicePersonRelationSaveReqVO tempReqVO = new IotDevicePersonRelationSaveReqVO();
                tempReqVO.setDeviceId(req.getDeviceId());
                tempReqVO.setUserIds(req.getPersonIds());
                tempReqVO.setReason(req.getReason());
                personRelations.add(tempReqVO);
            }
        });

        if(CollUtil.isNotEmpty(deviceAllotLogs)){
            // Each write is skipped when its list is empty, so a batch with no dept changes writes
            // no log and updates no device.
            iotDeviceAllotLogMapper.insertBatch(deviceAllotLogs);
        }

        if(CollUtil.isNotEmpty(tobeUpdatedDevices)){
            iotDeviceMapper.updateBatch(tobeUpdatedDevices);
        }

        if(CollUtil.isNotEmpty(personRelations)){
            iotDevicePersonService.saveDevicePersons(personRelations);
        }

        // The task is submitted inside the transaction, so it can start before the commit. It
        // reads only changedReqs and oldDeptPair, neither of which is changed after this point.
        pmsThreadPoolTaskExecutor.execute(() -> {
            // Changed devices are synced in groups that share a request's dept and persons, so each
            // device gets its own request's dept and persons.
            Map<List<Object>, List<IotDeviceAllotSaveReqVO>> groups = changedReqs.stream().collect(Collectors.groupingBy(
                    req -> Arrays.asList(req.getDeptId(), req.getPersonIds()), LinkedHashMap::new, Collectors.toList()));
            // Example: requests A (dept 5, persons [1,2]), B (dept 5, persons [1,2]) and C (dept
            // 7, no persons) give two groups, [A,B] then [C], in first-seen order. Arrays.asList
            // compares the key parts by content and accepts a null person list.
            groups.values().forEach(group -> {
                // Every request in a group shares the same deptId and personIds, so the first one
                // stands for the whole group.
                IotDeviceAllotSaveReqVO changedReq = group.get(0);
                List<Long> ids = group.stream().map(IotDeviceAllotSaveReqVO::getDeviceId).collect(Collectors.toList());
                // Each sync below receives all device ids of the group together with the group's
                // new dept.
                iotOpeationFillService.syncWordOrderData(ids, null, changedReq.getDeptId());
                iotFailureReportService.syncWordOrderData(ids, changedReq.getDeptId());
                iotMaintainService.syncWordOrderData(ids, changedReq.getDeptId());
                iotInspectOrderService.syncWordOrderData(ids, changedReq.getDeptId());
                // The work order sync runs when the request lists persons.
                if(CollUtil.isNotEmpty(changedReq.getPersonIds())){
                    iotMainWorkOrderService.syncWorkOrderData(ids, changedReq.getDeptId(), changedReq.getPersonIds(), oldDeptPair);
                    iotMainWorkOrderService.syncRunningWorkOrder(ids, changedReq.getDeptId(), changedReq.getPersonIds(), oldDeptPair);
                }
                iotTreeService.deviceAllotTree(ids, changedReq.getDeptId());
            });
        });

        // This always returns 1, whatever the number of devices moved, so callers cannot learn the
        // count from it.
        return 1L;
    }

}
