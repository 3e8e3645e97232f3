/*
 * Maintains a device's BOM tree and its links to maintenance plans and open work orders. Creating
 * a node marks it as a leaf, switches its parent's leaf flag and moves the owning device's BOM
 * sync status from 0 to 1. Update and delete first call validateExistPlanOrder, which gathers the
 * plan BOM rows and status-0 work order BOM rows tied to the node, and throw
 * IOT_MAIN_PLAN_ORDER_EXISTS when any are found (update still proceeds when its type list contains
 * 2). After an allowed update, buildBomFullPaths rebuilds the node's "->"-joined ancestor path and
 * copies it into the names of the linked plan and work order rows.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicebom;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom.IotDeviceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicebom.IotDeviceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbom.IotMainWorkOrderBomMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * BOM-设备关系 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceBomServiceImpl implements IotDeviceBomService {

    @Resource
    private IotDeviceBomMapper iotDeviceBomMapper;

    @Resource
    private IotDeviceMapper iotDeviceMapper;
    @Resource
    private IotMaintenanceBomMapper iotMaintenanceBomMapper;
    @Resource
    private IotMainWorkOrderBomMapper iotMainWorkOrderBomMapper;

    /**
     * Runs in one transaction that rolls back on any exception, so the parent's leaf flag change,
     * the insert and the device status change commit together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotDeviceBom(IotDeviceBomSaveReqVO createReqVO) {
        // 插入
        IotDeviceBomDO iotDeviceBom = BeanUtils.toBean(createReqVO, IotDeviceBomDO.class);
        // A new node starts with leafFlag 1, and a parent that gains a child is switched to 2
        // below, so 1 marks childless nodes and 2 marks nodes with children.
        iotDeviceBom.setLeafFlag(1);
        //查询父级结点
        if (!createReqVO.getParentId().equals(0L)) {
            // The parent row is fetched and rewritten with leafFlag 2 before the child is
            // inserted.
            IotDeviceBomDO parentBomNode = iotDeviceBomMapper.selectParentNode(createReqVO);
            parentBomNode.setLeafFlag(2);
            iotDeviceBomMapper.updateById(parentBomNode);
        }
        // After the insert, the generated id is set on iotDeviceBom and is returned at the end.
        iotDeviceBomMapper.insert(iotDeviceBom);
        //修改设备同步状态
        IotDeviceDO device = iotDeviceMapper.selectById(createReqVO.getDeviceId());
        // Only a status of 0 is moved to 1 and any other status is left alone, so repeated inserts
        // for one device cause at most one device update.
        if (device.getBomSyncStatus() == 0) {
            device.setBomSyncStatus(1);
            iotDeviceMapper.updateById(device);
        }
        // 返回
        return iotDeviceBom.getId();
    }

    @Override
    public void updateIotDeviceBom(IotDeviceBomSaveReqVO updateReqVO) {
        // 校验存在
        IotDeviceBomDO deviceBom = validateIotDeviceBomExists(updateReqVO.getId());
        // The plan BOM and open work order BOM rows that point at this node decide whether the
        // update is allowed.
        ValidateResult validateResult = validateExistPlanOrder(deviceBom);
        Map<String, List<IotMaintenanceBomDO>> planBomsPair = validateResult.getPlanBomPair();
        Map<String, List<IotMainWorkOrderBomDO>> orderBomsPair = validateResult.getWorkOrderBomPair();
        // Parsed as (no plan rows and no order rows) or (type contains 2). Example: with one
        // linked plan row, type [1] throws, while type [2] updates the node and renames that plan
        // row.
        if (!CollUtil.isNotEmpty(planBomsPair) && !CollUtil.isNotEmpty(orderBomsPair) || updateReqVO.getType().contains(2)) {
            // 更新设备BOM
            IotDeviceBomDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceBomDO.class);
            // The row is written before the paths are built, so buildBomFullPaths reads the
            // updated name and parent.
            iotDeviceBomMapper.updateById(updateObj);
            //更新层次路径
            //生成层次路径
            if (CollUtil.isNotEmpty(planBomsPair)) {
                // The key "planBoms" matches the key used in validateExistPlanOrder, and the map
                // holds it only when the list is non-empty.
                List<IotMaintenanceBomDO> planBoms = planBomsPair.get("planBoms");
                if (CollUtil.isNotEmpty(planBoms)) {
                    List<Long> bomNodeIds = new ArrayList<>();
                    bomNodeIds.add(updateReqVO.getId());
                    // Builds the path for this single node, for example "Pump->Gearbox->Bearing".
                    Map<Long, String> bomFullPaths = buildBomFullPaths(bomNodeIds);
                    planBoms.forEach(bom -> {
                        // A blank path, as returned for a node that cannot be found, leaves the
                        // name unchanged. Only rows whose bomNodeId equals the updated id are
                        // renamed, but the whole list is written back.
                        if (bomFullPaths.containsKey(updateReqVO.getId()) && StrUtil.isNotBlank(bomFullPaths.get(updateReqVO.getId()))) {
                            if (updateReqVO.getId().equals(bom.getBomNodeId())) {
                                bom.setName(bomFullPaths.get(updateReqVO.getId()));
                            }
                        }
                    });
                    iotMaintenanceBomMapper.updateBatch(planBoms);
                }
            }
            if (CollUtil.isNotEmpty(orderBomsPair)) {
                // Same renaming as for plan rows, applied to the open work order rows under the
                // key "orderBoms".
                List<IotMainWorkOrderBomDO> orderBoms = orderBomsPair.get("orderBoms");
                if (CollUtil.isNotEmpty(orderBoms)) {
                    List<Long> bomNodeIds = new ArrayList<>();
                    bomNodeIds.add(updateReqVO.getId());
                    Map<Long, String> bomFullPaths = buildBomFullPaths(bomNodeIds);
                    orderBoms.forEach(bom -> {
                        if (bomFullPaths.containsKey(updateReqVO.getId()) && StrUtil.isNotBlank(bomFullPaths.get(updateReqVO.getId()))) {
                            if (updateReqVO.getId().equals(bom.getBomNodeId())) {
                                bom.setName(bomFullPaths.get(updateReqVO.getId()));
                            }
                        }
                    });
                    iotMainWorkOrderBomMapper.updateBatch(orderBoms);
                }
            }
            // Reached only on the success path, using the device id from the request.
            iotDeviceMapper.updateBomSyncStatus(updateObj.getDeviceId());
        } else {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_PLAN_ORDER_EXISTS);
        }
    }

    @Override
    public void deleteIotDeviceBom(Long id) {
        // 校验存在
        IotDeviceBomDO deviceBom = validateIotDeviceBomExists(id);
        ValidateResult validateResult = validateExistPlanOrder(deviceBom);
        // Unlike update, there is no type override: deletion happens only when both maps are
        // empty.
        if (!CollUtil.isNotEmpty(validateResult.getPlanBomPair()) && !CollUtil.isNotEmpty(validateResult.getWorkOrderBomPair())) {
            // 删除
            iotDeviceBomMapper.deleteById(id);
            //更新同步状态
            iotDeviceMapper.updateBomSyncStatus(deviceBom.getDeviceId());
        } else {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_MAIN_PLAN_ORDER_EXISTS);
        }
    }

    /**
     * Queries by device id and node id. Each list goes into its map only when non-empty, so an
     * empty map means there are no linked rows.
     */
    private ValidateResult validateExistPlanOrder(IotDeviceBomDO deviceBom) {
        Map<String, List<IotMaintenanceBomDO>> planBomPair = new HashMap<>();
        Map<String, List<IotMainWorkOrderBomDO>> workOrderBomPair = new HashMap<>();
        //判断是否存在维保计划
        IotMaintenanceBomPageReqVO bomReqVO = new IotMaintenanceBomPageReqVO();
        bomReqVO.setDeviceId(deviceBom.getDeviceId());
        bomReqVO.setBomNodeId(deviceBom.getId());
        List<IotMaintenanceBomDO> planBoms = iotMaintenanceBomMapper.selectList(bomReqVO);
        if (CollUtil.isNotEmpty(planBoms)) {
            planBomPair.put("planBoms", planBoms);
        }
        //判断是否存在预防性工单
        IotMainWorkOrderBomPageReqVO orderBomReqVO = new IotMainWorkOrderBomPageReqVO();
        orderBomReqVO.setDeviceId(deviceBom.getDeviceId());
        orderBomReqVO.setBomNodeId(deviceBom.getId());
        // Only work order rows with status 0 count, while plan rows match regardless of status.
        orderBomReqVO.setStatus(0);
        List<IotMainWorkOrderBomDO> orderBoms = iotMainWorkOrderBomMapper.selectList(orderBomReqVO);
        if (CollUtil.isNotEmpty(orderBoms)) {
            workOrderBomPair.put("orderBoms", orderBoms);
        }
        return new ValidateResult(planBomPair, workOrderBomPair);
    }

    /**
     * Inner holder for the two maps that validateExistPlanOrder returns to update and delete.
     */
    private class ValidateResult {

        private Map<String, List<IotMaintenanceBomDO>> planBomPair;
        private Map<String, List<IotMainWorkOrderBomDO>> workOrderBomPair;

        public ValidateResult(Map<String, List<IotMaintenanceBomDO>> planBomPair, Map<String, List<IotMainWorkOrderBomDO>> workOrderBomPair) {
            this.planBomPair = planBomPair;
            this.workOrderBomPair = workOrderBomPair;
        }

        public Map<String, List<IotMaintenanceBomDO>> getPlanBomPair() {
            return planBomPair;
        }

        public Map<String, List<IotMainWorkOrderBomDO>> getWorkOrderBomPair() {
            return workOrderBomPair;
        }
    }

    private IotDeviceBomDO validateIotDeviceBomExists(Long id) {
        IotDeviceBomDO deviceBom = iotDeviceBomMapper.selectById(id);
        // ObjUtil.isEmpty is true for null, so an unknown id raises IOT_DEVICE_BOM_NOT_EXISTS.
        if (ObjUtil.isEmpty(deviceBom)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_DEVICE_BOM_NOT_EXISTS);
        }
        return deviceBom;
    }

    @Override
    public IotDeviceBomDO getIotDeviceBom(Long id) {
        // Unlike update and delete, this does no existence check and returns the mapper's result
        // as is.
        return iotDeviceBomMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceBomDO> getIotDeviceBomPage(IotDeviceBomPageReqVO pageReqVO) {
        return iotDeviceBomMapper.selectPage(pageReqVO);
    }

    @Override
    public List<IotDeviceBomDO> getDeviceBomList(IotDeviceBomListReqVO iotDeviceBomListReqVO) {
        // List.sort is stable, so rows with equal sort values keep the order the mapper returned.
        List<IotDeviceBomDO> list = iotDeviceBomMapper.selectList(iotDeviceBomListReqVO);
        // sort is NOT NULL DEFAULT 0 in the schema, so every row has a value to compare.
        list.sort(Comparator.comparing(IotDeviceBomDO::getSort));
        return list;
    }

    @Override
    public Map<Long, String> buildBomFullPaths(List<Long> bomNodeIds) {
        // Null or empty input returns an immutable empty map without touching the database.
        if (CollUtil.isEmpty(bomNodeIds)) {
            return Collections.emptyMap();
        }

        // 1. 收集所有需要查询的节点ID（包括父节点）
        Set<Long> allNodeIds = new HashSet<>();
        // Breadth-first walk up the tree, seeded with the requested ids, which are also recorded
        // in allNodeIds.
        Queue<Long> queue = new LinkedList<>(bomNodeIds);
        allNodeIds.addAll(bomNodeIds);

        // 2. 逐级收集所有父节点ID
        while (!queue.isEmpty()) {
            Long currentId = queue.poll();
            // One selectById per queued node, used only to learn its parentId; the full rows are
            // loaded in one batch afterwards.
            IotDeviceBomDO node = iotDeviceBomMapper.selectById(currentId);
            if (node == null) {
                continue;
            }

            Long parentId = node.getParentId();
            // Skipping ids already in allNodeIds stops the walk at shared ancestors and ends it on
            // a cycle of parent links. A parentId that is null or not positive ends the branch.
            if (parentId != null && parentId > 0 && !allNodeIds.contains(parentId)) {
                allNodeIds.add(parentId);
                queue.offer(parentId);
            }
        }

        // 3. 批量查询所有相关节点
        Map<Long, IotDeviceBomDO> nodeMap = iotDeviceBomMapper.selectNodeMapByIds(allNodeIds);

        // 4. 构建层次路径
        Map<Long, String> result = new HashMap<>();
        // Only the requested ids get entries in the result; the ancestors gathered above are used
        // only to build the paths.
        for (Long nodeId : bomNodeIds) {
            LinkedList<String> pathSegments = new LinkedList<>();
            Long currentId = nodeId;
            // The visited set is fresh for each requested id, so each path is cut off
            // independently if the parent links loop.
            Set<Long> visitedIds = new HashSet<>();

            // This loop ends at a root, a missing node, a parentId of 0 or a node already on the
            // path.
            while (currentId != null && currentId > 0 && visitedIds.add(currentId)) {
                IotDeviceBomDO node = nodeMap.get(currentId);
                // A node missing from nodeMap stops the walk, leaving only the segments collected
                // so far, so a requested id that does not exist gets an empty string.
                if (node == null) {
                    break;
                }

                // 使用 addFirst 在开头插入，确保顺序正确
                pathSegments.addFirst(node.getName());
                // Example: node 7 "Bearing" has parent 3 "Gearbox", which has parent 1 "Pump" with
                // parentId 0. The walk adds Bearing, then Gearbox, then Pump, each at the front.
                currentId = node.getParentId();
            }

            // For the example, this yields "Pump->Gearbox->Bearing", and an empty segment list
            // yields "".
            result.put(nodeId, String.join("->", pathSegments));
        }

        return result;
    }
}
