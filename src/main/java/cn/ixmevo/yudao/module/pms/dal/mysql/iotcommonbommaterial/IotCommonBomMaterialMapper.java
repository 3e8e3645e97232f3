/*
 * Reads and deletes device-type BOM material rows. selectPage and selectList filter the BOM table
 * alone, selectList1 inner-joins it to the material table so only rows whose material exists come
 * back, and deleteByDeviceCategoryIds removes every row for a batch of device categories in a
 * single SQL statement.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotcommonbommaterial;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.MPJLambdaWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 设备类型BOM物料 Mapper
 *
 */
@Mapper
public interface IotCommonBomMaterialMapper extends BaseMapperX<IotCommonBomMaterialDO> {

    /**
     * Paged search where name is matched with LIKE, createTime as a range and every other supplied
     * field exactly, returned highest id first.
     */
    default PageResult<IotCommonBomMaterialDO> selectPage(IotCommonBomMaterialPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotCommonBomMaterialDO>()
                .eqIfPresent(IotCommonBomMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotCommonBomMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .likeIfPresent(IotCommonBomMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotCommonBomMaterialDO::getCode, reqVO.getCode())
                .eqIfPresent(IotCommonBomMaterialDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotCommonBomMaterialDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotCommonBomMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotCommonBomMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotCommonBomMaterialDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotCommonBomMaterialDO::getId));
    }

    /**
     * Unpaged, unordered lookup driven by a save request rather than a page request.
     */
    default List<IotCommonBomMaterialDO> selectList(IotCommonBomMaterialSaveReqVO reqVO) {
        // bomNodeId and bomNodeIds are both applied when both are set and are ANDed, so bomNodeId
        // 5 with bomNodeIds [5, 7] returns only node 5, while bomNodeId 5 with [7] returns
        // nothing.
        return selectList(new LambdaQueryWrapperX<IotCommonBomMaterialDO>()
                .eqIfPresent(IotCommonBomMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotCommonBomMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .eqIfPresent(IotCommonBomMaterialDO::getCode, reqVO.getCode())
                .inIfPresent(IotCommonBomMaterialDO::getBomNodeId, reqVO.getBomNodeIds())
                .eqIfPresent(IotCommonBomMaterialDO::getMaterialId, reqVO.getMaterialId())

        );
    }
    /**
     * Join lookup that keeps only BOM rows whose materialId matches an IotMaterialDO id, narrowed
     * by device category and by a list of BOM nodes.
     */
    default List<IotCommonBomMaterialDO> selectList1(IotCommonBomMaterialSaveReqVO reqVO) {
        MPJLambdaWrapperX<IotCommonBomMaterialDO> query = new MPJLambdaWrapperX<>();

        // The Hutool checks gate each condition: a null or empty category id adds no category
        // filter and a null or empty node list adds no IN clause, so a request with neither set
        // returns every joined row.
        query.innerJoin(IotMaterialDO.class, IotMaterialDO::getId, IotCommonBomMaterialDO::getMaterialId)
                .eq(ObjectUtil.isNotEmpty(reqVO.getDeviceCategoryId()), IotCommonBomMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .in(CollUtil.isNotEmpty(reqVO.getBomNodeIds()), IotCommonBomMaterialDO::getBomNodeId, reqVO.getBomNodeIds());


        // The joined rows are mapped back into IotCommonBomMaterialDO instances.
        return selectJoinList(IotCommonBomMaterialDO.class,query);
    }

    /**
     * Hard DELETE written as a MyBatis script: foreach turns the list into bound placeholders, so
     * ids [3, 8] give IN (?, ?). The list must hold at least one id, because an empty one leaves
     * nothing between the parentheses. The return value is the number of deleted rows.
     */
    @Delete("<script>" +
            "DELETE FROM rq_iot_common_bom_material WHERE device_category_id IN " +
            "<foreach collection='deviceCategoryIds' item='id' open='(' separator=',' close=')'>" +
            "#{id}" +
            "</foreach>" +
            "</script>")
    Integer deleteByDeviceCategoryIds(@Param("deviceCategoryIds") List<Long> deviceCategoryIds);
}
