/*
 * Database access for the product catalogue tree, whose rows carry a parent id plus an origin id
 * and a type. Default methods cover child lookup by parent and optional-filter listing and paging.
 * A strict lookup returns every node tied to one origin of a given type.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 产品目录 Mapper
 *
 */
@Mapper
public interface IotTreeMapper extends BaseMapperX<IotTreeDO> {

    /**
     * Returns the direct children of all the given parents in one IN query.
     */
    default List<IotTreeDO> selectListByParentId(Collection<Long> parentIds) {
        return selectList(IotTreeDO::getParentId, parentIds);
    }

    /**
     * Origin id, type and status match exactly and name matches partially, each only when the
     * request sets it.
     */
    default List<IotTreeDO> selectList(IotTreeListReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotTreeDO>()
                .likeIfPresent(IotTreeDO::getName, reqVO.getName())
                .eqIfPresent(IotTreeDO::getOriginId, reqVO.getOriginId())
                .eqIfPresent(IotTreeDO::getType, reqVO.getType())
                .eqIfPresent(IotTreeDO::getStatus, reqVO.getStatus()));
    }

    /**
     * Paged form of the list filters plus parent, sort, remark and a createTime range, with the
     * highest id first.
     */
    default PageResult<IotTreeDO> selectPage(IotTreePageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotTreeDO>()
                .eqIfPresent(IotTreeDO::getOriginId, reqVO.getOriginId())
                .eqIfPresent(IotTreeDO::getParentId, reqVO.getParentId())
                .likeIfPresent(IotTreeDO::getName, reqVO.getName())
                .eqIfPresent(IotTreeDO::getType, reqVO.getType())
                .eqIfPresent(IotTreeDO::getSort, reqVO.getSort())
                .eqIfPresent(IotTreeDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotTreeDO::getCreateTime, reqVO.getCreateTime())
                .eqIfPresent(IotTreeDO::getRemark, reqVO.getRemark())
                .orderByDesc(IotTreeDO::getId));
    }

    /**
     * Unlike the IfPresent filters, both conditions here are always applied, so origin id and type
     * must both match. A null argument is still compared rather than dropped.
     */
    default List<IotTreeDO> selectListByOriginId(Long originId,String type) {
        return selectList(new LambdaQueryWrapperX<IotTreeDO>()
                .eq(IotTreeDO::getOriginId, originId)
                .eq(IotTreeDO::getType, type));
    }

}
