/*
 * Turns device category template data objects into response VOs and adds the category name from a
 * lookup map the caller builds. convertList looks up each row's deviceCategoryId in classifyMap
 * and passes the match, or null, to convert. convert copies the row with BeanUtils.toBean and sets
 * deviceCategoryName only when a classification was found.
 */
package cn.ixmevo.yudao.module.pms.convert.iotdevicecategorytemplate;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo.IotDeviceCategoryTemplateRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicecategorytemplate.IotDeviceCategoryTemplateDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 设备分类模版 Convert
 *
 */
@Mapper
public interface IotDeviceCategoryTemplateConvert {

    IotDeviceCategoryTemplateConvert INSTANCE = Mappers.getMapper(IotDeviceCategoryTemplateConvert.class);

    default List<IotDeviceCategoryTemplateRespVO> convertList(List<IotDeviceCategoryTemplateDO> list,
                                                              Map<Long, IotProductClassifyDO> classifyMap) {
        return CollectionUtils.convertList(list, sl ->{
            // A missing key yields null from Map.get, so a template whose category is absent from
            // the map is still returned, only without a name.
            return convert(sl, classifyMap.get(sl.getDeviceCategoryId()));
        });
    }
    default IotDeviceCategoryTemplateRespVO convert(IotDeviceCategoryTemplateDO deviceCategoryTemplateDO,
                                                    IotProductClassifyDO classifyDO) {
        IotDeviceCategoryTemplateRespVO vo = BeanUtils.toBean(deviceCategoryTemplateDO, IotDeviceCategoryTemplateRespVO.class);
        if (classifyDO != null){
            vo.setDeviceCategoryName(classifyDO.getName());
        }
        return  vo;
    }

}
