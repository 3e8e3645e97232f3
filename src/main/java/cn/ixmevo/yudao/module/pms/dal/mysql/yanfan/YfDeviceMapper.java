/*
 * Pages through YfDeviceDO records using the optional filters on a DevicePageReqVO. The single
 * default method turns each supplied field into an AND condition. The inherited BaseMapperX
 * selectPage then runs the query and applies paging, with the request serving as the page
 * parameter.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.yanfan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo.DevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.YfDeviceDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物联网接入设备（设备信息） Mapper
 *
 */
@Mapper
public interface YfDeviceMapper extends BaseMapperX<YfDeviceDO> {

    /**
     * deviceName, productName and tenantName match partially, and activeTime matches by range. The
     * remaining fields, from serialNumber and status to longitude, latitude, thingsModelValue and
     * mqttstats, must match exactly when set. The result is sorted by deviceId descending. With
     * only status supplied, for instance, the page holds devices of that status, highest deviceId
     * first, and an empty request pages through all devices.
     */
    default PageResult<YfDeviceDO> selectPage(DevicePageReqVO reqVO) {
        // A new wrapper is built on each call, so conditions from one request never carry into the
        // next.
        return selectPage(reqVO, new LambdaQueryWrapperX<YfDeviceDO>()
                .likeIfPresent(YfDeviceDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(YfDeviceDO::getProductId, reqVO.getProductId())
                .likeIfPresent(YfDeviceDO::getProductName, reqVO.getProductName())
                .likeIfPresent(YfDeviceDO::getTenantName, reqVO.getTenantName())
                .eqIfPresent(YfDeviceDO::getSerialNumber, reqVO.getSerialNumber())
                .eqIfPresent(YfDeviceDO::getGwDevCode, reqVO.getGwDevCode())
                .eqIfPresent(YfDeviceDO::getFirmwareVersion, reqVO.getFirmwareVersion())
                .eqIfPresent(YfDeviceDO::getStatus, reqVO.getStatus())
                .eqIfPresent(YfDeviceDO::getRssi, reqVO.getRssi())
                .eqIfPresent(YfDeviceDO::getIsShadow, reqVO.getIsShadow())
                .eqIfPresent(YfDeviceDO::getLocationWay, reqVO.getLocationWay())
                .eqIfPresent(YfDeviceDO::getThingsModelValue, reqVO.getThingsModelValue())
                .eqIfPresent(YfDeviceDO::getNetworkAddress, reqVO.getNetworkAddress())
                .eqIfPresent(YfDeviceDO::getNetworkIp, reqVO.getNetworkIp())
                .eqIfPresent(YfDeviceDO::getLongitude, reqVO.getLongitude())
                .eqIfPresent(YfDeviceDO::getLatitude, reqVO.getLatitude())
                .betweenIfPresent(YfDeviceDO::getActiveTime, reqVO.getActiveTime())
                .eqIfPresent(YfDeviceDO::getSummary, reqVO.getSummary())
                .eqIfPresent(YfDeviceDO::getImgUrl, reqVO.getImgUrl())
                .eqIfPresent(YfDeviceDO::getDelFlag, reqVO.getDelFlag())
                .eqIfPresent(YfDeviceDO::getCreateBy, reqVO.getCreateBy())
                .eqIfPresent(YfDeviceDO::getUpdateBy, reqVO.getUpdateBy())
                .eqIfPresent(YfDeviceDO::getRemark, reqVO.getRemark())
                .eqIfPresent(YfDeviceDO::getIsSimulate, reqVO.getIsSimulate())
                .eqIfPresent(YfDeviceDO::getSlaveId, reqVO.getSlaveId())
                .eqIfPresent(YfDeviceDO::getClientId, reqVO.getClientId())
                .eqIfPresent(YfDeviceDO::getPostDev, reqVO.getPostDev())
                .eqIfPresent(YfDeviceDO::getGetDev, reqVO.getGetDev())
                .eqIfPresent(YfDeviceDO::getMqttstats, reqVO.getMqttstats())
                .orderByDesc(YfDeviceDO::getDeviceId));
    }

}
