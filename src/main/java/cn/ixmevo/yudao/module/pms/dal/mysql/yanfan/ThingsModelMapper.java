/*
 * Pages through ThingsModelDO rows that match whatever criteria a ThingsModelPageReqVO supplies.
 * The one default method maps each request field to a column condition. It leaves the query and
 * paging to the selectPage inherited from BaseMapperX, so making a column searchable means adding
 * both the request field and a line in the chain.
 */
package cn.ixmevo.yudao.module.pms.dal.mysql.yanfan;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.pms.controller.admin.yanfan.vo.ThingsModelPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.yanfan.ThingsModelDO;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物模型相关 Mapper
 *
 */
@Mapper
public interface ThingsModelMapper extends BaseMapperX<ThingsModelDO> {

    /**
     * Only modelName, productName and tenantName are partial matches. Every other supplied field
     * must equal the stored value exactly, including flags such as isChart, isMonitor and delFlag
     * and text columns such as formula, specs and remark. An unset field adds no condition. Rows
     * are ordered by modelId descending rather than by an id column, so a request with only
     * productId set returns that product's models, highest modelId first, cut to the requested
     * page.
     */
    default PageResult<ThingsModelDO> selectPage(ThingsModelPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<ThingsModelDO>()
                .likeIfPresent(ThingsModelDO::getModelName, reqVO.getModelName())
                .eqIfPresent(ThingsModelDO::getProductId, reqVO.getProductId())
                .likeIfPresent(ThingsModelDO::getProductName, reqVO.getProductName())
                .likeIfPresent(ThingsModelDO::getTenantName, reqVO.getTenantName())
                .eqIfPresent(ThingsModelDO::getIdentifier, reqVO.getIdentifier())
                .eqIfPresent(ThingsModelDO::getType, reqVO.getType())
                .eqIfPresent(ThingsModelDO::getDatatype, reqVO.getDatatype())
                .eqIfPresent(ThingsModelDO::getSpecs, reqVO.getSpecs())
                .eqIfPresent(ThingsModelDO::getIsChart, reqVO.getIsChart())
                .eqIfPresent(ThingsModelDO::getIsMonitor, reqVO.getIsMonitor())
                .eqIfPresent(ThingsModelDO::getIsHistory, reqVO.getIsHistory())
                .eqIfPresent(ThingsModelDO::getIsReadonly, reqVO.getIsReadonly())
                .eqIfPresent(ThingsModelDO::getIsSharePerm, reqVO.getIsSharePerm())
                .eqIfPresent(ThingsModelDO::getModelOrder, reqVO.getModelOrder())
                .eqIfPresent(ThingsModelDO::getDelFlag, reqVO.getDelFlag())
                .eqIfPresent(ThingsModelDO::getCreateBy, reqVO.getCreateBy())
                .eqIfPresent(ThingsModelDO::getUpdateBy, reqVO.getUpdateBy())
                .eqIfPresent(ThingsModelDO::getRemark, reqVO.getRemark())
                .eqIfPresent(ThingsModelDO::getTempSlaveId, reqVO.getTempSlaveId())
                .eqIfPresent(ThingsModelDO::getFormula, reqVO.getFormula())
                .eqIfPresent(ThingsModelDO::getReverseFormula, reqVO.getReverseFormula())
                .eqIfPresent(ThingsModelDO::getRegAddr, reqVO.getRegAddr())
                .eqIfPresent(ThingsModelDO::getBitOption, reqVO.getBitOption())
                .eqIfPresent(ThingsModelDO::getValueType, reqVO.getValueType())
                .eqIfPresent(ThingsModelDO::getIsParams, reqVO.getIsParams())
                .eqIfPresent(ThingsModelDO::getQuantity, reqVO.getQuantity())
                .eqIfPresent(ThingsModelDO::getCode, reqVO.getCode())
                .eqIfPresent(ThingsModelDO::getParseType, reqVO.getParseType())
                .eqIfPresent(ThingsModelDO::getIsApp, reqVO.getIsApp())
                .orderByDesc(ThingsModelDO::getModelId));
    }

}
