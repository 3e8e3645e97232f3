/*
 * Pages through alarm settings in two disjoint sets: settings tied to a specific device (deviceId
 * set) and settings with no device (deviceId null). Both queries share the same optional filters;
 * a filter is added only when the request carries that value. Both sort by id, newest first.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.alarm;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo.IotAlarmSettingPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.alarm.IotAlarmSettingDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 告警设置 Mapper
 *
 */
@Mapper
public interface IotAlarmSettingMapper extends BaseMapperX<IotAlarmSettingDO> {

    /**
     * Adds the deviceId equality only when the request gives one. The isNotNull condition still
     * keeps out settings that have no device, so a request with no filters returns only
     * device-level rows.
     */
    default PageResult<IotAlarmSettingDO> selectPageDevice(IotAlarmSettingPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotAlarmSettingDO>()
                .eqIfPresent(IotAlarmSettingDO::getClassifyId, reqVO.getClassifyId())
                .likeIfPresent(IotAlarmSettingDO::getClassifyName,reqVO.getClassifyName())
                .eqIfPresent(IotAlarmSettingDO::getDeviceId,reqVO.getDeviceId())
                .likeIfPresent(IotAlarmSettingDO::getDeviceName,reqVO.getDeviceName())
                .eqIfPresent(IotAlarmSettingDO::getMaxValue,reqVO.getMaxValue())
                .eqIfPresent(IotAlarmSettingDO::getMinValue,reqVO.getMinValue())
                .betweenIfPresent(IotAlarmSettingDO::getCreateTime,reqVO.getCreateTime())
                .eqIfPresent(IotAlarmSettingDO::getAlarmProperty,reqVO.getAlarmProperty())
                .isNotNull(IotAlarmSettingDO::getDeviceId)
                .orderByDesc(IotAlarmSettingDO::getId));
    }

    /**
     * This query has no deviceId equality, because isNull(deviceId) already fixes the device
     * column and an equality on it could never match.
     */
    default PageResult<IotAlarmSettingDO> selectPageNoDevice(IotAlarmSettingPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotAlarmSettingDO>()
                .eqIfPresent(IotAlarmSettingDO::getClassifyId, reqVO.getClassifyId())
                .likeIfPresent(IotAlarmSettingDO::getClassifyName,reqVO.getClassifyName())
                .likeIfPresent(IotAlarmSettingDO::getDeviceName,reqVO.getDeviceName())
                .eqIfPresent(IotAlarmSettingDO::getMaxValue,reqVO.getMaxValue())
                .eqIfPresent(IotAlarmSettingDO::getMinValue,reqVO.getMinValue())
                .betweenIfPresent(IotAlarmSettingDO::getCreateTime,reqVO.getCreateTime())
                .eqIfPresent(IotAlarmSettingDO::getAlarmProperty,reqVO.getAlarmProperty())
                .isNull(IotAlarmSettingDO::getDeviceId)
                .orderByDesc(IotAlarmSettingDO::getId));
    }





}
