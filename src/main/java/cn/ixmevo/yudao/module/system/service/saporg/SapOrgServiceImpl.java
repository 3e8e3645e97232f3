/*
 * Stores and queries SAP organization records through the mapper, and works out which records a
 * department and all its child departments are linked to. Update and delete first look the row up
 * by id and throw SAP_ORG_NOT_EXISTS if it is absent. filteredSapOrgList chains three lookups:
 * child department ids from the department service cache, link rows from the department link API,
 * then the mapper's select filtered by ids, type and statuses.
 */
package cn.ixmevo.yudao.module.system.service.saporg;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.system.api.dept.DeptSapOrgApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptSapOrgRespDTO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgPageReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSaveReqVO;
import cn.ixmevo.yudao.module.system.controller.admin.saporg.vo.SapOrgSimpleReqVO;
import cn.ixmevo.yudao.module.system.dal.dataobject.saporg.SapOrgDO;
import cn.ixmevo.yudao.module.system.dal.mysql.dept.DeptMapper;
import cn.ixmevo.yudao.module.system.dal.mysql.saporg.SapOrgMapper;
import cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * SAP组织 Service 实现类
 *
 */
@Service
@Validated
public class SapOrgServiceImpl implements SapOrgService {

    @Resource
    private SapOrgMapper sapOrgMapper;

    @Resource
    private DeptMapper deptMapper;

    @Autowired
    private DeptService deptService;

    @Autowired
    private DeptSapOrgApi deptSapOrgApi;

    @Override
    public Long createSapOrg(SapOrgSaveReqVO createReqVO) {
        // 插入
        SapOrgDO sapOrg = BeanUtils.toBean(createReqVO, SapOrgDO.class);
        // The id is read back from the same object after insert, so the returned value relies on
        // the insert writing the generated key onto sapOrg.
        sapOrgMapper.insert(sapOrg);
        // 返回
        return sapOrg.getId();
    }

    @Override
    public void updateSapOrg(SapOrgSaveReqVO updateReqVO) {
        // 校验存在
        this.validateSapOrgExists(updateReqVO.getId());
        // 更新
        SapOrgDO updateObj = BeanUtils.toBean(updateReqVO, SapOrgDO.class);
        sapOrgMapper.updateById(updateObj);
    }

    @Override
    public void deleteSapOrg(Long id) {
        // 校验存在
        this.validateSapOrgExists(id);
        // 删除
        sapOrgMapper.deleteById(id);
    }

    private void validateSapOrgExists(Long id) {
        if (sapOrgMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.SAP_ORG_NOT_EXISTS);
        }
    }

    @Override
    public SapOrgDO getSapOrg(Long id) {
        return sapOrgMapper.selectById(id);
    }

    @Override
    public PageResult<SapOrgDO> getSapOrgPage(SapOrgPageReqVO pageReqVO) {
        return sapOrgMapper.selectPage(pageReqVO);
    }

    @Override
    public List<SapOrgDO> getSapOrgList(Collection<Long> ids, Integer type, Collection<Integer> statuses) {
        return sapOrgMapper.selectList(ids, type, statuses);
    }

    @Override
    public List<SapOrgDO> getSelectedList(SapOrgSimpleReqVO reqVO) {
        return sapOrgMapper.selectedList(reqVO.getType(), reqVO.getFactoryCodes());
    }

    @Override
    public List<SapOrgDO> getSapOrgList(Collection<Long> ids) {
        // CollUtil.isEmpty is true for both null and empty collections, so either returns an empty
        // list and no batch query is run.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        return sapOrgMapper.selectBatchIds(ids);
    }

    @Override
    public List<SapOrgDO> filteredSapOrgList(Long deptId, Integer type, Set<Integer> statuses) {
        // A null deptId counts as empty, so the method returns a new empty list before any
        // department or link lookup.
        if (ObjUtil.isEmpty(deptId)) {
            return CollectionUtil.newArrayList();
        }

        Set<Long> ids = new HashSet<>();

        // The set created just above is replaced by the cache result, and the next line adds to
        // that returned set.
        ids = deptService.getChildDeptIdListFromCache(deptId);

        // Adding the department itself makes its own links count, not only its children's: deptId
        // 10 with children 11 and 12 gives the id set {10, 11, 12}.
        ids.add(deptId);

        List<DeptSapOrgRespDTO> deptSapOrgList = deptSapOrgApi.getSapOrgListByDeptIds(ids);

        // No link rows means nothing can match, so the SAP organization query is skipped.
        if (CollUtil.isEmpty(deptSapOrgList)) {
            return CollectionUtil.newArrayList();
        }

        // A HashSet drops ids that several departments link to. One link row can add three ids, its
        // factory, its cost center and its storage location, and any of them may be missing.
        Set<Long> sapOrgIds = new HashSet<>();
        deptSapOrgList.forEach(sapOrg -> {
            if (ObjUtil.isNotEmpty(sapOrg.getFactoryId())) {
                sapOrgIds.add(sapOrg.getFactoryId());
            }
            if (ObjUtil.isNotEmpty(sapOrg.getCostCenterId())) {
                sapOrgIds.add(sapOrg.getCostCenterId());
            }
            if (ObjUtil.isNotEmpty(sapOrg.getStockLocationId())) {
                sapOrgIds.add(sapOrg.getStockLocationId());
            }
        });

        // If every link row lacks all three ids, sapOrgIds is empty here and is passed to the
        // mapper as it is, along with the type and statuses filters.
        List<SapOrgDO> sapOrgList = getSapOrgList(sapOrgIds, type, statuses);

        return sapOrgList;
    }
}
