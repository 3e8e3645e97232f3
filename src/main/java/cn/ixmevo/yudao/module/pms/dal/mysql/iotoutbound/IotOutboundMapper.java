/*
 * Reads outbound list rows and soft-deletes them. Two query builders apply the same optional
 * filters: one pages results by descending id, and the other returns every match at once with an
 * extra department-set filter. A hand-written update marks rows deleted by business id and reason,
 * setting the deleted flag and update time directly.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotoutbound;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotoutbound.vo.IotOutboundPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 物联-出库清单 Mapper
 *
 */
@Mapper
public interface IotOutboundMapper extends BaseMapperX<IotOutboundDO> {

    /**
     * Each filter is skipped when its request value is absent, so an empty request pages all rows.
     * Material name and material group name match by substring, delivery time and create time by
     * range. Every other field matches exactly, including quantity and unit price.
     */
    default PageResult<IotOutboundDO> selectPage(IotOutboundPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotOutboundDO>()
                    .eqIfPresent(IotOutboundDO::getStorageId, reqVO.getStorageId())
                    .eqIfPresent(IotOutboundDO::getDeptId, reqVO.getDeptId())
                    .eqIfPresent(IotOutboundDO::getFactory, reqVO.getFactory())
                    .eqIfPresent(IotOutboundDO::getProjectDepartment, reqVO.getProjectDepartment())
                    .eqIfPresent(IotOutboundDO::getCostCenter, reqVO.getCostCenter())
                    .eqIfPresent(IotOutboundDO::getMaterialCode, reqVO.getMaterialCode())
                    .likeIfPresent(IotOutboundDO::getMaterialName, reqVO.getMaterialName())
                    .likeIfPresent(IotOutboundDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                    .eqIfPresent(IotOutboundDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                    .eqIfPresent(IotOutboundDO::getQuantity, reqVO.getQuantity())
                    .eqIfPresent(IotOutboundDO::getUnitPrice, reqVO.getUnitPrice())
                    .eqIfPresent(IotOutboundDO::getUnit, reqVO.getUnit())
                    .eqIfPresent(IotOutboundDO::getBomNodeId, reqVO.getBomNodeId())
                    .eqIfPresent(IotOutboundDO::getType, reqVO.getType())
                    .betweenIfPresent(IotOutboundDO::getDeliveryTime, reqVO.getDeliveryTime())
                    .eqIfPresent(IotOutboundDO::getReason, reqVO.getReason())
                    .eqIfPresent(IotOutboundDO::getSort, reqVO.getSort())
                    .eqIfPresent(IotOutboundDO::getStatus, reqVO.getStatus())
                    .eqIfPresent(IotOutboundDO::getRemark, reqVO.getRemark())
                    .eqIfPresent(IotOutboundDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                    .eqIfPresent(IotOutboundDO::getAuditStatus, reqVO.getAuditStatus())
                    .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotOutboundDO::getId));
    }

    /**
     * Uses the paged query's filters but loads all matches at once, with no sort, and also applies
     * the request's deptIds list. Both department conditions are ANDed. deptId 5 with deptIds [5,
     * 6] keeps department 5 rows, and deptId 5 with deptIds [6] yields nothing. With deptId unset,
     * deptIds [5, 6] keeps rows from both departments. A null or empty deptIds adds no set filter.
     */
    default List<IotOutboundDO> selectListByTimeAndDept(IotOutboundPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotOutboundDO>()
                .eqIfPresent(IotOutboundDO::getStorageId, reqVO.getStorageId())
                .eqIfPresent(IotOutboundDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotOutboundDO::getFactory, reqVO.getFactory())
                .eqIfPresent(IotOutboundDO::getProjectDepartment, reqVO.getProjectDepartment())
                .eqIfPresent(IotOutboundDO::getCostCenter, reqVO.getCostCenter())
                .eqIfPresent(IotOutboundDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotOutboundDO::getMaterialName, reqVO.getMaterialName())
                .likeIfPresent(IotOutboundDO::getMaterialGroupName, reqVO.getMaterialGroupName())
                .eqIfPresent(IotOutboundDO::getMaterialGroupId, reqVO.getMaterialGroupId())
                .eqIfPresent(IotOutboundDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotOutboundDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotOutboundDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotOutboundDO::getBomNodeId, reqVO.getBomNodeId())
                .eqIfPresent(IotOutboundDO::getType, reqVO.getType())
                .betweenIfPresent(IotOutboundDO::getDeliveryTime, reqVO.getDeliveryTime())
                .eqIfPresent(IotOutboundDO::getReason, reqVO.getReason())
                .eqIfPresent(IotOutboundDO::getSort, reqVO.getSort())
                .eqIfPresent(IotOutboundDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotOutboundDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotOutboundDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotOutboundDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .inIfPresent(IotOutboundDO::getDeptId, reqVO.getDeptIds()));
    }

    /**
     * Sets deleted = 1 on every row whose biz_id equals workOrderId and whose reason matches, and
     * stamps update_time with the caller's deletedTime. Rows stay in the table; nothing is
     * removed. Several rows can match, or none, without error, but the void return gives the
     * caller no count of changed rows. A null reason matches nothing, because = against NULL is
     * never true. The parameter is named workOrderId, but it is compared to the biz_id column.
     */
    @Update("UPDATE rq_iot_outbound SET deleted = 1, update_time = #{deletedTime} WHERE biz_id = #{workOrderId} AND reason = #{reason}")
    void updateToDelete(@Param("workOrderId") Long workOrderId,
                        @Param("deletedTime") LocalDateTime deletedTime,
                        @Param("reason") String reason);
}
