/*
 * Queries failure reports for admin paging, app keyword search, status counts and lookups by
 * status and device. The admin page narrows results to a set of department ids given by the
 * caller. The app page instead matches one keyword against several columns.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.failure;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.failure.vo.IotFailureReportPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Mapper;

/**
 * 故障报修 Mapper
 *
 */
@Mapper
public interface IotFailureReportMapper extends BaseMapperX<IotFailureReportDO> {

    /**
     * The department condition is added only when ids has elements. Code and name match by
     * substring; the other optional filters need exact equality.
     */
    default PageResult<IotFailureReportDO> selectPage(IotFailureReportPageReqVO reqVO, Collection<Long> ids) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotFailureReportDO>()
                .likeIfPresent(IotFailureReportDO::getFailureCode, reqVO.getFailureCode())
                .likeIfPresent(IotFailureReportDO::getFailureName, reqVO.getFailureName())
                .eqIfPresent(IotFailureReportDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotFailureReportDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotFailureReportDO::getIfStop, reqVO.getIfStop())
                .betweenIfPresent(IotFailureReportDO::getFailureTime, reqVO.getFailureTime())
                .eqIfPresent(IotFailureReportDO::getFailureInfluence, reqVO.getFailureInfluence())
                .eqIfPresent(IotFailureReportDO::getFailureSystem, reqVO.getFailureSystem())
                .eqIfPresent(IotFailureReportDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotFailureReportDO::getPic, reqVO.getPic())
                .eqIfPresent(IotFailureReportDO::getIfDeal, reqVO.getIfDeal())
                .eqIfPresent(IotFailureReportDO::getNeedHelp, reqVO.getNeedHelp())
                .eqIfPresent(IotFailureReportDO::getSolution, reqVO.getSolution())
                .eqIfPresent(IotFailureReportDO::getRemark, reqVO.getRemark())
                .inIfPresent(IotFailureReportDO::getDeptId, ids)
                .betweenIfPresent(IotFailureReportDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotFailureReportDO::getId));
    }

    /**
     * Builds a plain wrapper because the search terms are joined with OR instead of the usual AND
     * chain.
     */
    default PageResult<IotFailureReportDO> selectPageApp(IotFailureReportPageReqVO reqVO, Collection<Long> ids) {
        LambdaQueryWrapper<IotFailureReportDO> wrapper = new LambdaQueryWrapper<>();
        // One keyword is tested against device code, device name and failure code, so "P12"
        // matches a report whose device code, device name or failure code contains P12. When
        // commonParam is blank, none of the like conditions are added.
        wrapper.like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotFailureReportDO::getDeviceCode, reqVO.getCommonParam())
                .or().like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotFailureReportDO::getDeviceName, reqVO.getCommonParam())
                .or().like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotFailureReportDO::getFailureCode, reqVO.getCommonParam())
                .orderByDesc(IotFailureReportDO::getId);
        //多字段模糊查询
        return selectPage(reqVO, wrapper);
    }

    /**
     * Both filters are optional. With neither status nor time range set, every failure report is
     * counted.
     */
    default Long selectCountByTimeAndStatus(IotFailureReportPageReqVO reqVO) {
        return selectCount(new LambdaQueryWrapperX<IotFailureReportDO>()
                .eqIfPresent(IotFailureReportDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotFailureReportDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * Both IN conditions are always applied and joined with AND, so a report must match one of the
     * statuses and one of the devices.
     */
    default  List<IotFailureReportDO> selectByStatusAndDeviceId(List<String> statusList, List<Long> deviceIds) {
        return selectList(new LambdaQueryWrapperX<IotFailureReportDO>()
                .in(IotFailureReportDO::getStatus, statusList)
                .in(IotFailureReportDO::getDeviceId, deviceIds));

    }
}
