/*
 * Database access for the archive classification table, built on the framework's base mapper. Each
 * default method turns request fields or ids into a lambda query over IotInfoClassifyDO. The
 * parent id lookups walk the parent-child tree one level at a time. The other lookups give a
 * single row for a name under one parent and the number of direct children.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 档案分类 Mapper
 *
 */
@Mapper
public interface IotInfoClassifyMapper extends BaseMapperX<IotInfoClassifyDO> {

    /**
     * Returns every row whose parent id is in the given collection, which yields one level of
     * children for several parents in one query.
     */
    default List<IotInfoClassifyDO> selectListByParentId(Collection<Long> parentIds) {
        return selectList(IotInfoClassifyDO::getParentId, parentIds);
    }

    /**
     * Both conditions must hold, so a name is looked up only within one parent.
     */
    default IotInfoClassifyDO selectByParentIdAndName(Long parentId, String name) {
        return selectOne(IotInfoClassifyDO::getParentId, parentId, IotInfoClassifyDO::getName, name);
    }

    /**
     * Name is a partial match, while device id and status must match exactly. A filter left unset
     * in the request adds no condition, and no ordering is set.
     */
    default List<IotInfoClassifyDO> selectList(IotInfoClassifyListReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotInfoClassifyDO>()
                .likeIfPresent(IotInfoClassifyDO::getName, reqVO.getName())
                .eqIfPresent(IotInfoClassifyDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotInfoClassifyDO::getStatus, reqVO.getStatus()));
    }

    /**
     * Counts only the direct children of one parent, not deeper descendants.
     */
    default Long selectCountByParentId(Long parentId) {
        return selectCount(IotInfoClassifyDO::getParentId, parentId);
    }

    /**
     * Uses the list filters plus exact parent, sort and remark matches. createTime is a range, and
     * the highest ids come first.
     */
    default PageResult<IotInfoClassifyDO> selectPage(IotInfoClassifyPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotInfoClassifyDO>()
                .eqIfPresent(IotInfoClassifyDO::getParentId, reqVO.getParentId())
                .likeIfPresent(IotInfoClassifyDO::getName, reqVO.getName())
                .eqIfPresent(IotInfoClassifyDO::getSort, reqVO.getSort())
                .eqIfPresent(IotInfoClassifyDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotInfoClassifyDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotInfoClassifyDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotInfoClassifyDO::getId));
    }

}
