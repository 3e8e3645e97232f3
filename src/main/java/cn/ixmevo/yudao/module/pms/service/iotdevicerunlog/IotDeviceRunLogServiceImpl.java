/*
 * Implements device run data CRUD by copying request objects into the data object and delegating
 * to a single mapper, with update and delete guarded by an existence check. distinctDevices runs
 * two mapper queries: one for the device categories that have normal cumulative attributes, and
 * one for run logs. It then keeps only logs whose category falls in that set. The accumulated-data
 * query is passed straight through to the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicerunlog;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog.IotDeviceRunLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 设备运行数据 Service 实现类
 */
@Service
@Validated
public class IotDeviceRunLogServiceImpl implements IotDeviceRunLogService {

    @Resource
    private IotDeviceRunLogMapper iotDeviceRunLogMapper;

    @Override
    public Long createIotDeviceRunLog(IotDeviceRunLogSaveReqVO createReqVO) {
        // 插入
        IotDeviceRunLogDO iotDeviceRunLog = BeanUtils.toBean(createReqVO, IotDeviceRunLogDO.class);
        // The returned ID is read from this object after the insert, so it is the value the insert
        // set on it.
        iotDeviceRunLogMapper.insert(iotDeviceRunLog);
        // 返回
        return iotDeviceRunLog.getId();
    }

    @Override
    public void updateIotDeviceRunLog(IotDeviceRunLogSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceRunLogExists(updateReqVO.getId());
        // 更新
        IotDeviceRunLogDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceRunLogDO.class);
        iotDeviceRunLogMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceRunLog(Long id) {
        // 校验存在
        validateIotDeviceRunLogExists(id);
        // 删除
        iotDeviceRunLogMapper.deleteById(id);
    }

    /**
     * Used by update and delete before they touch the row. A null from selectById raises the
     * run-log not-exists error code.
     */
    private void validateIotDeviceRunLogExists(Long id) {
        if (iotDeviceRunLogMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_RUN_LOG_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceRunLogDO getIotDeviceRunLog(Long id) {
        // There is no existence check, so an unknown ID returns null.
        return iotDeviceRunLogMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceRunLogDO> getIotDeviceRunLogPage(IotDeviceRunLogPageReqVO pageReqVO) {
        return iotDeviceRunLogMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotDeviceRunLogRespVO> distinctDevices(List<Long> ids, List<Long> EgineType, Map<Long,Long> deviceEgineTypePair,
                                                       String actualStartTime) {
        //获取正常累计属性对应的设备类别
        List<IotDeviceRunLogRespVO> normalCumulativeAttrs = iotDeviceRunLogMapper.normalCumulativeAttrs(EgineType);
        //ids,为设备信息ID
        List<IotDeviceRunLogRespVO> tempDeviceRunLogs = iotDeviceRunLogMapper.distinctDevices(ids,EgineType,actualStartTime);
        // The set holds the category IDs from the first query. If that query returns nothing, the
        // set stays empty, every log is dropped, and the method returns an empty list.
        Set<Long> egineTypeIds = new HashSet<>();
        if(CollUtil.isNotEmpty(normalCumulativeAttrs)){
            normalCumulativeAttrs.forEach(available -> egineTypeIds.add(available.getDeviceCategoryId()));
        }
        // A fresh ArrayList is returned even when nothing passes, which keeps it modifiable for
        // the removeIf in the interface's map builders.
        List<IotDeviceRunLogRespVO> normalAttrDeviceRunLogs = new ArrayList<>();
        //只保留设备类别属于上述类别的运行数据
        if(CollUtil.isNotEmpty(tempDeviceRunLogs)){
            tempDeviceRunLogs.forEach(runLog -> {
                // A log is kept only when its device appears in the pair map and that device's
                // category is in the set. Example: with map {7→2} and set {2}, logs for device 7
                // are kept and logs for device 8 are dropped. Without a map (getDeviceRunLogMap), the
                // device's own category from the query is checked.
                if(deviceEgineTypePair == null ? egineTypeIds.contains(runLog.getDeviceCategoryId())
                        : deviceEgineTypePair.containsKey(runLog.getDeviceId()) && egineTypeIds.contains(deviceEgineTypePair.get(runLog.getDeviceId()))){
                    // Logs keep their query order, and several logs for one device are not merged
                    // here; getDeviceRunLogMap and getDeviceRunLogMapAlone merge them.
                    normalAttrDeviceRunLogs.add(runLog);
                }
            });
        }
        return normalAttrDeviceRunLogs;
    }


    @Override
    public List<IotDeviceRunLogRespVO> multipleAccumulatedData(Collection<Long> deviceIds, Collection<String> attrNames, String actualStartTime) {
        // Results come straight from the mapper with no category filtering, unlike
        // distinctDevices.
        return iotDeviceRunLogMapper.multipleAccumulatedData(deviceIds, attrNames, actualStartTime);
    }


}
