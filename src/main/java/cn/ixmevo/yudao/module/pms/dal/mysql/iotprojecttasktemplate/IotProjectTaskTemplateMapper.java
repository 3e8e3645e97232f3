/*
 * Pages through work-plan template rows for the admin layer, turning each set field of the request
 * into an AND condition and returning the highest ids first.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttasktemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttasktemplate.vo.IotProjectTaskTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttasktemplate.IotProjectTaskTemplateDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 作业计划模板 Mapper
 *
 */
@Mapper
public interface IotProjectTaskTemplateMapper extends BaseMapperX<IotProjectTaskTemplateDO> {

    /**
     * Name is the only field matched by substring, through likeIfPresent, so a partial name still
     * finds a template. Every other set field, remark included, must match exactly, and createTime
     * is a range. An empty request returns all templates, page by page.
     */
    default PageResult<IotProjectTaskTemplateDO> selectPage(IotProjectTaskTemplatePageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotProjectTaskTemplateDO>()
                .eqIfPresent(IotProjectTaskTemplateDO::getDeptId, reqVO.getDeptId())
                .eqIfPresent(IotProjectTaskTemplateDO::getProjectId, reqVO.getProjectId())
                .eqIfPresent(IotProjectTaskTemplateDO::getProjectClassification, reqVO.getProjectClassification())
                .eqIfPresent(IotProjectTaskTemplateDO::getWellType, reqVO.getWellType())
                .eqIfPresent(IotProjectTaskTemplateDO::getWellCategory, reqVO.getWellCategory())
                .eqIfPresent(IotProjectTaskTemplateDO::getTechnique, reqVO.getTechnique())
                .likeIfPresent(IotProjectTaskTemplateDO::getName, reqVO.getName())
                .eqIfPresent(IotProjectTaskTemplateDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(IotProjectTaskTemplateDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotProjectTaskTemplateDO::getStatus, reqVO.getStatus())
                .betweenIfPresent(IotProjectTaskTemplateDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotProjectTaskTemplateDO::getId));
    }

}
