/*
 * Builds lock stock response rows from data objects, adding factory and cost centre names looked
 * up by ID. Every row also carries the same overall quantity and amount totals. convertList does
 * the two lookups for each row and passes both results, with the totals, to convert1.
 */
package cn.ixmevo.yudao.module.pms.convert.iotlockstock;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * PMS 锁定库存 Convert
 *
 **/
@Mapper
public interface IotLockStockConvert {

    IotLockStockConvert INSTANCE = Mappers.getMapper(IotLockStockConvert.class);

    /**
     * Both maps must be non-null, because get is called on them. An ID with no entry yields null,
     * so that name stays unset.
     */
    default List<IotLockStockRespVO> convertList(List<IotLockStockDO> list, Map<Long, SapOrgRespDTO> factoryMap, Map<Long, SapOrgRespDTO> costCenterMap, BigDecimal totalQuantity, BigDecimal totalAmount) {
        return CollectionUtils.convertList(list, lockStock -> convert1(lockStock, factoryMap.get(lockStock.getFactoryId()),
                costCenterMap.get(lockStock.getCostCenterId()), totalQuantity, totalAmount));
    }

    default IotLockStockRespVO convert1(IotLockStockDO lockStock, SapOrgRespDTO factory, SapOrgRespDTO costCenter, BigDecimal totalQuantity, BigDecimal totalAmount) {
        IotLockStockRespVO lockStockVO = BeanUtils.toBean(lockStock, IotLockStockRespVO.class);
        if (factory != null) {
            lockStockVO.setFactory(factory.getFactoryName());
        }
        if (costCenter != null) {
            lockStockVO.setCostCenter(costCenter.getCostCenterName());
        }
        // The totals are passed in once for the whole list, so each row gets the same figures
        // rather than values for that row.
        lockStockVO.setTotalQuantity(totalQuantity);
        lockStockVO.setTotalAmount(totalAmount);
        return lockStockVO;
    }

}
