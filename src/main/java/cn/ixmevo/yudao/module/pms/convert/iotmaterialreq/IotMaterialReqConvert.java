/*
 * Builds requisition detail response rows with factory and cost centre names. Where stock is
 * known, a row also gets a quantity taken from a map keyed by cost centre and material code.
 * convertList looks up the factory and cost centre for each row and passes them, with the whole
 * quantity map, to convert1.
 */
package cn.ixmevo.yudao.module.pms.convert.iotmaterialreq;

import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterialrequisitiondetail.IotMaterialRequisitionDetailDO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * PMS 领料单明细 Convert
 *
 **/
@Mapper
public interface IotMaterialReqConvert {

    IotMaterialReqConvert INSTANCE = Mappers.getMapper(IotMaterialReqConvert.class);

    default List<IotMaterialRequisitionDetailRespVO> convertList(List<IotMaterialRequisitionDetailDO> list, Map<Long, SapOrgRespDTO> factoryMap, Map<Long, SapOrgRespDTO> costCenterMap, Map<String, BigDecimal> stockQuantityPair) {
        return CollectionUtils.convertList(list, requisitionDetail -> convert1(requisitionDetail, factoryMap.get(requisitionDetail.getFactoryId()), costCenterMap.get(requisitionDetail.getCostCenterId()), stockQuantityPair));
    }

    default IotMaterialRequisitionDetailRespVO convert1(IotMaterialRequisitionDetailDO requisitionDetail, SapOrgRespDTO factory, SapOrgRespDTO costCenter, Map<String, BigDecimal> stockQuantityPair) {
        IotMaterialRequisitionDetailRespVO requisitionDetailVO = BeanUtils.toBean(requisitionDetail, IotMaterialRequisitionDetailRespVO.class);
        if (factory != null) {
            requisitionDetailVO.setFactory(factory.getFactoryName());
        }
        if (costCenter != null) {
            requisitionDetailVO.setCostCenter(costCenter.getCostCenterName());
        }
        // The key joins the cost centre ID and the material code with a hyphen, so cost centre 12
        // and material M001 give "12-M001". The map's keys must be built the same way to match.
        String uniqueKey = StrUtil.join("-", requisitionDetail.getCostCenterId(), requisitionDetail.getMaterialCode());
        // With no entry for the key, the quantity keeps the value toBean gave it. The quantity map
        // must be non-null, because containsKey is called on it.
        if (stockQuantityPair.containsKey(uniqueKey)) {
            requisitionDetailVO.setQuantity(stockQuantityPair.get(uniqueKey));
        }
        return requisitionDetailVO;
    }

}
