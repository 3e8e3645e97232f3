/*
 * Reads inspection orders through MyBatis-Plus lambda queries built from an order request. It
 * offers an unpaged title search, an admin page with department and id restrictions, an app page
 * driven by one free-text parameter, a status count, and time-window lists. Paging goes through
 * the inherited selectPage, which takes page number and size from the request.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo.IotInspectOrderPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcountdata.IotCountDataDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Mapper;

/**
 * 巡检单 Mapper
 *
 */
@Mapper
public interface IotInspectOrderMapper extends BaseMapperX<IotInspectOrderDO> {

    /**
     * Only the title filter applies, as a LIKE match. No other request field is read here.
     */
    default List<IotInspectOrderDO> selectList(IotInspectOrderPageReqVO reqVO){
        return selectList(new LambdaQueryWrapperX<IotInspectOrderDO>()
                .likeIfPresent(IotInspectOrderDO::getInspectOrderTitle, reqVO.getInspectOrderTitle())
                .orderByDesc(IotInspectOrderDO::getId));
    }
    /**
     * deptIds and ids are IN filters, skipped when null or empty. deviceIds is compared as a whole
     * value with eq, so it matches only an identical stored value.
     */
    default PageResult<IotInspectOrderDO> selectPage(IotInspectOrderPageReqVO reqVO, Collection<Long> deptIds, Collection<Long> ids) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectOrderDO>()
                .likeIfPresent(IotInspectOrderDO::getInspectOrderTitle, reqVO.getInspectOrderTitle())
                .eqIfPresent(IotInspectOrderDO::getInspectOrderCode, reqVO.getInspectOrderCode())
                .eqIfPresent(IotInspectOrderDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotInspectOrderDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInspectOrderDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotInspectOrderDO::getDeptId,deptIds)
                .inIfPresent(IotInspectOrderDO::getId,ids)
                .eqIfPresent(IotInspectOrderDO::getDeviceIds,reqVO.getDeviceIds())
                .eqIfPresent(IotInspectOrderDO::getCharge,reqVO.getCharge())
                .orderByDesc(IotInspectOrderDO::getId));
    }

    /**
     * Uses the plain MyBatis-Plus wrapper. Each like is added only when commonParam is not blank,
     * and or() joins them. A row therefore matches if its charge name, code, title or plan code
     * contains the text, e.g. "A12" finds an order coded "XJ-A12".
     */
    default PageResult<IotInspectOrderDO> selectPageApp(IotInspectOrderPageReqVO reqVO, Collection<Long> deptIds, Collection<Long> ids) {
        LambdaQueryWrapper<IotInspectOrderDO> lambdaQueryWrapper = new LambdaQueryWrapper<IotInspectOrderDO>();
        lambdaQueryWrapper
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()),IotInspectOrderDO::getChargeName, reqVO.getCommonParam()).or()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()),IotInspectOrderDO::getInspectOrderCode, reqVO.getCommonParam()).or()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()),IotInspectOrderDO::getInspectOrderTitle, reqVO.getCommonParam()).or()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()),IotInspectOrderDO::getPlanCode, reqVO.getCommonParam())
                .orderByDesc(IotInspectOrderDO::getStatus).orderByDesc(BaseDO::getCreateTime);
        // Rows are sorted by status descending first and by newest creation time second, and this
        // order holds across pages.
        return selectPage(reqVO,lambdaQueryWrapper);
    }


    /**
     * Counts rows instead of fetching them. Both filters are optional, so an empty request counts
     * every order.
     */
    default Long selectCountByTimeAndStatus(IotInspectOrderPageReqVO reqVO) {
        return selectCount(new LambdaQueryWrapperX<IotInspectOrderDO>()
                .eqIfPresent(IotInspectOrderDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotInspectOrderDO::getCreateTime,reqVO.getCreateTime()));
    }

    /**
     * Sorted oldest first by creation time, so rows come back in time order within the createTime
     * window and department set.
     */
    default List<IotInspectOrderDO> selectListByCreateTime(IotInspectOrderPageReqVO reqVO, Set<Long> deptIds) {
        return selectList(new LambdaQueryWrapperX<IotInspectOrderDO>()
                .betweenIfPresent(IotInspectOrderDO::getCreateTime,reqVO.getCreateTime())
                .inIfPresent(IotInspectOrderDO::getDeptId,deptIds)
                .orderByAsc(BaseDO::getCreateTime));
    }

    /**
     * No ordering is set, so the database decides row order. Only the count-data createTime range
     * and the department set filter the rows.
     */
    default List<IotInspectOrderDO> selectListStat(IotCountDataDO iotCountDataDO, Set<Long> deptIds) {

        return selectList(new LambdaQueryWrapperX<IotInspectOrderDO>()
                .betweenIfPresent(IotInspectOrderDO::getCreateTime,iotCountDataDO.getCreateTime())
                .inIfPresent(IotInspectOrderDO::getDeptId,deptIds));


    }
}
