/*
 * Queries shelf records in two ways. The first is a filtered page for listing screens. The second
 * returns a plain list selected by a set of status values. Both go through the inherited base
 * mapper and keep no state of their own.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotshelves;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.lang.Nullable;

/**
 * IOT货架拓展 Mapper
 *
 */
@Mapper
public interface IotShelvesMapper extends BaseMapperX<IotShelvesDO> {

    /**
     * Factory name and shelf name match by substring. Every other field, including the factory,
     * cost center, storage location and storage area keys and codes, must match exactly. Create
     * time is a range. A condition is added only when the request carries a value for it.
     */
    default PageResult<IotShelvesDO> selectPage(IotShelvesPageReqVO reqVO) {
        // Paging comes from the request, and the highest ids are listed first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotShelvesDO>()
                .eqIfPresent(IotShelvesDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotShelvesDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotShelvesDO::getFactoryCode, reqVO.getFactoryCode())
                .likeIfPresent(IotShelvesDO::getFactoryName, reqVO.getFactoryName())
                .eqIfPresent(IotShelvesDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(IotShelvesDO::getCostCenterCode, reqVO.getCostCenterCode())
                .eqIfPresent(IotShelvesDO::getStorageLocationId, reqVO.getStorageLocationId())
                .eqIfPresent(IotShelvesDO::getStorageLocationCode, reqVO.getStorageLocationCode())
                .eqIfPresent(IotShelvesDO::getStorageAreaId, reqVO.getStorageAreaId())
                .eqIfPresent(IotShelvesDO::getCode, reqVO.getCode())
                .likeIfPresent(IotShelvesDO::getName, reqVO.getName())
                .eqIfPresent(IotShelvesDO::getType, reqVO.getType())
                .eqIfPresent(IotShelvesDO::getSort, reqVO.getSort())
                .eqIfPresent(IotShelvesDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotShelvesDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotShelvesDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotShelvesDO::getId));
    }

    /**
     * Returns every shelf whose status is one of the given values, without paging, as a single IN
     * condition on the status column.
     */
    default List<IotShelvesDO> selectListByStatus(@Nullable Collection<Integer> statuses) {
        // Uses the base mapper's field-and-collection overload, which builds the IN list from the
        // given statuses.
        return selectList(IotShelvesDO::getStatus, statuses);
    }
}
