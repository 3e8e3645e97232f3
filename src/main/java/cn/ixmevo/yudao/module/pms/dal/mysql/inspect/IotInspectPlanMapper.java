/*
 * Reads inspection plans in two ways. One is a paged admin query built from request fields and a
 * department id collection. The other counts plans by plan code.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.inspect;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo.IotInspectPlanPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 巡检计划 Mapper
 *
 */
@Mapper
public interface IotInspectPlanMapper extends BaseMapperX<IotInspectPlanDO> {

    /**
     * The title is a LIKE match, while code, cycle, unit, charge, deviceIds and remark are exact
     * matches. Each filter, including the department IN list, drops out when no value is given.
     * Results come newest id first.
     */
    default PageResult<IotInspectPlanDO> selectPage(IotInspectPlanPageReqVO reqVO, Collection<Long> deptIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInspectPlanDO>()
                .likeIfPresent(IotInspectPlanDO::getPlanTitle, reqVO.getPlanTitle())
                .eqIfPresent(IotInspectPlanDO::getPlanCode, reqVO.getPlanCode())
                .eqIfPresent(IotInspectPlanDO::getPlanCycle, reqVO.getPlanCycle())
                .eqIfPresent(IotInspectPlanDO::getPlanUnit, reqVO.getPlanUnit())
                .eqIfPresent(IotInspectPlanDO::getCharge, reqVO.getCharge())
                .eqIfPresent(IotInspectPlanDO::getDeviceIds, reqVO.getDeviceIds())
                .eqIfPresent(IotInspectPlanDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInspectPlanDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotInspectPlanDO::getDeptId,deptIds)
                .orderByDesc(IotInspectPlanDO::getId));
    }

    /**
     * Counts plans whose code is in planCodes. When the list is null or empty the condition is
     * skipped, so the count covers every plan row; an empty list returns the table total.
     */
    default Long selectCountByPlanCode(List<String> planCodes) {
        return selectCount(new LambdaQueryWrapperX<IotInspectPlanDO>()
                .inIfPresent(IotInspectPlanDO::getPlanCode,planCodes));    }
}
