/*
 * Manages the material rows attached to a device's BOM nodes. It covers single create, update and
 * delete, lookups passed straight to the material mapper, deletion by node and code, and a batch
 * insert that skips codes already on the node. Each write method ends by calling
 * updateBomSyncStatus on the device mapper with the affected device ID, so the device's BOM sync
 * flag follows every change. bomMaterials reads the rows for given devices and nodes and widens
 * the given departments with their child departments. It resolves their SAP factories, cost
 * centers and storage locations, then fills stock details for each row from interlock stock, then
 * SAP stock, then SAP material master data, and groups the rows by device and node.
 */
package cn.ixmevo.yudao.module.pms.service.iotdevicematerial;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.framework.common.util.object.BeanUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo.IotMaterialPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicematerial.IotDeviceMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial.IotMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock.IotSapStockMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.service.iotbom.IotBomService;
import cn.ixmevo.yudao.module.system.api.dept.DeptSapOrgApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptSapOrgRespDTO;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;
import cn.ixmevo.yudao.module.system.service.dept.DeptService;

import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;

/**
 * 设备bom详情 Service 实现类
 *
 */
@Service
@Validated
public class IotDeviceMaterialServiceImpl implements IotDeviceMaterialService {

    /**
     * Holds the device BOM material rows; every read and write of those rows in this class goes
     * through it.
     */
    @Resource
    private IotDeviceMaterialMapper iotDeviceMaterialMapper;

    /**
     * Only used to refresh a device's BOM sync status after its material rows change.
     */
    @Resource
    private IotDeviceMapper iotDeviceMapper;

    @Resource
    private IotBomService iotBomService;

    /**
     * Supplies the cached child department IDs that widen the department filter in bomMaterials.
     */
    @Autowired
    private DeptService deptService;

    /**
     * Maps departments to the SAP factory, cost center and storage location IDs that scope the
     * stock queries.
     */
    @Autowired
    private DeptSapOrgApi deptSapOrgApi;
    /**
     * Turns SAP organization IDs into display names; the type field decides which name is read.
     */
    @Autowired
    private SapOrgApi sapOrgApi;
    /**
     * Interlock stock, the first source tried when filling a material's stock details.
     */
    @Autowired
    private IotLockStockMapper iotLockStockMapper;
    /**
     * SAP stock, tried for a code only when interlock stock has no row for it.
     */
    @Autowired
    private IotSapStockMapper iotSapStockMapper;

    /**
     * SAP material master data, the last source, which supplies only a unit.
     */
    @Autowired
    private IotMaterialMapper iotMaterialMapper;

    /**
     * Returns the ID the insert assigns to the entity; the sync status is refreshed for the device
     * ID carried in the request.
     */
    @Override
    public Long createIotDeviceMaterial(IotDeviceMaterialSaveReqVO createReqVO) {
        // 插入
        IotDeviceMaterialDO iotDeviceMaterial = BeanUtils.toBean(createReqVO, IotDeviceMaterialDO.class);
        iotDeviceMaterialMapper.insert(iotDeviceMaterial);
        iotDeviceMapper.updateBomSyncStatus(iotDeviceMaterial.getDeviceId());
        // 返回
        return iotDeviceMaterial.getId();
    }

    /**
     * The sync status is refreshed for the device ID in the request, not the one stored on the
     * existing row.
     */
    @Override
    public void updateIotDeviceMaterial(IotDeviceMaterialSaveReqVO updateReqVO) {
        // 校验存在
        validateIotDeviceMaterialExists(updateReqVO.getId());
        // 更新
        IotDeviceMaterialDO updateObj = BeanUtils.toBean(updateReqVO, IotDeviceMaterialDO.class);
        iotDeviceMaterialMapper.updateById(updateObj);
        iotDeviceMapper.updateBomSyncStatus(updateReqVO.getDeviceId());
    }

