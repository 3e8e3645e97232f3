/*
 * Data access for BOM rows. It offers filtered paged and list queries, a lookup of a row's parent,
 * and queries for leaf rows linked to devices, either through a join with the device table or by
 * device category ids. It also has a bulk delete keyed by device category. The leaf-and-type
 * conditions are repeated in deviceAssociateBomPage and getListByDeviceCategoryIds, so any change
 * to what counts as a device-linked BOM row must be made in both.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotbom;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.MPJLambdaWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotbom.IotBomDO;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * BOM属性 Mapper
 */
@Mapper
public interface IotBomMapper extends BaseMapperX<IotBomDO> {

    /**
     * Only the name field matches by substring. Every other field present in the request,
     * including childIds, must match exactly.
     */
    default PageResult<IotBomDO> selectPage(IotBomPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotBomDO>()
                .likeIfPresent(IotBomDO::getName, reqVO.getName())
                .eqIfPresent(IotBomDO::getCode, reqVO.getCode())
                .eqIfPresent(IotBomDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotBomDO::getChildIds, reqVO.getChildIds())
                .eqIfPresent(IotBomDO::getLevel, reqVO.getLevel())
                .eqIfPresent(IotBomDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotBomDO::getSort, reqVO.getSort())
                .eqIfPresent(IotBomDO::getType, reqVO.getType())
                .eqIfPresent(IotBomDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotBomDO::getLeafFlag, reqVO.getLeafFlag())
                .eqIfPresent(IotBomDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotBomDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotBomDO::getId));
    }

    /**
     * The ids restrict rows by device category, not by BOM id. Sorting by category first and then
     * by sort keeps the rows of each category together, in their configured order.
     */
    default List<IotBomDO> selectList(IotBomListReqVO reqVO, Set<Long> ids) {
        return selectList(new LambdaQueryWrapperX<IotBomDO>()
                .likeIfPresent(IotBomDO::getName, reqVO.getName())
                .inIfPresent(IotBomDO::getDeviceCategoryId, ids)
                .eqIfPresent(IotBomDO::getStatus, reqVO.getStatus())
                .orderByAsc(IotBomDO::getDeviceCategoryId)
                .orderByAsc(IotBomDO::getSort));
    }

    /**
     * This fetches the row whose id equals the parentId of the request being saved. Callers can
     * then inspect that parent before they store the child.
     */
    default IotBomDO selectParentNode(IotBomSaveReqVO reqVO) {
        return selectOne(IotBomDO::getId, reqVO.getParentId());
    }

    /**
     * The inner join pairs each BOM row with the devices whose asset class equals the row's device
     * category, which lets callers filter by device name. Only leaf rows, those with leafFlag 1,
     * whose type contains "2" as a substring are kept. The device-name filter and the BOM-name
     * filter are each added only when their text is not blank.
     */
    default PageResult<IotBomDO> deviceAssociateBomPage(IotBomPageReqVO reqVO) {
        MPJLambdaWrapperX<IotBomDO> query = new MPJLambdaWrapperX<>();
        query.innerJoin(IotDeviceDO.class, IotDeviceDO::getAssetClass, IotBomDO::getDeviceCategoryId)
                .eq(IotBomDO::getLeafFlag, 1)
                .like(IotBomDO::getType, "2")
                .like(StrUtil.isNotBlank(reqVO.getDeviceName()), IotDeviceDO::getDeviceName, reqVO.getDeviceName())
                .like(StrUtil.isNotBlank(reqVO.getName()), IotBomDO::getName, reqVO.getName());
        return selectJoinPage(reqVO, IotBomDO.class, query);
    }

    /**
     * This applies the same leaf and type conditions as deviceAssociateBomPage but without the
     * device join. If the collection is empty or null, the category condition is dropped, so every
     * leaf row of that type is returned.
     */
    default List<IotBomDO> getListByDeviceCategoryIds(Collection<Long> deviceCategoryIds) {
        return selectList(new LambdaQueryWrapperX<IotBomDO>()
                .inIfPresent(IotBomDO::getDeviceCategoryId, deviceCategoryIds)
                .eq(IotBomDO::getLeafFlag, 1)
                .like(IotBomDO::getType, "2"));
    }

    /**
     * The foreach expands the list into an IN clause, for example (3,7). An empty list leaves IN
     * with nothing after it, which is invalid SQL, so callers must pass at least one id. The
     * method returns the number of rows deleted.
     */
    @Delete("<script>" +
            "DELETE FROM rq_iot_bom WHERE device_category_id IN " +
            "<foreach collection=\"deviceCategoryIds\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach>" +
            "</script>")
    Integer deleteByDeviceCategoryIds(@Param("deviceCategoryIds") List<Long> deviceCategoryIds);
}
