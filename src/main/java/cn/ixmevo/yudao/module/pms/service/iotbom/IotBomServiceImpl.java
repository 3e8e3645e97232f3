/*
 * Maintains each device category's standard BOM tree and copies it, with its standard materials,
 * onto devices or onto another category. Category nodes are IotBomDO rows linked by parentId, and
 * 0 marks a root. Update and delete change these rows and then call syncDeviceBomAndMaterials to
 * rebuild the per-device copies. Every copy path runs the same steps. deviceCategoryBom loads the
 * nodes, buildHierarchyOrder puts parents before children, and the materials of those node ids are
 * grouped by node. Fresh snowflake ids are put in an old-to-new id map, and the convert methods
 * rewrite ids and parent ids through that map before the batch inserts.
 */
package cn.ixmevo.yudao.module.pms.service.iotbom;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.ObjUtil;
import cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.collection.CollectionUtils;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo.IotBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo.IotCommonBomMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo.IotDeviceBomListReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDevicePageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotbom.IotBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotcommonbommaterial.IotCommonBomMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom.IotDeviceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotbom.IotBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotcommonbommaterial.IotCommonBomMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicebom.IotDeviceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicematerial.IotDeviceMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbom.IotMainWorkOrderBomMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.IotProductClassifyService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * 标准BOM 物料 Service 实现类
 */
@Service
@Validated
public class IotBomServiceImpl implements IotBomService {

    @Resource
    private IotBomMapper iotBomMapper;

    /**
     * Used only by getBomList to widen a category filter to the category's child categories.
     */
    @Resource
    private IotProductClassifyService iotProductClassifyService;

    @Resource
    private IotDeviceBomMapper iotDeviceBomMapper;

    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private IotCommonBomMaterialMapper iotCommonBomMaterialMapper;

    @Resource
    private IotDeviceMaterialMapper iotDeviceMaterialMapper;

    /**
     * Used only in syncDeviceBomAndMaterials, where work-order BOM rows with status 0 mark devices
     * whose BOM must not be rebuilt.
     */
    @Resource
    private IotMainWorkOrderBomMapper iotMainWorkOrderBomMapper;

    /**
     * Used only in syncDeviceBomAndMaterials; any maintenance BOM row for a device marks that
     * device's BOM as in use, so it is not rebuilt.
     */
    @Resource
    private IotMaintenanceBomMapper iotMaintenanceBomMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createIotBom(IotBomSaveReqVO createReqVO) {
        // A new node always starts as a leaf (1). Its parent is switched to branch (2) below, so
        // only nodes that have gained a child carry the branch flag.
        IotBomDO iotBom = BeanUtils.toBean(createReqVO, IotBomDO.class);
        // parentId must be non-null, because equals is called on it below and a null would throw a
        // NullPointerException; 0 means the node is a root and no parent row is touched.
        iotBom.setLeafFlag(1);
        // 非根节点
        if (!createReqVO.getParentId().equals(0L)) {
            // 父节点设置类型为分支
            IotBomDO parentBomNode = iotBomMapper.selectParentNode(createReqVO);
            // The parent is looked up by the mapper from the whole request; if no parent row is
            // found, setLeafFlag throws a NullPointerException and the transaction rolls back
            // before the insert.
            parentBomNode.setLeafFlag(2);
            iotBomMapper.updateById(parentBomNode);
        }
        // The id is filled in on the entity by the insert, which is why it is read back from
        // iotBom rather than from the request.
        iotBomMapper.insert(iotBom);
        return iotBom.getId();
    }

    /**
     * After the row changes, the category's device copies are rebuilt. Only devices with
     * bomSyncStatus 0 that are not in use get rebuilt (see syncDeviceBomAndMaterials). Both steps
     * share this transaction, so a failed sync also undoes the update.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateIotBom(IotBomSaveReqVO updateReqVO) {
        // 校验存在
        validateIotBomExists(updateReqVO.getId());
        // 更新
        IotBomDO updateObj = BeanUtils.toBean(updateReqVO, IotBomDO.class);
        // updateById writes the fields of the converted request over the stored row, so
        // deviceCategoryId for the sync below comes from the request and not from the stored row.
        iotBomMapper.updateById(updateObj);

        // 同步bom与物料数据
        syncDeviceBomAndMaterials(updateObj.getDeviceCategoryId());
    }

    /**
     * Unlike updateIotBom, this changes no BOM row. It only gives a copy to the category's devices
     * that have no device BOM rows at all.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateIotBomAlone(IotBomSaveReqVO updateReqVO) {
        syncDeviceBomAndMaterialsAlone(updateReqVO.getDeviceCategoryId());
    }

    /**
     * Marks the given devices as synced (bomSyncStatus 1) in a single UPDATE ... WHERE id IN
     * statement; syncDeviceBomAndMaterials selects devices with status 0.
     */
    private void batchUpdateBomSyncStatus(List<Long> ids) {
        LambdaUpdateWrapper<IotDeviceDO> wrapper = new LambdaUpdateWrapper<>();
        wrapper.in(IotDeviceDO::getId, ids);
        wrapper.set(IotDeviceDO::getBomSyncStatus, 1);
        iotDeviceMapper.update(wrapper);
    }

