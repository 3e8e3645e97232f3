/*
 * Queries maintenance BOM rows in four ways: a filtered page, a page joined to devices by
 * category, an unpaged filtered list, and a list that excludes given devices. It also deletes rows
 * by plan. The page and list methods build the same field-to-column filters from one request type,
 * but only selectPage orders by id. The join page links a device to a BOM when the device's asset
 * class equals the BOM's device category.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.MPJLambdaWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 保养bom Mapper
 */
@Mapper
public interface IotMaintenanceBomMapper extends BaseMapperX<IotMaintenanceBomDO> {

    /**
     * The conditions are joined by AND, and each is skipped when its request value is absent. Name
     * is a substring match; the running-time, last-natural-date and create-time filters are
     * ranges; next natural date is matched only as an exact value.
     */
    default PageResult<IotMaintenanceBomDO> selectPage(IotMaintenanceBomPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintenanceBomDO>()
                .eqIfPresent(IotMaintenanceBomDO::getPlanId, reqVO.getPlanId())
                .eqIfPresent(IotMaintenanceBomDO::getPlanDetailId, reqVO.getPlanDetailId())
                .eqIfPresent(IotMaintenanceBomDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMaintenanceBomDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotMaintenanceBomDO::getRule, reqVO.getRule())
                .betweenIfPresent(IotMaintenanceBomDO::getLastRunningTime, reqVO.getLastRunningTime())
                .betweenIfPresent(IotMaintenanceBomDO::getNextRunningTime, reqVO.getNextRunningTime())
                .eqIfPresent(IotMaintenanceBomDO::getLastRunningKilometers, reqVO.getLastRunningKilometers())
                .eqIfPresent(IotMaintenanceBomDO::getNextRunningKilometers, reqVO.getNextRunningKilometers())
                .betweenIfPresent(IotMaintenanceBomDO::getLastNaturalDate, reqVO.getLastNaturalDate())
                .eqIfPresent(IotMaintenanceBomDO::getNextNaturalDate, reqVO.getNextNaturalDate())
                .likeIfPresent(IotMaintenanceBomDO::getName, reqVO.getName())
                .eqIfPresent(IotMaintenanceBomDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMaintenanceBomDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotMaintenanceBomDO::getChildIds, reqVO.getChildIds())
                .eqIfPresent(IotMaintenanceBomDO::getLevel, reqVO.getLevel())
                .eqIfPresent(IotMaintenanceBomDO::getLeafFlag, reqVO.getLeafFlag())
                .eqIfPresent(IotMaintenanceBomDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaintenanceBomDO::getType, reqVO.getType())
                .eqIfPresent(IotMaintenanceBomDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaintenanceBomDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMaintenanceBomDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotMaintenanceBomDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaintenanceBomDO::getId));
    }

    /**
     * Left-joins devices whose asset class equals the BOM's device category, so a BOM row appears
     * once per matching device. For example, a category-5 BOM with three category-5 devices yields
     * three rows. A BOM with no such device still appears once, with null device columns.
     */
    default PageResult<IotMaintenanceBomDO> deviceAssociateBomPage(IotMaintenanceBomPageReqVO reqVO) {
        // 构建条件
        MPJLambdaWrapperX<IotMaintenanceBomDO> query = new MPJLambdaWrapperX<IotMaintenanceBomDO>();
        // Each like filter applies only when its text is non-blank. A device-name filter drops BOM
        // rows that have no matching device, because their joined device name is null.
        query.leftJoin(IotDeviceDO.class, IotDeviceDO::getAssetClass,IotMaintenanceBomDO::getDeviceCategoryId)
                .like(StrUtil.isNotBlank(reqVO.getDeviceName()), IotDeviceDO::getDeviceName, reqVO.getDeviceName())
                .like(StrUtil.isNotBlank(reqVO.getName()), IotMaintenanceBomDO::getName, reqVO.getName());

        // Rows are mapped back to the BOM type, so the device columns serve only for filtering. No
        // ordering is set, so the page order is left to the database.
        return selectJoinPage(reqVO, IotMaintenanceBomDO.class, query);
    }

    /**
     * Applies the same filters as selectPage, plus exclusion by notPlanId, lists of device ids and
     * BOM node ids, and exact BOM node names. All conditions are joined by AND: passing both
     * deviceId and deviceIds keeps only rows that match both, and a name must both contain the
     * name text and appear in bomNodeNames. No ordering is applied, and the whole result is loaded
     * without paging.
     */
    default List<IotMaintenanceBomDO> selectList(IotMaintenanceBomPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotMaintenanceBomDO>()
                .eqIfPresent(IotMaintenanceBomDO::getPlanId, reqVO.getPlanId())
                .neIfPresent(IotMaintenanceBomDO::getPlanId, reqVO.getNotPlanId())
                .eqIfPresent(IotMaintenanceBomDO::getPlanDetailId, reqVO.getPlanDetailId())
                .eqIfPresent(IotMaintenanceBomDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMaintenanceBomDO::getDeviceId, reqVO.getDeviceId())
                .inIfPresent(IotMaintenanceBomDO::getDeviceId, reqVO.getDeviceIds())
                .eqIfPresent(IotMaintenanceBomDO::getRule, reqVO.getRule())
                .betweenIfPresent(IotMaintenanceBomDO::getLastRunningTime, reqVO.getLastRunningTime())
                .betweenIfPresent(IotMaintenanceBomDO::getNextRunningTime, reqVO.getNextRunningTime())
                .eqIfPresent(IotMaintenanceBomDO::getLastRunningKilometers, reqVO.getLastRunningKilometers())
                .eqIfPresent(IotMaintenanceBomDO::getNextRunningKilometers, reqVO.getNextRunningKilometers())
                .betweenIfPresent(IotMaintenanceBomDO::getLastNaturalDate, reqVO.getLastNaturalDate())
                .eqIfPresent(IotMaintenanceBomDO::getNextNaturalDate, reqVO.getNextNaturalDate())
                .inIfPresent(IotMaintenanceBomDO::getBomNodeId, reqVO.getBomNodeIds())
                .likeIfPresent(IotMaintenanceBomDO::getName, reqVO.getName())
                .inIfPresent(IotMaintenanceBomDO::getName, reqVO.getBomNodeNames())
                .eqIfPresent(IotMaintenanceBomDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMaintenanceBomDO::getParentId, reqVO.getParentId())
                .eqIfPresent(IotMaintenanceBomDO::getChildIds, reqVO.getChildIds())
                .eqIfPresent(IotMaintenanceBomDO::getLevel, reqVO.getLevel())
                .eqIfPresent(IotMaintenanceBomDO::getLeafFlag, reqVO.getLeafFlag())
                .eqIfPresent(IotMaintenanceBomDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaintenanceBomDO::getType, reqVO.getType())
                .eqIfPresent(IotMaintenanceBomDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaintenanceBomDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotMaintenanceBomDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotMaintenanceBomDO::getCreateTime, reqVO.getCreateTime()));
    }

    /**
     * Ignores every other request field and returns all rows whose device id is outside deviceIds,
     * unpaged and unordered.
     */
    default List<IotMaintenanceBomDO> selectAlarmList(IotMaintenanceBomPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotMaintenanceBomDO>()
                .notIn(IotMaintenanceBomDO::getDeviceId, reqVO.getDeviceIds()));
    }

    /**
     * 根据计划id删除数据
     *
     * @param planId 计划id
     * @return 删除数量
     */
    default int deleteByPlanId(Long planId) {
        // Deletes every BOM row of the plan, whatever its device, detail or node.
        return delete(IotMaintenanceBomDO::getPlanId, planId);
    }

}
