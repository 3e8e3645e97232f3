/*
 * Queries storage area records in two ways. The first is a filtered page for listing screens. The
 * second is an unpaged list selected by a set of status values. Both use the inherited base
 * mapper, and this mapper holds no state.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotstoragearea;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.lang.Nullable;

/**
 * IOT储存区拓展 Mapper
 *
 */
@Mapper
public interface IotStorageAreaMapper extends BaseMapperX<IotStorageAreaDO> {

    /**
     * Factory name and area name match by substring. Department, factory, cost center, storage
     * location, code, type, sort, status and remark must match exactly. Create time is a range.
     * Each condition applies only when the request supplies its value.
     */
    default PageResult<IotStorageAreaDO> selectPage(IotStorageAreaPageReqVO reqVO) {
        // The inherited selectPage takes paging from the request, and the newest ids come first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotStorageAreaDO>()
                .eqIfPresent(IotStorageAreaDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotStorageAreaDO::getFactoryId, reqVO.getFactoryId())
                .eqIfPresent(IotStorageAreaDO::getFactoryCode, reqVO.getFactoryCode())
                .likeIfPresent(IotStorageAreaDO::getFactoryName, reqVO.getFactoryName())
                .eqIfPresent(IotStorageAreaDO::getCostCenterId, reqVO.getCostCenterId())
                .eqIfPresent(IotStorageAreaDO::getCostCenterCode, reqVO.getCostCenterCode())
                .eqIfPresent(IotStorageAreaDO::getStorageLocationId, reqVO.getStorageLocationId())
                .eqIfPresent(IotStorageAreaDO::getStorageLocationCode, reqVO.getStorageLocationCode())
                .eqIfPresent(IotStorageAreaDO::getCode, reqVO.getCode())
                .likeIfPresent(IotStorageAreaDO::getName, reqVO.getName())
                .eqIfPresent(IotStorageAreaDO::getType, reqVO.getType())
                .eqIfPresent(IotStorageAreaDO::getSort, reqVO.getSort())
                .eqIfPresent(IotStorageAreaDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotStorageAreaDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotStorageAreaDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotStorageAreaDO::getId));
    }

    /**
     * Returns all storage areas whose status appears in the given collection, with no paging, as
     * an IN condition on the status column.
     */
    default List<IotStorageAreaDO> selectListByStatus(@Nullable Collection<Integer> statuses) {
        // Uses the base mapper's field-and-collection overload to turn the statuses into the IN
        // list.
        return selectList(IotStorageAreaDO::getStatus, statuses);
    }
}