    /**
     * Only the one row is removed, not its children. Rows that still name it as parent can no
     * longer be reached from a root in buildHierarchyOrder, so the sync below leaves them out of
     * the device copies.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteIotBom(Long id) {
        // 校验存在
        IotBomDO bom = validateIotBomExists(id);
        // 删除
        iotBomMapper.deleteById(id);
        
        // 同步bom与物料数据
        syncDeviceBomAndMaterials(bom.getDeviceCategoryId());
    }

    /***
     * 同步设备分类下待同步设备的物料bom数据
     * @param deviceCategoryId 设备分类ID
     */
    @Override
    public void syncDeviceBomAndMaterials(Long deviceCategoryId) {
        // Candidates are devices whose assetClass equals the category id and whose bomSyncStatus
        // is 0; devices already marked 1 are never rebuilt here.
        IotDevicePageReqVO reqVO = new IotDevicePageReqVO();
        reqVO.setAssetClass(deviceCategoryId);
        reqVO.setBomSyncStatus(0);
        List<IotDeviceDO> devices = iotDeviceMapper.selectList(reqVO);
        if (CollUtil.isNotEmpty(devices)) {
            // 待同步bom设备Ids
            Set<Long> originDeviceIds = new HashSet<>();
            devices.forEach(device -> originDeviceIds.add(device.getId()));

            // 被使用 bom 设备Ids
            IotMaintenanceBomPageReqVO bomReqVO = new IotMaintenanceBomPageReqVO();
            // The same id set feeds both "in use" lookups, so at most two extra queries are made
            // whatever the device count.
            bomReqVO.setDeviceIds(new ArrayList<>(originDeviceIds));
            List<IotMaintenanceBomDO> deviceBoms = iotMaintenanceBomMapper.selectList(bomReqVO);
            Set<Long> existDeviceIds = new HashSet<>();
            if (CollUtil.isNotEmpty(deviceBoms)) {
                deviceBoms.forEach(bom -> {
                    existDeviceIds.add(bom.getDeviceId());
                });
            }
            // 被使用 工单bom 设备Ids
            IotMainWorkOrderBomPageReqVO orderBomReqVO = new IotMainWorkOrderBomPageReqVO();
            orderBomReqVO.setDeviceIds(new ArrayList<>(originDeviceIds));
            // Only work-order BOM rows with status 0 block a rebuild; rows in any other status do
            // not.
            orderBomReqVO.setStatus(0);
            List<IotMainWorkOrderBomDO> orderBoms = iotMainWorkOrderBomMapper.selectList(orderBomReqVO);
            Set<Long> existOrderDeviceIds = new HashSet<>();
            if (CollUtil.isNotEmpty(orderBoms)) {
                orderBoms.forEach(bom -> {
                    existOrderDeviceIds.add(bom.getDeviceId());
                });
            }
            // 未被使用Bom的设备
            List<IotDeviceDO> tobeUsedDevices = new ArrayList<>();
            // A device is rebuilt only when it appears in neither in-use set. Example: candidates
            // {1,2,3}, maintenance BOMs on 2 and open work orders on 3, so only device 1 is
            // rebuilt.
            devices.forEach(device -> {
                if (!existDeviceIds.contains(device.getId()) && !existOrderDeviceIds.contains(device.getId())) {
                    tobeUsedDevices.add(device);
                }
            });

            // 构建分支层级关系
            List<IotBomDO> bomList = deviceCategoryBom(deviceCategoryId);
            // Ordering makes parents come before their children. Nodes whose parent chain does not
            // reach a root with parentId 0 are dropped here and get no copy or materials.
            List<IotBomDO> orderedBomS = buildHierarchyOrder(bomList);
            // 最新bomIds
            List<Long> bomIds = CollectionUtils.convertListByFlatMap(orderedBomS, item -> Stream.of(item.getId()));
            // 最新的 bom 下所有物料
            IotCommonBomMaterialSaveReqVO  saveReqVO = new IotCommonBomMaterialSaveReqVO();
            // Materials are looked up only for the ordered node ids, so every key of
            // bomNodeMaterialMap has an entry in each device's idMapping.
            saveReqVO.setBomNodeIds(bomIds);
            List<IotCommonBomMaterialDO> bomMaterials = iotCommonBomMaterialMapper.selectList(saveReqVO);
            // 按 BOM 分组物料
            Map<Long, List<IotCommonBomMaterialDO>> bomNodeMaterialMap = bomMaterials.stream()
                    .collect(Collectors.groupingBy(
                            IotCommonBomMaterialDO::getBomNodeId,
                            Collectors.toList()
                    ));

            List<IotDeviceBomDO> resultDeviceBomList = new ArrayList<>();
            List<IotDeviceMaterialDO> deviceMaterialList = new ArrayList<>();
            List<Long> deviceIds = new ArrayList<>();
            // Each device gets its own idMapping, so two devices never share node ids. Example:
            // template nodes 10 and 11 become 900 and 901 for device A, and 902 and 903 for device
            // B.
            tobeUsedDevices.forEach(device -> {
                deviceIds.add(device.getId());
                // 生成新 ID 映射
                Map<Long, Long> idMapping = new LinkedHashMap<>();
                // Ids are generated before any insert, so convertBoms can set each child's
                // parentId to its parent's new id in one pass without reading keys back from the
                // database.
                orderedBomS.forEach(bom -> idMapping.put(bom.getId(), IdGenerator.nextId()));
                // 转换 BOM 数据
                List<IotDeviceBomDO> targetBoms = convertBoms(orderedBomS, idMapping, device.getId());
                // 转换 BOM 对设备物料集合
                List<IotDeviceMaterialDO> targetDeviceMaterials = convertBomMaterials(idMapping, device.getAssetClass(), device.getId(), bomNodeMaterialMap);
                resultDeviceBomList.addAll(targetBoms);
                deviceMaterialList.addAll(targetDeviceMaterials);
            });

            // Old rows are deleted only when there is something to insert. If the category has no
            // reachable nodes, the devices keep their existing BOM and materials untouched.
            if (CollUtil.isNotEmpty(resultDeviceBomList)) {
                // 清理已有bom与物料信息
                iotDeviceBomMapper.deleteByDeviceIds(deviceIds);
                iotDeviceMaterialMapper.deleteByDeviceIds(deviceIds);
                // bom、物料信息入库
                iotDeviceBomMapper.insertBatch(resultDeviceBomList);
                if (CollUtil.isNotEmpty(deviceMaterialList)) {
                    iotDeviceMaterialMapper.insertBatch(deviceMaterialList);
                }
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copyCategoryBom(IotBomSaveReqVO updateReqVO) {
        // Both the source and the target category ids are required; ObjUtil.isEmpty treats null as
        // empty, and either missing id gives the classify-not-exists error.
        if (ObjUtil.isEmpty(updateReqVO.getDeviceCategoryId()) || ObjUtil.isEmpty(updateReqVO.getToDeviceCategoryId())) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_PRODUCT_CLASSIFY_NOT_EXISTS);
        }
        // 原分类
        List<IotBomDO> existBomList = deviceCategoryBom(updateReqVO.getDeviceCategoryId());
        // An empty source is rejected before anything is deleted, so the target category's
        // existing BOM is never wiped without a replacement.
        if (CollUtil.isEmpty(existBomList)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_BOM_NOT_EXISTS);
        }
        // 构建分支层级关系
        List<IotBomDO> orderedBomS = buildHierarchyOrder(existBomList);
        // The ids come out in the same breadth-first order as the nodes and select the source
        // materials to copy.
        List<Long> bomIds = CollectionUtils.convertListByFlatMap(orderedBomS, item -> Stream.of(item.getId()));
        // 最新的 bom 下所有物料
        IotCommonBomMaterialSaveReqVO saveReqVO = new IotCommonBomMaterialSaveReqVO();
        saveReqVO.setBomNodeIds(bomIds);
        List<IotCommonBomMaterialDO> bomMaterials = iotCommonBomMaterialMapper.selectList(saveReqVO);
        // 按 BOM 分组物料
        Map<Long, List<IotCommonBomMaterialDO>> bomNodeMaterialMap = bomMaterials.stream()
                .collect(Collectors.groupingBy(
                        IotCommonBomMaterialDO::getBomNodeId,
                        Collectors.toList()
                ));

        // 组装数据
        List<IotBomDO> resultCategoryBomList = new ArrayList<>();
        List<IotCommonBomMaterialDO> bomMaterialList = new ArrayList<>();
        // 生成新 ID 映射
        Map<Long, Long> idMapping = new LinkedHashMap<>();
        // A single mapping serves the whole copy because only one target category is written;
        // every copied node and material gets a new id.
        orderedBomS.forEach(bom -> idMapping.put(bom.getId(), IdGenerator.nextId()));
        // 转换 BOM 数据
        List<IotBomDO> targetBoms = convertCategoryBoms(orderedBomS, updateReqVO.getToDeviceCategoryId(), idMapping);
        // 转换 BOM 对标准物料集合
        List<IotCommonBomMaterialDO> targetCommonBomMaterials = convertCategoryBomMaterials(idMapping, updateReqVO.getToDeviceCategoryId(), bomNodeMaterialMap);
        resultCategoryBomList.addAll(targetBoms);
        bomMaterialList.addAll(targetCommonBomMaterials);

        // 清理已有bom信息
        List<Long> deviceCategoryIds = new ArrayList<>();
        deviceCategoryIds.add(updateReqVO.getToDeviceCategoryId());
        // The target's existing nodes and standard materials are removed first, so the copy
        // replaces the target's BOM rather than merging with it. The source was already read into
        // memory, so even when source and target are the same category, the nodes are reinserted
        // under new ids.
        iotBomMapper.deleteByDeviceCategoryIds(deviceCategoryIds);
        iotCommonBomMaterialMapper.deleteByDeviceCategoryIds(deviceCategoryIds);
        // bom, 标准物料 入库
        if (CollUtil.isNotEmpty(resultCategoryBomList)) {
            // Materials are inserted only alongside nodes, and only when the source nodes had any
            // materials.
            iotBomMapper.insertBatch(resultCategoryBomList);
            if (CollUtil.isNotEmpty(bomMaterialList)) {
                iotCommonBomMaterialMapper.insertBatch(bomMaterialList);
            }
        }
    }

