/*
 * Builds the paged query for a master plan's BOM material rows. Each filter field of the page
 * request maps to one column condition, and all the conditions are joined by AND. Results come
 * back with the highest id first.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmainplanbommaterial;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainplanbommaterial.vo.IotMainPlanBomMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainplanbommaterial.IotMainPlanBomMaterialDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 总计划bom物料信息 Mapper
 */
@Mapper
public interface IotMainPlanBomMaterialMapper extends BaseMapperX<IotMainPlanBomMaterialDO> {

    /**
     * Each eqIfPresent, likeIfPresent or betweenIfPresent condition is added only when the request
     * carries a value, so an empty request pages over every row. Name is a substring match,
     * createTime is a range taken from the request's bounds, and every other field is an exact
     * match.
     */
    default PageResult<IotMainPlanBomMaterialDO> selectPage(IotMainPlanBomMaterialPageReqVO reqVO) {
        // The descending id order keeps paging stable: with ids 7, 8 and 9 and a page size of 2,
        // the first page returns 9 and 8, and the second returns 7.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMainPlanBomMaterialDO>()
                .eqIfPresent(IotMainPlanBomMaterialDO::getMainPlanId, reqVO.getMainPlanId())
                .eqIfPresent(IotMainPlanBomMaterialDO::getMainPlanDetailId, reqVO.getMainPlanDetailId())
                .eqIfPresent(IotMainPlanBomMaterialDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotMainPlanBomMaterialDO::getBomNodeId, reqVO.getBomNodeId())
                .likeIfPresent(IotMainPlanBomMaterialDO::getName, reqVO.getName())
                .eqIfPresent(IotMainPlanBomMaterialDO::getCode, reqVO.getCode())
                .eqIfPresent(IotMainPlanBomMaterialDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotMainPlanBomMaterialDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotMainPlanBomMaterialDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotMainPlanBomMaterialDO::getKilometerCycle, reqVO.getKilometerCycle())
                .eqIfPresent(IotMainPlanBomMaterialDO::getKiloCycleLead, reqVO.getKiloCycleLead())
                .eqIfPresent(IotMainPlanBomMaterialDO::getTimePeriod, reqVO.getTimePeriod())
                .eqIfPresent(IotMainPlanBomMaterialDO::getTimePeriodLead, reqVO.getTimePeriodLead())
                .eqIfPresent(IotMainPlanBomMaterialDO::getNaturalDatePeriod, reqVO.getNaturalDatePeriod())
                .eqIfPresent(IotMainPlanBomMaterialDO::getNaturalDatePeriodLead, reqVO.getNaturalDatePeriodLead())
                .eqIfPresent(IotMainPlanBomMaterialDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMainPlanBomMaterialDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMainPlanBomMaterialDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMainPlanBomMaterialDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMainPlanBomMaterialDO::getId));
    }

}
