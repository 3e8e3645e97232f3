/*
 * Pages work orders with MyBatis-Plus wrappers in two ways, both carrying TenantIgnore. selectPage
 * filters by single values taken from the request. selectPage1 takes the departments and order ids
 * as collections that the caller supplies.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotopeationfill.vo.IotOpeationFillPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;

import java.util.Collection;

import org.apache.ibatis.annotations.Mapper;

/**
 * 工单 Mapper
 *
 */
@Mapper
public interface IotOpeationFillOrderMapper extends BaseMapperX<IotOpeationFillOrderDO> {

    @TenantIgnore
    default PageResult<IotOpeationFillOrderDO> selectPage(IotOpeationFillPageReqVO reqVO) {
        // Order name and user name are matched with LIKE and the other fields exactly. Any
        // condition with no value is skipped, and results come with the highest id first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOpeationFillOrderDO>()
                .eqIfPresent(IotOpeationFillOrderDO::getDeptId, reqVO.getDeptId())
                .likeIfPresent(IotOpeationFillOrderDO::getOrderName, reqVO.getOrderName())
                .eqIfPresent(IotOpeationFillOrderDO::getOrderType, reqVO.getOrderType())
                .eqIfPresent(IotOpeationFillOrderDO::getOrderStatus, reqVO.getOrderStatus())
                .likeIfPresent(IotOpeationFillOrderDO::getUserName, reqVO.getUserName())
                .eqIfPresent(IotOpeationFillOrderDO::getUserId, reqVO.getUserId())
                .betweenIfPresent(IotOpeationFillOrderDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOpeationFillOrderDO::getId));
    }

    @TenantIgnore
    default PageResult<IotOpeationFillOrderDO> selectPage1(IotOpeationFillPageReqVO reqVO, Collection<Long> deptId, Collection<Long> orderIds) {
        // inIfPresent skips a null or empty collection, so an empty orderIds widens the page to
        // all orders instead of returning none. Rows are ordered by newest create time first, then
        // by status ascending, then by department ascending to break ties.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOpeationFillOrderDO>()
                .inIfPresent(IotOpeationFillOrderDO::getDeptId, deptId)
                .inIfPresent(IotOpeationFillOrderDO::getId, orderIds)
                .eqIfPresent(IotOpeationFillOrderDO::getOrderType, reqVO.getOrderType())
                .eqIfPresent(IotOpeationFillOrderDO::getOrderStatus, reqVO.getOrderStatus())
                .eqIfPresent(IotOpeationFillOrderDO::getUserId, reqVO.getUserId())
                .betweenIfPresent(IotOpeationFillOrderDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOpeationFillOrderDO::getCreateTime)
                .orderByAsc(IotOpeationFillOrderDO::getOrderStatus)
                .orderByAsc(IotOpeationFillOrderDO::getDeptId));
    }
}