    /**
     * Fills the gaps in a category rather than rebuilding it. Every device in the category is
     * considered whatever its bomSyncStatus, and those that already own at least one device BOM
     * row are skipped.
     */
    public void syncDeviceBomAndMaterialsAlone(Long deviceCategoryId) {
        // 设备分类下设备
        IotDevicePageReqVO deviceReqVO = new IotDevicePageReqVO();
        deviceReqVO.setAssetClass(deviceCategoryId);
        // The filter is assetClass only. Unlike syncDeviceBomAndMaterials, no bomSyncStatus filter
        // is applied and no in-use check is made.
        List<IotDeviceDO> devicesUnderCategories = iotDeviceMapper.selectList(deviceReqVO);
        Set<Long> deviceIds = new HashSet<>();
        if (CollUtil.isNotEmpty(devicesUnderCategories)) {
            devicesUnderCategories.forEach(device -> deviceIds.add(device.getId()));
        }
        // 已经存在的 设备bom
        Map<Long, List<IotDeviceBomDO>> deviceBomPair = new HashMap<>();
        if (CollUtil.isNotEmpty(deviceIds)) {
            IotDeviceBomListReqVO reqVO = new IotDeviceBomListReqVO();
            reqVO.setDeviceIds(deviceIds);
            List<IotDeviceBomDO> deviceBoms = iotDeviceBomMapper.selectList(reqVO);
            if (CollUtil.isNotEmpty(deviceBoms)) {
                // Groups the existing rows by deviceId. Example: rows (d1,n1), (d1,n2), (d2,n3)
                // give {d1:[n1,n2], d2:[n3]}. Only which keys are present matters below.
                deviceBoms.forEach(bom -> {
                    if (deviceBomPair.containsKey(bom.getDeviceId())) {
                        List<IotDeviceBomDO> tempBoms = deviceBomPair.get(bom.getDeviceId());
                        tempBoms.add(bom);
                        deviceBomPair.put(bom.getDeviceId(), tempBoms);
                    } else {
                        List<IotDeviceBomDO> tempBoms = new ArrayList<>();
                        tempBoms.add(bom);
                        deviceBomPair.put(bom.getDeviceId(), tempBoms);
                    }
                });
            }
        }

        // 待同步的设备bom
        List<IotDeviceDO> tobeSyncBomDevices = new ArrayList<>();
        if (CollUtil.isNotEmpty(devicesUnderCategories)) {
            devicesUnderCategories.forEach(device -> {
                // A device with no entry in the map has no BOM rows yet and is the only kind that
                // gets a copy.
                if (!deviceBomPair.containsKey(device.getId())) {
                    tobeSyncBomDevices.add(device);
                }
            });
        }
        // 同步组装
        if (CollUtil.isNotEmpty(tobeSyncBomDevices)) {
            // 构建分支层级关系
            List<IotBomDO> bomList = deviceCategoryBom(deviceCategoryId);
            // Loaded only when some device needs a copy, so a category whose devices all have BOMs
            // costs no template query.
            List<IotBomDO> orderedBomS = buildHierarchyOrder(bomList);
            // 最新bomIds
            List<Long> bomIds = CollectionUtils.convertListByFlatMap(orderedBomS, item -> Stream.of(item.getId()));
            // 最新的 bom 下所有物料
            IotCommonBomMaterialSaveReqVO saveReqVO = new IotCommonBomMaterialSaveReqVO();
            saveReqVO.setBomNodeIds(bomIds);
            List<IotCommonBomMaterialDO> bomMaterials = iotCommonBomMaterialMapper.selectList(saveReqVO);
            // 按 BOM 分组物料
            Map<Long, List<IotCommonBomMaterialDO>> bomNodeMaterialMap = bomMaterials.stream()
                    .collect(Collectors.groupingBy(
                            IotCommonBomMaterialDO::getBomNodeId,
                            Collectors.toList()
                    ));

            // 入库结果
            List<IotDeviceBomDO> resultDeviceBomList = new ArrayList<>();
            List<IotDeviceMaterialDO> deviceMaterialList = new ArrayList<>();
            
            List<Long> tobeDelDeviceIds = new ArrayList<>();
            // As in the main sync, each device gets its own set of new node ids, so copies stay
            // independent.
            tobeSyncBomDevices.forEach(device -> {
                deviceIds.add(device.getId());
                // 生成新 ID 映射
                Map<Long, Long> idMapping = new LinkedHashMap<>();
                orderedBomS.forEach(bom -> idMapping.put(bom.getId(), IdGenerator.nextId()));
                // 转换 BOM 数据
                List<IotDeviceBomDO> targetBoms = convertBoms(orderedBomS, idMapping, device.getId());
                // 转换 BOM 对设备物料集合
                List<IotDeviceMaterialDO> targetDeviceMaterials = convertBomMaterials(idMapping, device.getAssetClass(), device.getId(), bomNodeMaterialMap);
                resultDeviceBomList.addAll(targetBoms);
                deviceMaterialList.addAll(targetDeviceMaterials);
            });

            // Nothing is written when the template has no reachable nodes; devices without a BOM
            // then stay without one.
            if (CollUtil.isNotEmpty(resultDeviceBomList)) {
                // bom信息入库
                if (CollUtil.isNotEmpty(tobeDelDeviceIds)) {
                    iotDeviceBomMapper.deleteByDeviceIds(tobeDelDeviceIds);
                    iotDeviceMaterialMapper.deleteByDeviceIds(tobeDelDeviceIds);
                }
                iotDeviceBomMapper.insertBatch(resultDeviceBomList);
                if (CollUtil.isNotEmpty(deviceMaterialList)) {
                    iotDeviceMaterialMapper.insertBatch(deviceMaterialList);
                }
            }
        }
    }

