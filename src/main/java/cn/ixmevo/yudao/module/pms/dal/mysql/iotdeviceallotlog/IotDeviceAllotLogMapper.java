/*
 * Pages through device transfer records, filtering on the request's fields and passing paging to
 * the inherited selectPage.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdeviceallotlog;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo.IotDeviceAllotLogPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceallotlog.IotDeviceAllotLogDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物联网 -- 物模型 -- 设备调拨记录 Mapper
 *
 */
@Mapper
public interface IotDeviceAllotLogMapper extends BaseMapperX<IotDeviceAllotLogDO> {

    /**
     * Device, old and new department, reason and remark are exact matches added only when present,
     * so a request with none of them returns all records. Creation time narrows to the requested
     * range, and rows come highest id first.
     */
    default PageResult<IotDeviceAllotLogDO> selectPage(IotDeviceAllotLogPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceAllotLogDO>()
                .eqIfPresent(IotDeviceAllotLogDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDeviceAllotLogDO::getOldDeptId, reqVO.getOldDeptId())
                .eqIfPresent(IotDeviceAllotLogDO::getNewDeptId, reqVO.getNewDeptId())
                .eqIfPresent(IotDeviceAllotLogDO::getReason, reqVO.getReason())
                .eqIfPresent(IotDeviceAllotLogDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceAllotLogDO::getId));
    }

}
