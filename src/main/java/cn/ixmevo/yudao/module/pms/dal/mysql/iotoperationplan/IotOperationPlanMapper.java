/*
 * Reads and pages operation plans, limiting a page to a department set that the caller passes in
 * separately from the request. It also has two list reads: one takes no arguments and one takes a
 * collection of device ids.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo.IotOperationPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplan.IotOperationPlanDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 物联-运维计划 Mapper
 *
 */
@Mapper
public interface IotOperationPlanMapper extends BaseMapperX<IotOperationPlanDO> {

    /**
     * Department scope comes from deptIds, not from the request. Passing [3, 7] adds dept_id IN
     * (3, 7), while a null or empty collection adds no department condition, so plans from every
     * department are returned.
     */
    default PageResult<IotOperationPlanDO> selectPage(IotOperationPlanPageReqVO reqVO, Collection<Long> deptIds) {
        // Each other request field adds a condition only when set. Charge name is a substring
        // match, and create time, last create time and begin create time are range pairs. Results
        // come highest id first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOperationPlanDO>()
                    .eqIfPresent(IotOperationPlanDO::getPlanTitle, reqVO.getPlanTitle())
                    .eqIfPresent(IotOperationPlanDO::getPlanCode, reqVO.getPlanCode())
                    .eqIfPresent(IotOperationPlanDO::getPlanCycle, reqVO.getPlanCycle())
                    .eqIfPresent(IotOperationPlanDO::getPlanUnit, reqVO.getPlanUnit())
                    .eqIfPresent(IotOperationPlanDO::getCharge, reqVO.getCharge())
                    .eqIfPresent(IotOperationPlanDO::getDeviceIds, reqVO.getDeviceIds())
                    .eqIfPresent(IotOperationPlanDO::getRemark, reqVO.getRemark())
                    .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotOperationPlanDO::getDeptId, deptIds)
                    .eqIfPresent(IotOperationPlanDO::getStatus, reqVO.getStatus())
                    .likeIfPresent(IotOperationPlanDO::getChargeName, reqVO.getChargeName())
                    .betweenIfPresent(IotOperationPlanDO::getLastCreateTime, reqVO.getLastCreateTime())
                    .betweenIfPresent(IotOperationPlanDO::getBeginCreateTime, reqVO.getBeginCreateTime())
                .orderByDesc(IotOperationPlanDO::getId));
    }

    List<IotOperationPlanDO> getPlanList();

    List<IotOperationPlanDO> getReportPlan(@Param("deviceIds") Collection<Long> deviceIds);
}
