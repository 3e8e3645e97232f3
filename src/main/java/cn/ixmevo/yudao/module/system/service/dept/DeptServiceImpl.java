/*
 * Department reads over DeptMapper. The subtree walk issues one query per tree level, and the
 * id-set method builds on that walk, so both read the database on every call.
 */
package cn.ixmevo.yudao.module.system.service.dept;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.controller.admin.dept.vo.dept.DeptListReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 部门 Service 实现类
 */
@Service
@Validated
public class DeptServiceImpl implements DeptService {

    @Resource
    private DeptMapper deptMapper;

    @Override
    public DeptDO getDept(Long id) {
        return id == null ? null : deptMapper.selectById(id);
    }

    @Override
    public List<DeptDO> getDeptList(Collection<Long> ids) {
        // Null or empty ids return a new empty list without a batch select.
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<>();
        }
        return deptMapper.selectBatchIds(ids);
    }

    @Override
    public List<DeptDO> getDeptListByParentId(DeptListReqVO reqVO) {
        // Wraps the request's single dept id in a one-element set so the mapper's multi-parent
        // query can be reused.
        return deptMapper.selectListByParentId(Collections.singleton(reqVO.getDeptId()));
    }

    @Override
    public List<DeptDO> getChildDeptList(Long id) {
        List<DeptDO> children = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        Collection<Long> parentIds = Collections.singleton(id);
        // 逐层向下找，seen 防止数据成环时死循环
        while (!parentIds.isEmpty()) {
            List<DeptDO> depts = deptMapper.selectListByParentId(parentIds);
            // seen.add returns false for an id met before, so that row is dropped; only new ids
            // become the next parents, which is what lets the loop end.
            depts.removeIf(dept -> !seen.add(dept.getId()));
            children.addAll(depts);
            // For example, if department 1 has children 2 and 3 and department 2 has child 4, the
            // rounds yield [2,3], then [4], then nothing, and the method returns [2,3,4].
            parentIds = CollectionUtils.convertList(depts, DeptDO::getId);
        }
        return children;
    }

    @Override
    public Set<Long> getChildDeptIdListFromCache(Long id) {
        Set<Long> ids = CollectionUtils.convertSet(getChildDeptList(id), DeptDO::getId);
        // Adds the starting id after the walk; for the tree above, id 1 gives {1,2,3,4}.
        if (id != null) {
            ids.add(id);
        }
        return ids;
    }

}
