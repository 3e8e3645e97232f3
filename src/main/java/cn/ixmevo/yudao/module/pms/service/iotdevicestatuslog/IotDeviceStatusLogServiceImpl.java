/*
 * Stores and reads IoT device status log records by converting admin save requests into data
 * objects and handing them to the injected mapper. Update and delete first call
 * validateIotDeviceStatusLogExists, which looks the id up and throws the module's not-exists
 * service error when nothing is found. Create, get and page call the mapper directly with no such
 * check. Because the class is @Validated and the interface marks the save requests @Valid, Spring
 * validates those requests before create and update run.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicestatuslog;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicestatuslog.IotDeviceStatusLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicestatuslog.IotDeviceStatusLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * IoT设备状态记录 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceStatusLogServiceImpl implements IotDeviceStatusLogService {

    @Resource
    private IotDeviceStatusLogMapper iotDeviceStatusLogMapper;

    @Override
    public Long createIotDeviceStatusLog(IotDeviceStatusLogSaveReqVO createReqVO) {
        // 插入
        IotDeviceStatusLogDO iotDeviceStatusLog = BeanUtils.toBean(createReqVO, IotDeviceStatusLogDO.class);
        // The returned id is read back from this same entity after the call, so the number
        // returned depends on insert writing the generated key into the object.
        iotDeviceStatusLogMapper.insert(iotDeviceStatusLog);
        // 返回
        return iotDeviceStatusLog.getId();
    }

    @Override
    public void updateIotDeviceStatusLog(IotDeviceStatusLogSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceStatusLogExists(updateReqVO.getId());
        // 更新
        IotDeviceStatusLogDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceStatusLogDO.class);
        // Reached only after the lookup above found a row, so a missing id ends in the not-exists
        // exception instead of reaching updateById.
        iotDeviceStatusLogMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDeviceStatusLog(Long id) {
        // 校验存在
        validateIotDeviceStatusLogExists(id);
        // 删除
        iotDeviceStatusLogMapper.deleteById(id);
    }

    private void validateIotDeviceStatusLogExists(Long id) {
        if (iotDeviceStatusLogMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_STATUS_LOG_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceStatusLogDO getIotDeviceStatusLog(Long id) {
        // A missing id yields null here rather than an exception, since reads run no existence
        // check.
        return iotDeviceStatusLogMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceStatusLogDO> getIotDeviceStatusLogPage(IotDeviceStatusLogPageReqVO pageReqVO) {
        return iotDeviceStatusLogMapper.selectPage(pageReqVO);
    }

}
