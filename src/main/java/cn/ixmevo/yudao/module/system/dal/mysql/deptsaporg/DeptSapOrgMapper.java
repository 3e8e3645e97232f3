/*
 * MyBatis-Plus mapper for system_dept_sap_org. It offers a filtered page query driven by
 * DeptSapOrgPageReqVO, plus list lookups by one department id or many.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.deptsaporg;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo.DeptSapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;
import org.apache.ibatis.annotations.Mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 部门关联SAP组织 Mapper
 */
@Mapper
public interface DeptSapOrgMapper extends BaseMapperX<DeptSapOrgDO> {

    default PageResult<DeptSapOrgDO> selectPage(DeptSapOrgPageReqVO reqVO) {
        // Each filter is added only when its value is present, so an empty request pages through
        // all rows, newest id first. deptId and deptIds combine with AND, so setting both narrows
        // the result to their overlap. createTime is a range handled by betweenIfPresent.
        return selectPage(reqVO, new LambdaQueryWrapperX<DeptSapOrgDO>()
                .eqIfPresent(DeptSapOrgDO::getDeptId, reqVO.getDeptId())
                .inIfPresent(DeptSapOrgDO::getDeptId, reqVO.getDeptIds())
                .eqIfPresent(DeptSapOrgDO::getSapOrgId, reqVO.getSapOrgId())
                .eqIfPresent(DeptSapOrgDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(DeptSapOrgDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(DeptSapOrgDO::getStockLocationId, reqVO.getStockLocationId())
                .betweenIfPresent(DeptSapOrgDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(DeptSapOrgDO::getId));
    }

    default List<DeptSapOrgDO> selectListByDeptId(Long deptId) {
        return selectList(DeptSapOrgDO::getDeptId, deptId);
    }

    default List<DeptSapOrgDO> selectListByDeptIds(Collection<Long> deptIds) {
        // Null or empty input returns an empty list without querying, because an IN clause needs
        // at least one value.
        if (deptIds == null || deptIds.isEmpty()) {
            return new ArrayList<>();
        }
        return selectList(DeptSapOrgDO::getDeptId, deptIds);
    }

}
