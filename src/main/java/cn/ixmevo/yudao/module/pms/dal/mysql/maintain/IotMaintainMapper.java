/*
 * Builds MyBatis-Plus queries over maintenance orders, with each method mapping fields of a
 * request object or plain arguments onto wrapper conditions. Admin paging combines many optional
 * filters with a department restriction, while app-side paging searches several columns with one
 * keyword. The other methods count orders by status and time or by department, list orders by
 * status, audit status and device, page notice rows through a mapped statement, and list orders by
 * creation time. The methods share no state and need no particular call order.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintain;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo.IotMaintainPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.stat.vo.OrderVo;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 维修单 Mapper
 */
@Mapper
public interface IotMaintainMapper extends BaseMapperX<IotMaintainDO> {

    /**
     * Admin paging: the request's optional filters are ANDed together, and ids limits the result
     * to orders from those departments.
     */
    default PageResult<IotMaintainDO> selectPage(IotMaintainPageReqVO reqVO, Collection<Long> ids) {
        // Failure code, failure name and device name are substring matches, the two maintenance
        // time fields, failure time and creation time are ranges, and all other fields must match
        // exactly. Sorting by descending id puts the newest orders first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintainDO>()
                .likeIfPresent(IotMaintainDO::getFailureCode, reqVO.getFailureCode())
                .likeIfPresent(IotMaintainDO::getFailureName, reqVO.getFailureName())
                .eqIfPresent(IotMaintainDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotMaintainDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaintainDO::getIfStop, reqVO.getIfStop())
                .betweenIfPresent(IotMaintainDO::getFailureTime, reqVO.getFailureTime())
                .eqIfPresent(IotMaintainDO::getFailureInfluence, reqVO.getFailureInfluence())
                .eqIfPresent(IotMaintainDO::getFailureSystem, reqVO.getFailureSystem())
                .eqIfPresent(IotMaintainDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotMaintainDO::getPic, reqVO.getPic())
                .eqIfPresent(IotMaintainDO::getSolution, reqVO.getSolution())
                .betweenIfPresent(IotMaintainDO::getMaintainStartTime, reqVO.getMaintainStartTime())
                .betweenIfPresent(IotMaintainDO::getMaintainEndTime, reqVO.getMaintainEndTime())
                .eqIfPresent(IotMaintainDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaintainDO::getCreateTime, reqVO.getCreateTime())
                .likeIfPresent(IotMaintainDO::getDeviceName, reqVO.getDeviceName())
                .eqIfPresent(IotMaintainDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotMaintainDO::getAuditStatus, reqVO.getAuditStatus())
                .inIfPresent(IotMaintainDO::getDeptId, ids)
                .orderByDesc(IotMaintainDO::getId));
    }

    /**
     * App-side search matches one keyword from commonParam as a substring against device code,
     * device name, failure code and maintainer name, so a hit in any of these columns returns the
     * row.
     */
    default PageResult<IotMaintainDO> selectPageApp(IotMaintainPageReqVO reqVO, Collection<Long> ids) {
        // This is a plain MyBatis-Plus wrapper. The boolean first argument of each like drops that
        // condition when the keyword is blank, and or() joins the matches instead of the default
        // AND.
        LambdaQueryWrapper<IotMaintainDO> queryWrapper = new LambdaQueryWrapper<IotMaintainDO>()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotMaintainDO::getDeviceCode, reqVO.getCommonParam()).or()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotMaintainDO::getDeviceName, reqVO.getCommonParam()).or()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotMaintainDO::getFailureCode, reqVO.getCommonParam()).or()
                .like(StringUtils.isNotBlank(reqVO.getCommonParam()), IotMaintainDO::getMaintainPersonName, reqVO.getCommonParam())
                .orderByDesc(IotMaintainDO::getId);
        // reqVO also supplies the page number and size to the inherited selectPage.
        return selectPage(reqVO, queryWrapper);
    }

    /**
     * Counts orders with the given status that were created in the requested time range. Either
     * filter is skipped when absent, so an empty request counts every order.
     */
    default Long selectCountByTimeAndStatus(IotMaintainPageReqVO reqVO) {
        return selectCount(new LambdaQueryWrapperX<IotMaintainDO>()
                .eqIfPresent(IotMaintainDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotMaintainDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * Returns a count rather than rows: the number of orders whose department id is in ids, or of
     * all orders when ids is absent.
     */
    default Long selectByDept(Set<Long> ids) {
        return selectCount(new LambdaQueryWrapperX<IotMaintainDO>()
                .inIfPresent(IotMaintainDO::getDeptId, ids));
    }

    /**
     * Lists orders that match the status and audit status exactly and belong to any device in
     * deviceIds.
     */
    default List<IotMaintainDO> selectByStatusAndAuditStatusAndDeviceId(String status, Integer auditStatus, List<Long> deviceIds) {
        // Unlike the IfPresent filters, these three conditions are always added, whatever the
        // argument values.
        return selectList(new LambdaQueryWrapperX<IotMaintainDO>()
                .eq(IotMaintainDO::getStatus, status)
                .eq(IotMaintainDO::getAuditStatus, auditStatus)
                .in(IotMaintainDO::getDeviceId, deviceIds)
        );
    }

    /**
     * Has no default body, so MyBatis runs the statement mapped to this method name. reqVO is
     * bound under the name reqVO, and the page argument carries the paging settings and receives
     * the result rows.
     */
    IPage<OrderVo> selectNotice(IPage<OrderVo> page, @Param("reqVO") OrderVo reqVO);

    /**
     * Returns a full, unpaged list of orders created within the requested range and belonging to
     * the given departments. Each filter is dropped when its value is absent.
     */
    default List<IotMaintainDO> selectListByCreateTime(IotMaintainPageReqVO reqVO, Set<Long> ids) {
        return selectList(new LambdaQueryWrapperX<IotMaintainDO>()
                .betweenIfPresent(IotMaintainDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotMaintainDO::getDeptId, ids));
    }
}
