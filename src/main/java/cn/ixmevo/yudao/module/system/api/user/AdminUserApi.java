/*
 * Contract through which other modules read admin users as AdminUserRespDTO, by id, by department
 * or by name, and get per-department user counts. getUserMap is built on getUserList, so
 * implementers only supply the list form.
 */
package cn.ixmevo.yudao.module.system.api.user;

import cn.ixmevo.yudao.framework.common.pojo.Pms;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 管理员用户 API
 */
public interface AdminUserApi {

    AdminUserRespDTO getUser(Long id);

    List<AdminUserRespDTO> getUserList(Collection<Long> ids);

    /**
     * Keys the list by user id. An id with no matching user is simply absent from the map.
     */
    default Map<Long, AdminUserRespDTO> getUserMap(Collection<Long> ids) {
        return CollectionUtils.convertMap(getUserList(ids), AdminUserRespDTO::getId);
    }

    /**
     * 部门及其全部下级部门的用户
     */
    List<AdminUserRespDTO> getUserListByDept(Long deptId);

    /**
     * 该部门的用户
     */
    List<AdminUserRespDTO> getUserListByDeptId(Long deptId);

    /**
     * 这些部门的用户（不受数据权限限制）
     */
    List<AdminUserRespDTO> getUserListByDeptIdsNew(List<Long> deptIds);

    /**
     * 用户名或昵称包含 name 的用户
     */
    List<AdminUserRespDTO> getUserListByUsername(String name);

    /**
     * 各部门的用户数；deptId 不为空时只统计该部门
     */
    List<Pms.deptStat> getUserCountByDeptId(Long deptId);

}
