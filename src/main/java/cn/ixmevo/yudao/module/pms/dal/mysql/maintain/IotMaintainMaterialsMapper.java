/*
 * Provides paged, filtered reads of the material lines attached to maintenance orders. It converts
 * a page request into a MyBatis-Plus lambda query and passes it to the inherited selectPage.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.maintain;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainMaterialsDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 维修工单物料关系 Mapper
 */
@Mapper
public interface IotMaintainMaterialsMapper extends BaseMapperX<IotMaintainMaterialsDO> {

    /**
     * Order, BOM, BOM node and material ids must match exactly, as must material code, quantity,
     * unit and total price, inventory quantity, source, inventory address, sort, status and
     * remark. Only material name is a substring match, and creation time is a range.
     */
    default PageResult<IotMaintainMaterialsDO> selectPage(IotMaintainMaterialsPageReqVO reqVO) {
        // The conditions are ANDed, and each one is added only when the request supplies its
        // value. An empty request therefore pages through all material lines, highest id first.
        return selectPage(reqVO, new LambdaQueryWrapperX<IotMaintainMaterialsDO>()
                .eqIfPresent(IotMaintainMaterialsDO::getMaintainId, reqVO.getMaintainId())
                .eqIfPresent(IotMaintainMaterialsDO::getBomId, reqVO.getBomId())
                .eqIfPresent(IotMaintainMaterialsDO::getBomNodeId, reqVO.getBomNodeId())
                .eqIfPresent(IotMaintainMaterialsDO::getMaterialId, reqVO.getMaterialId())
                .eqIfPresent(IotMaintainMaterialsDO::getMaterialCode, reqVO.getMaterialCode())
                .likeIfPresent(IotMaintainMaterialsDO::getMaterialName, reqVO.getMaterialName())
                .eqIfPresent(IotMaintainMaterialsDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(IotMaintainMaterialsDO::getUnitPrice, reqVO.getUnitPrice())
                .eqIfPresent(IotMaintainMaterialsDO::getTotalPrice, reqVO.getTotalPrice())
                .eqIfPresent(IotMaintainMaterialsDO::getTotalInventoryQuantity, reqVO.getTotalInventoryQuantity())
                .eqIfPresent(IotMaintainMaterialsDO::getMaterialSource, reqVO.getMaterialSource())
                .eqIfPresent(IotMaintainMaterialsDO::getInventoryAddress, reqVO.getInventoryAddress())
                .eqIfPresent(IotMaintainMaterialsDO::getSort, reqVO.getSort())
                .eqIfPresent(IotMaintainMaterialsDO::getStatus, reqVO.getStatus())
                .eqIfPresent(IotMaintainMaterialsDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(IotMaintainMaterialsDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(IotMaintainMaterialsDO::getId));
    }

}
