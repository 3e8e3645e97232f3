/*
 * Pages device category templates, combining a caller-supplied set of category ids with the
 * optional filters from the page request before delegating to the inherited selectPage.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicecategorytemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplate.IotDeviceCategoryTemplateDO;

import java.util.Set;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物联网 -- 设备模型模版 Mapper
 *
 */
@Mapper
public interface IotDeviceCategoryTemplateMapper extends BaseMapperX<IotDeviceCategoryTemplateDO> {

    /**
     * The separate deviceCategoryIds set lets the caller restrict by several categories at once;
     * for example, ids 3 and 7 become a category id IN (3, 7) condition, and when the set is
     * absent that filter is dropped.
     */
    default PageResult<IotDeviceCategoryTemplateDO> selectPage(IotDeviceCategoryTemplatePageReqVO reqVO, Set<Long> deviceCategoryIds) {
        // Name is matched as a substring, attributes, description and the other fields exactly,
        // and creation time by range, with the highest-id rows listed first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceCategoryTemplateDO>()
                .inIfPresent(IotDeviceCategoryTemplateDO::getDeviceCategoryId, deviceCategoryIds)
                .likeIfPresent(IotDeviceCategoryTemplateDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getAttrs, reqVO.getAttrs())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceCategoryTemplateDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(BaseDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceCategoryTemplateDO::getId));
    }

}
