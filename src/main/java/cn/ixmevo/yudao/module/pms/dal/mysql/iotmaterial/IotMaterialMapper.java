/*
 * Builds queries over the material table: paged and unpaged filter searches, a batch of rows not
 * yet synced, a reset of the sync time across the whole table, and paged joins through BOM link
 * tables. selectSyncList and resetMaterialSyncTime share the sync_time column, where null marks a
 * row as pending. A reset therefore makes every row pending again, and later selectSyncList calls
 * return them at most 1000 at a time. The join pages return material rows filtered by columns of
 * the joined link table.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.MPJLambdaWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Update;

/**
 * 物料 Mapper
 *
 */
@Mapper
public interface IotMaterialMapper extends BaseMapperX<IotMaterialDO> {

    /**
     * ids restricts results to the given material groups; when ids is absent the group filter is
     * skipped rather than matching nothing. Code and name match by substring, sync time and create
     * time by range, and the rest by equality.
     */
    default PageResult<IotMaterialDO> selectPage(IotMaterialPageReqVO reqVO, Collection<Long> ids) {
        // Descending id keeps page boundaries stable between requests.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaterialDO>()
                .inIfPresent(IotMaterialDO::getMaterialGroupId, ids)
                .eqIfPresent(IotMaterialDO::getBomId, reqVO.getBomId())
                .eqIfPresent(IotMaterialDO::getType, reqVO.getType())
                .likeIfPresent(IotMaterialDO::getCode, reqVO.getCode())
                .likeIfPresent(IotMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotMaterialDO::getModel, reqVO.getModel())
                .eqIfPresent(IotMaterialDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMaterialDO::getSapCode, reqVO.getSapCode())
                .eqIfPresent(IotMaterialDO::getSyncStatus, reqVO.getSyncStatus())
                .betweenIfPresent(IotMaterialDO::getSyncTime, reqVO.getSyncTime())
                .eqIfPresent(IotMaterialDO::getSyncError, reqVO.getSyncError())
                .eqIfPresent(IotMaterialDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaterialDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaterialDO::getId));
    }

    /**
     * Unlike selectPage, this returns every match without paging or ordering. It also accepts an
     * exact list of codes, which is ANDed with the code substring filter when both are given.
     */
    default List<IotMaterialDO> selectList(IotMaterialPageReqVO reqVO, Collection<Long> ids) {
        return selectList(new LambdaQueryWrapperX<IotMaterialDO>()
                .inIfPresent(IotMaterialDO::getMaterialGroupId, ids)
                .eqIfPresent(IotMaterialDO::getBomId, reqVO.getBomId())
                .eqIfPresent(IotMaterialDO::getType, reqVO.getType())
                .likeIfPresent(IotMaterialDO::getCode, reqVO.getCode())
                .inIfPresent(IotMaterialDO::getCode, reqVO.getCodes())
                .likeIfPresent(IotMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotMaterialDO::getModel, reqVO.getModel())
                .eqIfPresent(IotMaterialDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotMaterialDO::getSapCode, reqVO.getSapCode())
                .eqIfPresent(IotMaterialDO::getSyncStatus, reqVO.getSyncStatus())
                .betweenIfPresent(IotMaterialDO::getSyncTime, reqVO.getSyncTime())
                .eqIfPresent(IotMaterialDO::getSyncError, reqVO.getSyncError())
                .eqIfPresent(IotMaterialDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaterialDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * Pending rows are those with a null sync time, and the raw LIMIT caps one batch at 1000. A
     * row keeps coming back on later calls until its sync_time is set.
     */
    default List<IotMaterialDO> selectSyncList() {
        return selectList(new LambdaQueryWrapperX<IotMaterialDO>()
                .isNull(IotMaterialDO::getSyncTime)
                .last("LIMIT 1000"));
    }

    /**
     * There is no WHERE clause, so every row in the table is affected.
     */
    @Update("UPDATE rq_iot_material SET sync_time = NULL")
    void resetMaterialSyncTime();

    /**
     * Despite its name, this loads the whole table as a list with the highest id at index 0, and
     * the list is empty when the table has no rows.
     */
    default List<IotMaterialDO> theMaxOne() {
        return selectList(new LambdaQueryWrapperX<IotMaterialDO>()
                .orderByDesc(IotMaterialDO::getId));
    }

    default List<IotMaterialDO> selectListByStatus(Integer status) {
        return selectList(IotMaterialDO::getStatus, status);
    }
    /**
     * The bom id filters on the joined node id only when it is not null, and the name only when it
     * is given. The join can repeat a material once per matching link row.
     */
    default PageResult<IotMaterialDO> getMaterialsByBomId(IotMaterialPageReqVO reqVO) {
        MPJLambdaWrapperX<IotMaterialDO> query = new MPJLambdaWrapperX<IotMaterialDO>();
        // The left join keeps a material that has no link row only while the bom id filter is off,
        // because a null node id fails the equality. With the filter on, the query behaves like an
        // inner join.
        query.leftJoin(IotCommonBomMaterialDO.class, IotCommonBomMaterialDO::getMaterialId, IotMaterialDO::getId)
                .eq(ObjectUtil.isNotNull(reqVO.getBomId()), IotCommonBomMaterialDO::getBomNodeId, reqVO.getBomId())
                .like(StrUtil.isNotBlank(reqVO.getName()), IotMaterialDO::getName, reqVO.getName());
        return selectJoinPage(reqVO, IotMaterialDO.class, query);
    }

    /**
     * Same as getMaterialsByBomId, but joins the device material links.
     */
    default PageResult<IotMaterialDO> getMaterialsByDeviceBomId(IotMaterialPageReqVO reqVO) {
        MPJLambdaWrapperX<IotMaterialDO> query = new MPJLambdaWrapperX<IotMaterialDO>();
        // The name filter here tests the device link row's name column, not the material's own
        // name, so a material is found by the name stored on its device link.
        query.leftJoin(IotDeviceMaterialDO.class, IotDeviceMaterialDO::getMaterialId, IotMaterialDO::getId)
                .eq(ObjectUtil.isNotNull(reqVO.getBomId()), IotDeviceMaterialDO::getBomNodeId, reqVO.getBomId())
                .like(StrUtil.isNotBlank(reqVO.getName()), IotDeviceMaterialDO::getName, reqVO.getName());
        return selectJoinPage(reqVO, IotMaterialDO.class, query);

    }

}
