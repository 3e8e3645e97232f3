/*
 * Provides the queries for the table linking devices to materials. Plain searches build a
 * LambdaQueryWrapperX from the page request. Two other methods use MPJLambdaWrapperX to join the
 * material table on materialId: a left join for paging by BOM node, and an inner join for a device
 * and a list of BOM nodes. Overloads of selectList are told apart only by the static type of the
 * request passed in. A raw SQL delete removes the link rows of the given devices.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicematerial;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.MPJLambdaWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 设备和物料的关联 Mapper
 *
 */
@Mapper
public interface IotDeviceMaterialMapper extends BaseMapperX<IotDeviceMaterialDO> {

    /**
     * Paged search sorted by id descending. It has no IN filters, so the deviceIds and bomNodeIds
     * in the request are ignored here.
     */
    default PageResult<IotDeviceMaterialDO> selectPage(IotDeviceMaterialPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceMaterialDO>()
                .eqIfPresent(IotDeviceMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceMaterialDO::getDeviceId, reqVO.getDeviceId())
                .likeIfPresent(IotDeviceMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .eqIfPresent(IotDeviceMaterialDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceMaterialDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotDeviceMaterialDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotDeviceMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotDeviceMaterialDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceMaterialDO::getId));
    }

    /**
     * Only bomNodeId filters here. The boolean first argument of eq applies the condition only
     * when bomNodeId is non-null, so a request without it pages over every link row. reqVO is also
     * passed to selectJoinPage as the paging argument.
     */
    default PageResult<IotDeviceMaterialDO> getMaterialsByBomId(IotDeviceMaterialPageReqVO reqVO){
        MPJLambdaWrapperX<IotDeviceMaterialDO> query=new MPJLambdaWrapperX<>();
        // A left join keeps link rows even when no material row matches materialId.
        query.leftJoin(IotMaterialDO.class,IotMaterialDO::getId,IotDeviceMaterialDO::getMaterialId)
                .eq(ObjectUtil.isNotNull(reqVO.getBomNodeId()),IotDeviceMaterialDO::getBomNodeId,reqVO.getBomNodeId());
        return this.selectJoinPage(reqVO,IotDeviceMaterialDO.class,query);
    }

    /**
     * 根据bomId deviceId返回物料信息
     **/
    default List<IotDeviceMaterialDO> selectList(IotDeviceMaterialSaveReqVO reqVO){
        MPJLambdaWrapperX<IotDeviceMaterialDO> query= new MPJLambdaWrapperX<>();
        // The inner join drops link rows whose materialId has no matching material. The deviceId
        // filter applies only when deviceId is not empty, and the bomNodeIds filter only when the
        // list is not empty. For example, deviceId 7 with bomNodeIds [1, 2] gives the rows of
        // device 7 on node 1 or 2.
        query.innerJoin(IotMaterialDO.class,IotMaterialDO::getId,IotDeviceMaterialDO::getMaterialId)
                .eq(ObjectUtil.isNotEmpty(reqVO.getDeviceId()),IotDeviceMaterialDO::getDeviceId,reqVO.getDeviceId())
                .in(CollUtil.isNotEmpty(reqVO.getBomNodeIds()),IotDeviceMaterialDO::getBomNodeId,reqVO.getBomNodeIds());
        return this.selectJoinList(IotDeviceMaterialDO.class,query);
    }

    default List<IotDeviceMaterialDO> selectList(IotDeviceMaterialPageReqVO reqVO) {
        // deviceId and bomNodeId each have both an eq and an in filter, and conditions set
        // together are ANDed. For example, bomNodeId 3 with bomNodeIds [3, 4] returns only node 3.
        return selectList(new LambdaQueryWrapperX<IotDeviceMaterialDO>()
                .eqIfPresent(IotDeviceMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceMaterialDO::getDeviceId, reqVO.getDeviceId())
                .inIfPresent(IotDeviceMaterialDO::getDeviceId, reqVO.getDeviceIds())
                .likeIfPresent(IotDeviceMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .inIfPresent(IotDeviceMaterialDO::getBomNodeId, reqVO.getBomNodeIds())
                .eqIfPresent(IotDeviceMaterialDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceMaterialDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotDeviceMaterialDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotDeviceMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotDeviceMaterialDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * The foreach expands deviceIds into a comma-separated IN list, so [4, 9] becomes device_id IN
     * (4,9). The Integer result is the affected row count reported by MyBatis.
     */
    @Delete("<script>" +
            "DELETE FROM rq_iot_device_material WHERE device_id IN " +
            "<foreach collection=\"deviceIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">" +
            "#{id}" +
            "</foreach>" +
            "</script>")
    Integer deleteByDeviceIds(@Param("deviceIds") List<Long> deviceIds);


}
