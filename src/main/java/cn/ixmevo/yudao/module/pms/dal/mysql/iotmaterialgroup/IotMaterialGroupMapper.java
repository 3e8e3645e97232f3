/*
 * Builds the database queries for material groups on top of the shared base mapper: a paged filter
 * search, an unpaged search by name and status, and a lookup of the children under a set of parent
 * ids. Each query is assembled from a request object and run through inherited base-mapper calls,
 * so the interface keeps no state of its own.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterialgroup;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo.IotMaterialGroupPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup.IotMaterialGroupDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 产品物料分组 Mapper
 */
@Mapper
public interface IotMaterialGroupMapper extends BaseMapperX<IotMaterialGroupDO> {

    /**
     * Only filters whose request value is present become conditions, so a request with every field
     * empty pages over all groups; name is a substring match and create time is a range.
     */
    default PageResult<IotMaterialGroupDO> selectPage(IotMaterialGroupPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaterialGroupDO>()
                .likeIfPresent(IotMaterialGroupDO::getName, reqVO.getName())
                .eqIfPresent(IotMaterialGroupDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotMaterialGroupDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaterialGroupDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaterialGroupDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaterialGroupDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaterialGroupDO::getId));
    }

    /**
     * Returns every matching row without paging, and filters only on name (substring) and status.
     */
    default List<IotMaterialGroupDO> selectList(IotMaterialGroupListReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotMaterialGroupDO>()
                .likeIfPresent(IotMaterialGroupDO::getName, reqVO.getName())
                .eqIfPresent(IotMaterialGroupDO::getStatus, reqVO.getStatus()));
    }

    /**
     * Matches rows whose parent id is any value in the given collection, which gives the direct
     * children of those groups.
     */
    default List<IotMaterialGroupDO> selectListByParentId(Collection<Long> parentId) {
        return selectList(IotMaterialGroupDO::getParentId, parentId);
    }
}
