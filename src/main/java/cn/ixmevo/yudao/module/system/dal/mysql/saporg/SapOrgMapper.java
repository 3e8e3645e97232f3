/*
 * Queries SAP organization rows (factories, cost centers, storage locations) through
 * LambdaQueryWrapperX on the base mapper. Most conditions are added only when the caller supplies
 * a value. The list methods check for empty collections themselves before any query is built.
 */
package cn.ixmevo.yudao.module.system.dal.mysql.saporg;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.mybatis.core.mapper.BaseMapperX;
import cn.ixmevo.yudao.framework.mybatis.core.query.LambdaQueryWrapperX;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.saporg.SapOrgDO;
import org.apache.ibatis.annotations.Mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * SAP组织 Mapper
 */
@Mapper
public interface SapOrgMapper extends BaseMapperX<SapOrgDO> {

    /**
     * Codes, type, responsible person, sort, status and remark must match exactly, and the three
     * names match by substring. createTime becomes a range condition, and rows are ordered by
     * descending id so the newest come first. For example, a request with only factoryName set
     * filters on that name alone.
     */
    default PageResult<SapOrgDO> selectPage(SapOrgPageReqVO reqVO) {
        return selectPage(reqVO, new LambdaQueryWrapperX<SapOrgDO>()
                .eqIfPresent(SapOrgDO::getFactoryCode, reqVO.getFactoryCode())
                .likeIfPresent(SapOrgDO::getFactoryName, reqVO.getFactoryName())
                .eqIfPresent(SapOrgDO::getCostCenterCode, reqVO.getCostCenterCode())
                .likeIfPresent(SapOrgDO::getCostCenterName, reqVO.getCostCenterName())
                .eqIfPresent(SapOrgDO::getStorageLocationCode, reqVO.getStorageLocationCode())
                .likeIfPresent(SapOrgDO::getStorageLocationName, reqVO.getStorageLocationName())
                .eqIfPresent(SapOrgDO::getType, reqVO.getType())
                .eqIfPresent(SapOrgDO::getResponsiblePerson, reqVO.getResponsiblePerson())
                .eqIfPresent(SapOrgDO::getSort, reqVO.getSort())
                .eqIfPresent(SapOrgDO::getStatus, reqVO.getStatus())
                .eqIfPresent(SapOrgDO::getRemark, reqVO.getRemark())
                .betweenIfPresent(SapOrgDO::getCreateTime, reqVO.getCreateTime())
                .orderByDesc(SapOrgDO::getId));
    }

    /**
     * 每个条件为 null 时不加；ids 给了空集合时没有结果
     */
    default List<SapOrgDO> selectList(Collection<Long> ids, Integer type, Collection<Integer> statuses) {
        // Only a non-null empty set returns early and skips the query; a null ids goes on and
        // leaves the id condition to inIfPresent.
        if (ids != null && ids.isEmpty()) {
            return new ArrayList<>();
        }
        return selectList(new LambdaQueryWrapperX<SapOrgDO>()
                .inIfPresent(SapOrgDO::getId, ids)
                .eqIfPresent(SapOrgDO::getType, type)
                .inIfPresent(SapOrgDO::getStatus, statuses));
    }

    /**
     * 给定工厂下、给定类型的组织
     */
    default List<SapOrgDO> selectedList(Integer type, List<String> factoryCodes) {
        // Null or empty codes return an empty list at once, so the plain in condition below is
        // only built with at least one factory code.
        if (factoryCodes == null || factoryCodes.isEmpty()) {
            return new ArrayList<>();
        }
        // Type stays optional through eqIfPresent, while the factory condition is required.
        return selectList(new LambdaQueryWrapperX<SapOrgDO>()
                .eqIfPresent(SapOrgDO::getType, type)
                .in(SapOrgDO::getFactoryCode, factoryCodes));
    }

}
