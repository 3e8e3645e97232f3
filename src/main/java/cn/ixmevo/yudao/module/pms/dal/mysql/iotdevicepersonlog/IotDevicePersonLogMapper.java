/*
 * Pages through device person change records, letting the framework mapper handle paging and the
 * generic CRUD calls.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicepersonlog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo.IotDevicePersonLogPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicepersonlog.IotDevicePersonLogDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 设备人员变更记录 Mapper
 *
 */
@Mapper
public interface IotDevicePersonLogMapper extends BaseMapperX<IotDevicePersonLogDO> {

    /**
     * Each supplied field is an exact match, including the old and new person id lists. Those
     * lists must therefore equal the stored value as a whole rather than contain one id. Creation
     * time is a range, and results run from the newest id to the oldest.
     */
    default PageResult<IotDevicePersonLogDO> selectPage(IotDevicePersonLogPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDevicePersonLogDO>()
                .eqIfPresent(IotDevicePersonLogDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDevicePersonLogDO::getOldPersonId, reqVO.getOldPersonId())
                .eqIfPresent(IotDevicePersonLogDO::getOldPersonIds, reqVO.getOldPersonIds())
                .eqIfPresent(IotDevicePersonLogDO::getNewPersonId, reqVO.getNewPersonId())
                .eqIfPresent(IotDevicePersonLogDO::getNewPersonIds, reqVO.getNewPersonIds())
                .eqIfPresent(IotDevicePersonLogDO::getReason, reqVO.getReason())
                .eqIfPresent(IotDevicePersonLogDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotDevicePersonLogDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDevicePersonLogDO::getId));
    }

}
