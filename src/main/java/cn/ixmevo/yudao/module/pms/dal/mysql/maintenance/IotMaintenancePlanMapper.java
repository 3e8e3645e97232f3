/*
 * Queries maintenance plans in three ways: a paged search that can be confined to sets of
 * department and plan ids, an unpaged list search, and a lookup by serial number. It also declares
 * a statement that reports devices awaiting maintenance as response objects. The paged and list
 * searches filter different fields, so changing one leaves the other as it was.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintenance;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotTobeMaintenanceBomRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo.IotMaintenancePlanPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IotMaintenancePlanMapper extends BaseMapperX<IotMaintenancePlanDO> {

    /**
     * ids limits plans to those departments, and planIds limits them to those plan ids. Each IN
     * clause is added only for a non-empty collection. So ids of [3, 5] yields dept_id IN (3, 5),
     * while an empty or null collection sets no limit at all. This search ignores the request's
     * deptId and name.
     */
    default PageResult<IotMaintenancePlanDO> selectPage(IotMaintenancePlanPageReqVO reqVO, Collection<Long> ids, Collection<Long> planIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintenancePlanDO>()
                .eqIfPresent(IotMaintenancePlanDO::getSerialNumber, reqVO.getSerialNumber())
                .eqIfPresent(IotMaintenancePlanDO::getResponsiblePerson, reqVO.getResponsiblePerson())
                .likeIfPresent(IotMaintenancePlanDO::getResponsiblePersonName, reqVO.getResponsiblePersonName())
                .eqIfPresent(IotMaintenancePlanDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMaintenancePlanDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotMaintenancePlanDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotMaintenancePlanDO::getDeptId, ids)
                .inIfPresent(IotMaintenancePlanDO::getId, planIds)
                .orderByDesc(IotMaintenancePlanDO::getId));
    }

    /**
     * Returns every matching plan without paging, highest id first. Besides the shared fields, it
     * filters by the request's single deptId and by a name substring.
     */
    default List<IotMaintenancePlanDO> selectList(IotMaintenancePlanPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotMaintenancePlanDO>()
                .eqIfPresent(IotMaintenancePlanDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotMaintenancePlanDO::getSerialNumber, reqVO.getSerialNumber())
                .likeIfPresent(IotMaintenancePlanDO::getName, reqVO.getName())
                .eqIfPresent(IotMaintenancePlanDO::getResponsiblePerson, reqVO.getResponsiblePerson())
                .likeIfPresent(IotMaintenancePlanDO::getResponsiblePersonName, reqVO.getResponsiblePersonName())
                .eqIfPresent(IotMaintenancePlanDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMaintenancePlanDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotMaintenancePlanDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaintenancePlanDO::getId));
    }

    /**
     * Returns the plan whose serial number equals no, or null when none matches.
     */
    default IotMaintenancePlanDO selectByNo(String no) {
        return selectOne(IotMaintenancePlanDO::getSerialNumber, no);
    }

    /**
     * Takes no arguments and has no default body, so its rows come from a mapped statement of the
     * same name. They are shaped straight into IotTobeMaintenanceBomRespVO objects rather than
     * plan rows.
     */
    List<IotTobeMaintenanceBomRespVO> toBeMaintenanceDeviceBOMs();
}
