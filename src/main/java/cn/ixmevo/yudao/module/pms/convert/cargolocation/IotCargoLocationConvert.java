/*
 * Builds cargo-location response VOs from data objects, filling in display names for the storage
 * location, storage area and shelves from lookup maps the caller prepares. convertList walks the
 * list and, for each row, picks the three related records by that row's ids before calling
 * convert1. convert1 copies the row with BeanUtils.toBean and then sets each name only when its
 * related record was found.
 */
package cn.ixmevo.yudao.module.pms.convert.cargolocation;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcargolocation.vo.IotCargoLocationRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcargolocation.IotCargoLocationDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotshelves.IotShelvesDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotstoragearea.IotStorageAreaDO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 货位信息 Convert
 *
 */
@Mapper
public interface IotCargoLocationConvert {

    /**
     * Mappers.getMapper resolves the implementation class named with an Impl suffix, which is
     * IotCargoLocationConvertImpl here.
     */
    IotCargoLocationConvert INSTANCE = Mappers.getMapper(IotCargoLocationConvert.class);
    default List<IotCargoLocationRespVO> convertList(List<IotCargoLocationDO> list,
                                                     Map<Long, SapOrgRespDTO> groupMap,
                                                     Map<Long, IotStorageAreaDO> areaMap,
                                                     Map<Long, IotShelvesDO> shelvesMap) {
        return CollectionUtils.convertList(list, cargo ->{
            // A row whose id has no key in a map gets null from Map.get, which convert1 tolerates;
            // for example, a shelvesId missing from shelvesMap leaves the shelves name as toBean
            // produced it.
            return convert1(cargo, groupMap.get(cargo.getStorageLocationId()), areaMap.get(cargo.getStorageAreaId()), shelvesMap.get(cargo.getShelvesId()));
        });
    }
     default IotCargoLocationRespVO convert1(IotCargoLocationDO cargoLocationDO,
                                             SapOrgRespDTO sapOrgDTO, IotStorageAreaDO storageAreaDO, IotShelvesDO shelvesDO) {
        IotCargoLocationRespVO vo = BeanUtils.toBean(cargoLocationDO, IotCargoLocationRespVO.class);
        if (sapOrgDTO != null){
            // The storage location name is read from the SAP organization DTO keyed by
            // storageLocationId.
            vo.setStorageLocationName(sapOrgDTO.getStorageLocationName());
        }
        if (storageAreaDO != null){
            vo.setStorageAreaName(storageAreaDO.getName());
        }
        if (shelvesDO != null){
            vo.setShelvesName(shelvesDO.getName());
        }
        return vo;
    }
}