    /**
     * Like create and update, deleting by ID updates the device BOM sync status.
     */
    @Override
    public void deleteIotDeviceMaterial(Long id) {
        // 校验存在
        validateIotDeviceMaterialExists(id);
        // Loaded before deleteById because the device ID is still needed for the sync refresh once
        // the row is gone.
        IotDeviceMaterialDO deviceMaterial = iotDeviceMaterialMapper.selectById(id);
        // 删除
        iotDeviceMaterialMapper.deleteById(id);
        iotDeviceMapper.updateBomSyncStatus(deviceMaterial.getDeviceId());
    }

    /**
     * Throws IOT_DEVICE_MATERIAL_NOT_EXISTS when no row has the given ID; update and delete call
     * it before writing.
     */
    private void validateIotDeviceMaterialExists(Long id) {
        if (iotDeviceMaterialMapper.selectById(id) == null) {
            throw exception(ErrorCodeConstant.IOT_DEVICE_MATERIAL_NOT_EXISTS);
        }
    }

    @Override
    public IotDeviceMaterialDO getIotDeviceMaterial(Long id) {
        return iotDeviceMaterialMapper.selectById(id);
    }

    @Override
    public PageResult<IotDeviceMaterialDO> getIotDeviceMaterialPage(IotDeviceMaterialPageReqVO pageReqVO) {
        return iotDeviceMaterialMapper.selectPage(pageReqVO);
    }

    /**
     * Paging and the BOM filter are left entirely to the mapper's getMaterialsByBomId query.
     */
    @Override
    public PageResult<IotDeviceMaterialDO> getDeviceMaterialsByBomId(IotDeviceMaterialPageReqVO reqVO) {
        return iotDeviceMaterialMapper.getMaterialsByBomId(reqVO);
    }

    /**
     * The request object is handed to selectList as the filter, as in deviceBomMaterials below.
     */
    @Override
    public List<IotDeviceMaterialDO> getIotDeviceMaterials(IotDeviceMaterialSaveReqVO saveReqVO) {
        return iotDeviceMaterialMapper.selectList(saveReqVO);
    }


    @Override
    public List<IotDeviceMaterialDO> deviceBomMaterials(IotDeviceMaterialPageReqVO reqVO) {
        return iotDeviceMaterialMapper.selectList(reqVO);
    }

    /**
     * 根据bom节点ID和编码删除设备bom详情
     *
     * @param bomNodeId      bom节点id
     * @param code 物料编码
     */
    @Override
    public void deleteDeviceMaterial(Long bomNodeId, String code) {
        // A null bomNodeId or a blank code raises the same not-exists error as a missing row.
        if (ObjUtil.isEmpty(bomNodeId) || StrUtil.isBlank(code)) {
            throw exception(ErrorCodeConstant.IOT_DEVICE_MATERIAL_NOT_EXISTS);
        }

        IotDeviceMaterialPageReqVO reqVO = new IotDeviceMaterialPageReqVO();
        reqVO.setBomNodeId(bomNodeId);
        reqVO.setCode(code);
        // The lookup confirms at least one row exists and supplies the device ID for the sync
        // refresh, taken from the first match.
        List<IotDeviceMaterialDO> deviceMaterials = iotDeviceMaterialMapper.selectList(reqVO);
        if (CollUtil.isEmpty(deviceMaterials)) {
            throw exception(ErrorCodeConstant.IOT_DEVICE_MATERIAL_NOT_EXISTS);
        }

        // Deletes every row whose bom_node_id and code columns match, so repeated entries of one
        // code on the node all go at once.
        iotDeviceMaterialMapper.deleteByMap(ImmutableMap.of("bom_node_id", bomNodeId, "code", code));
        iotDeviceMapper.updateBomSyncStatus(deviceMaterials.get(0).getDeviceId());
    }

