/*
 * Builds MyBatis-Plus queries over the IOT device template table. There are two queries: a
 * filtered, paged listing driven by a page request object, and a single-row lookup by device
 * category id. Both are default methods layered on the inherited BaseMapperX operations, so they
 * share no state and need no call order.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicetemplate;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplatePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplate.IotDeviceTemplateDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * IOT 设备模型 Mapper
 *
 */
@Mapper
public interface IotDeviceTemplateMapper extends BaseMapperX<IotDeviceTemplateDO> {

    /**
     * Returns one page of templates filtered by whichever request fields are set. The page number
     * and size are read from reqVO itself, which is passed on as the page argument.
     */
    default PageResult<IotDeviceTemplateDO> selectPage(IotDeviceTemplatePageReqVO reqVO) {
        // Each IfPresent condition is skipped when its request value is absent, and the conditions
        // that remain are ANDed. Name is a substring match and the other fields must match
        // exactly. Example: with only name "pump" set, the query becomes name LIKE '%pump%' ORDER
        // BY id DESC.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotDeviceTemplateDO>()
                .eqIfPresent(IotDeviceTemplateDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotDeviceTemplateDO::getDeviceId, reqVO.getDeviceId())
                .likeIfPresent(IotDeviceTemplateDO::getName, reqVO.getName())
                .eqIfPresent(IotDeviceTemplateDO::getCode, reqVO.getCode())
                .eqIfPresent(IotDeviceTemplateDO::getAttrs, reqVO.getAttrs())
                .eqIfPresent(IotDeviceTemplateDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotDeviceTemplateDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotDeviceTemplateDO::getSort, reqVO.getSort())
                .eqIfPresent(IotDeviceTemplateDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotDeviceTemplateDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotDeviceTemplateDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotDeviceTemplateDO::getId));
    }

    /**
     * Matches on device category id alone, with no other filter, and returns one template object
     * rather than a list.
     */
    default IotDeviceTemplateDO selectByDeviceCategoryId(Long deviceCategoryId) {
        return selectOne(IotDeviceTemplateDO::getDeviceCategoryId, deviceCategoryId);
    }

}