    /**
     * ObjUtil.isEmpty is true for null, so a missing id throws IOT_BOM_NOT_EXISTS. The loaded row
     * is returned so that deleteIotBom can read its category after the delete.
     */
    private IotBomDO validateIotBomExists(Long id) {
        IotBomDO bom = iotBomMapper.selectById(id);
        if (ObjUtil.isEmpty(bom)) {
            throw ServiceExceptionUtil.exception(ErrorCodeConstant.IOT_BOM_NOT_EXISTS);
        }
        return bom;
    }

    @Override
    public IotBomDO getIotBom(Long id) {
        return iotBomMapper.selectById(id);
    }

    @Override
    public PageResult<IotBomDO> getIotBomPage(IotBomPageReqVO pageReqVO) {
        return iotBomMapper.selectPage(pageReqVO);
    }

    /**
     * Without a category id the mapper gets an empty id set. With one, the set holds the category
     * plus the ids returned for its children.
     */
    @Override
    public List<IotBomDO> getBomList(IotBomListReqVO reqVO) {
        Set<Long> ids = new HashSet<>();
        // 设备分类Id存在
        if (Objects.nonNull(reqVO.getDeviceCategoryId())) {
            // The returned set must be modifiable, because the category's own id is added to it on
            // the next line.
            ids = iotProductClassifyService.getChildIotProductClassifyList(reqVO.getDeviceCategoryId());
            ids.add(reqVO.getDeviceCategoryId());
        }
        List<IotBomDO> list = iotBomMapper.selectList(reqVO, ids);
        return list;
    }

