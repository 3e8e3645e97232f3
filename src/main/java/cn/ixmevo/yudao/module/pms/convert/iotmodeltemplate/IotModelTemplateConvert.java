/*
 * Turns model-template rows into admin response objects and adds each row's device category name.
 * The name is looked up by deviceCategoryId in a map the caller has already loaded, and
 * convertList sends every row through convert.
 */
package cn.ixmevo.yudao.module.pms.convert.iotmodeltemplate;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo.IotModelTemplateRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplate.IotModelTemplateDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface IotModelTemplateConvert {

    /**
     * MapStruct resolves this to the IotModelTemplateConvertImpl class in this package.
     */
    IotModelTemplateConvert INSTANCE = Mappers.getMapper(IotModelTemplateConvert.class);

    default List<IotModelTemplateRespVO> convertList(List<IotModelTemplateDO> list, Map<Long, IotProductClassifyDO> productClassifyMap) {
        return CollectionUtils.convertList(list, template -> convert(template, productClassifyMap.get(template.getDeviceCategoryId())));
    }

    default IotModelTemplateRespVO convert(IotModelTemplateDO template, IotProductClassifyDO deviceCategory){
        IotModelTemplateRespVO templateVO = BeanUtils.toBean(template, IotModelTemplateRespVO.class);
        // A missing category (no map entry for the id) leaves deviceCategoryName as toBean left
        // it, rather than failing.
        if (deviceCategory != null){
            templateVO.setDeviceCategoryName(deviceCategory.getName());
        }
        return templateVO;
    }
}
