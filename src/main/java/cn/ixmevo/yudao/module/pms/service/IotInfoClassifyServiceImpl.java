/*
 * Manages a tree of folder rows linked by parentId and keeps one IotTree node of type "file" for
 * each folder. Create, update and delete first validate (existence, parent, cycles, sibling name),
 * then write the folder row, then the matching tree node. All of this runs in one transaction, so
 * a failure in the tree step rolls back the folder write. Each of these writes also clears the
 * whole "iot_info_children_ids" cache. Descendant lookups walk the tree one level per query,
 * capped at Short.MAX_VALUE levels.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.framework.datapermission.core.annotation.DataPermission;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifyRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoClassifySaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotInfoRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotTreeMapper;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant.IOT_INFO_EXISTS;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.DEPT_NAME_DUPLICATE;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.DEPT_NOT_FOUND;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.DEPT_PARENT_ERROR;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.DEPT_PARENT_IS_CHILD;
import static cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.DEPT_PARENT_NOT_EXITS;

/**
 * 文件柜实现类
 */
@Service
@Validated
@Slf4j
public class IotInfoClassifyServiceImpl implements IotInfoClassifyService {

    @Resource
    private IotInfoClassifyMapper iotInfoClassifyMapper;
    /**
     * Tree nodes are found by originId plus a type: "file" nodes point at folder ids and "device"
     * nodes at device ids.
     */
    @Resource
    private IotTreeMapper iotTreeMapper;
    @Autowired
    private IotInfoMapper iotInfoMapper;
    @Autowired
    private DeviceServiceImpl deviceServiceImpl;
    @Autowired
    private IotDeviceService iotDeviceService;

