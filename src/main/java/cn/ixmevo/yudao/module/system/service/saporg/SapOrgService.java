package cn.ixmevo.yudao.module.system.service.saporg;

import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSaveReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSimpleReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.saporg.SapOrgDO;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import org.springframework.lang.Nullable;

/**
 * SAP组织 Service 接口
 *
 */
public interface SapOrgService {

    /**
     * 创建SAP组织
     *
     * @param createReqVO 创建信息
     * @return 编号
     */
    Long createSapOrg(@Valid SapOrgSaveReqVO createReqVO);

    /**
     * 更新SAP组织
     *
     * @param updateReqVO 更新信息
     */
    void updateSapOrg(@Valid SapOrgSaveReqVO updateReqVO);

    /**
     * 删除SAP组织
     *
     * @param id 编号
     */
    void deleteSapOrg(Long id);

    /**
     * 获得SAP组织
     *
     * @param id 编号
     * @return SAP组织
     */
    SapOrgDO getSapOrg(Long id);

    /**
     * 获得SAP组织分页
     *
     * @param pageReqVO 分页查询
     * @return SAP组织分页
     */
    PageResult<SapOrgDO> getSapOrgPage(SapOrgPageReqVO pageReqVO);

    /**
     * 获得SAP组织列表
     *
     * @param ids 编号
     * @return SAP组织
     */
    List<SapOrgDO> getSapOrgList(@Nullable Collection<Long> ids, @Nullable Integer type, @Nullable Collection<Integer> statuses);

    /**
     * 获得SAP组织列表
     *
     * @param reqVO 请求参数
     * @return SAP组织
     */
    List<SapOrgDO> getSelectedList(@Nullable SapOrgSimpleReqVO reqVO);

    /**
     * 获得SAP组织 Map
     *
     * @param ids 编号
     * @return SAP组织 Map
     */
    default Map<Long, SapOrgDO> getSapOrgMap(Collection<Long> ids) {
        // Goes through the single-argument lookup, so null or empty ids give an empty map without
        // a query. Entries are keyed by SapOrgDO id, one per row found.
        List<SapOrgDO> list = getSapOrgList(ids);
        return CollectionUtils.convertMap(list, SapOrgDO::getId);
    }

    /**
     * SAP组织 List
     *
     * @param ids 编号
     * @return SAP组织
     */
    List<SapOrgDO> getSapOrgList(Collection<Long> ids);

    /**
     * Returns the SAP organizations linked to the given department or any of its child
     * departments, filtered by type and status. A null or empty deptId gives an empty list.
     */
    List<SapOrgDO> filteredSapOrgList(Long deptId, Integer type, Set<Integer> statuses);
}
