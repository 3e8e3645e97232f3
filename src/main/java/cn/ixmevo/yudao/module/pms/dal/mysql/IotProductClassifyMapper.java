/*
 * Database access for the product classification table, a parent-child tree of named categories.
 * Default methods build lambda queries over IotProductClassifyDO for child lookups by parent, name
 * lookups and filtered listing. Paging and a per-parent child count are built the same way.
 * Optional filters add a condition only when the request carries a value.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;

/**
 * 分类 Mapper
 *
 */
@Mapper
public interface IotProductClassifyMapper extends BaseMapperX<IotProductClassifyDO> {

    /**
     * Returns all rows whose parent id is in the collection, which gives the direct children of
     * several parents in one query.
     */
    default List<IotProductClassifyDO> selectListByParentId(Collection<Long> parentIds) {
        return selectList(IotProductClassifyDO::getParentId, parentIds);
    }

    /**
     * Requires both the parent and the exact name, so a name is resolved within a single parent.
     */
    default IotProductClassifyDO selectByParentIdAndName(Long parentId, String name) {
        return selectOne(IotProductClassifyDO::getParentId, parentId, IotProductClassifyDO::getName, name);
    }

    /**
     * Despite the parameter name, the values are matched exactly against the name column. It
     * returns every category whose name is in the set.
     */
    default List<IotProductClassifyDO> selectByName(Set<String> ids) {
        return selectList(IotProductClassifyDO::getName, ids);
    }

    /**
     * Only name (partial match) and status (exact match) filter here, and unset fields add no
     * condition.
     */
    default List<IotProductClassifyDO> selectList(IotProductClassifyListReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotProductClassifyDO>()
                .likeIfPresent(IotProductClassifyDO::getName, reqVO.getName())
                .eqIfPresent(IotProductClassifyDO::getStatus, reqVO.getStatus()));
    }

    /**
     * Counts the direct children of one parent; grandchildren are not included.
     */
    default Long selectCountByParentId(Long parentId) {
        return selectCount(IotProductClassifyDO::getParentId, parentId);
    }

    /**
     * Adds exact matches on parent, code, sort and remark to the list filters, plus a createTime
     * range. Results are ordered by descending id.
     */
    default PageResult<IotProductClassifyDO> selectPage(IotProductClassifyPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotProductClassifyDO>()
                .eqIfPresent(IotProductClassifyDO::getParentId, reqVO.getParentId())
                .likeIfPresent(IotProductClassifyDO::getName, reqVO.getName())
                .eqIfPresent(IotProductClassifyDO::getCode, reqVO.getCode())
                .eqIfPresent(IotProductClassifyDO::getSort, reqVO.getSort())
                .eqIfPresent(IotProductClassifyDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotProductClassifyDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotProductClassifyDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotProductClassifyDO::getId));
    }

}
