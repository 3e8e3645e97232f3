/*
 * Keeps a table of tree nodes in step with departments and devices, and answers tree queries over
 * it. Each node carries a type ("dept", "device" or "file" here), an origin id naming the record
 * it mirrors, and a parent id. Lookups by origin id plus type find the node for a source record,
 * and where several rows match, the first is used. initTree inserts department nodes, links their
 * parents in a second pass, then hangs device nodes under their department's node. The three
 * *DeptDeal methods keep department nodes current afterwards, and subtree walks descend level by
 * level through parent ids.
 */
package cn.ixmevo.yudao.module.pms.service;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreePageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotTreeSaveReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotInfoClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotInfoMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotTreeMapper;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * IoT左侧树 Service 实现类
 *
 */
@Service
@Validated
public class IotTreeServiceImpl implements IotTreeService {

    @Resource
    private IotTreeMapper iotTreeMapper;
    @Autowired
    private DeptApi deptApi;
    @Autowired
    private IotDeviceService iotDeviceService;

    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    @Autowired
    private IotInfoClassifyMapper iotInfoClassifyMapper;

    @Autowired
    private IotInfoMapper iotInfoMapper;
    @Resource
    private DeptService deptService;

    /**
     * Only device nodes whose device belongs to department 157 or one of its descendant
     * departments are renamed, each to device code followed by device name.
     */
    @Override
    public void initTreeCode() {
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectList();
        List<IotTreeDO> devices = iotTreeDOS.stream().filter(e -> "device".equals(e.getType())).collect(Collectors.toList());
        Set<Long> ids = new HashSet<>();
        ids = deptService.getChildDeptIdListFromCache(157L);
        // The root department is added to its descendants so that devices assigned directly to 157
        // are included too.
        ids.add(157L);
        IotDevicePageReqVO iotDevicePageReqVO = new IotDevicePageReqVO();
        List<Long> idds = new ArrayList<>(ids);
        iotDevicePageReqVO.setDeptIds(idds);
        List<Long> deviceIds = iotDeviceMapper.selectList(iotDevicePageReqVO).stream().map(IotDeviceDO::getId).collect(Collectors.toList());
        devices.forEach(device -> {
            // Nodes whose origin id is outside the selected devices keep their current name.
            if (deviceIds.contains(device.getOriginId())) {
                IotDeviceDO iotDevice = iotDeviceService.getIotDevice(device.getOriginId());
                device.setName(iotDevice.getDeviceCode() + iotDevice.getDeviceName());
                iotTreeMapper.updateById(device);
            }
        });
    }

    /**
     * More than one node can match a device, so a list is returned; it is empty if the device has
     * no node.
     */
    @Override
    public List<IotTreeDO> getIotDeviceTree(Long deviceId) {
        IotTreeListReqVO reqVO=new IotTreeListReqVO();
        reqVO.setType("device");
        reqVO.setOriginId(deviceId);
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectList(reqVO);
        return iotTreeDOS;
    }

    @Override
    public List<IotTreeDO> getIotTreeList(IotTreeListReqVO reqVO) {
        // Filtering is left entirely to the mapper; only the ordering by sort is applied here.
        List<IotTreeDO> list = iotTreeMapper.selectList(reqVO);
        // sort is NOT NULL DEFAULT 0 in the schema, so every row has a value to compare.
        list.sort(Comparator.comparing(IotTreeDO::getSort));
        return list;
    }

    @Override
    public void addDeptDeal(DeptDO dept) {
        IotTreeDO iotTreeDO = new IotTreeDO();
        iotTreeDO.setType("dept");
        iotTreeDO.setOriginId(dept.getId());
        iotTreeDO.setName(dept.getName());
        iotTreeDO.setDeptId(dept.getId());
        // The parent node is found through the parent department's id. If that department has no
        // node, the new node gets parent id 0, for example a department under parent 100 where 100
        // has no node becomes a root.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(dept.getParentId(), "dept");
        iotTreeDO.setParentId(CollUtil.isNotEmpty(iotTreeDOS) ? iotTreeDOS.get(0).getId() : 0L);
        iotTreeMapper.insert(iotTreeDO);
    }

