/*
 * Reads and deletes BOM nodes, rows that carry parent id, child ids, level and leaf flag columns.
 * Paging and listing build optional filters over the inherited base mapper, selectParentNode and
 * selectNodeMapByIds look nodes up by id, and deleteByDeviceIds removes every node of the given
 * devices with a hand-written MyBatis script.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicebom;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom.IotDeviceBomDO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 物联网 -- 物模型 -- BOM列表 Mapper
 *
 */
@Mapper
public interface IotDeviceBomMapper extends BaseMapperX<IotDeviceBomDO> {

    /**
     * Filters are added only for request values that are present. Name is a substring match, while
     * child ids and the rest compare whole values exactly, and results are ordered highest id
     * first.
     */
    default PageResult<IotDeviceBomDO> selectPage(IotDeviceBomPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceBomDO>()
                .eqIfPresent(IotDeviceBomDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceBomDO::getDeviceId, reqVO.getDeviceId())
                .likeIfPresent(IotDeviceBomDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceBomDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceBomDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotDeviceBomDO::getChildIds, reqVO.getChildIds())
                .eqIfPresent(IotDeviceBomDO::getLevel, reqVO.getLevel())
                .eqIfPresent(IotDeviceBomDO::getLeafFlag, reqVO.getLeafFlag())
                .eqIfPresent(IotDeviceBomDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDeviceBomDO::getType, reqVO.getType())
                .eqIfPresent(IotDeviceBomDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceBomDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceBomDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceBomDO::getId));
    }


    /**
     * Unpaged variant with only three filters (name substring, device and status) and no explicit
     * ordering, so row order is whatever the database returns.
     */
    default List<IotDeviceBomDO> selectList(IotDeviceBomListReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotDeviceBomDO>()
                .likeIfPresent(IotDeviceBomDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceBomDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDeviceBomDO::getStatus, reqVO.getStatus()));
    }

    /**
     * Looks up the row whose id equals the request's parent id, giving the parent node of the node
     * being saved; the request's other fields are not used.
     */
    default IotDeviceBomDO selectParentNode(IotDeviceBomSaveReqVO reqVO) {
        return selectOne(IotDeviceBomDO::getId, reqVO.getParentId());
    }

    /**
     * 根据节点ID集合批量查询，返回以节点ID为key的Bom对象MAP
     */
    default Map<Long, IotDeviceBomDO> selectNodeMapByIds(Collection<Long> ids) {
        // A null or empty id collection returns an empty map at once, skipping the database round
        // trip.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyMap();
        }
        List<IotDeviceBomDO> nodes = selectList(new LambdaQueryWrapperX<IotDeviceBomDO>()
                .in(IotDeviceBomDO::getId, ids));
        // Keys each returned row by its id; ids with no matching row are simply absent from the
        // map, so callers must handle missing keys.
        return nodes.stream().collect(Collectors.toMap(IotDeviceBomDO::getId, Function.identity()));
    }

    /**
     * 根据设备id数组删除
     */
    @Delete("<script>" +
            "DELETE FROM rq_iot_device_bom WHERE device_id IN " +
            "<foreach collection=\"deviceIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">" +
            "#{id}" +
            "</foreach>" +
            "</script>")
    Integer deleteByDeviceIds(@Param("deviceIds") List<Long> deviceIds);

}
