/*
 * Queries material requisition forms with a paged search and looks up the users who should receive
 * messages for a role and department. The paged search is built in Java from the request object,
 * each present filter adding one condition. The user lookup has no default body, so MyBatis binds
 * it by method name to a mapped statement that receives the values named roleCode and deptId. Its
 * annotation switches off data-permission filtering, so the result is not narrowed to what the
 * current user may see.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialrequisition;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo.IotMaterialRequisitionPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisition.IotMaterialRequisitionDO;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 产品物料需求申请单 Mapper
 */
@Mapper
public interface IotMaterialRequisitionMapper extends BaseMapperX<IotMaterialRequisitionDO> {

    /**
     * Name is a substring match, requisition time and create time are ranges, and every other
     * present field must match exactly, including the cost fields, result, audit status and
     * process instance id. Ordering by id descending lists the newest ids first and keeps page
     * boundaries stable between requests.
     */
    default PageResult<IotMaterialRequisitionDO> selectPage(IotMaterialRequisitionPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaterialRequisitionDO>()
                .eqIfPresent(IotMaterialRequisitionDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotMaterialRequisitionDO::getRequisitionNumber, reqVO.getRequisitionNumber())
                .likeIfPresent(IotMaterialRequisitionDO::getName, reqVO.getName())
                .eqIfPresent(IotMaterialRequisitionDO::getType, reqVO.getType())
                .eqIfPresent(IotMaterialRequisitionDO::getResponsiblePerson, reqVO.getResponsiblePerson())
                .eqIfPresent(IotMaterialRequisitionDO::getCost, reqVO.getCost())
                .eqIfPresent(IotMaterialRequisitionDO::getResult, reqVO.getResult())
                .eqIfPresent(IotMaterialRequisitionDO::getOtherCost, reqVO.getOtherCost())
                .eqIfPresent(IotMaterialRequisitionDO::getLaborCost, reqVO.getLaborCost())
                .betweenIfPresent(IotMaterialRequisitionDO::getRequisitionTime, reqVO.getRequisitionTime())
                .eqIfPresent(IotMaterialRequisitionDO::getReason, reqVO.getReason())
                .eqIfPresent(IotMaterialRequisitionDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMaterialRequisitionDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaterialRequisitionDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(IotMaterialRequisitionDO::getAuditStatus, reqVO.getAuditStatus())
                .betweenIfPresent(IotMaterialRequisitionDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaterialRequisitionDO::getId));
    }


    /**
     * 忽略数据权限查询用户“消息接收人”
     *
     * @param roleCode 角色标识
     * @return 用户列表
     */
    @DataPermission(enable = false) // 关键：忽略数据权限
    List<AdminUserRespDTO> msgReceiveUsers(@Param("roleCode") String roleCode, @Param("deptId") Long deptId);

}
