/*
 * Maintains the rows that link devices to people, records the changes made to those links, and
 * records changes to device status. The single-record create, read, update, delete and page
 * methods pass straight through to the link mapper, and update and delete first check that the row
 * exists. getIotDevicePerson(Collection) joins link rows with user nicknames from AdminUserApi.
 * saveDevicePersons replaces every link of the requested devices and logs old and new person ids.
 * saveDeviceStatuses writes a log row and an updated device only when the status changes. Both
 * save methods are transactional and roll back on any exception, so deletes, inserts and log rows
 * commit or fail together.
 */
package cn.ixmevo.yudao.module.pms.service.iotdeviceperson;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonRelationSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo.IotDevicePersonSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicepersonlog.IotDevicePersonLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicestatuslog.IotDeviceStatusLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdeviceperson.IotDevicePersonMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicepersonlog.IotDevicePersonLogMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicestatuslog.IotDeviceStatusLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.api.user.AdminUserApi;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * 设备与人员的关联关系 Service 实现类
 */
@Service
@Validated
public class IotDevicePersonServiceImpl implements IotDevicePersonService {

    @Resource
    private IotDevicePersonMapper iotDevicePersonMapper;

    /**
     * Source of user nicknames for the per-device name strings.
     */
    @Resource
    private AdminUserApi adminUserApi;

    @Resource
    private IotDeviceStatusLogMapper iotDeviceStatusLogMapper;

    /**
     * Used only by saveDeviceStatuses, to read the current status and write the new one.
     */
    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private IotDevicePersonLogMapper iotDevicePersonLogMapper;

    @Override
    public Long createIotDevicePerson(IotDevicePersonSaveReqVO createReqVO) {
        // 插入
        IotDevicePersonDO iotDevicePerson = BeanUtils.toBean(createReqVO, IotDevicePersonDO.class);
        // The id is read back from the same object after the insert, so the mapper has to write
        // the generated key into it.
        iotDevicePersonMapper.insert(iotDevicePerson);
        // 返回
        return iotDevicePerson.getId();
    }

    @Override
    public void updateIotDevicePerson(IotDevicePersonSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotDevicePersonExists(updateReqVO.getId());
        // 更新
        IotDevicePersonDO updateObj = BeanUtils.toBean(updateReqVO, IotDevicePersonDO.class);
        // Fields copied from the request overwrite the row whose id it carries. The existence
        // check above makes a missing id fail with a service error before the write.
        iotDevicePersonMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDevicePerson(Long id) {
        // 校验存在
        this.validateIotDevicePersonExists(id);
        // 删除
        iotDevicePersonMapper.deleteById(id);
    }

    /**
     * Shared by update and delete. It raises IOT_DEVICE_PERSON_NOT_EXISTS when no row has the id.
     */
    private void validateIotDevicePersonExists(Long id) {
        if (iotDevicePersonMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_PERSON_NOT_EXISTS);
        }
    }

    @Override
    public IotDevicePersonDO getIotDevicePerson(Long id) {
        // Gives null when no row matches, with no existence check.
        return iotDevicePersonMapper.selectById(id);
    }

    @Override
    public PageResult<IotDevicePersonDO> getIotDevicePersonPage(IotDevicePersonPageReqVO pageReqVO) {
        return iotDevicePersonMapper.selectPage(pageReqVO);
    }

    @Override
    public Map<Long, String> getIotDevicePerson(Collection<Long> ids) {
        List<IotDevicePersonDO> devicePersons = iotDevicePersonMapper.selectDevicePersonList(ids, null);
        // With no links for the given devices the result is an empty map, and the user API is
        // never called.
        if (CollUtil.isEmpty(devicePersons)) {
            return new HashMap<>(); // 如果没有关联，则返回空集合
        }

        // 获取员工id清单
        List<Long> personIds = new ArrayList<>();
        // The list may repeat a person linked to several devices. Each one is resolved in a single
        // getUserMap call.
        devicePersons.forEach(dp -> {
            personIds.add(dp.getPersonId());
        });

        Map<Long, AdminUserRespDTO> users = adminUserApi.getUserMap(personIds);
        Map<Long, String> devicePersonNames = new HashMap<>();
        // Builds one comma-joined nickname string per device. Example: rows (d1,p1), (d1,p2) with
        // nicknames A and B give d1 -> "A,B" or "B,A", because the names pass through a HashSet
        // and lose their order.
        for (IotDevicePersonDO devicePerson: devicePersons) {
            AdminUserRespDTO user = users.get(devicePerson.getPersonId());

            // Splitting the stored string back into a set stops a nickname that repeats on one
            // device from being added twice.
            if (devicePersonNames.containsKey(devicePerson.getDeviceId())) {
                String tempNames = devicePersonNames.get(devicePerson.getDeviceId());
                Set<String> tempNameList = new HashSet<>(Arrays.asList(tempNames.split(",")));
                // A person with no user record counts as an empty name instead of failing.
                String currentUserName = ObjUtil.isEmpty(user) ? "" : user.getNickname();
                tempNameList.add(currentUserName);
                devicePersonNames.put(devicePerson.getDeviceId(),
                        StringUtils.join(tempNameList,","));
            } else {
                // 不包含则新增关联的员工名称
                devicePersonNames.put(devicePerson.getDeviceId(),
                        ObjUtil.isEmpty(user) ? "" : user.getNickname());
            }
        }

        return devicePersonNames;
    }

