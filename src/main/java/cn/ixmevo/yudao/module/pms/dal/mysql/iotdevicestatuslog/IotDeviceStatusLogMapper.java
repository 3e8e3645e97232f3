/*
 * Pages through device status change records by adding optional filters to the framework's paged
 * select.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicestatuslog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo.IotDeviceStatusLogPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicestatuslog.IotDeviceStatusLogDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 设备状态管理 Mapper
 *
 */
@Mapper
public interface IotDeviceStatusLogMapper extends BaseMapperX<IotDeviceStatusLogDO> {

    /**
     * Device id, old and new status, reason and remark match exactly when supplied. Creation time
     * is a range, and the newest id comes first.
     */
    default PageResult<IotDeviceStatusLogDO> selectPage(IotDeviceStatusLogPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceStatusLogDO>()
                .eqIfPresent(IotDeviceStatusLogDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDeviceStatusLogDO::getOldStatus, reqVO.getOldStatus())
                .eqIfPresent(IotDeviceStatusLogDO::getNewStatus, reqVO.getNewStatus())
                .eqIfPresent(IotDeviceStatusLogDO::getReason, reqVO.getReason())
                .eqIfPresent(IotDeviceStatusLogDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotDeviceStatusLogDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceStatusLogDO::getId));
    }

}
