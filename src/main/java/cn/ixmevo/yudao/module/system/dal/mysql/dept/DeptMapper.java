/*
 * MyBatis-Plus mapper for system_dept that adds a one-level children query over several parents.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.dept;

import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import org.apache.ibatis.annotations.Mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 部门 Mapper
 */
@Mapper
public interface DeptMapper extends BaseMapperX<DeptDO> {

    default List<DeptDO> selectListByParentId(Collection<Long> parentIds) {
        // A null or empty parent set returns an empty list without querying, because an IN clause
        // needs at least one value.
        if (parentIds == null || parentIds.isEmpty()) {
            return new ArrayList<>();
        }
        return selectList(DeptDO::getParentId, parentIds);
    }

}
