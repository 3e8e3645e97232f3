/*
 * Provides create, update, delete and lookup of device-person log records over a single mapper.
 * Request objects are copied into the data object with BeanUtils before insert or update. Update
 * and delete first confirm the record exists, so a missing ID raises the not-exists error code
 * instead of the write running against no row. Reads go straight to the mapper without checks.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicepersonlog;

import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicepersonlog.IotDevicePersonLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicepersonlog.IotDevicePersonLogMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 设备人员授权记录在册 Service 实现类
 */
@Service
@Validated
public class IotDevicePersonLogServiceImpl implements IotDevicePersonLogService {

    @Resource
    private IotDevicePersonLogMapper iotDevicePersonLogMapper;

    @Override
    public Long createIotDevicePersonLog(IotDevicePersonLogSaveReqVO createReqVO) {
        // 插入
        IotDevicePersonLogDO iotDevicePersonLog = BeanUtils.toBean(createReqVO, IotDevicePersonLogDO.class);
        // The returned ID is read back from this same object after the insert, so it is whatever
        // value the insert set on it.
        iotDevicePersonLogMapper.insert(iotDevicePersonLog);
        // 返回
        return iotDevicePersonLog.getId();
    }

    @Override
    public void updateIotDevicePersonLog(IotDevicePersonLogSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDevicePersonLogExists(updateReqVO.getId());
        // 更新
        IotDevicePersonLogDO updateObj = BeanUtils.toBean(updateReqVO, IotDevicePersonLogDO.class);
        iotDevicePersonLogMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotDevicePersonLog(Long id) {
        // 校验存在
        validateIotDevicePersonLogExists(id);
        // 删除
        iotDevicePersonLogMapper.deleteById(id);
    }

    /**
     * Shared by update and delete. A null result from selectById means there is no record, and the
     * thrown service exception carries the not-exists error code.
     */
    private void validateIotDevicePersonLogExists(Long id) {
        if (iotDevicePersonLogMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_PERSON_LOG_NOT_EXISTS);
        }
    }

    @Override
    public IotDevicePersonLogDO getIotDevicePersonLog(Long id) {
        // There is no existence check here, so an unknown ID yields null rather than an error.
        return iotDevicePersonLogMapper.selectById(id);
    }

    @Override
    public PageResult<IotDevicePersonLogDO> getIotDevicePersonLogPage(IotDevicePersonLogPageReqVO pageReqVO) {
        return iotDevicePersonLogMapper.selectPage(pageReqVO);
    }

}
