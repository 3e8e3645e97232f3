package cn.ixmevo.yudao.module.pms.service.alarm;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.alarm.IotAlarmSettingDO;

import javax.validation.Valid;

/**
 * Alarm setting operations; the range lookup is the only method that reads device data as well as
 * alarm settings.
 */
public interface IotAlarmSettingService {

    /**
     * Resolves the alarm range for one device property. A device-level setting wins over a
     * category-level one; returns null when neither level has a row for this property.
     */
    IotAlarmSettingDO getDeviceRange(String carNo, String key);

    /**
     * 创建告警设置
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createIotAlarmSetting(@Valid IotAlarmSettingSaveReqVO createReqVO);

    /**
     * 更新告警设置
     *
     * @param updateReqVO 更新信息
     */
    void updateIotAlarmSetting(@Valid IotAlarmSettingSaveReqVO updateReqVO);

    /**
     * 删除告警设置
     *
     * @param id 编号
     */
    void deleteIotAlarmSetting(Long id);

    /**
     * 获得告警设置
     *
     * @param id 编号
     * @return 告警设置
     */
    IotAlarmSettingDO getIotAlarmSetting(Long id);

    /**
     * 获得告警设置分页
     *
     * @param pageReqVO 分页查询
     * @param ifDevice 为 "1" 时查询未绑定设备的告警设置
     * @return 告警设置分页
     */
    PageResult<IotAlarmSettingDO> getIotAlarmSettingPage(IotAlarmSettingPageReqVO pageReqVO, String ifDevice);

}
