/*
 * Maps storage area rows to admin response objects and fills in the storage location name. The
 * name comes from SAP organization records that the caller has loaded into a map keyed by location
 * id.
 */
package cn.ixmevo.yudao.module.pms.convert.iotstoragearea;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotstoragearea.vo.IotStorageAreaRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface IotStorageAreaConvert {
    IotStorageAreaConvert INSTANCE = Mappers.getMapper(IotStorageAreaConvert.class);

    default List<IotStorageAreaRespVO> convertList(List<IotStorageAreaDO> list, Map<Long, SapOrgRespDTO> sapOrgMap) {
        // Each area is looked up by its storageLocationId; a null sapOrgMap throws a
        // NullPointerException as soon as a row is converted.
        return CollectionUtils.convertList(list, area -> convert(area, sapOrgMap.get(area.getStorageLocationId())));
    }

    default IotStorageAreaRespVO convert(IotStorageAreaDO storageArea, SapOrgRespDTO sapOrg) {
        IotStorageAreaRespVO areaVO = BeanUtils.toBean(storageArea, IotStorageAreaRespVO.class);
        // With no matching location, storageLocationName is left as toBean copied it.
        if (sapOrg != null) {
            areaVO.setStorageLocationName(sapOrg.getStorageLocationName());
        }
        return areaVO;
    }
}
