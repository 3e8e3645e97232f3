/*
 * Maps material data objects to full or simple response objects, each carrying the name of its
 * material group from a map keyed by group ID. convertList looks up the group for each material
 * and passes it to convert. convertSimpleList does the same inside one lambda through
 * MapUtils.findAndThen.
 */
package cn.ixmevo.yudao.module.pms.convert.iotmaterial;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.collection.MapUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialSimpleRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialgroup.IotMaterialGroupDO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * PMS 物料 Convert
 *
 **/
@Mapper
public interface IotMaterialConvert {

    IotMaterialConvert INSTANCE = Mappers.getMapper(IotMaterialConvert.class);

    /**
     * materialGroupMap must be non-null. A material whose group ID has no entry gets a null group,
     * so convert leaves its group name unset.
     */
    default List<IotMaterialRespVO> convertList(List<IotMaterialDO> list, Map<Long, IotMaterialGroupDO> materialGroupMap) {
        return CollectionUtils.convertList(list, material -> convert(material, materialGroupMap.get(material.getMaterialGroupId())));
    }

    default IotMaterialRespVO convert(IotMaterialDO material, IotMaterialGroupDO materialGroup) {
        IotMaterialRespVO materialVO = BeanUtils.toBean(material, IotMaterialRespVO.class);
        if (materialGroup != null) {
            materialVO.setMaterialGroupName(materialGroup.getName());
        }
        return materialVO;
    }

    default List<IotMaterialSimpleRespVO> convertSimpleList(List<IotMaterialDO> list, Map<Long, IotMaterialGroupDO> materialGroupMap) {
        return CollectionUtils.convertList(list, material -> {
            IotMaterialSimpleRespVO materialVO = BeanUtils.toBean(material, IotMaterialSimpleRespVO.class);
            // The callback sets the group name only with a group that findAndThen found for the
            // material's group ID.
            MapUtils.findAndThen(materialGroupMap, material.getMaterialGroupId(), group -> materialVO.setMaterialGroupName(group.getName()));
            return materialVO;
        });
    }
}