    @Override
    public PageResult<IotBomDO> deviceAssociateBomPage(IotBomPageReqVO pageReqVO) {
        return iotBomMapper.deviceAssociateBomPage(pageReqVO);
    }

    /**
     * An empty or null collection gives an empty list without a database query.
     */
    @Override
    public List<IotBomDO> getBomList(Collection<Long> deviceCategoryIds) {
        if (CollUtil.isEmpty(deviceCategoryIds)) {
            return Collections.emptyList();
        }
        return iotBomMapper.getListByDeviceCategoryIds(deviceCategoryIds);
    }

    /**
     * Copies the category template onto a single device and deletes none of that device's existing
     * BOM or material rows first. The materials take deviceCategoryId as their category, not a
     * value read from the device.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void copyBomByCategory(Long deviceCategoryId, Long deviceId) {
        // 获取原始数据
        List<IotBomDO> sourceBoms = deviceCategoryBom(deviceCategoryId);
        // An empty template leaves the device with no rows. When nodes exist, both inserts below
        // still run, even if there are no materials.
        if (CollUtil.isNotEmpty(sourceBoms)) {
            // 构建分支层级关系
            List<IotBomDO> orderedBoms = buildHierarchyOrder(sourceBoms);
            List<Long> bomIds = CollectionUtils.convertListByFlatMap(orderedBoms, item -> Stream.of(item.getId()));
            // 最新的 bom 下所有物料
            IotCommonBomMaterialSaveReqVO reqVO = new IotCommonBomMaterialSaveReqVO();
            reqVO.setBomNodeIds(bomIds);
            List<IotCommonBomMaterialDO> bomMaterials = iotCommonBomMaterialMapper.selectList(reqVO);
            // 按 BOM 分组物料
            Map<Long, List<IotCommonBomMaterialDO>> bomNodeMaterialMap = bomMaterials.stream()
                    .collect(Collectors.groupingBy(
                            IotCommonBomMaterialDO::getBomNodeId,
                            Collectors.toList()
                    ));
            // 生成新 ID 映射
            Map<Long, Long> idMapping = new LinkedHashMap<>();
            orderedBoms.forEach(bom -> idMapping.put(bom.getId(), IdGenerator.nextId()));

            // 转换 BOM 数据
            List<IotDeviceBomDO> targetBoms = convertBoms(orderedBoms, idMapping, deviceId);
            // 转换 BOM 对设备物料集合
            List<IotDeviceMaterialDO> targetDeviceMaterials = convertBomMaterials(idMapping, deviceCategoryId, deviceId, bomNodeMaterialMap);
            // 入库
            iotDeviceMaterialMapper.insertBatch(targetDeviceMaterials);
            // Materials are inserted before nodes. This order needs no foreign keys to resolve,
            // because every node id was already fixed in idMapping.
            iotDeviceBomMapper.insertBatch(targetBoms);
        }
    }

    /***
     * 设备分类标准 bom
     * @param deviceCategoryId 设备分类ID
     * @return bom集合
     */
    private List<IotBomDO> deviceCategoryBom(Long deviceCategoryId) {
        // Rows are sorted by createTime ascending. buildHierarchyOrder keeps input order among
        // siblings, so copies list siblings in creation order. Rows flagged deleted are excluded.
        List<IotBomDO> sourceBoms = iotBomMapper.selectList(new LambdaQueryWrapper<IotBomDO>()
                .eq(IotBomDO::getDeviceCategoryId, deviceCategoryId)
                .eq(IotBomDO::getDeleted, false)
                .orderByAsc(IotBomDO::getCreateTime));
        return sourceBoms;
    }

