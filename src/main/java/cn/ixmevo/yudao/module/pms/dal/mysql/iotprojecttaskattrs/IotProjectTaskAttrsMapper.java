/*
 * Data-access mapper for project task attribute rows. It offers a paged search and an unpaged list
 * that apply the same optional filters but sort differently.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttaskattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskattrs.vo.IotProjectTaskAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotProjectTaskAttrsDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 项目任务属性 Mapper
 *
 */
@Mapper
public interface IotProjectTaskAttrsMapper extends BaseMapperX<IotProjectTaskAttrsDO> {

    /**
     * Paged attribute search: each filter joins only when its request value is present, and
     * results come newest id first.
     */
    default PageResult<IotProjectTaskAttrsDO> selectPage(IotProjectTaskAttrsPageReqVO reqVO) {
        // Only name uses LIKE; every other field is an exact match, and create time is a BETWEEN
        // range.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotProjectTaskAttrsDO>()
                .eqIfPresent(IotProjectTaskAttrsDO::getTemplateId, reqVO.getTemplateId())
                .eqIfPresent(IotProjectTaskAttrsDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotProjectTaskAttrsDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotProjectTaskAttrsDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotProjectTaskAttrsDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotProjectTaskAttrsDO::getWellCategory, reqVO.getWellCategory())
                .eqIfPresent(IotProjectTaskAttrsDO::getTechnique, reqVO.getTechnique())
                .likeIfPresent(IotProjectTaskAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotProjectTaskAttrsDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(IotProjectTaskAttrsDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotProjectTaskAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotProjectTaskAttrsDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotProjectTaskAttrsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotProjectTaskAttrsDO::getId));
    }

    /**
     * Unpaged list with the same filter set as selectPage, ordered by the sort column ascending so
     * attributes come back in their configured display order.
     */
    default List<IotProjectTaskAttrsDO> selectList(IotProjectTaskAttrsPageReqVO reqVO) {
        // The filter chain is duplicated from selectPage rather than shared, so a filter added to
        // one method must be added to the other by hand to keep them consistent.
        LambdaQueryWrapperX<IotProjectTaskAttrsDO> wrapper = new LambdaQueryWrapperX<IotProjectTaskAttrsDO>()
                .eqIfPresent(IotProjectTaskAttrsDO::getTemplateId, reqVO.getTemplateId())
                .eqIfPresent(IotProjectTaskAttrsDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotProjectTaskAttrsDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotProjectTaskAttrsDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotProjectTaskAttrsDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotProjectTaskAttrsDO::getWellCategory, reqVO.getWellCategory())
                .eqIfPresent(IotProjectTaskAttrsDO::getTechnique, reqVO.getTechnique())
                .likeIfPresent(IotProjectTaskAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotProjectTaskAttrsDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(IotProjectTaskAttrsDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotProjectTaskAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotProjectTaskAttrsDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotProjectTaskAttrsDO::getCreateTime, reqVO.getCreateTime())
                .orderByAsc(IotProjectTaskAttrsDO::getSort);
        // Returns all matching rows at once; an empty request returns the whole table sorted by
        // sort.
        return selectList(wrapper);
    }

}
