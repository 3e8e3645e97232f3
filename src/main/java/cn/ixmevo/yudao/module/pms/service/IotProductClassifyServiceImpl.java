/*
 * Maintains a tree of product categories in which each row points to its parent, and
 * PARENT_ID_ROOT marks a top-level row. Create and update replace a null parent with the root,
 * then check that the parent exists, that no cycle is formed and that the name is unique among
 * siblings before writing. Delete refuses a category that still has children.
 * getChildIotProductClassifyList gathers descendants one level per query, and the interface's
 * default methods build on it and on the list lookups.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotProductClassifyMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants;

import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * pms 产品分类 Service 实现类
 *
 */
@Service
@Validated
@Slf4j
public class IotProductClassifyServiceImpl implements IotProductClassifyService {

    @Resource
    private IotProductClassifyMapper iotProductClassifyMapper;

    @Override
    public Long createIotProductClassify(IotProductClassifySaveReqVO createReqVO) {
        // 校验正确性
        if (createReqVO.getParentId() == null) {
            // A null parent is stored as the root, so the checks below and the saved row never see
            // a null parent.
            createReqVO.setParentId(IotProductClassifyDO.PARENT_ID_ROOT);
        }
        // A null id tells the validators that this is a new row, so the cycle walk is skipped and
        // any sibling with the same name counts as a duplicate.
        validateParentProductClassify(null, createReqVO.getParentId());
        validateProductClassifyNameUnique(null, createReqVO.getParentId(), createReqVO.getName());
        // 插入产品分类
        IotProductClassifyDO dept = BeanUtils.toBean(createReqVO, IotProductClassifyDO.class);
        iotProductClassifyMapper.insert(dept);
        return dept.getId();
    }

    @Override
    public void updateIotProductClassify(IotProductClassifySaveReqVO updateReqVO) {
        // 校验正确性
        if (updateReqVO.getParentId() == null) {
            updateReqVO.setParentId(IotProductClassifyDO.PARENT_ID_ROOT);
        }
        // Existence is checked first, so an unknown id fails with DEPT_NOT_FOUND before the parent
        // or name checks run.
        validateIotProductClassifyExists(updateReqVO.getId());
        validateParentProductClassify(updateReqVO.getId(), updateReqVO.getParentId());
        validateProductClassifyNameUnique(updateReqVO.getId(), updateReqVO.getParentId(), updateReqVO.getName());
        // 更新产品分类
        IotProductClassifyDO updateObj = BeanUtils.toBean(updateReqVO, IotProductClassifyDO.class);
        iotProductClassifyMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotProductClassify(Long id) {
        // 校验是否存在
        validateIotProductClassifyExists(id);
        // 校验是否有子分类
        if (iotProductClassifyMapper.selectCountByParentId(id) > 0) {
            // Only direct children are counted; a category with any child can't be deleted until
            // its children are removed.
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.PRODUCT_EXITS_CHILDREN);
        }
        // 删除产品分类
        iotProductClassifyMapper.deleteById(id);
    }

