/*
 * Builds MyBatis-Plus queries over supplier rows: a filtered, paged listing and a single-row
 * lookup by workflow process instance id. Both are default methods, so they compose conditions
 * with LambdaQueryWrapperX and hand them to the selectPage and selectOne inherited from
 * BaseMapperX, with no SQL written here.
 */
package cn.ixmevo.yudao.module.supplier.dal.mysql.product;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.supplier.controller.admin.product.vo.SupplierPageReqVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 供应商 Mapper
 *
 */
@Mapper
public interface SupplierMapper extends BaseMapperX<SupplierDO> {

    /**
     * Data permission filtering is turned off for this query, so the page is not narrowed by the
     * caller's data scope. Each IfPresent condition is added only when the request carries that
     * field, so an empty request lists every supplier. Only the name is matched by LIKE, and
     * incorporation date and create time are matched as ranges. All other fields need an exact
     * match. Rows come back highest id first.
     */
    @DataPermission(enable = false)
    default PageResult<SupplierDO> selectPage(SupplierPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<SupplierDO>()
                .eqIfPresent(SupplierDO::getCode, reqVO.getCode())
                .likeIfPresent(SupplierDO::getName, reqVO.getName())
                .eqIfPresent(SupplierDO::getClassification, reqVO.getClassification())
                .eqIfPresent(SupplierDO::getType, reqVO.getType())
                .eqIfPresent(SupplierDO::getNature, reqVO.getNature())
                .eqIfPresent(SupplierDO::getCreditCode, reqVO.getCreditCode())
                .eqIfPresent(SupplierDO::getTin, reqVO.getTin())
                .eqIfPresent(SupplierDO::getCorporation, reqVO.getCorporation())
                .betweenIfPresent(SupplierDO::getIncorporationDate, reqVO.getIncorporationDate())
                .eqIfPresent(SupplierDO::getAddress, reqVO.getAddress())
                .eqIfPresent(SupplierDO::getBizScope, reqVO.getBizScope())
                .eqIfPresent(SupplierDO::getRegisteredCapital, reqVO.getRegisteredCapital())
                .eqIfPresent(SupplierDO::getAnnualTurnove, reqVO.getAnnualTurnove())
                .eqIfPresent(SupplierDO::getSize, reqVO.getSize())
                .eqIfPresent(SupplierDO::getStatus, reqVO.getStatus())
                .eqIfPresent(SupplierDO::getRemark, reqVO.getRemark())
                .eqIfPresent(SupplierDO::getProcessInstanceId, reqVO.getProcessInstanceId())
                .eqIfPresent(SupplierDO::getAuditStatus, reqVO.getAuditStatus())
                .eqIfPresent(SupplierDO::getCustomerNature, reqVO.getCustomerNature())
                .eqIfPresent(SupplierDO::getSapCode, reqVO.getSapCode())
                .betweenIfPresent(SupplierDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(SupplierDO::getId));
    }

    /**
     * A null result means no supplier is linked to that process instance. MyBatis-Plus selectOne
     * throws if more than one row matches, so each process instance id is expected to belong to at
     * most one supplier.
     */
    default SupplierDO selectByBpmProcessInstanceId(String processInstanceId) {
        return selectOne(new LambdaQueryWrapperX<SupplierDO>()
                .eq(SupplierDO::getProcessInstanceId, processInstanceId)
        );
    }

}
