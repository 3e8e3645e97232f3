/*
 * Runs the paged search over cargo-location records: the request object supplies both the paging
 * arguments and the filter values, and each supplied filter becomes one condition, all joined with
 * AND, before the page is fetched through the inherited BaseMapperX selectPage.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotcargolocation;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcargolocation.IotCargoLocationDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 货位信息 Mapper
 *
 */
@Mapper
public interface IotCargoLocationMapper extends BaseMapperX<IotCargoLocationDO> {

    /**
     * Every field filter is an exact match except name, which is a LIKE match, and createTime,
     * which is a range; when the request sets no filters the page covers all rows.
     */
    default PageResult<IotCargoLocationDO> selectPage(IotCargoLocationPageReqVO reqVO) {
        // The request goes in twice, once as the paging argument and once as the source of filter
        // values; results come highest id first, so if rows with ids 7, 9 and 12 match, page one
        // starts at 12.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotCargoLocationDO>()
                .eqIfPresent(IotCargoLocationDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotCargoLocationDO::getFactoryId,reqVO.getFactoryId())
                .eqIfPresent(IotCargoLocationDO::getFactoryCode,reqVO.getFactoryCode())
                .eqIfPresent(IotCargoLocationDO::getCostCenterId,reqVO.getCostCenterId())
                .eqIfPresent(IotCargoLocationDO::getCostCenterCode,reqVO.getCostCenterCode())
                .eqIfPresent(IotCargoLocationDO::getStorageLocationId,reqVO.getStorageLocationId())
                .eqIfPresent(IotCargoLocationDO::getStorageLocationCode,reqVO.getStorageLocationCode())
                .eqIfPresent(IotCargoLocationDO::getShelvesId,reqVO.getShelvesId())
                .eqIfPresent(IotCargoLocationDO::getCode, reqVO.getCode())
                .likeIfPresent(IotCargoLocationDO::getName, reqVO.getName())
                .eqIfPresent(IotCargoLocationDO::getType, reqVO.getType())
                .eqIfPresent(IotCargoLocationDO::getRow, reqVO.getRow())
                .eqIfPresent(IotCargoLocationDO::getLayer, reqVO.getLayer())
                .eqIfPresent(IotCargoLocationDO::getColumnNumber, reqVO.getColumnNumber())
                .eqIfPresent(IotCargoLocationDO::getCapacity, reqVO.getCapacity())
                .eqIfPresent(IotCargoLocationDO::getCurrentUsage, reqVO.getCurrentUsage())
                .eqIfPresent(IotCargoLocationDO::getSort, reqVO.getSort())
                .eqIfPresent(IotCargoLocationDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotCargoLocationDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotCargoLocationDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotCargoLocationDO::getId));
    }

}
