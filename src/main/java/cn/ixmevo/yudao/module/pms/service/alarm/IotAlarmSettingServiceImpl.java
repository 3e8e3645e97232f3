/*
 * Stores and looks up alarm settings through IotAlarmSettingMapper, and works out which setting
 * applies to one property of one device. getDeviceRange finds the device by its code through
 * IotDeviceMapper. It then prefers a setting bound to that device and falls back to an unbound
 * setting of the device's asset class. Update and delete share one existence check that throws
 * before any mapper write, while create and the reads go straight to the mapper.
 */
package cn.ixmevo.yudao.module.pms.service.alarm;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.ErrorCode;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.alarm.IotAlarmSettingDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.alarm.IotAlarmSettingMapper;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 告警设置 Service 实现类
 *
 */
@Service
@Validated
public class IotAlarmSettingServiceImpl implements IotAlarmSettingService {

    @Resource
    private IotAlarmSettingMapper iotAlarmSettingMapper;

    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Override
    public IotAlarmSettingDO getDeviceRange(String deviceCode, String identifier) {
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList("device_code", deviceCode);
        if (CollUtil.isEmpty(iotDeviceDOS)) {
            // An unknown device code fails with error code 1111 rather than returning null, so a
            // null result from this method always means no setting matched.
            throw new ServiceException(new ErrorCode(1111, "设备不存在"));
        }
        // Several devices may share a code; only the first one in the list is used here and below.
        Long deviceId = iotDeviceDOS.get(0).getId();
        // selectByMap turns each map entry into a column equality; Guava's ImmutableMap.of throws
        // NullPointerException if identifier or the device id is null.
        List<IotAlarmSettingDO> iotAlarmSettingDOS = iotAlarmSettingMapper.selectByMap(ImmutableMap.of("device_id", deviceId, "property_code", identifier));
        // Both queries run before either result is checked; a device with no asset class skips the
        // class query and gets an empty list.
        List<IotAlarmSettingDO> alarmSettingDOS = iotDeviceDOS.get(0).getAssetClass() == null ? Collections.emptyList()
                : iotAlarmSettingMapper.selectByMap(ImmutableMap.of("classify_id", iotDeviceDOS.get(0).getAssetClass(), "property_code", identifier));
        if (CollUtil.isNotEmpty(iotAlarmSettingDOS)) {
            return iotAlarmSettingDOS.get(0);
        } else if (CollUtil.isNotEmpty(alarmSettingDOS)) {
            // 分类级设置只取未绑定具体设备的记录
            List<IotAlarmSettingDO> collect = alarmSettingDOS.stream().filter(e -> Objects.isNull(e.getDeviceId())).collect(Collectors.toList());
            if (CollUtil.isNotEmpty(collect)) {
                return collect.get(0);
            } else {
                // Class-level rows exist but every one is tied to some device, so the caller gets
                // an empty object, which is distinct from the null below.
                return new IotAlarmSettingDO();
            }
        } else {
            // Null only when neither the device nor its asset class has a setting for this
            // property.
            return null;
        }
    }

    @Override
    public Long createIotAlarmSetting(IotAlarmSettingSaveReqVO createReqVO) {
        // 插入
        IotAlarmSettingDO iotAlarmSetting = BeanUtils.toBean(createReqVO, IotAlarmSettingDO.class);
        // Sets the new row's flag to not deleted here instead of relying on the converted request.
        iotAlarmSetting.setDeleted(Boolean.FALSE);
        iotAlarmSettingMapper.insert(iotAlarmSetting);
        // 返回
        return iotAlarmSetting.getId();
    }

    @Override
    public void updateIotAlarmSetting(IotAlarmSettingSaveReqVO updateReqVO) {
        // 校验存在
        this.validateIotAlarmSettingExists(updateReqVO.getId());
        // 更新
        IotAlarmSettingDO updateObj = BeanUtils.toBean(updateReqVO, IotAlarmSettingDO.class);
        iotAlarmSettingMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotAlarmSetting(Long id) {
        // 校验存在
        this.validateIotAlarmSettingExists(id);
        // 删除
        iotAlarmSettingMapper.deleteById(id);
    }

    /**
     * Shared by update and delete, so neither writes when selectById finds no row; the failure
     * carries error code 999.
     */
    private void validateIotAlarmSettingExists(Long id) {
        if (iotAlarmSettingMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(new ErrorCode(999, "不存在告警设置信息"));
        }
    }

    @Override
    public IotAlarmSettingDO getIotAlarmSetting(Long id) {
        // Does no existence check, so a missing id yields null.
        return iotAlarmSettingMapper.selectById(id);
    }

    @Override
    public PageResult<IotAlarmSettingDO> getIotAlarmSettingPage(IotAlarmSettingPageReqVO pageReqVO, String ifDevice) {
        // Any other value, null included, takes the device query; calling equals on the literal
        // avoids a null dereference.
        if ("1".equals(ifDevice)) {
            return iotAlarmSettingMapper.selectPageNoDevice(pageReqVO);
        }
        return iotAlarmSettingMapper.selectPageDevice(pageReqVO);
    }

}