    /**
     * 批量添加设备bom详情
     *
     * @param materials 物料列表
     * @return 添加的物料数量
     */
    @Override
    public Long addMaterials(List<IotDeviceMaterialSaveReqVO> materials) {
        // Stays 0 when the filter below leaves no material to insert.
        Long resultCount = 0L;

        if (CollUtil.isEmpty(materials)) {
            throw exception(ErrorCodeConstant.IOT_DEVICE_MATERIAL_NOT_EXISTS);
        }

        // bom节点id为空，抛异常
        Long bomNodeId = materials.get(0).getBomNodeId();
        Long deviceId = materials.get(0).getDeviceId();
        if (ObjUtil.isEmpty(bomNodeId)) {
            throw exception(ErrorCodeConstant.IOT_DEVICE_MATERIAL_NOT_EXISTS);
        }

        IotDeviceMaterialPageReqVO reqVO = new IotDeviceMaterialPageReqVO();
        reqVO.setBomNodeId(bomNodeId);
        // 查询已经存在的物料列表，如果有重复的物料编码，则不添加
        List<IotDeviceMaterialDO> existMaterials = iotDeviceMaterialMapper.selectList(reqVO);

        // 初始化待新增物料列表
        List<IotDeviceMaterialSaveReqVO> newMaterials = new ArrayList<>();

        // With existing codes {A, B} and input codes A, C and null, only C is kept and the method
        // returns 1. A null code is dropped only on this branch; when the node has no rows the
        // whole list is inserted, including null codes and codes repeated within the input.
        if (CollUtil.isNotEmpty(existMaterials)) {
            // 已存在的物料编码集合
            Set<String> existCodes = existMaterials.stream()
                    .map(IotDeviceMaterialDO::getCode)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());

            // 过滤新增物料
            newMaterials = materials.stream()
                    .filter(material -> material.getCode() != null)
                    .filter(material -> !existCodes.contains(material.getCode()))
                    .collect(Collectors.toList());
        } else {
            // 全部新增
            newMaterials = materials;
        }

        // 转换为实体并新增
        List<IotDeviceMaterialDO> tobeAddedMaterials = new ArrayList<>();
        // When nothing is left to insert, no insert runs, but the device's sync status is still
        // refreshed below.
        if (CollUtil.isNotEmpty(newMaterials)) {
            newMaterials.forEach(material -> {
                IotDeviceMaterialDO iotCommonBomMaterial = BeanUtils.toBean(material, IotDeviceMaterialDO.class);
                tobeAddedMaterials.add(iotCommonBomMaterial);
            });
            // All new rows go in one batch insert; the returned count is the size of that batch.
            iotDeviceMaterialMapper.insertBatch(tobeAddedMaterials);
            resultCount = Long.valueOf(tobeAddedMaterials.size());
        }

        // 同步更新设备BOM同步状态
        iotDeviceMapper.updateBomSyncStatus(deviceId);

