/*
 * Department lookups by id and by position in the tree, with a default map view built on the batch
 * lookup.
 */
package cn.ixmevo.yudao.module.system.service.dept;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.controller.admin.dept.vo.dept.DeptListReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 部门 Service 接口
 */
public interface DeptService {

    DeptDO getDept(Long id);

    List<DeptDO> getDeptList(Collection<Long> ids);

    /**
     * Builds the map from getDeptList, keyed by each department's id; ids with no matching row are
     * simply absent from the map.
     */
    default Map<Long, DeptDO> getDeptMap(Collection<Long> ids) {
        return CollectionUtils.convertMap(getDeptList(ids), DeptDO::getId);
    }

    /**
     * 直属下级部门
     */
    List<DeptDO> getDeptListByParentId(DeptListReqVO reqVO);

    /**
     * 全部下级部门（不含自己）
     */
    List<DeptDO> getChildDeptList(Long id);

    /**
     * 部门自己和全部下级部门的编号，每次返回新的可修改 Set
     */
    Set<Long> getChildDeptIdListFromCache(Long id);

}
