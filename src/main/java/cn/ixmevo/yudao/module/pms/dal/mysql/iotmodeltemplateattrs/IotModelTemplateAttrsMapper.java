/*
 * Reads template attribute rows in four ways: a filtered page, an unpaged filtered list with its
 * own rules for attribute codes, and two body-less lookups. One of those lookups runs against a
 * separately named data source and returns things-model rows. Both default methods build their
 * conditions from the same request type. Each *IfPresent step is skipped when its value is absent,
 * so only the supplied fields narrow the result.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.iotmodeltemplateattrs;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplateattrs.vo.IotModelTemplateAttrsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotThingsModelDO;

import com.baomidou.dynamic.datasource.annotation.DS;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * IoT设备类型模板属性信息 Mapper
 */
@Mapper
public interface IotModelTemplateAttrsMapper extends BaseMapperX<IotModelTemplateAttrsDO> {
    /**
     * Uses only the single category id and single code filters, not their collection forms. It
     * matches name with LIKE and everything else by equality, and sorts by descending id so page
     * boundaries stay stable.
     */
    default PageResult<IotModelTemplateAttrsDO> selectPage(IotModelTemplateAttrsPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<IotModelTemplateAttrsDO>()
                .eqIfPresent(IotModelTemplateAttrsDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .eqIfPresent(IotModelTemplateAttrsDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotModelTemplateAttrsDO::getTemplateId, reqVO.getTemplateId())
                .likeIfPresent(IotModelTemplateAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotModelTemplateAttrsDO::getCode, reqVO.getCode())
                .eqIfPresent(IotModelTemplateAttrsDO::getType, reqVO.getType())
                .eqIfPresent(IotModelTemplateAttrsDO::getRequiredFlag, reqVO.getRequiredFlag())
                .eqIfPresent(IotModelTemplateAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotModelTemplateAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotModelTemplateAttrsDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotModelTemplateAttrsDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotModelTemplateAttrsDO::getModelAttr, reqVO.getModelAttr())
                .eqIfPresent(IotModelTemplateAttrsDO::getIsCollection, reqVO.getIsCollection())
                .eqIfPresent(IotModelTemplateAttrsDO::getIsSum, reqVO.getIsSum())
                .eqIfPresent(IotModelTemplateAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotModelTemplateAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotModelTemplateAttrsDO::getSelectOptions, reqVO.getSelectOptions())
                .eqIfPresent(IotModelTemplateAttrsDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotModelTemplateAttrsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotModelTemplateAttrsDO::getId));
    }

    /**
     * Unpaged and unsorted. The single deviceCategoryId and the deviceCategoryIds collection are
     * both applied and joined with AND. For example, id 3 with ids [1, 2] matches nothing, while
     * id 1 with the same ids narrows the result to category 1.
     */
    default List<IotModelTemplateAttrsDO> selectList(IotModelTemplateAttrsPageReqVO reqVO) {
        LambdaQueryWrapperX<IotModelTemplateAttrsDO> queryWrapper = new LambdaQueryWrapperX<IotModelTemplateAttrsDO>()
                .eqIfPresent(IotModelTemplateAttrsDO::getDeviceCategoryId, reqVO.getDeviceCategoryId())
                .inIfPresent(IotModelTemplateAttrsDO::getDeviceCategoryId, reqVO.getDeviceCategoryIds())
                .eqIfPresent(IotModelTemplateAttrsDO::getDeviceId, reqVO.getDeviceId())
                .eqIfPresent(IotModelTemplateAttrsDO::getTemplateId, reqVO.getTemplateId())
                .likeIfPresent(IotModelTemplateAttrsDO::getName, reqVO.getName())
                .eqIfPresent(IotModelTemplateAttrsDO::getType, reqVO.getType())
                .eqIfPresent(IotModelTemplateAttrsDO::getRequiredFlag, reqVO.getRequiredFlag())
                .eqIfPresent(IotModelTemplateAttrsDO::getDefaultValue, reqVO.getDefaultValue())
                .eqIfPresent(IotModelTemplateAttrsDO::getUnit, reqVO.getUnit())
                .eqIfPresent(IotModelTemplateAttrsDO::getDescription, reqVO.getDescription())
                .eqIfPresent(IotModelTemplateAttrsDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotModelTemplateAttrsDO::getModelAttr, reqVO.getModelAttr())
                .eqIfPresent(IotModelTemplateAttrsDO::getIsCollection, reqVO.getIsCollection())
                .eqIfPresent(IotModelTemplateAttrsDO::getIsSum, reqVO.getIsSum())
                .eqIfPresent(IotModelTemplateAttrsDO::getRemark, reqVO.getRemark())
                .eqIfPresent(IotModelTemplateAttrsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotModelTemplateAttrsDO::getSelectOptions, reqVO.getSelectOptions())
                .eqIfPresent(IotModelTemplateAttrsDO::getVersion, reqVO.getVersion())
                .betweenIfPresent(IotModelTemplateAttrsDO::getCreateTime, reqVO.getCreateTime());
        // "Y".equals is null-safe, so a null or any other flag takes the else branch. With flag
        // "Y" and templateId 5, the condition becomes template_id = 5 AND (code IS NULL OR code =
        // ''). The and() grouping keeps the OR from escaping the other filters, and code and codes
        // are ignored in this branch.
        if ("Y".equals(reqVO.getMultipleFlag())){
            // 多选时只取未设置编码的属性
            queryWrapper.and(i -> i.isNull(IotModelTemplateAttrsDO::getCode).or().eq(IotModelTemplateAttrsDO::getCode,""));
        }else {
            // Code equality and the codes IN list both apply when given. For example, code "A"
            // with codes ["B"] returns no rows.
            queryWrapper.eqIfPresent(IotModelTemplateAttrsDO::getCode, reqVO.getCode())
                    .inIfPresent(IotModelTemplateAttrsDO::getCode,reqVO.getCodes());
        }
        // The branch calls modify queryWrapper in place, which is why their return values can be
        // ignored before it is passed here.
        return selectList(queryWrapper);
    }

    @DS("yanfan")
    @TenantIgnore
    List<IotThingsModelDO> getAttrsByName(String code);

    /**
     * Also exempt from tenant conditions, so attribute rows for the device id are returned
     * regardless of the caller's tenant.
     */
    @TenantIgnore
    List<IotModelTemplateAttrsDO> getAttrsByDeviceId(Long deviceId);

}
