/*
 * Queries the daily-report attribute definitions. selectPage returns one page ordered by id
 * descending, while dailyReportAttrs applies the same filters plus a list of technique ids and
 * returns every match in one list, with no paging and no ordering. Both methods read their filter
 * values from the same page request type, and fields the request leaves unset add no condition.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdailyreportattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreportattrs.vo.IotDailyReportAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreportattrs.IotDailyReportAttrsDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 日报属性 Mapper
 *
 */
@Mapper
public interface IotDailyReportAttrsMapper extends BaseMapperX<IotDailyReportAttrsDO> {

    /**
     * Paged search: name uses LIKE, createTime is a range, and every other supplied field,
     * including the default, max and min values and the extension property, must match exactly.
     */
    default PageResult<IotDailyReportAttrsDO> selectPage(IotDailyReportAttrsPageReqVO reqVO) {
        // The request is passed both as the paging argument and as the filter source; descending
        // id order puts the most recently inserted rows first whenever ids grow with each insert.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDailyReportAttrsDO>()
                .eqIfPresent(IotDailyReportAttrsDO::getTemplateId, reqVO.getTemplateId())
                .eqIfPresent(IotDailyReportAttrsDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotDailyReportAttrsDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotDailyReportAttrsDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotDailyReportAttrsDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotDailyReportAttrsDO::getWellCategory, reqVO.getWellCategory())
                .eqIfPresent(IotDailyReportAttrsDO::getTechnique, reqVO.getTechnique())
                .likeIfPresent(IotDailyReportAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotDailyReportAttrsDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(IotDailyReportAttrsDO::getDataType, reqVO.getDataType())
                .eqIfPresent(IotDailyReportAttrsDO::getRequired, reqVO.getRequired())
                .eqIfPresent(IotDailyReportAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotDailyReportAttrsDO::getAccessMode, reqVO.getAccessMode())
                .eqIfPresent(IotDailyReportAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotDailyReportAttrsDO::getMaxValue, reqVO.getMaxValue())
                .eqIfPresent(IotDailyReportAttrsDO::getMinValue, reqVO.getMinValue())
                .eqIfPresent(IotDailyReportAttrsDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotDailyReportAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDailyReportAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDailyReportAttrsDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotDailyReportAttrsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDailyReportAttrsDO::getId));
    }

    /**
     * Unpaged variant that takes the same request type; any paging fields it carries are ignored,
     * so all matching rows come back, and with no ORDER BY their order is whatever the database
     * returns.
     */
    default List<IotDailyReportAttrsDO> dailyReportAttrs(IotDailyReportAttrsPageReqVO reqVO) {
        // technique and techniqueIds both filter the technique column and are ANDed when both are
        // set, so technique 2 with techniqueIds [2, 5] keeps only technique 2, and technique 3
        // with [2, 5] matches nothing; to select several techniques, leave technique unset and
        // fill techniqueIds.
        return selectList(new LambdaQueryWrapperX<IotDailyReportAttrsDO>()
                .eqIfPresent(IotDailyReportAttrsDO::getTemplateId, reqVO.getTemplateId())
                .eqIfPresent(IotDailyReportAttrsDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotDailyReportAttrsDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotDailyReportAttrsDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotDailyReportAttrsDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotDailyReportAttrsDO::getWellCategory, reqVO.getWellCategory())
                .eqIfPresent(IotDailyReportAttrsDO::getTechnique, reqVO.getTechnique())
                .inIfPresent(IotDailyReportAttrsDO::getTechnique, reqVO.getTechniqueIds())
                .likeIfPresent(IotDailyReportAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotDailyReportAttrsDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(IotDailyReportAttrsDO::getDataType, reqVO.getDataType())
                .eqIfPresent(IotDailyReportAttrsDO::getRequired, reqVO.getRequired())
                .eqIfPresent(IotDailyReportAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotDailyReportAttrsDO::getAccessMode, reqVO.getAccessMode())
                .eqIfPresent(IotDailyReportAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotDailyReportAttrsDO::getMaxValue, reqVO.getMaxValue())
                .eqIfPresent(IotDailyReportAttrsDO::getMinValue, reqVO.getMinValue())
                .eqIfPresent(IotDailyReportAttrsDO::getExtProperty, reqVO.getExtProperty())
                .eqIfPresent(IotDailyReportAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDailyReportAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDailyReportAttrsDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotDailyReportAttrsDO::getCreateTime, reqVO.getCreateTime())
        );
    }
}