    @VisibleForTesting
    void validateIotProductClassifyExists(Long id) {
        // A null id passes silently, so this check only applies when an id is given.
        if (id == null) {
            return;
        }
        IotProductClassifyDO dept = iotProductClassifyMapper.selectById(id);
        if (dept == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_NOT_FOUND);
        }
    }

    @VisibleForTesting
    void validateParentProductClassify(Long id, Long parentId) {
        // Root or null parents need no check because there is no parent row to load.
        if (parentId == null || IotProductClassifyDO.PARENT_ID_ROOT.equals(parentId)) {
            return;
        }
        // 1. 不能设置自己为父分类
        if (Objects.equals(id, parentId)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_PARENT_ERROR);
        }
        // 2. 父分类不存在
        IotProductClassifyDO parentDept = iotProductClassifyMapper.selectById(parentId);
        if (parentDept == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_PARENT_NOT_EXITS);
        }
        // 3. 递归校验父分类，如果父分类是自己的子分类，则报错，避免形成环路
        if (id == null) { // id 为空，说明新增，不需要考虑环路
            // After the direct checks, an update walks up the ancestors from the new parent.
            // Moving id 5 under 9, where 9's parent is 7 and 7's parent is 5, reaches 5 and throws
            // DEPT_PARENT_IS_CHILD.
            return;
        }
        // The walk is capped at Short.MAX_VALUE steps (32767). It ends early at a root or null
        // parent, or at an ancestor row that no longer exists.
        for (int i = 0; i < Short.MAX_VALUE; i++) {
            // 3.1 校验环路
            parentId = parentDept.getParentId();
            if (Objects.equals(id, parentId)) {
                throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_PARENT_IS_CHILD);
            }
            // 3.2 继续递归下一级父分类
            if (parentId == null || IotProductClassifyDO.PARENT_ID_ROOT.equals(parentId)) {
                break;
            }
            parentDept = iotProductClassifyMapper.selectById(parentId);
            if (parentDept == null) {
                break;
            }
        }
    }

    @VisibleForTesting
    void validateProductClassifyNameUnique(Long id, Long parentId, String name) {
        // The lookup is limited to siblings under the same parent, so the same name may be used
        // under different parents.
        IotProductClassifyDO dept = iotProductClassifyMapper.selectByParentIdAndName(parentId, name);
        if (dept == null) {
            return;
        }
        // 如果 id 为空，说明不用比较是否为相同 id 的分类
        if (id == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_NAME_DUPLICATE);
        }
        // On update, a match that is the row itself passes, so saving a category without renaming
        // it does not fail.
        if (ObjectUtil.notEqual(dept.getId(), id)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstants.DEPT_NAME_DUPLICATE);
        }
    }

    @Override
    public IotProductClassifyDO getIotProductClassify(Long id) {
        return iotProductClassifyMapper.selectById(id);
    }

    @Override
    public List<IotProductClassifyDO> getIotProductClassifyList(Collection<Long> ids) {
        // A null or empty id collection returns an empty list without querying.
        if (CollUtil.isEmpty(ids)) {
            return Collections.emptyList();
        }
        return iotProductClassifyMapper.selectBatchIds(ids);
    }

    @Override
    public List<IotProductClassifyDO> getIotProductClassifyList(IotProductClassifyListReqVO reqVO) {
        List<IotProductClassifyDO> list = iotProductClassifyMapper.selectList(reqVO);
        // sort is NOT NULL DEFAULT 0 in the schema, so every row has a value to compare.
        list.sort(Comparator.comparing(IotProductClassifyDO::getSort));
        return list;
    }

    @Override
    public List<IotProductClassifyDO> getChildIotProductClassifyList(Collection<Long> ids) {
        List<IotProductClassifyDO> children = new LinkedList<>();
        // 遍历每一层
        Collection<Long> parentIds = ids;
        // Each pass loads all children of the current level in one query. From ids {1} it finds
        // {2,3}, then {4} under them, then nothing, and returns [2,3,4]; the starting ids are not
        // included.
        for (int i = 0; i < Short.MAX_VALUE; i++) { // 使用 Short.MAX_VALUE 避免 bug 场景下，存在死循环
            // 查询当前层，所有的子分类
            List<IotProductClassifyDO> depts = iotProductClassifyMapper.selectListByParentId(parentIds);
            // 1. 如果没有子分类，则结束遍历
            if (CollUtil.isEmpty(depts)) {
                break;
            }
            // 2. 如果有子分类，继续遍历
            children.addAll(depts);
            // Only the ids of the level just found feed the next query, so each level is fetched
            // once and the loop ends at the first empty level.
            parentIds = CollectionUtils.convertSet(depts, IotProductClassifyDO::getId);
        }
        return children;
    }

}