    /***
     * 设备物料转化
     * @param idMapping  BOM节点映射关系
     * @param deviceCategoryId 设备分类ID
     * @param deviceId 设备ID
     * @param bomNodeMaterialMap BOM节点物料映射数据
     * @return 设备物料集合
     */
    private List<IotDeviceMaterialDO> convertBomMaterials(Map<Long, Long> idMapping, Long deviceCategoryId,
                                                          Long deviceId, Map<Long, List<IotCommonBomMaterialDO>> bomNodeMaterialMap) {
        List<IotDeviceMaterialDO> targetDeviceMaterials = new ArrayList<>();
        // Iterates the grouped template materials node by node and makes one device material for
        // each. Example: node 10 with materials m1 and m2, with 10 mapped to 900, gives two rows
        // for the device with bomNodeId 900.
        bomNodeMaterialMap.forEach((k, v) -> {
            // Keys are never missing here, because the materials were selected by the same node
            // ids that populate idMapping.
            Long deviceBomNodeId = idMapping.get(k);
            v.forEach(bomMaterial -> {
                IotDeviceMaterialDO deviceMaterial = new IotDeviceMaterialDO();
                deviceMaterial.setDeviceCategoryId(deviceCategoryId);
                deviceMaterial.setDeviceId(deviceId);
                deviceMaterial.setBomNodeId(deviceBomNodeId);
                deviceMaterial.setName(bomMaterial.getName());
                deviceMaterial.setCode(bomMaterial.getCode());
                deviceMaterial.setQuantity(bomMaterial.getQuantity());
                deviceMaterial.setMaterialId(bomMaterial.getMaterialId());
                deviceMaterial.setCreator(bomMaterial.getCreator());
                // The creator is carried over from the template material, but createTime is the
                // copy time, not the template's.
                deviceMaterial.setCreateTime(LocalDateTime.now());
                targetDeviceMaterials.add(deviceMaterial);
            });
        });
        return targetDeviceMaterials;
    }


