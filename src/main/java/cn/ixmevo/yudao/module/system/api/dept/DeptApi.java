package cn.ixmevo.yudao.module.system.api.dept;

import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;

import java.util.List;

/**
 * 部门 API：返回的部门带着关联的 SAP 工厂、成本中心、库存地点
 */
public interface DeptApi {

    /**
     * 部门（受数据权限限制）
     */
    DeptRespDTO getDept(Long id);

    /**
     * 部门（不受数据权限限制）
     */
    DeptRespDTO getDeptNoPermission(Long id);

    /**
     * 名称包含 name 的部门（不受数据权限限制）
     */
    List<DeptRespDTO> getDeptByName(String name);

    /**
     * 名称包含 name 的部门（受数据权限限制）
     */
    List<DeptRespDTO> getDeptByNamePermission(String name);

    /**
     * 全部下级部门，不含自己（不受数据权限限制）
     */
    List<DeptRespDTO> getChildDeptList(Long id);

    /**
     * 全部部门（受数据权限限制）
     */
    List<DeptRespDTO> getDeptList();

    /**
     * 全部部门，忽略租户与数据权限，供定时任务使用
     */
    List<DeptRespDTO> ignoredTenantDepts();

}
