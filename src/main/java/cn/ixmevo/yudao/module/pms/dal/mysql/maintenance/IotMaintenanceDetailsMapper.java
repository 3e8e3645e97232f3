/*
 * Pages maintenance detail rows, which carry a plan id and device fields, using one condition
 * chain. Its filters apply only for request fields that are set, and the base mapper's paging
 * query runs it.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintenance;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenanceDetailsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenanceDetailsDO;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IotMaintenanceDetailsMapper extends BaseMapperX<IotMaintenanceDetailsDO> {

    /**
     * Passing only planId lists the details of one plan, and adding deviceName narrows them by
     * substring. Running time and natural date are ranges. Running kilometers must equal the given
     * value exactly, so 1200 will not match a row holding 1250.
     */
    default PageResult<IotMaintenanceDetailsDO> selectPage(IotMaintenanceDetailsPageReqVO reqVO) {
        // The request also serves as the page parameter, so its page number and size pick which
        // slice of the highest-id-first ordering is returned.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintenanceDetailsDO>()
                .eqIfPresent(IotMaintenanceDetailsDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMaintenanceDetailsDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotMaintenanceDetailsDO::getDeviceAssetNumber, reqVO.getDeviceAssetNumber())
                .likeIfPresent(IotMaintenanceDetailsDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotMaintenanceDetailsDO::getDeviceCategory, reqVO.getDeviceCategory())
                .eqIfPresent(IotMaintenanceDetailsDO::getDeviceBrand, reqVO.getDeviceBrand())
                .eqIfPresent(IotMaintenanceDetailsDO::getRunningKilometers, reqVO.getRunningKilometers())
                .betweenIfPresent(IotMaintenanceDetailsDO::getRunningTime, reqVO.getRunningTime())
                .betweenIfPresent(IotMaintenanceDetailsDO::getNaturalDate, reqVO.getNaturalDate())
                .eqIfPresent(IotMaintenanceDetailsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMaintenanceDetailsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaintenanceDetailsDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotMaintenanceDetailsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaintenanceDetailsDO::getId));
    }

}