    /***
     * 设备分类标准物料转化
     * @param idMapping  BOM节点映射关系
     * @param deviceCategoryId 设备分类ID
     * @param bomNodeMaterialMap BOM节点物料映射数据
     * @return 标准物料集合
     */
    private List<IotCommonBomMaterialDO> convertCategoryBomMaterials(Map<Long, Long> idMapping, Long deviceCategoryId,
                                                                     Map<Long, List<IotCommonBomMaterialDO>> bomNodeMaterialMap) {
        // Same remapping as convertBomMaterials, but the copies are category standard materials
        // with no deviceId, bound to the target category and the new node ids.
        List<IotCommonBomMaterialDO> targetDeviceMaterials = new ArrayList<>();
        bomNodeMaterialMap.forEach((k, v) -> {
            Long deviceBomNodeId = idMapping.get(k);
            v.forEach(bomMaterial -> {
                IotCommonBomMaterialDO commonBomMaterial = new IotCommonBomMaterialDO();
                commonBomMaterial.setDeviceCategoryId(deviceCategoryId);
                commonBomMaterial.setBomNodeId(deviceBomNodeId);
                commonBomMaterial.setName(bomMaterial.getName());
                commonBomMaterial.setCode(bomMaterial.getCode());
                commonBomMaterial.setQuantity(bomMaterial.getQuantity());
                commonBomMaterial.setMaterialId(bomMaterial.getMaterialId());
                commonBomMaterial.setCreator(bomMaterial.getCreator());
                commonBomMaterial.setCreateTime(LocalDateTime.now());
                targetDeviceMaterials.add(commonBomMaterial);
            });
        });
        return targetDeviceMaterials;
    }


