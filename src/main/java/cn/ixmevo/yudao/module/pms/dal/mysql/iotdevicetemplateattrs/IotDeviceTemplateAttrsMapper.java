/*
 * Provides the paged, filterable listing of IOT device template attribute rows on top of the
 * inherited BaseMapperX operations. The request object carries both the filters and the paging.
 * The single default method turns that object into one query and keeps no state of its own.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicetemplateattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo.IotDeviceTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplateattrs.IotDeviceTemplateAttrsDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * IOT 设备模型属性 Mapper
 *
 */
@Mapper
public interface IotDeviceTemplateAttrsMapper extends BaseMapperX<IotDeviceTemplateAttrsDO> {

    /**
     * Besides category and device id, this listing can narrow to a single template's attributes
     * through templateId, which the template mapper's listing has no field for.
     */
    default PageResult<IotDeviceTemplateAttrsDO> selectPage(IotDeviceTemplateAttrsPageReqVO reqVO) {
        // Only name uses a substring LIKE. Every other set field must match exactly, including
        // free-text ones such as defaultValue, selectOptions and remark, and unset fields add no
        // condition. Rows come highest id first, so the sort field only filters and does not
        // decide the order shown.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceTemplateAttrsDO>()
                .eqIfPresent(IotDeviceTemplateAttrsDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getTemplateId, reqVO.getTemplateId())
                .likeIfPresent(IotDeviceTemplateAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getType, reqVO.getType())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getRequiredFlag, reqVO.getRequiredFlag())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getSelectOptions, reqVO.getSelectOptions())
                .eqIfPresent(IotDeviceTemplateAttrsDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotDeviceTemplateAttrsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceTemplateAttrsDO::getId));
    }

}
