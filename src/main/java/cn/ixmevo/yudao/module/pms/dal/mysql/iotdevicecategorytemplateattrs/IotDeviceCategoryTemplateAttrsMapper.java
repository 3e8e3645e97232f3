/*
 * Provides the queries for the device-category template attribute table on top of BaseMapperX. The
 * paged and unpaged searches share one set of filters read from the page request. Name uses a like
 * condition, createTime a range, and each other field equality, all added through the framework's
 * IfPresent helpers. The paged search sorts by highest id first, while the unpaged one leaves the
 * order to the database. A third lookup returns the attribute rows of one device category id.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicecategorytemplateattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplateattrs.vo.IotDeviceCategoryTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplateattrs.IotDeviceCategoryTemplateAttrsDO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 设备分类模版属性 Mapper
 *
 */
@Mapper
public interface IotDeviceCategoryTemplateAttrsMapper extends BaseMapperX<IotDeviceCategoryTemplateAttrsDO> {

    /**
     * Returns one page, and reqVO supplies both the paging input and the filters. For example, a
     * request with only deviceCategoryId 5 and a name fragment gives rows of category 5 whose name
     * matches that fragment with a like condition, highest id first.
     */
    default PageResult<IotDeviceCategoryTemplateAttrsDO> selectPage(IotDeviceCategoryTemplateAttrsPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceCategoryTemplateAttrsDO>()
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getTemplateId, reqVO.getTemplateId())
                .likeIfPresent(IotDeviceCategoryTemplateAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getType, reqVO.getType())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getRequiredFlag, reqVO.getRequiredFlag())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getSelectOptions, reqVO.getSelectOptions())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotDeviceCategoryTemplateAttrsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceCategoryTemplateAttrsDO::getId));
    }

    /**
     * Uses the same filters as selectPage, but with no paging and no orderByDesc, so every
     * matching row comes back in whatever order the database gives. When adding a filter, keep the
     * two condition lists in step.
     */
    default List<IotDeviceCategoryTemplateAttrsDO> selectList(IotDeviceCategoryTemplateAttrsPageReqVO reqVO) {
        return selectList(new LambdaQueryWrapperX<IotDeviceCategoryTemplateAttrsDO>()
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getTemplateId, reqVO.getTemplateId())
                .likeIfPresent(IotDeviceCategoryTemplateAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getType, reqVO.getType())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getRequiredFlag, reqVO.getRequiredFlag())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getSelectOptions, reqVO.getSelectOptions())
                .eqIfPresent(IotDeviceCategoryTemplateAttrsDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotDeviceCategoryTemplateAttrsDO::getCreateTime, reqVO.getCreateTime()));
    }

 /**
  * Does an equality lookup on deviceCategoryId through BaseMapperX's field-value selectList. It
  * returns all attributes of that category, whatever their template, status or version.
  */
 default List<IotDeviceCategoryTemplateAttrsDO> selectList(Long deviceCategoryId) {
        return selectList(IotDeviceCategoryTemplateAttrsDO::getDeviceCategoryId, deviceCategoryId);
    }

}
