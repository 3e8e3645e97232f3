/*
 * Admin user reads by id, by sets of ids or departments, and by partial nickname.
 */
package cn.ixmevo.yudao.module.system.service.user;

import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;

import java.util.Collection;
import java.util.List;

/**
 * 管理员用户 Service 接口
 */
public interface AdminUserService {

    AdminUserDO getUser(Long id);

    List<AdminUserDO> getUserList(Collection<Long> ids);

    /**
     * Users whose department is any of the given ids.
     */
    List<AdminUserDO> getUserListByDeptIds(Collection<Long> deptIds);

    /**
     * 昵称包含 nickname 的用户
     */
    List<AdminUserDO> getUserListByNickname(String nickname);

}
