/*
 * Pages the device rows attached to operation plans. It also has a delete keyed by a plan id and a
 * list read over several plan ids.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplandev;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo.IotOperationPlanDevPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoperationplandev.IotOperationPlanDevDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 物联-运维计划-设备 Mapper
 *
 */
@Mapper
public interface IotOperationPlanDevMapper extends BaseMapperX<IotOperationPlanDevDO> {

    /**
     * Filters are optional and combine with AND. Device name matches by substring, create time by
     * range, and the rest match exactly. For example, planId 12 with status 0 returns only the
     * status-0 devices of plan 12, highest id first.
     */
    default PageResult<IotOperationPlanDevDO> selectPage(IotOperationPlanDevPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOperationPlanDevDO>()
                    .eqIfPresent(IotOperationPlanDevDO::getDeviceCode, reqVO.getDeviceCode())
                    .likeIfPresent(IotOperationPlanDevDO::getDeviceName, reqVO.getDeviceName())
                    .eqIfPresent(IotOperationPlanDevDO::getDeptId, reqVO.getDeptId())
                    .eqIfPresent(IotOperationPlanDevDO::getPlanId, reqVO.getPlanId())
                    .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                    .eqIfPresent(IotOperationPlanDevDO::getStatus, reqVO.getStatus())
                .orderByDesc(IotOperationPlanDevDO::getId));
    }

    int delByPlanId(Long id);

    List<IotOperationPlanDevDO> devIdList(@Param("planIds") List<Long> planIds);
}