    /**
     * 保存设备对应员工
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long saveDevicePersons(List<IotDevicePersonRelationSaveReqVO> reqVOS) {
        // An empty or null request list is rejected with IOT_DEVICE_PERSON_NOT_EXISTS before any
        // write.
        if (CollUtil.isEmpty(reqVOS)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_PERSON_NOT_EXISTS);
        }

        List<Long> deviceIds = new ArrayList<>();
        reqVOS.forEach(relation -> {
            deviceIds.add(relation.getDeviceId());
        });

        // 查询设备原始的员工人员信息
        List<IotDevicePersonDO> oldDevicePersons = iotDevicePersonMapper.selectList("device_id", deviceIds);
        // Groups the current person ids by device, for example rows (7,3), (7,4) give 7 -> [3,4].
        // This has to run before the delete below, or the log's old values would be lost.
        Map<Long, List<Long>> oldDevicePersonPair = new HashMap<>();
        if (CollUtil.isNotEmpty(oldDevicePersons)) {
            oldDevicePersons.forEach(devicePerson -> {
                if (oldDevicePersonPair.containsKey(devicePerson.getDeviceId())) {
                    List<Long> tempPersons = oldDevicePersonPair.get(devicePerson.getDeviceId());
                    tempPersons.add(devicePerson.getPersonId());
                    oldDevicePersonPair.put(devicePerson.getDeviceId(), tempPersons);
                } else {
                    List<Long> tempPersons = new ArrayList<>();
                    tempPersons.add(devicePerson.getPersonId());
                    oldDevicePersonPair.put(devicePerson.getDeviceId(), tempPersons);
                }
            });
        }

        // 确保设备id不为空
        if (CollUtil.isNotEmpty(deviceIds)) {
            // Every existing link of the requested devices is removed, so the insert that follows
            // replaces the set rather than adding to it.
            iotDevicePersonMapper.deleteByDeviceIds(deviceIds);
        }

        /**
         * (1) 通过reqVOS的devcieId删除中间表里面的值
         * (2) 解析reqVOS里面每条匹配到的用户列表，每个用户分别插入到中间表里面，使用insertBatch插入中间
         */
        List<IotDevicePersonDO> devicePersons = new ArrayList<>();
        reqVOS.forEach(relation -> {
            List<Long> userIds = relation.getUserIds();
            // getUserIds must be non-null for every request, or this loop throws and the
            // transaction rolls back. An empty list leaves the device with no links.
            userIds.forEach(userId -> {
                IotDevicePersonDO devicePerson = new IotDevicePersonDO();
                devicePerson.setDeviceId(relation.getDeviceId());
                devicePerson.setPersonId(userId);
                devicePersons.add(devicePerson);
            });
        });

        iotDevicePersonMapper.insertBatch(devicePersons);

        /***
         * 保存设备人员's change log
         */
        Map<Long, List<Long>> newDevicePersonPair = new HashMap<>();

        /***
         * 设备对应的分配理由
         */
        Map<Long, String> deviceReasonPair = new HashMap<>();
        // If a device id appears in more than one request, both requests' users are inserted as
        // links, but here the later request overwrites the earlier one. Example: device 5 with [1]
        // then [2] gives links (5,1) and (5,2), and the log's new ids are "2".
        reqVOS.forEach(devicePerson -> {
            newDevicePersonPair.put(devicePerson.getDeviceId(), devicePerson.getUserIds());
            deviceReasonPair.put(devicePerson.getDeviceId(), devicePerson.getReason());
        });