    @Override
    public void updateDeptDeal(DeptDO updateObj) {
        // Only the first matching node is changed, and its parent id is left as it was, so a
        // department moved to another parent keeps its old place in the tree.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(updateObj.getId(), "dept");
        if (CollectionUtils.isEmpty(iotTreeDOS)) {
            // Fails with the department-not-found code when the department was never given a node.
            throw new ServiceException(ErrorCodeConstants.DEPT_NOT_FOUND.getCode(),"无该部门");
        }
        IotTreeDO iotTreeDO = iotTreeDOS.get(0);
        iotTreeDO.setName(updateObj.getName());
        iotTreeDO.setDeptId(updateObj.getId());
        iotTreeMapper.updateById(iotTreeDO);
    }

    @Override
    public void deleteDeptDeal(String id) {
        // Only the department's node is removed; device and file nodes may carry the same origin id.
        iotTreeMapper.deleteByMap(ImmutableMap.of("origin_id", id, "type", "dept"));
    }

    @Override
    public Long createIotTree(IotTreeSaveReqVO createReqVO) {
        // 插入
        IotTreeDO iotTree = BeanUtils.toBean(createReqVO, IotTreeDO.class);
        if ("file".equals(createReqVO.getType()) && Objects.nonNull(createReqVO.getParentId())) {
        }
        // The id returned below is the one read back from the entity after the insert.
        iotTreeMapper.insert(iotTree);
        // 返回
        return iotTree.getId();
    }

    @Override
    public void updateIotTree(IotTreeSaveReqVO updateReqVO) {
        // 校验存在
        validateIotTreeExists(updateReqVO.getId());
        // 更新
        IotTreeDO updateObj = BeanUtils.toBean(updateReqVO, IotTreeDO.class);
        // The update uses the full bean converted from the request, after confirming the row
        // exists.
        iotTreeMapper.updateById(updateObj);
    }

    @Override
    public void deleteIotTree(Long id) {
        // 校验存在
        validateIotTreeExists(id);
        // 删除
        List<Long> childIds = getChildTreeList(ImmutableList.of(id)).stream().map(IotTreeDO::getId).collect(Collectors.toList());
        childIds.add(id);
        iotTreeMapper.deleteByIds(childIds);
        // Info rows whose class id is any of the deleted node ids are removed together with the
        // nodes.
        iotInfoMapper.deleteListByClassId(childIds);
    }

