/*
 * Builds the paged, filtered query for daily report templates: the single default method turns a
 * page request into optional conditions on the template's columns and hands them, with the
 * request's paging, to the inherited selectPage, which returns a page result.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdailyreporttemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo.IotDailyReportTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreporttemplate.IotDailyReportTemplateDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物联网、日报模版 Mapper
 *
 */
@Mapper
public interface IotDailyReportTemplateMapper extends BaseMapperX<IotDailyReportTemplateDO> {

    /**
     * Each request field adds its condition only when present, so an empty request lists every
     * template. Name matches by substring while the other fields must match exactly, creation time
     * is limited to the requested range, and results come highest id first.
     */
    default PageResult<IotDailyReportTemplateDO> selectPage(IotDailyReportTemplatePageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDailyReportTemplateDO>()
                .eqIfPresent(IotDailyReportTemplateDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotDailyReportTemplateDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotDailyReportTemplateDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotDailyReportTemplateDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotDailyReportTemplateDO::getWellCategory, reqVO.getWellCategory())
                .eqIfPresent(IotDailyReportTemplateDO::getTechnique, reqVO.getTechnique())
                .likeIfPresent(IotDailyReportTemplateDO::getName, reqVO.getName())
                .eqIfPresent(IotDailyReportTemplateDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(IotDailyReportTemplateDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDailyReportTemplateDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDailyReportTemplateDO::getId));
    }

}