        List<IotDevicePersonLogDO> devicePersonLogDOS = new ArrayList<>();
        if (CollUtil.isNotEmpty(newDevicePersonPair)) {
            newDevicePersonPair.forEach((k, v) -> {
                IotDevicePersonLogDO devicePersonLog = new IotDevicePersonLogDO();
                devicePersonLog.setDeviceId(k);
                // A device with no earlier links gets a log row whose old person ids are left
                // unset.
                if (oldDevicePersonPair.containsKey(k)) {
                    List<Long> oldPersonIds = oldDevicePersonPair.get(k);
                    // Example: [3,4] becomes "3,4".
                    String oldPersonIdStrs = oldPersonIds.stream().map(String::valueOf).collect(Collectors.joining(","));
                    devicePersonLog.setOldPersonIds(oldPersonIdStrs);
                }

                if (newDevicePersonPair.containsKey(k)) {
                    List<Long> newPersonIds = newDevicePersonPair.get(k);
                    String newPersonIdStrs = newPersonIds.stream().map(String::valueOf).collect(Collectors.joining(","));
                    devicePersonLog.setNewPersonIds(newPersonIdStrs);
                }

                // 设置分配理由
                if (deviceReasonPair.containsKey(k)) {
                    devicePersonLog.setReason(deviceReasonPair.get(k));
                }
                devicePersonLogDOS.add(devicePersonLog);
            });

            if (CollUtil.isNotEmpty(devicePersonLogDOS)) {
                iotDevicePersonLogMapper.insertBatch(devicePersonLogDOS);
            }
        }
        // The returned value is the constant 1, not a count of rows.
        return 1L;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long saveDeviceStatuses(List<IotDevicePersonRelationSaveReqVO> reqVOS) {
        if (CollUtil.isEmpty(reqVOS)) {
            // An empty or null request list is rejected with IOT_DEVICE_STATUS_LOG_NOT_EXISTS.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_STATUS_LOG_NOT_EXISTS);
        }

        List<Long> deviceIds = new ArrayList<>();
        reqVOS.forEach(req -> {
            deviceIds.add(req.getDeviceId());
        });

        List<IotDeviceDO> devices = iotDeviceMapper.selectList("id", deviceIds);

        // Indexes the loaded devices by id so that each request looks up its current status in the
        // map.
        Map<Long, IotDeviceDO> deviceMap = devices.stream()
                .collect(Collectors.toMap(IotDeviceDO::getId, device -> device));

        List<IotDeviceStatusLogDO> deviceStatusLogs = new ArrayList<>();
        List<IotDeviceDO> tobeUpdatedDevices = new ArrayList<>();
        reqVOS.forEach(req -> {
            // Requests whose device id matches no stored device are skipped without error.
            if (deviceMap.containsKey(req.getDeviceId())) {
                // getStatus must be non-null, or this throws. An equal status yields no log and no
                // update. Example: stored "1" with request "2" logs old "1", new "2" and updates
                // the device. Stored "1" with request "1" does nothing.
                if (!req.getStatus().equals(deviceMap.get(req.getDeviceId()).getDeviceStatus())) {
                    IotDeviceStatusLogDO tempDeviceStatus = new IotDeviceStatusLogDO();
                    tempDeviceStatus.setDeviceId(req.getDeviceId());
                    // The old status is read before the same map object is overwritten below. If
                    // the order were reversed, the log would record the new status as the old one.
                    tempDeviceStatus.setOldStatus(deviceMap.get(req.getDeviceId()).getDeviceStatus());
                    tempDeviceStatus.setNewStatus(req.getStatus());
                    tempDeviceStatus.setReason(req.getReason());
                    deviceStatusLogs.add(tempDeviceStatus);

                    IotDeviceDO device = deviceMap.get(req.getDeviceId());
                    // The object changed here is the one held in the map. A later request for the
                    // same device therefore compares against this new status, and the device is
                    // added to the update list a second time if its status changes again.
                    device.setDeviceStatus(req.getStatus());
                    tobeUpdatedDevices.add(device);
                }
            }
        });

        // Empty batches are skipped, so a request whose statuses all match the stored ones writes
        // nothing.
        if (CollUtil.isNotEmpty(deviceStatusLogs)) {
            iotDeviceStatusLogMapper.insertBatch(deviceStatusLogs);
        }

        if (CollUtil.isNotEmpty(tobeUpdatedDevices)) {
            iotDeviceMapper.updateBatch(tobeUpdatedDevices);
        }

        return 1L;
    }

    @Override
    public List<IotDevicePersonDO> getPersonsByDeviceIds(IotDevicePersonPageReqVO pageReqVO) {
        Collection<Long> deviceIds = pageReqVO.getDeviceIds();
        // A missing or empty deviceIds collection throws IOT_DEVICE_PERSON_NOT_EXISTS rather than
        // returning an empty list.
        if (CollUtil.isEmpty(deviceIds)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_PERSON_NOT_EXISTS);
        }

        return iotDevicePersonMapper.selectDevicePersonList(deviceIds, null);
    }

    @Override
    public List<IotDevicePersonDO> getByPersonIds(IotDevicePersonPageReqVO pageReqVO) {
        Collection<Long> personIds = pageReqVO.getPersonIds();
        List<IotDevicePersonDO> result = new ArrayList<>();

        // Unlike the device-id lookup, missing or empty person ids give an empty list and no query
        // is made.
        if (CollUtil.isNotEmpty(personIds)) {
            result = iotDevicePersonMapper.selectDevicePersonList(null, personIds);
        }
        return result;
    }
}
