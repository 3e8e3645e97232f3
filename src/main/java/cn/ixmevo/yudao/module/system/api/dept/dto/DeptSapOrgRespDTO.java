/*
 * One department-to-SAP link row from DeptSapOrgApi, carrying factory, cost center and stock
 * location ids.
 */
package cn.ixmevo.yudao.module.system.api.dept.dto;

import lombok.Data;

/**
 * 部门与 SAP 组织的对应关系 Response DTO
 */
@Data
public class DeptSapOrgRespDTO {

    private Long id;

    private Long deptId;

    private Long sapOrgId;

    private Long factoryId;

    private Long costCenterId;

    private Long stockLocationId;

}