    /**
     * 分支信息转换
     * @param orderedBoms 设备分类清单
     * @param idMapping 映射关系
     * @param deviceId 设备ID
     * @return 转换后数据
     */
    private List<IotDeviceBomDO> convertBoms(List<IotBomDO> orderedBoms, Map<Long, Long> idMapping, Long deviceId) {
        // Walks the nodes in the given order and builds one device node per template node; the
        // output list keeps the breadth-first order.
        List<IotDeviceBomDO> targetBoms = new ArrayList<>();
        for (IotBomDO source : orderedBoms) {
            IotDeviceBomDO target = new IotDeviceBomDO();
            // Matching properties such as name and leaf flag are copied first; id, parentId,
            // deviceId and the timestamps are overwritten after this.
            BeanUtils.copyProperties(source, target);

            target.setId(idMapping.get(source.getId()));
            // Roots keep parentId 0, because 0 is never a key in idMapping. Example: for template
            // parent 10 mapped to 900, the child's parentId becomes 900; for parent 0,
            // getOrDefault returns 0.
            target.setParentId(idMapping.getOrDefault(source.getParentId(), 0L));
            target.setDeviceId(deviceId);
            target.setCreateTime(LocalDateTime.now());
            target.setUpdateTime(LocalDateTime.now());
            targetBoms.add(target);
        }
        return targetBoms;
    }

    /**
     * 分支信息转换
     * @param orderedBoms 设备分类清单
     * @param idMapping 映射关系
     * @param deviceCategoryId 设备分类ID
     * @return 转换后数据
     */
    private List<IotBomDO> convertCategoryBoms(List<IotBomDO> orderedBoms, Long deviceCategoryId, Map<Long, Long> idMapping) {
        // Category-to-category version of convertBoms: the nodes move to the target category under
        // new ids, with no device attached.
        List<IotBomDO> targetBoms = new ArrayList<>();
        for (IotBomDO source : orderedBoms) {
            IotBomDO target = new IotBomDO();
            BeanUtils.copyProperties(source, target);

            target.setDeviceCategoryId(deviceCategoryId);
            target.setId(idMapping.get(source.getId()));
            // Parent links are remapped exactly as in convertBoms, so the copied tree keeps the
            // source shape, and roots stay at 0.
            target.setParentId(idMapping.getOrDefault(source.getParentId(), 0L));
            target.setCreateTime(LocalDateTime.now());
            target.setUpdateTime(LocalDateTime.now());
            targetBoms.add(target);
        }
        return targetBoms;
    }

    /**
     * 按层级(广度优先)排序分支信息
     * @param sourceBoms 原始分支数据
     * @return 按层级排序后的列表
     */
    private List<IotBomDO> buildHierarchyOrder(List<IotBomDO> sourceBoms) {
        // 创建父节点到子节点的映射
        Map<Long, List<IotBomDO>> parentChildMap = new HashMap<>();
        // 创建ID到BOM对象的快速查找映射
        Map<Long, IotBomDO> bomMap = new HashMap<>();
        // One pass indexes the nodes by parent. Nodes that share a parentId stay in their input
        // order in that parent's list.
        for (IotBomDO bom : sourceBoms) {
            bomMap.put(bom.getId(), bom);
            parentChildMap.computeIfAbsent(bom.getParentId(), k -> new ArrayList<>()).add(bom);
        }
        List<IotBomDO> orderedList = new ArrayList<>();
        // 使用队列进行BFS遍历
        Queue<IotBomDO> queue = new LinkedList<>(parentChildMap.getOrDefault(0L, Collections.emptyList()));
        // Breadth-first from the roots (parentId 0). Example: A(10,p0), B(11,p10), C(12,p0),
        // D(13,p11) have 0→[A,C], 10→[B], 11→[D]. The queue goes [A,C], then [C,B], then [B], then
        // [D], giving A, C, B, D.
        while (!queue.isEmpty()) {
            IotBomDO current = queue.poll();
            orderedList.add(current);
            // 将子节点加入队列
            List<IotBomDO> children = parentChildMap.get(current.getId());
            // A node with no children has no map entry, hence the null check. Nodes reachable from
            // no root are never queued and never output; a cycle not joined to a root also never
            // enters the queue.
            if (children != null) {
                queue.addAll(children);
            }
        }
        return orderedList;
    }

    // 雪花ID生成器
    private static class IdGenerator {

        // 工作ID、数据中心ID初始化为1
        private static final Snowflake SNOWFLAKE = new Snowflake(1, 1);

        /**
         * Supplies ids for every copied node in memory. All copies in this class draw from one
         * static generator, created with worker id 1 and data-center id 1.
         */
        public static long nextId() {
            return SNOWFLAKE.nextId();
        }
    }
}
