package cn.ixmevo.yudao.module.system.api.dept.dto;

import lombok.Data;

import java.util.Set;

/**
 * 部门 Response DTO
 */
@Data
public class DeptRespDTO {

    private Long id;

    private String name;

    private Long parentId;

    private Integer sort;

    private Long leaderUserId;

    private String type;

    private Integer status;

    /**
     * 部门关联的 SAP 工厂编号
     */
    private Set<Long> factoryIds;

    /**
     * 部门关联的 SAP 成本中心编号
     */
    private Set<Long> costCenterIds;

    /**
     * 部门关联的 SAP 库存地点编号
     */
    private Set<Long> stockLocationIds;

}
