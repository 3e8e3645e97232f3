/*
 * Queries device-type template rows through four methods: a filtered page scoped to a set of
 * device category ids, a single lookup by device category, and two list queries declared without a
 * body for MyBatis to bind. The paging and single-row lookups reuse helpers inherited from the
 * generic mapper, and both default methods build their conditions with the same chained wrapper
 * style.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmodeltemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo.IotModelTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplate.IotModelTemplateDO;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * IoT设备类型模板 Mapper
 */
@Mapper
public interface IotModelTemplateMapper extends BaseMapperX<IotModelTemplateDO> {
    /**
     * The deptIds collection is matched against the device category id column, not a department
     * column. When the collection is null or empty, inIfPresent adds no restriction, so the page
     * then covers every category rather than coming back empty.
     */
    default PageResult<IotModelTemplateDO> selectPage(IotModelTemplatePageReqVO reqVO, Collection<Long> deptIds) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotModelTemplateDO>()
                .inIfPresent(IotModelTemplateDO::getDeviceCategoryId, deptIds)
                .likeIfPresent(IotModelTemplateDO::getName, reqVO.getName())
                .eqIfPresent(IotModelTemplateDO::getCode, reqVO.getCode())
                .eqIfPresent(IotModelTemplateDO::getAttrs, reqVO.getAttrs())
                .eqIfPresent(IotModelTemplateDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotModelTemplateDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotModelTemplateDO::getSort, reqVO.getSort())
                .eqIfPresent(IotModelTemplateDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotModelTemplateDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotModelTemplateDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotModelTemplateDO::getId));
    }

    /**
     * Returns the template bound to the given device category, or null when none matches; the
     * lookup assumes a category has at most one template.
     */
    default IotModelTemplateDO selectByDeviceCategoryId(Long deviceCategoryId) {
        return selectOne(IotModelTemplateDO::getDeviceCategoryId, deviceCategoryId);
    }

    List<IotModelTemplateDO> modelList();

    @TenantIgnore
    List<IotModelTemplateDO> isRelated(IotModelTemplatePageReqVO reqVO);
}