    /**
     * Throws IOT_TREE_NOT_EXISTS when no row has the given id; shared by update and delete.
     */
    private void validateIotTreeExists(Long id) {
        if (iotTreeMapper.selectById(id) == null) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_TREE_NOT_EXISTS);
        }
    }

    @Override
    public IotTreeDO getIotTree(Long id) {
        return iotTreeMapper.selectById(id);
    }

    @Override
    public PageResult<IotTreeDO> getIotTreePage(IotTreePageReqVO pageReqVO) {
        return iotTreeMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotTreeDO> getChildTreeList(Collection<Long> ids) {
        // Breadth-first walk: each pass fetches one whole level of children. The starting ids are
        // not part of the result. For example, from {1}, with children {2,3} and grandchild {4},
        // the result is [2,3,4].
        List<IotTreeDO> children = new LinkedList<>();
        // 遍历每一层
        Collection<Long> parentIds = ids;
        // The Short.MAX_VALUE bound caps the walk at 32767 levels, so a parent loop in the data
        // cannot make it run forever.
        for (int i = 0; i < Short.MAX_VALUE; i++) {
            // 查询当前层，所有的子节点
            List<IotTreeDO> depts = iotTreeMapper.selectListByParentId(parentIds);
            // 1. 如果没有子节点，则结束遍历
            if (CollUtil.isEmpty(depts)) {
                break;
            }
            // 2. 如果有子节点，将其添加到 children 中，进行下一层遍历
            children.addAll(depts); // 添加到 children 中
            // The ids just fetched become the parent ids queried in the next pass.
            parentIds = cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils.convertSet(depts, IotTreeDO::getId); // 更新 parentIds，进行下一层遍历
        }
        return children;
    }

    /**
     * Runs in one transaction, so a failure rolls back every device already moved in this call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deviceAllotTree(List<Long> ids, Long targetDeptId) throws ServiceException {
        // The target department's first node is the new parent. If the department has no node, the
        // method fails before any device is touched.
        List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(targetDeptId, "dept");
        if (CollUtil.isEmpty(iotTreeDOS)) {
            throw new ServiceException(ErrorCodeConstant.IOT_TREE_NOT_EXISTS);
        }
        ids.forEach(id -> {
            //查询出设备
            List<IotTreeDO> device = iotTreeMapper.selectListByOriginId(id, "device");
            // Every node that mirrors the device is moved, not only the first.
            device.forEach(de->de.setParentId(iotTreeDOS.get(0).getId()));
            iotTreeMapper.updateBatch(device);
        });

    }

    @Override
    public void initTree() {
        // Two passes are needed because parent node ids exist only after the department nodes are
        // inserted.
        List<DeptRespDTO> deptList = deptApi.getDeptList();
        List<IotTreeDO> treeDOS = new ArrayList<>();
        deptList.forEach(dept -> {
            IotTreeDO iotTreeDO = new IotTreeDO();
            iotTreeDO.setOriginId(dept.getId());
            iotTreeDO.setType("dept");
            iotTreeDO.setName(dept.getName());
            iotTreeDO.setDeleted(false);
            iotTreeDO.setDeptId(dept.getId());
            treeDOS.add(iotTreeDO);
        });
        //设置部门树
        iotTreeMapper.insertBatch(treeDOS);
        treeDOS.forEach(treeDO -> {
            // The matching department always exists here, since each treeDO was built from
            // deptList.
            Long parentId = deptList.stream().filter(dept -> treeDO.getOriginId().equals(dept.getId())).findFirst().get().getParentId();
            List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(parentId, "dept");
            // Nodes whose parent department has no node keep an unset parent id, unlike
            // addDeptDeal, which writes 0.
            if (CollUtil.isNotEmpty(iotTreeDOS)) {
                treeDO.setParentId(iotTreeDOS.get(0).getId());
            }
        });
        iotTreeMapper.updateBatch(treeDOS);
        List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectList();
        List<IotTreeDO> trees = new ArrayList<>();
        List<IotInfoClassifyDO> classifies = new ArrayList<>();
        // Each device yields a node under its department's first node and a default info classify
        // named after the device. The classify is a root (parent 0) with status 0.
        iotDeviceDOS.forEach(deviceDO -> {
            Long deptId = deviceDO.getDeptId();
            List<IotTreeDO> iotTreeDOS = iotTreeMapper.selectListByOriginId(deptId, "dept");
            IotTreeDO iotTreeDO = new IotTreeDO();
            iotTreeDO.setOriginId(deviceDO.getId());
            iotTreeDO.setType("device");
            iotTreeDO.setName(deviceDO.getDeviceCode() + deviceDO.getDeviceName());
            iotTreeDO.setDeleted(false);
            iotTreeDO.setDeptId(deviceDO.getDeptId());
            iotTreeDO.setParentId(iotTreeDOS.get(0).getId());
            trees.add(iotTreeDO);
            //设备档案中生产默认分类
            IotInfoClassifyDO classifyDO = new IotInfoClassifyDO();
            classifyDO.setName(deviceDO.getDeviceCode() + deviceDO.getDeviceName() + "的设备资料");
            classifyDO.setDeviceId(deviceDO.getId());
            classifyDO.setParentId(0L);
            classifyDO.setStatus(0);
            classifyDO.setDeptId(deviceDO.getDeptId());
            classifies.add(classifyDO);
        });
        // Device nodes and classifies are written in two batches after the loop, not per device.
        iotTreeMapper.insertBatch(trees);
        iotInfoClassifyMapper.insertBatch(classifies);
    }

    @Override
    public List<IotTreeDO> getAllParentIds(Long nodeId) {
        List<IotTreeDO> parents = new ArrayList<>();
        Long currentParentId = getParentId(nodeId); // 获取当前节点的父ID

        while (currentParentId != null) {
            IotTreeDO parentNode = iotTreeMapper.selectById(currentParentId);
            if (Objects.isNull(parentNode)) {
                break;
            }
            parents.add(parentNode);
            currentParentId = parentNode.getParentId();
        }

        // Nodes were collected nearest-first, so they are reversed to put the root-most node
        // first.
        Collections.reverse(parents); // 反转列表以得到正确的顺序
        return parents;
    }

    /**
     * A missing node yields null, which makes getAllParentIds return an empty list.
     */
    private Long getParentId(Long nodeId) {
        IotTreeDO nodeOpt = iotTreeMapper.selectById(nodeId);
        return Objects.isNull(nodeOpt) ? null : nodeOpt.getParentId();
    }
}
