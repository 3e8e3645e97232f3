/*
 * Looks up department-to-SAP-organization link rows, either for a set of departments or for one
 * department.
 */
package cn.ixmevo.yudao.module.system.api.dept;

import cn.ixmevo.yudao.module.system.api.dept.dto.DeptSapOrgRespDTO;

import java.util.Collection;
import java.util.List;

/**
 * 部门与 SAP 组织对应关系的 API
 */
public interface DeptSapOrgApi {

    List<DeptSapOrgRespDTO> getSapOrgListByDeptIds(Collection<Long> deptIds);

    List<DeptSapOrgRespDTO> getDeptSapOrgList(Long deptId);

}
