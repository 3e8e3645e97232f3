/*
 * Produces response rows for the BOM materials of a main work order, filling in factory, cost
 * centre and storage location names from three maps keyed by ID. convertList starts from response
 * objects and convertList1 from data objects. Each looks up the three entries for a row by
 * factoryId, costCenterId and storageLocationId and passes them to convert1 or convert2. Those two
 * methods share the same filling steps.
 */
package cn.ixmevo.yudao.module.pms.convert.iotmainworkorderbommaterial;

import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbommaterial.IotMainWorkOrderBomMaterialDO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * PMS 主工单BOM物料 Convert
 *
 **/
@Mapper
public interface IotWorkOrderBomMaterialConvert {

    IotWorkOrderBomMaterialConvert INSTANCE = Mappers.getMapper(IotWorkOrderBomMaterialConvert.class);

    /**
     * All three maps must be non-null, because get is called on each. A missing ID gives null,
     * which the convert methods skip.
     */
    default List<IotMainWorkOrderBomMaterialRespVO> convertList(List<IotMainWorkOrderBomMaterialRespVO> list, Map<Long, SapOrgRespDTO> factoryMap, Map<Long, SapOrgRespDTO> costCenterMap, Map<Long, SapOrgRespDTO> stockLocationMap) {
        return CollectionUtils.convertList(list, stock -> convert1(stock, factoryMap.get(stock.getFactoryId()),
                costCenterMap.get(stock.getCostCenterId()), stockLocationMap.get(stock.getStorageLocationId())));
    }

    default List<IotMainWorkOrderBomMaterialRespVO> convertList1(List<IotMainWorkOrderBomMaterialDO> list, Map<Long, SapOrgRespDTO> factoryMap, Map<Long, SapOrgRespDTO> costCenterMap, Map<Long, SapOrgRespDTO> stockLocationMap) {
        return CollectionUtils.convertList(list, stock -> convert2(stock, factoryMap.get(stock.getFactoryId()),
                costCenterMap.get(stock.getCostCenterId()), stockLocationMap.get(stock.getStorageLocationId())));
    }

    /**
     * The stock argument is already a response object. BeanUtils.toBean turns it into the object
     * whose names are then filled.
     */
    default IotMainWorkOrderBomMaterialRespVO convert1(IotMainWorkOrderBomMaterialRespVO stock, SapOrgRespDTO factory, SapOrgRespDTO costCenter, SapOrgRespDTO projectDepartment) {
        IotMainWorkOrderBomMaterialRespVO stockVO = BeanUtils.toBean(stock, IotMainWorkOrderBomMaterialRespVO.class);
        // For a DTO that is neither a string, collection, map nor array, ObjectUtil.isNotEmpty
        // acts as a plain null check.
        if (ObjectUtil.isNotEmpty(factory)) {
            stockVO.setFactory(factory.getFactoryName());
        }
        if (ObjectUtil.isNotEmpty(costCenter)) {
            stockVO.setCostCenter(costCenter.getCostCenterName());
        }
        // The storage location entry arrives as projectDepartment. Its storage location name is
        // written into the projectDepartment field.
        if (ObjectUtil.isNotEmpty(projectDepartment)) {
            stockVO.setProjectDepartment(projectDepartment.getStorageLocationName());
        }
        return stockVO;
    }

    /**
     * Same filling steps as convert1, but toBean starts from the data object instead of a response
     * object.
     */
    default IotMainWorkOrderBomMaterialRespVO convert2(IotMainWorkOrderBomMaterialDO stock, SapOrgRespDTO factory, SapOrgRespDTO costCenter, SapOrgRespDTO projectDepartment) {
        IotMainWorkOrderBomMaterialRespVO stockVO = BeanUtils.toBean(stock, IotMainWorkOrderBomMaterialRespVO.class);
        if (ObjectUtil.isNotEmpty(factory)) {
            stockVO.setFactory(factory.getFactoryName());
        }
        if (ObjectUtil.isNotEmpty(costCenter)) {
            stockVO.setCostCenter(costCenter.getCostCenterName());
        }
        if (ObjectUtil.isNotEmpty(projectDepartment)) {
            stockVO.setProjectDepartment(projectDepartment.getStorageLocationName());
        }
        return stockVO;
    }

}
