/*
 * Implements AdminUserApi by combining AdminUserService, direct AdminUserMapper queries and
 * DeptService. Each AdminUserDO is copied into AdminUserRespDTO, which has no password field.
 * Department counts are grouped in memory and then joined to names fetched from DeptService.
 */
package cn.ixmevo.yudao.module.system.api.user;

import cn.ixmevo.yudao.framework.common.pojo.Pms;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.util.DataPermissionUtils;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.api.user.dto.AdminUserRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.user.AdminUserMapper;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;
import cn.ixmevo.yudao.module.system.service.user.AdminUserService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 管理员用户 API 实现类
 */
@Service
public class AdminUserApiImpl implements AdminUserApi {

    @Resource
    private AdminUserService adminUserService;
    @Resource
    private AdminUserMapper adminUserMapper;
    @Resource
    private DeptService deptService;

    @Override
    public AdminUserRespDTO getUser(Long id) {
        return BeanUtils.toBean(adminUserService.getUser(id), AdminUserRespDTO.class);
    }

    @Override
    public List<AdminUserRespDTO> getUserList(Collection<Long> ids) {
        return BeanUtils.toBean(adminUserService.getUserList(ids), AdminUserRespDTO.class);
    }

    @Override
    public List<AdminUserRespDTO> getUserListByDept(Long deptId) {
        // A null department returns an empty list without querying.
        if (deptId == null) {
            return new ArrayList<>();
        }
        // Department ids come from DeptService's cached child list, and users of every returned id
        // are fetched in one service call.
        return BeanUtils.toBean(adminUserService.getUserListByDeptIds(deptService.getChildDeptIdListFromCache(deptId)),
                AdminUserRespDTO.class);
    }

    @Override
    public List<AdminUserRespDTO> getUserListByDeptId(Long deptId) {
        // Queries the mapper directly on exact deptId, with no subtree expansion and no pass
        // through AdminUserService.
        return BeanUtils.toBean(adminUserMapper.selectList(AdminUserDO::getDeptId, deptId), AdminUserRespDTO.class);
    }

    @Override
    public List<AdminUserRespDTO> getUserListByDeptIdsNew(List<Long> deptIds) {
        // Wrapping the lookup in DataPermissionUtils.executeIgnore keeps the data-permission
        // filter off this query.
        return DataPermissionUtils.executeIgnore(() ->
                BeanUtils.toBean(adminUserService.getUserListByDeptIds(deptIds), AdminUserRespDTO.class));
    }

    @Override
    public List<AdminUserRespDTO> getUserListByUsername(String name) {
        // Matches users whose username or nickname contains name; or() joins the two like clauses.
        return BeanUtils.toBean(adminUserMapper.selectList(new LambdaQueryWrapperX<AdminUserDO>()
                .like(AdminUserDO::getUsername, name).or().like(AdminUserDO::getNickname, name)), AdminUserRespDTO.class);
    }

    @Override
    public List<Pms.deptStat> getUserCountByDeptId(Long deptId) {
        // Loads every user that has a deptId, limited to deptId when given, and counts them per
        // department in memory. For example, users in departments 5, 5 and 7 give {5=2, 7=1}.
        Map<Long, Long> counts = adminUserMapper.selectList(new LambdaQueryWrapperX<AdminUserDO>()
                        .eqIfPresent(AdminUserDO::getDeptId, deptId).isNotNull(AdminUserDO::getDeptId))
                .stream().collect(Collectors.groupingBy(AdminUserDO::getDeptId, Collectors.counting()));
        // Department names for just the counted ids come back in one call.
        Map<Long, DeptDO> depts = CollectionUtils.convertMap(deptService.getDeptList(counts.keySet()), DeptDO::getId);
        // Rows follow the grouping map's iteration order, which groupingBy does not guarantee, so
        // they are not sorted by department.
        return counts.entrySet().stream().map(entry -> {
            Pms.deptStat stat = new Pms.deptStat();
            stat.setDeptId(entry.getKey());
            DeptDO dept = depts.get(entry.getKey());
            // A counted department with no DeptDO still yields a row, with a null name.
            stat.setDeptName(dept == null ? null : dept.getName());
            stat.setCount(entry.getValue());
            return stat;
        }).collect(Collectors.toList());
    }

}
