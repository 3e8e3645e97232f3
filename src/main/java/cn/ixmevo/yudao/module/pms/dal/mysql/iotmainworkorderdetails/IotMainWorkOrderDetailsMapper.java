/*
 * Pages through maintenance work order result detail rows, turning each filled-in field of the
 * page request into a WHERE condition.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderdetails;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderdetails.vo.IotMainWorkOrderDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderdetails.IotMainWorkOrderDetailsDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 电子台账-设备作业保养执行结果明细 Mapper
 *
 */
@Mapper
public interface IotMainWorkOrderDetailsMapper extends BaseMapperX<IotMainWorkOrderDetailsDO> {

    /**
     * Device name matches by substring, running time, natural date and create time match by range,
     * and the other fields match by equality. A condition is dropped when its request value is
     * absent, so an empty request pages over all rows.
     */
    default PageResult<IotMainWorkOrderDetailsDO> selectPage(IotMainWorkOrderDetailsPageReqVO reqVO) {
        // Ordering by descending id gives a fixed order, so consecutive pages neither overlap nor
        // skip rows.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMainWorkOrderDetailsDO>()
                .eqIfPresent(IotMainWorkOrderDetailsDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getWorkOrderId, reqVO.getWorkOrderId())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getDeviceAssetNumber, reqVO.getDeviceAssetNumber())
                .likeIfPresent(IotMainWorkOrderDetailsDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getDeviceCategory, reqVO.getDeviceCategory())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getDeviceBrand, reqVO.getDeviceBrand())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getRunningKilometers, reqVO.getRunningKilometers())
                .betweenIfPresent(IotMainWorkOrderDetailsDO::getRunningTime, reqVO.getRunningTime())
                .betweenIfPresent(IotMainWorkOrderDetailsDO::getNaturalDate, reqVO.getNaturalDate())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMainWorkOrderDetailsDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotMainWorkOrderDetailsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMainWorkOrderDetailsDO::getId));
    }

}