    /**
     * Returns the new folder id. A null parentId becomes PARENT_ID_ROOT before validation, so root
     * folders skip the parent check and their names must be unique among the other root folders.
     */
    @Override
    @CacheEvict(cacheNames = "iot_info_children_ids", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public Long createIotInfoClassify(IotInfoClassifySaveReqVO createReqVO) {
        if (createReqVO.getParentId() == null){
            createReqVO.setParentId(IotInfoClassifyDO.PARENT_ID_ROOT);
        }
        // 校验父文件柜存在
        validateParentInfoClassify(null, createReqVO.getParentId());
        // 校验文件柜名的唯一性
        validateInfoClassifyNameUnique(null, createReqVO.getParentId(), createReqVO.getName());
        // 创建文件/文件柜
        IotInfoClassifyDO infoClassifyDO = BeanUtils.toBean(createReqVO, IotInfoClassifyDO.class);
        // The tree node built below reads infoClassifyDO.getId(), so it relies on insert setting
        // the generated id on this object.
        iotInfoClassifyMapper.insert(infoClassifyDO);

        IotTreeDO iotTreeDO = new IotTreeDO();
        iotTreeDO.setType("file");
        iotTreeDO.setOriginId(infoClassifyDO.getId());
        iotTreeDO.setName(infoClassifyDO.getName());

        // The node's deptId comes from the folder's device; if no device is found it stays null.
        IotDeviceDO iotDevice = iotDeviceService.getIotDevice(infoClassifyDO.getDeviceId());
        iotTreeDO.setDeptId(Objects.isNull(iotDevice) ? null : iotDevice.getDeptId());

        // The node hangs under the parent folder's "file" node if there is one, otherwise under
        // the device's "device" node, otherwise under 0; only the first match of each lookup is
        // used. For example, parentId 5 whose file node has id 40 gives tree parent 40.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(infoClassifyDO.getDeviceId(), "device");
        List<IotTreeDO> iotTreeDOSs = iotTreeMapper.selectListByOriginId(infoClassifyDO.getParentId(), "file");
        if (CollUtil.isEmpty(iotTreeDOSs)){
            iotTreeDO.setParentId(CollUtil.isNotEmpty(iotTreeDOS) && Objects.nonNull(iotTreeDOS.get(0)) ? iotTreeDOS.get(0).getId() : 0L);
        }else{
            iotTreeDO.setParentId(iotTreeDOSs.get(0).getId());
        }


        iotTreeMapper.insert(iotTreeDO);

        return infoClassifyDO.getId();
    }

    /**
     * Only type "remove" re-parents the tree node. For any other type the node keeps its tree
     * parent and only its name and deptId are refreshed, even if the folder's parentId changed.
     */
    @Override
    @CacheEvict(cacheNames = "iot_info_children_ids", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void updateIotInfoClassify(IotInfoClassifySaveReqVO updateReqVO, String type) {
        if (updateReqVO.getParentId() == null){
            updateReqVO.setParentId(IotInfoClassifyDO.PARENT_ID_ROOT);
        }
        // 校验文件柜存在
        validateIotInfoClassifyExists(updateReqVO.getId());
        // 校验父文件柜，不能自己设置自己为父文件柜
        validateParentInfoClassify(updateReqVO.getId(), updateReqVO.getParentId());
        // 校验文件柜名的唯一性
        validateInfoClassifyNameUnique(updateReqVO.getId(), updateReqVO.getParentId(), updateReqVO.getName());
        // 更新文件柜
        IotInfoClassifyDO updateObj = BeanUtils.toBean(updateReqVO, IotInfoClassifyDO.class);
        iotInfoClassifyMapper.updateById(updateObj);

        // The folder must already have its "file" node; if it does not, the ServiceException rolls
        // back the folder update made just above.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(updateObj.getId(), "file");
        if (CollUtil.isEmpty(iotTreeDOS)) {
            throw new ServiceException(DEPT_NOT_FOUND.getCode(),"无该部门");
        }
        IotTreeDO iotTreeDO = iotTreeDOS.get(0);
        iotTreeDO.setName(updateObj.getName());
        // Looked up before the type check but read only in the non-root "remove" branch.
        List<IotTreeDO> parentIotTreeDOS = iotTreeMapper.selectListByOriginId(updateObj.getParentId(), "file");

        if ("remove".equals(type)){
            if (IotInfoClassifyDO.PARENT_ID_ROOT.equals(updateObj.getParentId())) {
                // A root folder hangs under its device's "device" node, otherwise 0, as on create.
                IotInfoClassifyDO savedObj = iotInfoClassifyMapper.selectById(updateObj.getId());
                List<IotTreeDO> deviceTreeDOS = iotTreeMapper.selectListByOriginId(savedObj.getDeviceId(), "device");
                iotTreeDO.setParentId(CollUtil.isNotEmpty(deviceTreeDOS) && Objects.nonNull(deviceTreeDOS.get(0)) ? deviceTreeDOS.get(0).getId() : 0L);
            } else {
            // A non-root target parent that has no "file" node of its own is rejected.
            if (CollUtil.isEmpty(parentIotTreeDOS)) {
                throw new ServiceException(DEPT_NOT_FOUND.getCode(),"无该节点");
            }
            iotTreeDO.setParentId(parentIotTreeDOS.get(0).getId());
            }

        }
        // Here deptId is taken from the request, whereas create takes it from the device.
        iotTreeDO.setDeptId(updateObj.getDeptId());

        iotTreeMapper.updateById(iotTreeDO);

    }

    /**
     * Refuses a folder that still has child folders (IOT_INFO_EXISTS), so nested folders must be
     * deleted bottom-up.
     */
    @Override
    @CacheEvict(cacheNames = "iot_info_children_ids", allEntries = true)
    @Transactional(rollbackFor = Exception.class)
    public void deleteIotInfoClassify(Long id) {
        // 校验文件柜是否存在
        validateIotInfoClassifyExists(id);
        // 校验是否有子文件节点
        if (iotInfoClassifyMapper.selectCountByParentId(id) > 0) {
            throw exception(IOT_INFO_EXISTS);
        }
        // 删除文件柜
        iotInfoClassifyMapper.deleteById(id);
        // Deletes the folder's own "file" tree node, then the file records in it (their class id is
        // the tree node id).
        List<IotTreeDO> fileNodes = iotTreeMapper.selectListByOriginId(id, "file");
        // fileNodes is read before this delete because those node ids are the class ids used to
        // find the file records removed next.
        iotTreeMapper.deleteByMap(ImmutableMap.of("origin_id", id, "type", "file"));
        fileNodes.forEach(node -> iotInfoMapper.deleteByMap(ImmutableMap.of("class_id", node.getId())));
    }

    @Override
    public List<IotInfoClassifyRespVO> getChildContentFile(Long classId) {
        List<IotInfoClassifyDO> list = getChildIotInfoClassifyList(ImmutableList.of(classId));
        BeanUtils.toBean(list,IotInfoRespVO.class);
        return Collections.emptyList();
    }

    /**
     * A null id returns without checking; a missing row throws DEPT_NOT_FOUND.
     */
    @VisibleForTesting
    void validateIotInfoClassifyExists(Long id) {
        if (id == null) {
            return;
        }
        IotInfoClassifyDO dept = iotInfoClassifyMapper.selectById(id);
        if (dept == null) {
            throw exception(DEPT_NOT_FOUND);
        }
    }

    /**
     * A null or root parent always passes. Otherwise the parent must exist and must not be the
     * folder itself. On update, the code then climbs from the new parent toward the root, and
     * finding id on the way means the move would create a cycle. Example: folder 3 has child 8;
     * setting 3's parent to 8 reads 8's parentId 3, equal to id, and throws DEPT_PARENT_IS_CHILD.
     */
    @VisibleForTesting
    void validateParentInfoClassify(Long id, Long parentId) {
        if (parentId == null || IotInfoClassifyDO.PARENT_ID_ROOT.equals(parentId)) {
            return;
        }
        // 1. 不能设置自己为父文件柜
        if (Objects.equals(id, parentId)) {
            throw exception(DEPT_PARENT_ERROR);
        }
        // 2. 父文件柜不存在
        IotInfoClassifyDO parentDept = iotInfoClassifyMapper.selectById(parentId);
        if (parentDept == null) {
            throw exception(DEPT_PARENT_NOT_EXITS);
        }
        // 3. 递归校验父文件柜，如果父文件柜是自己的子文件柜，则报错，避免形成环路
        if (id == null) { // id 为空，说明新增，不需要考虑环路
            return;
        }
        // The climb stops at a null or root parent, at a missing ancestor row, or after
        // Short.MAX_VALUE steps, so a cycle already in the data cannot loop forever.
        for (int i = 0; i < Short.MAX_VALUE; i++) {
            // 3.1 校验环路
            parentId = parentDept.getParentId();
            if (Objects.equals(id, parentId)) {
                throw exception(DEPT_PARENT_IS_CHILD);
            }
            // 3.2 继续递归下一级文件柜
            if (parentId == null || IotInfoClassifyDO.PARENT_ID_ROOT.equals(parentId)) {
                break;
            }
            parentDept = iotInfoClassifyMapper.selectById(parentId);
            if (parentDept == null) {
                break;
            }
        }
    }

    /**
     * Names only need to be unique among siblings with the same parentId. A match passes only when
     * it is the row being updated: renaming folder 4 to "A" fails if sibling 9 is named "A" but
     * passes if the match is 4 itself.
     */
    @VisibleForTesting
    void validateInfoClassifyNameUnique(Long id, Long parentId, String name) {
        IotInfoClassifyDO dept = iotInfoClassifyMapper.selectByParentIdAndName(parentId, name);
        if (dept == null) {
            return;
        }
        // 如果 id 为空，说明不用比较是否为相同 id 的文件柜
        if (id == null) {
            throw exception(DEPT_NAME_DUPLICATE);
        }
        if (ObjectUtil.notEqual(dept.getId(), id)) {
            throw exception(DEPT_NAME_DUPLICATE);
        }
    }

    @Override
    public IotInfoClassifyDO getIotInfoClassify(Long id) {
        return iotInfoClassifyMapper.selectById(id);
    }

    @Override
    public List<IotInfoClassifyDO> getIotInfoClassifyList(Collection<Long> ids) {
        // Null or empty ids return an empty list without querying.
        if(CollUtil.isEmpty(ids)){
            return Collections.emptyList();
        }
        return iotInfoClassifyMapper.selectBatchIds(ids);
    }

    @Override
    public List<IotInfoClassifyDO> getIotInfoClassifyList(IotInfoClassifyListReqVO reqVO) {
        List<IotInfoClassifyDO> list = iotInfoClassifyMapper.selectList(reqVO);
        // sort is NOT NULL DEFAULT 0 in the schema, so every row has a value to compare.
        list.sort(Comparator.comparing(IotInfoClassifyDO::getSort));
        return list;
    }

    /**
     * Walks breadth-first. Each pass loads all children of the current parent set, appends them
     * and makes their ids the next parent set, until a level is empty. The result is ordered by
     * depth and leaves out the starting ids. Example: {1} yields children 2 and 3, then the
     * children of {2,3}, and so on.
     */
    @Override
    public List<IotInfoClassifyDO> getChildIotInfoClassifyList(Collection<Long> ids) {
        List<IotInfoClassifyDO> children = new LinkedList<>();
        // 遍历每一层文件柜
        Collection<Long> parentIds = ids;
        for (int i = 0; i < Short.MAX_VALUE; i++) { // 使用 for 循环限制最大层数
            // 查询当前层的文件柜列表
            List<IotInfoClassifyDO> depts = iotInfoClassifyMapper.selectListByParentId(parentIds);
            if (CollUtil.isEmpty(depts)) {
                break;
            }
            // 收集当前层文件柜
            children.addAll(depts);
            // parentIds 递归下一层
            parentIds = CollectionUtils.convertSet(depts, IotInfoClassifyDO::getId);
        }
        return children;
    }

    /**
     * Data permission is off so the set does not depend on the calling user, which the id-only
     * cache key needs; create, update and delete above clear all entries.
     */
    @Override
    @DataPermission(enable = false) // 关闭数据权限
    @Cacheable(cacheNames = "iot_info_children_ids", key = "#id")
    public Set<Long> getChildIotInfoClassifyIdListFromCache(Long id) {
        List<IotInfoClassifyDO> children = getChildInfoList(id);
        return CollectionUtils.convertSet(children, IotInfoClassifyDO::getId);
    }

    /**
     * Same level-by-level walk as getChildIotInfoClassifyList, with the same depth cap and result
     * order.
     */
    @Override
    public List<IotInfoClassifyDO> getChildInfoList(Collection<Long> ids) {
        List<IotInfoClassifyDO> children = new LinkedList<>();
        // 遍历每一层文件柜
        Collection<Long> parentIds = ids;
        for (int i = 0; i < Short.MAX_VALUE; i++) { // 使用 for 循环限制最大层数
            // 查询当前层的文件柜列表
            List<IotInfoClassifyDO> depts = iotInfoClassifyMapper.selectListByParentId(parentIds);
            if (CollUtil.isEmpty(depts)) {
                break;
            }
            // 收集当前层文件柜
            children.addAll(depts);
            // parentIds 递归下一层
            parentIds = CollectionUtils.convertSet(depts, IotInfoClassifyDO::getId);
        }
        return children;
    }

}
