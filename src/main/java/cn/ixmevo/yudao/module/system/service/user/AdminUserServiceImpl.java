/*
 * Admin user reads over AdminUserMapper. The id lookups guard against null or empty input
 * themselves, while the department and nickname queries pass their input straight to the mapper.
 */
package cn.ixmevo.yudao.module.system.service.user;

import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.user.AdminUserMapper;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 管理员用户 Service 实现类
 */
@Service
public class AdminUserServiceImpl implements AdminUserService {

    @Resource
    private AdminUserMapper adminUserMapper;

    @Override
    public AdminUserDO getUser(Long id) {
        // A null id returns null without a query.
        return id == null ? null : adminUserMapper.selectById(id);
    }

    @Override
    public List<AdminUserDO> getUserList(Collection<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return adminUserMapper.selectBatchIds(ids);
    }

    @Override
    public List<AdminUserDO> getUserListByDeptIds(Collection<Long> deptIds) {
        // Matches the dept id column against every given department in one query.
        return adminUserMapper.selectList(AdminUserDO::getDeptId, deptIds);
    }

    @Override
    public List<AdminUserDO> getUserListByNickname(String nickname) {
        // The nickname goes through likeIfPresent, so the substring condition is added only when a
        // nickname is given.
        return adminUserMapper.selectList(new LambdaQueryWrapperX<AdminUserDO>().likeIfPresent(AdminUserDO::getNickname, nickname));
    }

}
