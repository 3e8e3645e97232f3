/*
 * Reads SAP organizations by id, by a set of ids or by type; getSapOrgMap builds on getSapOrgList
 * and keys the result by id.
 */
package cn.ixmevo.yudao.module.system.api.saporg;

import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * SAP 组织 API
 */
public interface SapOrgApi {

    SapOrgRespDTO getSapOrg(Long id);

    List<SapOrgRespDTO> getSapOrgList(Collection<Long> ids);

    default Map<Long, SapOrgRespDTO> getSapOrgMap(Collection<Long> ids) {
        // Keys each DTO by its id, so implementers only have to provide the list lookup.
        return CollectionUtils.convertMap(getSapOrgList(ids), SapOrgRespDTO::getId);
    }

    /**
     * 该类型的全部 SAP 组织（1工厂 2成本中心 3库存地点）
     */
    List<SapOrgRespDTO> getSapOrgByType(Integer type);

}
