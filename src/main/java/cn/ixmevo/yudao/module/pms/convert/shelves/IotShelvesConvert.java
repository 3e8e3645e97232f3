/*
 * Produces shelf response objects for the admin API and adds two names to each: the storage
 * location name from SAP organization data and the storage area name from storage area rows. For
 * every shelf, convertList looks up both by storageLocationId and storageAreaId, then passes them
 * to convert1.
 */
package cn.ixmevo.yudao.module.pms.convert.shelves;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo.IotShelvesRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface IotShelvesConvert {
    /**
     * MapStruct resolves this to IotShelvesConvertImpl in the same package.
     */
    IotShelvesConvert INSTANCE = Mappers.getMapper(IotShelvesConvert.class);

    default List<IotShelvesRespVO> convertList(List<IotShelvesDO> list, Map<Long,SapOrgRespDTO> sapOrgRespDTOMap,
                                               Map<Long, IotStorageAreaDO> storageAreaMap) {
        return CollectionUtils.convertList(list, shelves ->
                convert1(shelves, sapOrgRespDTOMap.get(shelves.getStorageLocationId()), storageAreaMap.get(shelves.getStorageAreaId())));
    }

    default IotShelvesRespVO convert1(IotShelvesDO shelves, SapOrgRespDTO sapOrgRespDTO,
                                     IotStorageAreaDO storageArea){
        IotShelvesRespVO shelvesVO = BeanUtils.toBean(shelves, IotShelvesRespVO.class);
        // The two lookups are independent: an unknown area id with a known location fills
        // storageLocationName but leaves storageAreaName as toBean copied it.
        if (sapOrgRespDTO != null){
            shelvesVO.setStorageLocationName(sapOrgRespDTO.getStorageLocationName());
        }
        if (storageArea != null){
            shelvesVO.setStorageAreaName(storageArea.getName());
        }

        return shelvesVO;
    }

}