        return resultCount;
    }

    /**
     * deviceIds and bomNodeIds must be non-null because they are copied into lists. If deptIds is
     * null or empty the result is an empty map even when rows match, since filling and grouping
     * happen only inside the department branch; an empty map also comes back when no rows match.
     */
    @Override
    public Map<String, List<IotDeviceMaterialRespVO>> bomMaterials(Set<Long> deptIds, Set<Long> deviceIds, Set<Long> bomNodeIds) {
        Map<String, List<IotDeviceMaterialRespVO>> deviceBomMaterialPair = new HashMap<>(); // 设备ID-BOM节点ID - BOM列表
        //1-1 根据设备ID，BOM节点ID查询BOM物料信息
        IotDeviceMaterialPageReqVO reqVO = new IotDeviceMaterialPageReqVO();
        reqVO.setDeviceIds(new ArrayList<>(deviceIds));
        reqVO.setBomNodeIds(new ArrayList<>(bomNodeIds));
        List<IotDeviceMaterialDO> deviceBomMaterials = iotDeviceMaterialMapper.selectList(reqVO);

        // 1-2 处理物料编码列表
        Set<String> materialCodes = new HashSet<>();
        if (CollUtil.isNotEmpty(deviceBomMaterials)) {
            deviceBomMaterials.forEach(material -> {
                // The set removes codes repeated across devices or nodes, so each stock and
                // master-data query lists a code once.
                materialCodes.add(material.getCode());
            });

            // 2-1 处理部门ID，获取SAP组织ID；物料优先取联锁库存，其次取SAP库存，都没有则从SAP物料主数据中取物料的单位
            Set<Long> deviceOfDeptIds = new HashSet<>(); // 设备所属部门id

            if (CollUtil.isNotEmpty(deptIds)) {
                // Each department adds itself plus the IDs getChildDeptIdListFromCache returns for
                // it; e.g. department 5 with children 6 and 7 gives {5, 6, 7}.
                deptIds.forEach(deptId -> {
                    deviceOfDeptIds.add(deptId);
                    Set<Long> allDepts = deptService.getChildDeptIdListFromCache(deptId);

                    deviceOfDeptIds.addAll(allDepts);
                });
            }

            //联锁
            List<IotLockStockDO> lockStocks = new ArrayList<>();
            // sap库存
            List<IotSapStockDO> sapStocks = new ArrayList<>();

            Map<String, IotLockStockDO> lockStockPair = new HashMap<>(); // 联锁库存: 物料编码 - 库存信息
            Map<String, IotSapStockDO> sapStockPair = new HashMap<>(); // sap库存：物料编码 - 库存信息

            Map<String, IotMaterialDO> sapMasterDataPair = new HashMap<>(); // sap物料主数据：物料编码 - 物料信息

            Map<Long, String> factoryPair = new HashMap<>(); // 工厂ID - 工厂名称
            Map<Long, String> costCenterPair = new HashMap<>(); // 成本中心ID - 成本中心名称
            Map<Long, String> storageLocationPair = new HashMap<>(); // 存储点ID - 存储点名称


            if (CollUtil.isNotEmpty(deptIds)) {
                // Uses the widened department set, not deptIds alone.
                List<DeptSapOrgRespDTO> sapOrgS = deptSapOrgApi.getSapOrgListByDeptIds(deviceOfDeptIds);

                Set<Long> factoryIds = new HashSet<>(); // 工厂ID
                Set<Long> costCenterIds = new HashSet<>(); // 成本中心ID
                Set<Long> storageLocationIds = new HashSet<>(); // 存储地点ID
                Set<Long> sapOrgIds = new HashSet<>(); // 组织ID
                // 2-1工厂ID + 存储地点ID集合
                Set<Long> factoryStorageIds = new HashSet<>();

                if (CollUtil.isNotEmpty(sapOrgS)) {
                    sapOrgS.forEach(org -> {

                        if (ObjUtil.isNotEmpty(org.getFactoryId())) {
                            factoryIds.add(org.getFactoryId());
                        }

                        if (ObjUtil.isNotEmpty(org.getCostCenterId())) {
                            costCenterIds.add(org.getCostCenterId());
                        }

                        if (ObjUtil.isNotEmpty(org.getStockLocationId())) {
                            storageLocationIds.add(org.getStockLocationId());
                        }
                    });

                    // Two ID sets feed two name lookups: sapOrgIds joins factories and cost
                    // centers for the interlock path, and factoryStorageIds joins factories and
                    // storage locations for the SAP-stock path.
                    if (CollUtil.isNotEmpty(factoryIds)) {
                        sapOrgIds.addAll(factoryIds); // factoryIds 中的所有元素复制到 sapOrgIds 中
                        factoryStorageIds.addAll(factoryIds);
                    }

                    if (CollUtil.isNotEmpty(costCenterIds)) {
                        sapOrgIds.addAll(costCenterIds);
                    }

                    if (CollUtil.isNotEmpty(storageLocationIds)) {
                        factoryStorageIds.addAll(storageLocationIds);
                    }
                }

                //2-2 根据工厂ID，成本中心ID，物料编码集合查询联锁库存
                if (CollUtil.isNotEmpty(factoryIds) && CollUtil.isNotEmpty(costCenterIds) && CollUtil.isNotEmpty(materialCodes)) {
                    // Interlock stock is read only when factories, cost centers and codes are all
                    // non-empty; otherwise no row can take the interlock source.
                    IotLockStockPageReqVO stockReqVO = new IotLockStockPageReqVO();
                    stockReqVO.setFactoryIds(factoryIds);
                    stockReqVO.setCostCenterIds(costCenterIds);
                    stockReqVO.setMaterialCodes(materialCodes);
                    lockStocks = iotLockStockMapper.selectList(stockReqVO);

                    // From this lookup only type 1 (factory) and type 2 (cost center) names are
                    // kept.
                    List<SapOrgRespDTO> sapOrganizations = sapOrgApi.getSapOrgList(sapOrgIds);
                    if (CollUtil.isNotEmpty(sapOrganizations)) {
                        sapOrganizations.forEach(org -> {

                            // 1-工厂，2-成本中心，3-存储地点
                            if (ObjUtil.isNotEmpty(org.getType())) {
                                if (1 == org.getType()) {
                                    factoryPair.put(org.getId(), org.getFactoryName());
                                }
                                if (2 == org.getType()) {
                                    costCenterPair.put(org.getId(), org.getCostCenterName());
                                }
                            }
                        });
                    }

                    // Keyed by material code; when several stock rows share a code, the last one
                    // in the query result wins because put overwrites.
                    if (CollUtil.isNotEmpty(lockStocks)) {
                        lockStocks.forEach(stock -> {
                            lockStockPair.put(stock.getMaterialCode(), stock);
                        });
                    }
                }

                //2-3 根据工厂ID，存储地点ID，物料编码集合查询SAP库存
                if (CollUtil.isNotEmpty(factoryIds) && CollUtil.isNotEmpty(storageLocationIds) && CollUtil.isNotEmpty(materialCodes)) {
                    // SAP stock needs factories, storage locations and codes, and runs whether or
                    // not the interlock query ran; its factory names go into the same factoryPair.
                    IotSapStockPageReqVO sapStockReqVO = new IotSapStockPageReqVO();
                    sapStockReqVO.setFactoryIds(factoryIds);
                    sapStockReqVO.setStorageLocationIds(storageLocationIds);
                    sapStockReqVO.setMaterialCodes(materialCodes);
                    sapStocks = iotSapStockMapper.selectList(sapStockReqVO);

                    // From this lookup only type 1 (factory) and type 3 (storage location) names
                    // are kept.
                    List<SapOrgRespDTO> sapOrganizations = sapOrgApi.getSapOrgList(factoryStorageIds); // 刚才所有的工厂id + 存储点ID
                    if (CollUtil.isNotEmpty(sapOrganizations)) {
                        sapOrganizations.forEach(org -> {

                            // 1-工厂，2-成本中心，3-存储地点
                            if (ObjUtil.isNotEmpty(org.getType())) {
                                if (1 == org.getType()) {
                                    factoryPair.put(org.getId(), org.getFactoryName());
                                }

                                if (3 == org.getType()) {
                                    storageLocationPair.put(org.getId(), org.getStorageLocationName());
                                }
                            }
                        });
                    }

                    if (CollUtil.isNotEmpty(sapStocks)) {
                        sapStocks.forEach(stock -> {
                            sapStockPair.put(stock.getMaterialCode(), stock);
                        });
                    }
                }
                //2-4 根据物料编码集合查询SAP物料主数据
                if (CollUtil.isNotEmpty(materialCodes)) {
                    // Master data is queried for every code, whether or not a stock row was found
                    // for it.
                    IotMaterialPageReqVO materialReqVO = new IotMaterialPageReqVO();
                    materialReqVO.setCodes(new ArrayList<>(materialCodes));
                    List<IotMaterialDO> materials = iotMaterialMapper.selectList(materialReqVO, null);

                    if (CollUtil.isNotEmpty(materials)) {
                        materials.forEach(material -> {
                            sapMasterDataPair.put(material.getCode(), material);
                        });
                    }
                }

                // 3-1 组装返回数据
                List<IotDeviceMaterialRespVO> deviceMaterials = deviceBomMaterials.stream() //
                        .map(source -> {
                            IotDeviceMaterialRespVO target = new IotDeviceMaterialRespVO();
                            // 排除id字段，避免id误复制
                            BeanUtil.copyProperties(source, target, "id");
                            return target;
                        })
                        .collect(Collectors.toList());
                deviceMaterials.forEach(material -> {
                    // Sources are tried in a fixed order: interlock stock, then SAP stock, then
                    // master data. A code found in none keeps only what was copied from the BOM
                    // row and gets no materialSource.
                    if (lockStockPair.containsKey(material.getCode())) {
                        IotLockStockDO tempLockStock = lockStockPair.get(material.getCode());
                        // Interlock values overwrite quantity, unit and price; factory and
                        // cost-center IDs and names are set, and the storage-location fields are
                        // not touched.
                        material.setStockQuantity(tempLockStock.getQuantity());
                        material.setUnit(tempLockStock.getUnit());

                        material.setUnitPrice(tempLockStock.getUnitPrice());

                        material.setFactoryId(tempLockStock.getFactoryId());
                        material.setCostCenterId(tempLockStock.getCostCenterId());

                        if (factoryPair.containsKey(tempLockStock.getFactoryId())) {
                            material.setFactory(factoryPair.get(tempLockStock.getFactoryId()));
                        }

                        if (costCenterPair.containsKey(tempLockStock.getCostCenterId())) {
                            material.setCostCenter(costCenterPair.get(tempLockStock.getCostCenterId()));
                        }
                        material.setMaterialSource("本地库存");
                    } else if (sapStockPair.containsKey(material.getCode())) {
                        IotSapStockDO tempSapStock = sapStockPair.get(material.getCode());

                        // SAP stock sets factory and storage-location IDs and names; the
                        // cost-center fields are not touched.
                        material.setStockQuantity(tempSapStock.getQuantity());
                        material.setUnit(tempSapStock.getUnit());

                        material.setUnitPrice(tempSapStock.getUnitPrice());

                        material.setFactoryId(tempSapStock.getFactoryId());
                        material.setStorageLocationId(tempSapStock.getStorageLocationId());

                        if (factoryPair.containsKey(tempSapStock.getFactoryId())) {
                            material.setFactory(factoryPair.get(tempSapStock.getFactoryId()));
                        }

                        if (storageLocationPair.containsKey(tempSapStock.getStorageLocationId())) {
                            material.setStorageLocation(storageLocationPair.get(tempSapStock.getStorageLocationId()));
                        }

                        material.setMaterialSource("sap库存");
                    } else if (sapMasterDataPair.containsKey(material.getCode())) {
                        IotMaterialDO tempMaterial = sapMasterDataPair.get(material.getCode());
                        // Master data gives only the unit; quantity and price become zero and
                        // every org ID and name is cleared, so the row shows no stock location.
                        material.setStockQuantity(BigDecimal.ZERO);
                        material.setUnit(tempMaterial.getUnit());
                        material.setUnitPrice(BigDecimal.ZERO);

                        material.setFactoryId(null);
                        material.setStorageLocationId(null);
                        material.setCostCenterId(null);
                        material.setFactory("");
                        material.setStorageLocation("");
                        material.setCostCenter("");

                        material.setMaterialSource("sap主数据");
                    }
                });

                deviceMaterials.forEach(bomMaterial -> {
                    // Groups by device and node; e.g. device 12 on node 34 gives the key "12-34",
                    // and rows keep their query order within each list.
                    String uniqueKey = StrUtil.join("-", bomMaterial.getDeviceId(), bomMaterial.getBomNodeId());
                    if (deviceBomMaterialPair.containsKey(uniqueKey)) {
                        List<IotDeviceMaterialRespVO> tempBomMaterials = deviceBomMaterialPair.get(uniqueKey);
                        tempBomMaterials.add(bomMaterial);

                        deviceBomMaterialPair.put(uniqueKey, tempBomMaterials);
                    } else {
                        List<IotDeviceMaterialRespVO> tempBomMaterials = new ArrayList<>();
                        tempBomMaterials.add(bomMaterial);

                        deviceBomMaterialPair.put(uniqueKey, tempBomMaterials);
                    }
                });

            }
        }

        return deviceBomMaterialPair;
    }


}
