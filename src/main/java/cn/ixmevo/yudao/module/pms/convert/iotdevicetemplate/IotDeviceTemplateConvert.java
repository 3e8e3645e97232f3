/*
 * Turns device template data objects into response objects, adding each one's device category name
 * from a map of categories keyed by ID. convertList looks up each template's category by its
 * deviceCategoryId and hands it to convert, which builds the response with BeanUtils.toBean and
 * then sets the name.
 */
package cn.ixmevo.yudao.module.pms.convert.iotdevicetemplate;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplate.vo.IotDeviceTemplateRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicetemplate.IotDeviceTemplateDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * PMS 设备模版 Convert
 *
 **/
@Mapper
public interface IotDeviceTemplateConvert {

    /**
     * Mappers.getMapper loads the class named with the Impl suffix, so every default method here
     * runs through that otherwise empty class.
     */
    IotDeviceTemplateConvert INSTANCE = Mappers.getMapper(IotDeviceTemplateConvert.class);

    default List<IotDeviceTemplateRespVO> convertList(List<IotDeviceTemplateDO> list, Map<Long, IotProductClassifyDO> productClassifyMap) {
        return CollectionUtils.convertList(list, template -> convert(template, productClassifyMap.get(template.getDeviceCategoryId())));
    }

    default IotDeviceTemplateRespVO convert(IotDeviceTemplateDO template, IotProductClassifyDO deviceCategory) {
        IotDeviceTemplateRespVO templateVO = BeanUtils.toBean(template, IotDeviceTemplateRespVO.class);
        // A template whose category ID has no entry in the map gets a null category, and its
        // category name is left as toBean set it.
        if (deviceCategory != null) {
            templateVO.setDeviceCategoryName(deviceCategory.getName());
        }
        return templateVO;
    }

}
