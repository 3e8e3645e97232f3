/*
 * Copies SAP master and stock data into local tables. Materials and merchants are matched by code
 * against rows already stored: new ones are inserted, and stored materials get their names and
 * units refreshed. Picking-list items become picking-list rows plus summed lock-stock rows per
 * cost center and material. SAP stock rows are split into inserts and updates keyed by factory,
 * storage location and material code, and the stock log is rewritten. Each method first builds
 * lookup maps from org, department and stored rows, then builds records and writes them; large
 * writes are split into slices on a shared thread pool and joined with a CountDownLatch. Each
 * mapper and API call runs inside TenantUtils.execute with id 1.
 */
package cn.ixmevo.yudao.module.pms.sap.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjUtil;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.tenant.core.util.TenantUtils;
import cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo.IotLockStockPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsappickinglist.vo.IotSapPickingListPageReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo.IotSapStockPageReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist.IotSapPickingListDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstocklog.IotSapStockLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial.IotMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial.IotSapMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsappickinglist.IotSapPickingListMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock.IotSapStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstocklog.IotSapStockLogMapper;
import cn.ixmevo.yudao.module.pms.job.sap.SyncSapStockContext;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMaterialVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapMerchantVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapPickingListHeadVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapPickingListItemVO;
import cn.ixmevo.yudao.module.pms.sap.vo.IotSapStockVO;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.SupplierMapper;
import cn.ixmevo.yudao.module.system.api.dept.DeptApi;
import cn.ixmevo.yudao.module.system.api.dept.dto.DeptRespDTO;
import cn.ixmevo.yudao.module.system.api.saporg.SapOrgApi;
import cn.ixmevo.yudao.module.system.api.saporg.dto.SapOrgRespDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

@Service
@Validated
public class IotSapServiceImpl implements IotSapService {
    private static final Logger log = LoggerFactory.getLogger(IotSapServiceImpl.class);
    @Autowired
    private IotSapMaterialMapper iotSapMaterialMapper;

    @Autowired
    private IotMaterialMapper iotMaterialMapper;

    /**
     * Pool that runs the sliced writes. The material, merchant and stock-batch writers submit one
     * task per slice and then block on a latch, so the calling method does not return while those
     * tasks are still running.
     */
    @Resource(name = "PMS_THREAD_POOL_TASK_EXECUTOR")
    private ThreadPoolTaskExecutor pmsThreadPoolTaskExecutor;

    @Autowired
    private SupplierMapper supplierMapper;

    @Autowired
    private SapOrgApi sapOrgApi;

    @Autowired
    private DeptApi deptApi;

    @Autowired
    private IotLockStockMapper iotLockStockMapper;

    @Autowired
    private IotSapStockMapper iotSapStockMapper;

    @Autowired
    private IotSapStockLogMapper iotSapStockLogMapper;

    @Autowired
    private IotSapPickingListMapper iotSapPickingListMapper;

    /**
     * Slice size for processNewStocksInBatches and processUpdatedStocksInBatches. processMaterials
     * and processMerchants use their own local sizes of 500 and 1000 instead.
     */
    private static final int BATCH_SIZE = 1000;
    /**
     * Slice size for insertStockLogsInBatches. For example, 4500 log rows split by CollUtil.split
     * into slices of 2000, 2000 and 500, which gives a latch count of 3.
     */
    private static final int LOG_BATCH_SIZE = 2000;
    /**
     * Reads all stored materials once, inserts SAP materials whose zero-stripped MATNR is not yet
     * stored, then overwrites the names and units of stored materials from the SAP list. The
     * insert pass is fully awaited before the update pass starts. A null or empty input returns
     * before any database read.
     */
    @Override
    public void processMaterials(List<IotSapMaterialVO> sapMaterials) {
        if (CollUtil.isEmpty(sapMaterials)) {
            return;
        }

        // 获取已存在的物料编码集合
        Set<String> existingMaterialCodes = new HashSet<>();
        // Stored rows with a blank code are left out of the set, so they can never match an SAP
        // code and are never renamed by the update pass.
        List<IotMaterialDO> existMaterials = TenantUtils.execute(Long.valueOf(1),
                () -> iotMaterialMapper.selectList());
        if (CollUtil.isNotEmpty(existMaterials)) {
            existingMaterialCodes = existMaterials.stream()
                    .filter(material -> ObjUtil.isNotEmpty(material)
                            && StrUtil.isNotBlank(material.getCode()))
                    .map(IotMaterialDO::getCode)
                    .collect(Collectors.toSet());
        }
        System.out.println("当前库中已有物料数量：" + existMaterials.size());
        // 筛选出需要新增的物料
        Set<String> finalExistingMaterialCodes = existingMaterialCodes;
        // Duplicates inside sapMaterials are not merged here, so two SAP rows with the same new
        // code both pass this filter and both become insert candidates.
        List<IotSapMaterialVO> newMaterials = sapMaterials.stream()
                .filter(sapMaterial -> {
                    // SAP material numbers can carry leading zeros while stored codes do not, so
                    // the comparison strips them first; for example "000123" becomes "123". A blank
                    // MATNR is kept here and dropped later, when the entities are built.
                    String processedCode = StrUtil.nullToEmpty(sapMaterial.getMATNR()).replaceFirst("^0+", "");
                    return !finalExistingMaterialCodes.contains(processedCode);
                })
                .collect(Collectors.toList());
        System.out.println("需要新添加的物料数量：" + newMaterials.size());

        List<IotMaterialDO> tobeAddedMaterials = new ArrayList<>();
        // 批量插入新物料
        if (CollUtil.isNotEmpty(newMaterials)) {
            newMaterials.forEach(nm -> {
                // Rows with a blank MATNR are dropped at this point. The stored code is the
                // zero-stripped MATNR, and only the name and sync time are filled in. The unit
                // comes from the update pass, which covers stored materials only.
                if (StrUtil.isNotBlank(nm.getMATNR())) {
                    IotMaterialDO tempMaterial = new IotMaterialDO();
                    tempMaterial.setCode(nm.getMATNR().replaceFirst("^0+", ""));
                    tempMaterial.setName(nm.getMAKTX());
                    tempMaterial.setSyncTime(LocalDateTime.now());
                    tobeAddedMaterials.add(tempMaterial);
                }
            });
        }
        if(CollUtil.isNotEmpty(tobeAddedMaterials)){
            int tempBatchSize = 500;
            // One latch count per slice of 500. For example, 1201 new materials give ceil(2.402) =
            // 3 slices covering index ranges 0–500, 500–1000 and 1000–1201.
            CountDownLatch latch = new CountDownLatch((int) Math.ceil((double) tobeAddedMaterials.size() / tempBatchSize));
            // Holds the first RuntimeException raised by any slice. compareAndSet(null, e) keeps
            // only the first one, so later failures from other slices are dropped.
            AtomicReference<RuntimeException> failure = new AtomicReference<>();
            for (int i = 0; i < tobeAddedMaterials.size(); i += tempBatchSize) {
                // Each task receives a subList view of tobeAddedMaterials. The list is not changed
                // after this loop, and the method waits for all tasks before going on.
                List<IotMaterialDO> batchMaterials = tobeAddedMaterials.subList(i,
                        Math.min(i + tempBatchSize, tobeAddedMaterials.size()));
                pmsThreadPoolTaskExecutor.execute(() -> {
                    try {
                        TenantUtils.execute(Long.valueOf(1), () -> {
                            iotMaterialMapper.insertBatch(batchMaterials);
                        });

                    } catch (RuntimeException e) {
                        // The exception is recorded instead of thrown, because a throw inside the
                        // pool thread would never reach the caller.
                        failure.compareAndSet(null, e);
                    } finally {
                        // Counting down in finally means the latch reaches zero even when a slice
                        // fails, so awaitBatches cannot block forever on a failed insert.
                        latch.countDown();
                    }
                });
            }
            // Blocks until every insert slice has finished, then rethrows the first recorded
            // failure. When an insert slice fails, the update pass is therefore never reached.
            awaitBatches(latch, failure);
        }
        Map<String, String> sapMaterialPair = new HashMap<>();
        Map<String, String> sapMaterialUnitPair = new HashMap<>();
        // Both maps are built from existingMaterialCodes, which holds only the codes read before
        // the inserts. Materials created in this call are therefore not in them.
        sapMaterialPair = createMaterialMap(sapMaterials, existingMaterialCodes);

        sapMaterialUnitPair = createMaterialUnitMap(sapMaterials, existingMaterialCodes);
        // 批量更新已有物料
        if(CollUtil.isNotEmpty(existMaterials)&&CollUtil.isNotEmpty(sapMaterialPair)){
            Map<String, String> finalSapMaterialPair = sapMaterialPair;
            Map<String, String> finalSapMaterialUnitPair = sapMaterialUnitPair;
            // The lookup uses the stored code as is. It matches the zero-stripped keys of the maps
            // whenever the stored code has no leading zeros, as is the case for codes inserted by
            // this method.
            existMaterials.forEach(em->{
                if(finalSapMaterialPair.containsKey(em.getCode())){
                    em.setName(finalSapMaterialPair.get(em.getCode()));
                }
                if(finalSapMaterialUnitPair.containsKey(em.getCode())){
                    em.setUnit(finalSapMaterialUnitPair.get(em.getCode()));
                }
            });
            // Slices of 1000 for the update. For example, 2500 stored materials give ceil(2.5) = 3
            // tasks of 1000, 1000 and 500 rows.
            int tempBatchSize = 1000;
            CountDownLatch latch = new CountDownLatch((int) Math.ceil((double) existMaterials.size() / tempBatchSize));
            AtomicReference<RuntimeException> failure = new AtomicReference<>();
            for (int i = 0; i < existMaterials.size(); i += tempBatchSize) {
                List<IotMaterialDO> batchMaterials = existMaterials.subList(i,
                        Math.min(i + tempBatchSize, existMaterials.size()));
                pmsThreadPoolTaskExecutor.execute(() -> {
                    try {
                        TenantUtils.execute(Long.valueOf(1), () -> {
                            iotMaterialMapper.updateBatch(batchMaterials);
                        });

                    } catch (RuntimeException e) {
                        failure.compareAndSet(null, e);
                    } finally {
                        latch.countDown();
                    }
                });
            }
            // The method returns only after all update slices have finished. A failed slice
            // surfaces here as the first recorded RuntimeException.
            awaitBatches(latch, failure);
        }
    }


    /**
     * Inserts SAP merchants as supplier rows when their code is not already stored. Unlike the
     * material path, codes are compared exactly as SAP sends them, without stripping leading
     * zeros, and stored suppliers are never updated. A null or empty input returns before any
     * read.
     */
    @Override
    public void processMerchants(List<IotSapMerchantVO> sapMerchants) {
        if (CollUtil.isEmpty(sapMerchants)) {
            return;
        }

        // 获取已存在的供应商编码集合
        Set<String> existingSupplierCodes = new HashSet<>();
        // Stored suppliers with a blank code are excluded from the code set, just as in the
        // material path.
        List<SupplierDO> existSuppliers = TenantUtils.execute(Long.valueOf(1),
                () -> supplierMapper.selectList());
        if (CollUtil.isNotEmpty(existSuppliers)) {
            existingSupplierCodes = existSuppliers.stream()
                    .filter(material -> ObjUtil.isNotEmpty(material)
                            && StrUtil.isNotBlank(material.getCode()))
                    .map(SupplierDO::getCode)
                    .collect(Collectors.toSet());
        }
        System.out.println("当前库中已有供应商数量：" + existingSupplierCodes.size());
        // 筛选出需要新增的客商
        Set<String> finalExistingSupplierCodes = existingSupplierCodes;
        // A merchant with a null code passes this filter, because the HashSet holds no null. It is
        // then dropped by the blank check that follows. Duplicate codes inside sapMerchants are
        // not merged, so each one becomes its own row.
        List<IotSapMerchantVO> newMerchants = sapMerchants.stream()
                .filter(sapMerchant -> {
                    String processedCode = sapMerchant.getCode();
                    return !finalExistingSupplierCodes.contains(processedCode);
                })
                .collect(Collectors.toList());
        System.out.println("需要新添加的客商数量：" + newMerchants.size());

        List<SupplierDO> tobeAddedMerchants = new ArrayList<>();
        // 批量插入新客商
        if (CollUtil.isNotEmpty(newMerchants)) {
            newMerchants.forEach(nm -> {
                // Both code and name must be non-blank. Each new supplier gets the fixed
                // department, type, nature, status and customerNature values shown, and its SAP
                // code is also stored in sapCode together with the sync time.
                if (StrUtil.isNotBlank(nm.getCode()) && StrUtil.isNotBlank(nm.getName())) {
                    SupplierDO tempSupplier = new SupplierDO();
                    tempSupplier.setCode(nm.getCode());
                    tempSupplier.setName(nm.getName());
                    tempSupplier.setDeptId(156L);
                    tempSupplier.setType("2");
                    tempSupplier.setNature("1");
                    tempSupplier.setStatus(2);
                    tempSupplier.setCustomerNature("supplier");
                    tempSupplier.setSapCode(nm.getCode());
                    tempSupplier.setSapSyncTime(LocalDateTime.now());
                    tobeAddedMerchants.add(tempSupplier);
                }
            });
        }
        if(CollUtil.isNotEmpty(tobeAddedMerchants)){
            int tempBatchSize = 500;
            // Latch sized to the number of 500-row slices. For example, 730 merchants give
            // ceil(1.46) = 2 insert tasks of 500 and 230 rows.
            CountDownLatch latch = new CountDownLatch((int) Math.ceil((double) tobeAddedMerchants.size() / tempBatchSize));
            AtomicReference<RuntimeException> failure = new AtomicReference<>();
            for (int i = 0; i < tobeAddedMerchants.size(); i += tempBatchSize) {
                List<SupplierDO> batchMerchants = tobeAddedMerchants.subList(i,
                        Math.min(i + tempBatchSize, tobeAddedMerchants.size()));
                pmsThreadPoolTaskExecutor.execute(() -> {
                    try {
                        TenantUtils.execute(Long.valueOf(1), () -> {
                            supplierMapper.insertBatch(batchMerchants);
                        });
                    } catch (RuntimeException e) {
                        failure.compareAndSet(null, e);
                    } finally {
                        latch.countDown();
                    }
                });
            }
            // Waits for every insert slice, then rethrows the first failure to the caller.
            awaitBatches(latch, failure);
        }
    }

    /**
     * Turns SAP picking-list heads and items into picking-list rows, and into new lock-stock rows
     * that sum quantity and value per cost center and material. The factoryCode argument appears
     * only in a console line; items are not filtered by it. Heads and items must not be null,
     * since they are iterated without a check.
     */
    @Override
    public void processPickingLists(String factoryCode, List<IotSapPickingListHeadVO> pickingListHeads,
                                    List<IotSapPickingListItemVO> pickingListItems) {
        // The org list fetched with type 2 is read here through its cost-center code and factory
        // code. The list fetched with type 1 is read through its factory code only.
        List<SapOrgRespDTO> costCenters = TenantUtils.execute(Long.valueOf(1),
                () -> sapOrgApi.getSapOrgByType(2));
        List<SapOrgRespDTO> factories = TenantUtils.execute(Long.valueOf(1),
                () -> sapOrgApi.getSapOrgByType(1));

        Map<Long, String> costCenterCodeIdPair = new HashMap<>();
        Map<String, Long> factoryIdPair = new HashMap<>();
        Map<String, Long> costCenterIdPair = new HashMap<>();
        Map<String, String> costCenterFactoryCodePair = new HashMap<>();
        Map<String, Long> costCenterCodeDeptIdPair = new HashMap<>();
        // Factory code mapped to id. If two factories share a code, the later one in the list
        // wins.
        factories.forEach(factory -> {
            factoryIdPair.put(factory.getFactoryCode(), factory.getId());
        });
        // Each cost center fills three maps: id to code (used for department matching), code to
        // id, and code to its factory code (used to find the factory of a lock stock).
        costCenters.forEach(center -> {
            costCenterCodeIdPair.put(center.getId(), center.getCostCenterCode());
            costCenterIdPair.put(center.getCostCenterCode(), center.getId());
            costCenterFactoryCodePair.put(center.getCostCenterCode(), center.getFactoryCode());
        });

        List<DeptRespDTO> depts = TenantUtils.execute(Long.valueOf(1),
                () -> deptApi.getDeptList());
        // Builds cost-center code to department id from each department's costCenterIds. Ids that
        // are not known cost centers are ignored. If two departments list the same cost center,
        // the later one in the list wins.
        depts.forEach(dept -> {
            Set<Long> costCenterIds = dept.getCostCenterIds();
            if (CollUtil.isNotEmpty(costCenterIds)) {
                costCenterIds.forEach(center -> {
                    if (costCenterCodeIdPair.containsKey(center)) {
                        String costCenterCode = costCenterCodeIdPair.get(center);
                        costCenterCodeDeptIdPair.put(costCenterCode, dept.getId());
                    }
                });
            }
        });


        Map<String, String> pickingCodeCostCenterPair = new HashMap<>();
        Map<String, String> notExistCostCenters = new HashMap<>();
        // Maps each picking number (ZLTNO) to the cost-center code of its head. A later head with
        // the same number overwrites the earlier one. Heads whose cost center is not known locally
        // are collected for the console report.
        pickingListHeads.forEach(head -> {
            pickingCodeCostCenterPair.put(head.getZLTNO(), head.getKOSTL());
            String originCostCenterCode = head.getKOSTL();
            if (!costCenterIdPair.containsKey(originCostCenterCode)) {
                String tempMsg = "当前系统没有维护的成本中心：-工厂- " + head.getWERKS() + " -工厂名称- " + head.getTXTMD() + " -领料/退料编号- " +
                        head.getZLTNO() + " -成本中心 编码- "+ head.getKOSTL() + " -成本中心描述- " + head.getLTEXT();
                // The report is keyed by cost-center code, so each missing cost center is printed
                // once, using the text of the last head that referred to it.
                notExistCostCenters.put(head.getKOSTL(), tempMsg);
            }
        });

        if (CollUtil.isNotEmpty(notExistCostCenters)) {
            notExistCostCenters.forEach((k, v) -> {
                System.out.println(v);
            });
        }

        List<IotSapPickingListDO> pickingLists = new ArrayList<>();

        List<IotLockStockDO> tobeAddedLockStocks = new ArrayList<>();
        List<IotLockStockDO> tobeUpdatedLockStocks = new ArrayList<>();
        // 合并后的物料key为成本中心编码～物料
        Map<String, BigDecimal> mergeMaterialQuantities = new HashMap<>();
        Map<String, BigDecimal> mergeMaterialUnitPrices = new HashMap<>();
        Map<String, BigDecimal> mergeMaterialTotalPrices = new HashMap<>();
        // 描述信息取第一个物料信息的
        Map<String, IotSapPickingListItemVO> basicMaterials = new HashMap<>();


        // 校验是否已经存在当前领退料编号
        IotSapPickingListPageReqVO reqVO = new IotSapPickingListPageReqVO();
        // The request object has no filter fields set on it. The resulting numbers decide which
        // picking numbers were already imported.
        List<IotSapPickingListDO> existPickingList = TenantUtils.execute(Long.valueOf(1),
                () -> iotSapPickingListMapper.selectList(reqVO));
        // Stored rows with a null number are skipped. Items whose ZLTNO is in this set are ignored
        // by both item passes, so sending the same picking number again adds neither picking rows
        // nor lock stocks.
        Set<String> distinctNumbers = new HashSet<>();
        if (CollUtil.isNotEmpty(existPickingList)) {
            distinctNumbers = existPickingList.stream()
                    .map(IotSapPickingListDO::getNumber)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
        }

        Set<String> finalDistinctNumbers = distinctNumbers;
        Set<Long> relativeCostCenterIds = new HashSet<>();
        Set<String> relativeMaterialCodes = new HashSet<>();
        Set<String> relativeUniqueKeys = new HashSet<>();
        // First item pass. It sums each cost center and material pair and gathers the keys and
        // codes needed for the lock-stock lookup. Items without a number, without a known head, or
        // with a blank head cost center contribute nothing.
        pickingListItems.stream().filter(item -> StrUtil.isNotBlank(item.getZLTNO()) &&
                !finalDistinctNumbers.contains(item.getZLTNO())).forEach(item -> {
            // MATNR is used here exactly as sent, without zero-stripping, both in the keys and in
            // the material-code set used by the lock-stock query.
            if(StrUtil.isNotBlank(item.getMATNR())&&StrUtil.isNotBlank(item.getZLTNO())){
                if (pickingCodeCostCenterPair.containsKey(item.getZLTNO())) {
                    String costCenterCode = pickingCodeCostCenterPair.get(item.getZLTNO());
                    if (StrUtil.isNotBlank(costCenterCode)) {
                        // The id-based key is added only when the cost center is known, for
                        // example id 42 and MATNR "123" give "42~~123". An item with an unknown
                        // cost center is still summed by code, but it can never become a lock
                        // stock, because the build step needs the id.
                        if(costCenterIdPair.containsKey(costCenterCode)){
                            relativeCostCenterIds.add(costCenterIdPair.get(costCenterCode));
                            // key: 成本中心id～物料编码
                            relativeUniqueKeys.add(StrUtil.
                                    join("~~", costCenterIdPair.get(costCenterCode), item.getMATNR()));
                            System.out.println("costCenterId 唯一key:" + StrUtil.
                                    join("~~", costCenterIdPair.get(costCenterCode), item.getMATNR()));
                        }
                        relativeMaterialCodes.add(item.getMATNR());
                        // key: 成本中心编码～物料编码
                        String uniqueKey = StrUtil.join("~~", costCenterCode, item.getMATNR());
                        System.out.println("唯一key:" + uniqueKey);
                        // 获取当前物料数量和单价
                        BigDecimal currentQuantity = ObjUtil.isEmpty(item.getMENGE()) ? BigDecimal.ZERO : item.getMENGE();
                        BigDecimal currentUnitPrice = ObjUtil.isEmpty(item.getVERPR()) ? BigDecimal.ZERO : item.getVERPR();
                        BigDecimal currentTotalPrice = currentQuantity.multiply(currentUnitPrice);
                        // 合并当前物料数量
                        if (mergeMaterialQuantities.containsKey(uniqueKey)) {
                            BigDecimal tempQuantity = mergeMaterialQuantities.get(uniqueKey);
                            mergeMaterialQuantities.put(uniqueKey, tempQuantity.add(currentQuantity));
                        } else {
                            mergeMaterialQuantities.put(uniqueKey, currentQuantity);

                        }

                        // 合并当前物料总价格金额
                        if (mergeMaterialTotalPrices.containsKey(uniqueKey)) {
                            BigDecimal tempTotalPrice = mergeMaterialTotalPrices.get(uniqueKey);
                            mergeMaterialTotalPrices.put(uniqueKey, tempTotalPrice.add(currentTotalPrice));
                        } else {
                            mergeMaterialTotalPrices.put(uniqueKey, currentTotalPrice);
                        }
                        // Only the first item seen for a key is kept. Its name and unit later
                        // describe the whole summed lock stock.
                        if (!basicMaterials.containsKey(uniqueKey)) {
                            basicMaterials.put(uniqueKey, item);
                        }
                    }
                }
            }
        });
        System.out.println(factoryCode+"基准物料集合容量："+basicMaterials.size());

        Set<String> existUniqueKey = new HashSet<>();
        Set<String> tobeAddedUniqueKeys = new HashSet<>();

        // The query runs only when at least one item had a known cost center. Material codes are
        // collected even for unknown cost centers, so the material set alone does not trigger it.
        if (CollUtil.isNotEmpty(relativeCostCenterIds) && CollUtil.isNotEmpty(relativeMaterialCodes)) {
            IotLockStockPageReqVO lockStockReqVO = new IotLockStockPageReqVO();
            lockStockReqVO.setCostCenterIds(relativeCostCenterIds);
            lockStockReqVO.setMaterialCodes(relativeMaterialCodes);
            List<IotLockStockDO> existLockStocks = TenantUtils.execute(Long.valueOf(1),
                    () -> iotLockStockMapper.selectList(lockStockReqVO));
            System.out.println("本地库存已经存在的新领料单 成本中心-物料："+existLockStocks.size());
            if (CollUtil.isNotEmpty(existLockStocks)) {
                existLockStocks.forEach(lockStock -> {
                    // Stored keys use the same "id~~materialCode" form as relativeUniqueKeys, so
                    // the set difference that follows compares like with like.
                    existUniqueKey.add(StrUtil.join("~~", lockStock.getCostCenterId(), lockStock.getMaterialCode()));
                    System.out.println("当前库中已经存在的成本中心-物料key："+
                            StrUtil.join("~~", lockStock.getCostCenterId(), lockStock.getMaterialCode()));
                });
            }
        }

        // Keeps only cost center and material pairs with no stored lock stock. Pairs that already
        // exist are left as they are; nothing in this method adds the new quantities to them.
        if (CollUtil.isNotEmpty(relativeUniqueKeys)) {
            relativeUniqueKeys.forEach(key -> {
                if (!existUniqueKey.contains(key)) {
                    tobeAddedUniqueKeys.add(key);
                    System.out.println("新增的领料单 成本中心-物料编码："+key);
                }
            });
        }



        // The average unit price is the summed value divided by the summed quantity, rounded to 2
        // places HALF_UP. For example, 9.00 + 16.00 = 25.00 over quantity 3 gives 8.33. A summed
        // quantity of zero or less gets no price entry, and the lock stock's unit price stays
        // unset.
        if (CollUtil.isNotEmpty(mergeMaterialTotalPrices)) {
            mergeMaterialTotalPrices.forEach((k, v) -> {
                if (mergeMaterialQuantities.containsKey(k)) {
                    BigDecimal totalQuantity = mergeMaterialQuantities.get(k);
                    if (totalQuantity.compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal unitPrice = v.divide(totalQuantity, 2, RoundingMode.HALF_UP);
                        mergeMaterialUnitPrices.put(k, unitPrice);
                    }
                }
            });
        }

        if (CollUtil.isNotEmpty(basicMaterials)) {
            basicMaterials.forEach((k, v) -> {
                        // Splits the code key back into its parts, for example "CC01~~123" becomes
                        // cost center "CC01" and material "123". The length check guards against
                        // keys without a second part.
                        String[] costCenterMaterialAttr = k.split("~~");
                        if (costCenterMaterialAttr.length > 1) {
                            String costCenterCode = costCenterMaterialAttr[0];
                            String materialCode = costCenterMaterialAttr[1];
                            // A lock stock is built only when the cost center has both a
                            // department and an id, and its id-based key is among the new pairs.
                            if (costCenterCodeDeptIdPair.containsKey(costCenterCode) &&
                                    costCenterIdPair.containsKey(costCenterCode)) {
                                String uniqueKey = StrUtil.join("~~", costCenterIdPair.get(costCenterCode),materialCode);
                                if(tobeAddedUniqueKeys.contains(uniqueKey)){
                                    IotLockStockDO lockStock = new IotLockStockDO();
                                    if (costCenterCodeDeptIdPair.containsKey(costCenterCode)) {
                                        lockStock.setDeptId(costCenterCodeDeptIdPair.get(costCenterCode));
                                    }
                                    if (costCenterIdPair.containsKey(costCenterCode)) {
                                        lockStock.setCostCenterId(costCenterIdPair.get(costCenterCode));
                                    }
                                    // The factory id comes from the cost center's own factory
                                    // code, not from the item's WERKS, whereas the picking rows
                                    // further down use the item's WERKS.
                                    if (costCenterFactoryCodePair.containsKey(costCenterCode)) {
                                        String tempFactoryCode = costCenterFactoryCodePair.get(costCenterCode);
                                        if (factoryIdPair.containsKey(tempFactoryCode)) {
                                            lockStock.setFactoryId(factoryIdPair.get(tempFactoryCode));
                                        }
                                    }
                                    lockStock.setMaterialCode(costCenterMaterialAttr[1]);
                                    lockStock.setMaterialName(v.getMAKTX());
                                    // Name and unit come from the first item kept for this key.
                                    // Quantity and unit price come from the summed maps, so a pair
                                    // without a price entry is still inserted with its quantity.
                                    lockStock.setUnit(v.getMEINS());
                                    if (mergeMaterialQuantities.containsKey(k)) {
                                        lockStock.setQuantity(mergeMaterialQuantities.get(k));
                                    }
                                    if (mergeMaterialUnitPrices.containsKey(k)) {
                                        lockStock.setUnitPrice(mergeMaterialUnitPrices.get(k));
                                    }
                                    tobeAddedLockStocks.add(lockStock);
                                }

                            }
                        }
                    }
            );

        }

        // 插入领料单数据
        pickingListItems.stream().filter(item -> StrUtil.isNotBlank(item.getZLTNO()) &&
                !finalDistinctNumbers.contains(item.getZLTNO())).forEach(item -> {
            IotSapPickingListDO picking = new IotSapPickingListDO();
            if (pickingCodeCostCenterPair.containsKey(item.getZLTNO())) {
                String costCenterCode = pickingCodeCostCenterPair.get(item.getZLTNO());
                if (costCenterCodeDeptIdPair.containsKey(costCenterCode)) {
                    picking.setDeptId(costCenterCodeDeptIdPair.get(costCenterCode));
                    if (costCenterIdPair.containsKey(costCenterCode)) {
                        picking.setCostCenterId(costCenterIdPair.get(costCenterCode));
                    }
                    // The factory id is looked up from the item's own WERKS, and it stays unset
                    // when that code is not a known factory.
                    if(factoryIdPair.containsKey(item.getWERKS())){
                        picking.setFactoryId(factoryIdPair.get(item.getWERKS()));
                    }
                    picking.setNumber(item.getZLTNO());
                    picking.setMaterialCode(item.getMATNR());
                    picking.setMaterialName(item.getMAKTX());
                    picking.setQuantity(item.getMENGE());
                    picking.setUnitPrice(item.getVERPR());
                    picking.setUnit(item.getMEINS());
                    picking.setSyncTime(LocalDateTime.now());
                    pickingLists.add(picking);
                }
            }
        });

        // Lock stocks are written before the picking rows. Each list goes in one insertBatch call
        // without slicing, and empty lists are skipped.
        if(CollUtil.isNotEmpty(tobeAddedLockStocks)){
            TenantUtils.execute(Long.valueOf(1), () -> {
                iotLockStockMapper.insertBatch(tobeAddedLockStocks);
            });
        }
        if(CollUtil.isNotEmpty(pickingLists)){
            TenantUtils.execute(Long.valueOf(1), () -> {
                iotSapPickingListMapper.insertBatch(pickingLists);
            });
        }
    }

    /**
     * Syncs the SAP stock of one factory. Rows whose factory, location and stripped material match
     * a stored row update that row; other rows at known locations are inserted. The stock log of
     * this factory is then replaced. factoryCode must be non-null, because equals is called on it
     * for every SAP row.
     */
    @Override
    public void processSapStock(String factoryCode, List<IotSapStockVO> sapStocks) {
        // The org list fetched with type 3 is read here through its factory code, storage-location
        // code and name.
        List<SapOrgRespDTO> storageLocations = TenantUtils.execute(Long.valueOf(1),
                () -> sapOrgApi.getSapOrgByType(3));
        List<SapOrgRespDTO> factories = TenantUtils.execute(Long.valueOf(1),
                () -> sapOrgApi.getSapOrgByType(1));


        Map<String, Long> factoryIdPair = new HashMap<>();
        Map<String, String> factoryNamePair = new HashMap<>();
        Map<String, Long> storageLocationIdPair = new HashMap<>();
        Map<Long, String> stockLocationCodeIdPair = new HashMap<>();
        Map<String, Long> locationCodeDeptIdPair = new HashMap<>();
        Map<String, String> stockLocationNamePair = new HashMap<>();
        factories.forEach(factory -> {
            factoryIdPair.put(factory.getFactoryCode(), factory.getId());
            factoryNamePair.put(factory.getFactoryCode(), factory.getFactoryName());
        });
        // Each location is keyed by factory and location code joined with "-", for example
        // "F1-L1". That key maps to the location id and the location name, and the id maps back to
        // the key for the department matching.
        storageLocations.forEach(location -> {
            System.out.println("当前库存地点信息："+location.getFactoryCode()+" - "+location.getStorageLocationCode());
            // 工厂-库存地点编码
            String uniqueKey = StrUtil.join("-", location.getFactoryCode(), location.getStorageLocationCode());
            stockLocationCodeIdPair.put(location.getId(), uniqueKey);
            storageLocationIdPair.put(uniqueKey, location.getId());
            stockLocationNamePair.put(uniqueKey, location.getStorageLocationName());
        });

        Set<String> notExistStorageLocations = new HashSet<>();
        // SAP rows whose "factory-location" key is unknown are reported once each. They are never
        // inserted or updated, though they still reach the stock log.
        sapStocks.forEach(stock -> {
            // 工厂-库存地点编码
            String uniqueKey = StrUtil.join("-", stock.getWERKS(), stock.getLGORT());
            if (!storageLocationIdPair.containsKey(uniqueKey)) {
                notExistStorageLocations.add(uniqueKey);
            }
        });
        if(CollUtil.isNotEmpty(notExistStorageLocations)){
            notExistStorageLocations.forEach(location->{
                System.out.println("系统中未维护的 工厂编码 - 库存地点编码："+location);
            });
        }


        List<DeptRespDTO> depts = TenantUtils.execute(Long.valueOf(1),
                () -> deptApi.getDeptList());
        // Maps each location key to the department whose stockLocationIds contain that location's
        // id. If two departments claim the same location, the later one in the list wins.
        depts.forEach(dept -> {
            Set<Long> stockLocationIds = dept.getStockLocationIds();
            if (CollUtil.isNotEmpty(stockLocationIds)) {
                stockLocationIds.forEach(locationId -> {
                    if (stockLocationCodeIdPair.containsKey(locationId)) {
                        String uniqueKey = stockLocationCodeIdPair.get(locationId);
                        locationCodeDeptIdPair.put(uniqueKey, dept.getId());
                    }
                });
            }
        });
        // 工厂编码-库存地点编码-物料编码
        Set<String> existStockKeys = new HashSet<>();
        IotSapStockPageReqVO reqVO = new IotSapStockPageReqVO();
        // Stored stock is read only for the requested factory. Keys and update targets therefore
        // cover this factory alone.
        reqVO.setFactoryCode(factoryCode);
        List<IotSapStockDO> existStocks = TenantUtils.execute(Long.valueOf(1),
                () -> iotSapStockMapper.selectList(reqVO));
        if (CollUtil.isNotEmpty(existStocks)) {
            log.info("当前工厂{} 当前库中已有sap库存数量{}：",factoryCode, existStocks.size());
            // Stored keys are "factory-location-material", for example "F1-L1-456". Rows with a
            // blank part are left out, so they can neither block an insert nor be updated.
            existStockKeys = existStocks.stream().filter(stk -> ObjUtil.isNotEmpty(stk) &&
                    StrUtil.isNotBlank(stk.getMaterialCode()) && StrUtil.isNotBlank(stk.getFactoryCode()) &&
                    StrUtil.isNotBlank(stk.getStorageLocationCode()))
                    .map(stk -> StrUtil.join("-", stk.getFactoryCode(), stk.getStorageLocationCode(),
                            stk.getMaterialCode()))
                    .collect(Collectors.toSet());
        }
        System.out.println(factoryCode+"当前库中已有sap库存数量："+existStockKeys.size());
        Map<String, IotSapStockDO> tobeUpdatedStockPair = new HashMap<>();
        // Maps the same keys to the stored row objects. On a duplicate key the first row is kept,
        // so only that row is updated. This uses the same blank filter as the key set, so the two
        // stay aligned.
        tobeUpdatedStockPair = existStocks.stream()
                .filter(stk -> StrUtil.isNotBlank(stk.getMaterialCode()) && StrUtil.isNotBlank(stk.getFactoryCode()) &&
                        StrUtil.isNotBlank(stk.getStorageLocationCode()))
                .collect(Collectors.toMap(
                        stk -> StrUtil.join("-", stk.getFactoryCode(), stk.getStorageLocationCode(),
                                stk.getMaterialCode()),
                        stk -> stk,
                        (existing, replacement) -> existing
                ));

        Set<String> finalExistStockKeys = existStockKeys;
        // 需要插入的
        List<IotSapStockVO> newStocks = sapStocks.stream()
                .filter(stk -> factoryCode.equals(stk.getWERKS()) && StrUtil.isNotBlank(stk.getMATNR()) &&
                StrUtil.isNotBlank(stk.getLGORT()) && storageLocationIdPair
                        .containsKey(StrUtil.join("-", stk.getWERKS(), stk.getLGORT())))
                .filter(stk->{
                    // 若有前导0，去掉前导0，这里只是作为比较值
                    String processedCode = stk.getMATNR().replaceFirst("^0+", "");
                    String uniqueKey = StrUtil.join("-", stk.getWERKS(), stk.getLGORT());
                    return !finalExistStockKeys.contains(StrUtil.join("-", uniqueKey, processedCode));
                })
                .collect(Collectors.toList());
        System.out.println(factoryCode+"需要新增的sap库存数量："+newStocks.size());

        List<IotSapStockDO> tobeAddedStocks = new ArrayList<>();
        if(CollUtil.isNotEmpty(newStocks)){
            // The department comes from the location when one is mapped, and falls back to the
            // fixed id shown otherwise. Factory id and name stay unset for unknown factory codes.
            // The location name goes into projectDepartment, and the material code is stored
            // zero-stripped.
            newStocks.forEach(stock->{
                String uniqueKey = StrUtil.join("-", stock.getWERKS(), stock.getLGORT());
                IotSapStockDO sapStock = new IotSapStockDO();
                if(locationCodeDeptIdPair.containsKey(uniqueKey)){
                    sapStock.setDeptId(locationCodeDeptIdPair.get(uniqueKey));
                }else{
                    sapStock.setDeptId(163L);
                }
                if(factoryIdPair.containsKey(stock.getWERKS())){
                    sapStock.setFactoryId(factoryIdPair.get(stock.getWERKS()));
                }
                sapStock.setFactoryCode(stock.getWERKS());
                if(factoryNamePair.containsKey(stock.getWERKS())){
                    sapStock.setFactory(factoryNamePair.get(stock.getWERKS()));
                }
                if(storageLocationIdPair.containsKey(uniqueKey)){
                    sapStock.setStorageLocationId(storageLocationIdPair.get(uniqueKey));
                }
                sapStock.setStorageLocationCode(stock.getLGORT());
                if(stockLocationNamePair.containsKey(uniqueKey)){
                    sapStock.setProjectDepartment(stockLocationNamePair.get(uniqueKey));
                }
                sapStock.setMaterialCode(stock.getMATNR().replaceFirst("^0+", ""));
                sapStock.setMaterialName(stock.getMAKTX());
                sapStock.setQuantity(stock.getLABST());
                sapStock.setUnitPrice(stock.getJIAGE());
                sapStock.setUnit(stock.getMEINS());
                sapStock.setSyncTime(LocalDateTime.now());
                tobeAddedStocks.add(sapStock);
            });
        }

        // 需要更新的
        List<IotSapStockDO> actualUpdatedStocks = new ArrayList<>();
        // Selects the SAP rows that match stored keys, using the same filters as the insert
        // selection. A row is therefore either inserted or offered for update, never both. On
        // duplicate keys the first SAP row wins.
        Map<String, IotSapStockVO> existStockPair = createExistStockMap(factoryCode,sapStocks, existStockKeys, storageLocationIdPair);

        if(CollUtil.isNotEmpty(existStockPair)){
            Map<String, IotSapStockDO> finalTobeUpdatedStockPair = tobeUpdatedStockPair;
            // Quantity, price and unit are overwritten from SAP. The department is replaced only
            // when the location now has a mapped department; otherwise the stored department is
            // kept.
            existStockPair.forEach((k,v)->{
                if(finalTobeUpdatedStockPair.containsKey(k)){
                    IotSapStockDO sapStock = finalTobeUpdatedStockPair.get(k);
                    String uniqueKey = StrUtil.join("-", sapStock.getFactoryCode()
                            , sapStock.getStorageLocationCode());
                    if(locationCodeDeptIdPair.containsKey(uniqueKey)){
                        sapStock.setDeptId(locationCodeDeptIdPair.get(uniqueKey));
                    }
                    sapStock.setUnitPrice(v.getJIAGE());
                    sapStock.setQuantity(v.getLABST());
                    sapStock.setUnit(v.getMEINS());
                    actualUpdatedStocks.add(sapStock);
                }
            });
        }
        System.out.println(factoryCode+"需要更新的SAP库存数量："+actualUpdatedStocks.size());
        List<IotSapStockLogDO> tobeAddedSapStockLogs = new ArrayList<>();
        if(CollUtil.isNotEmpty(sapStocks)){
            // Every SAP row of this factory gets a log entry, whether or not its location is
            // known. The material code is stored zero-stripped.
            sapStocks.stream().filter(stock -> factoryCode.equals(stock.getWERKS())).forEach(stock->{
                IotSapStockLogDO sapStockLog = new IotSapStockLogDO();
                sapStockLog.setFactoryCode(stock.getWERKS());
                sapStockLog.setStorageLocationCode(stock.getLGORT());
                sapStockLog.setMaterialCode(stock.getMATNR().replaceFirst("^0+", ""));
                sapStockLog.setMaterialName(stock.getMAKTX());
                sapStockLog.setQuantity(stock.getLABST());
                sapStockLog.setUnitPrice(stock.getJIAGE());
                sapStockLog.setUnit(stock.getMEINS());
                sapStockLog.setSyncTime(LocalDateTime.now());
                tobeAddedSapStockLogs.add(sapStockLog);
            });
        }
        // The stock log for this factory is deleted, then refilled from the sapStocks rows of this
        // factory, including rows with unknown locations. A null MATNR throws during the refill.
        TenantUtils.execute(Long.valueOf(1),
                () -> iotSapStockLogMapper.deleteSapStockLogs(factoryCode));
        if(CollUtil.isNotEmpty(tobeAddedSapStockLogs)){
            TenantUtils.execute(Long.valueOf(1),
                    () -> iotSapStockLogMapper.insertBatch(tobeAddedSapStockLogs));
        }
        // New stocks are inserted after the log is rewritten, and updates follow, each as one
        // unsliced call. If an earlier step throws, the later ones do not run.
        if(CollUtil.isNotEmpty(tobeAddedStocks)){
            TenantUtils.execute(Long.valueOf(1),
                    () -> iotSapStockMapper.insertBatch(tobeAddedStocks));
        }
        if(CollUtil.isNotEmpty(actualUpdatedStocks)){
            TenantUtils.execute(Long.valueOf(1),
                    () -> iotSapStockMapper.updateBatch(actualUpdatedStocks));
        }

    }

    /**
     * Handles stock rows of all factories in one call. It uses lookup maps and stored stock
     * prepared beforehand in a SyncSapStockContext, groups the rows by factory, and gathers
     * inserts and updates across factories. Logs, inserts and updates are then written in that
     * order, each phase waiting for its slices.
     */
    @Override
    public void processSapStockBatch(List<IotSapStockVO> allStockData, Object contextObj) {
        // The context arrives as Object, so anything other than a SyncSapStockContext is rejected
        // before any work. A null context also fails this instanceof test.
        if (!(contextObj instanceof SyncSapStockContext)) {
            throw new IllegalArgumentException("无效的上下文对象");
        }
        SyncSapStockContext context = (SyncSapStockContext) contextObj;

        // A null or empty batch only logs and returns. The stored stock log is left untouched in
        // that case.
        if (CollUtil.isEmpty(allStockData)) {
            log.error("没有需要处理的SAP库存数据");
            return;
        }
        log.error("开始批量处理SAP库存数据，总计 {} 条记录", allStockData.size());

        long startTime = System.currentTimeMillis();

        try {
            // 按工厂编码分组
            Map<String, List<IotSapStockVO>> factoryStocksMap = allStockData.stream()
                    .collect(Collectors.groupingBy(IotSapStockVO::getWERKS));
            log.error("按工厂分组完成，共 {} 个工厂的数据需要处理", factoryStocksMap.size());

            // 存储所有工厂处理结果
            List<IotSapStockDO> totalActualUpdatedStocks = new ArrayList<>();
            List<IotSapStockDO> totalTobeAddedStocks = new ArrayList<>();

            // Factories are processed one after another on this thread, which is why plain
            // ArrayLists can collect the results. A factory that throws is logged and skipped.
            // Because processSingleFactoryStocks appends only at its end, such a factory
            // contributes no rows.
            factoryStocksMap.forEach((factoryCode, stocks) -> {
                try {
                    processSingleFactoryStocks(factoryCode, stocks, context, totalTobeAddedStocks, totalActualUpdatedStocks);
                    log.error("工厂 {} 库存数据处理完成，共处理 {} 条记录", factoryCode, stocks.size());
                } catch (Exception e) {
                    log.error("处理工厂 {} 库存数据时发生错误", factoryCode, e);
                }
            });

            // 分批次处理库存日志
            processStockLogsInBatches(allStockData);

            // 分批次处理新增库存
            processNewStocksInBatches(totalTobeAddedStocks);

            // 分批次处理更新库存
            processUpdatedStocksInBatches(totalActualUpdatedStocks);

            long endTime = System.currentTimeMillis();
            log.error("所有工厂库存数据处理完成，总耗时: {}ms", endTime - startTime);

        } catch (Exception e) {
            log.error("批量处理SAP库存数据时发生错误", e);
            throw new RuntimeException("SAP库存数据处理失败", e);
        }
    }
    /**
     * Building the log rows happens outside the try, so a null MATNR throws out to
     * processSapStockBatch. Failures while deleting or inserting are caught and logged, so the
     * stock inserts and updates still run after a log failure.
     */
    private void processStockLogsInBatches(List<IotSapStockVO> allStockData) {
        if (CollUtil.isEmpty(allStockData)) {
            return;
        }

        // 生成所有库存日志对象
        List<IotSapStockLogDO> tobeAddedSapStockLogs = allStockData.stream()
                .map(stock -> {
                    IotSapStockLogDO sapStockLog = new IotSapStockLogDO();
                    sapStockLog.setFactoryCode(stock.getWERKS());
                    sapStockLog.setStorageLocationCode(stock.getLGORT());
                    sapStockLog.setMaterialCode(stock.getMATNR().replaceFirst("^0+", ""));
                    sapStockLog.setMaterialName(stock.getMAKTX());
                    sapStockLog.setQuantity(stock.getLABST());
                    sapStockLog.setUnitPrice(stock.getJIAGE());
                    sapStockLog.setUnit(stock.getMEINS());
                    sapStockLog.setSyncTime(LocalDateTime.now());
                    return sapStockLog;
                })
                .collect(Collectors.toList());

        try {
            // 删除所有旧的库存日志
            deleteAllStockLogsInBatches();

            // 批量插入新的库存日志
            insertStockLogsInBatches(tobeAddedSapStockLogs);

        } catch (Exception e) {
            log.error("处理库存日志数据时发生错误", e);
            // 日志处理失败不影响主流程，继续执行
        }
    }


    /**
     * Passes null as the factory code, whereas processSapStock passes one code. A failure is
     * rethrown, so the log insert is skipped when the delete fails, and the caller's catch stops
     * it there.
     */
    private void deleteAllStockLogsInBatches() {
        try {
            TenantUtils.execute(Long.valueOf(1), () -> {
                iotSapStockLogMapper.deleteSapStockLogs(null);
                return null;
            });
            log.error("成功删除所有库存日志记录");
        } catch (Exception e) {
            log.error("删除库存日志记录时发生错误", e);
            throw new RuntimeException("删除库存日志失败", e);
        }
    }
    /**
     * Errors in a slice are logged and swallowed, so one failed slice does not stop the others. If
     * the waiting thread is interrupted, the interrupt flag is restored and the method returns,
     * possibly before all slices are done.
     */
    private void insertStockLogsInBatches(List<IotSapStockLogDO> stockLogs) {
        if (CollUtil.isEmpty(stockLogs)) {
            return;
        }

        log.error("开始分批插入库存日志，总计 {} 条记录", stockLogs.size());

        List<List<IotSapStockLogDO>> batches = CollUtil.split(stockLogs, LOG_BATCH_SIZE);
        CountDownLatch latch = new CountDownLatch(batches.size());

        for (List<IotSapStockLogDO> batch : batches) {
            pmsThreadPoolTaskExecutor.execute(() -> {
                try {
                    TenantUtils.execute(Long.valueOf(1), () -> {
                        try {
                            iotSapStockLogMapper.insertBatch(batch);
                            log.error("成功插入一批库存日志，数量: {}", batch.size());
                        } catch (Exception e) {
                            log.error("插入库存日志批次时发生错误，批次大小: {}", batch.size(), e);
                        }
                        return null;
                    });
                } catch (Exception e) {
                    log.error("执行租户上下文操作时发生错误", e);
                } finally {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
            log.error("所有库存日志批次插入完成");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("等待库存日志插入完成时被中断", e);
        }
    }


    // 处理新增库存数据
    private void processNewStocksInBatches(List<IotSapStockDO> newStocks) {
        if (CollUtil.isEmpty(newStocks)) {
            log.error("没有需要新增的库存数据");
            return;
        }

        log.error("开始分批插入新增库存数据，总计 {} 条记录", newStocks.size());

        List<List<IotSapStockDO>> batches = CollUtil.split(newStocks, BATCH_SIZE);
        CountDownLatch latch = new CountDownLatch(batches.size());
        final AtomicInteger successCount = new AtomicInteger();

        for (List<IotSapStockDO> batch : batches) {
            pmsThreadPoolTaskExecutor.execute(() -> {
                try {
                    TenantUtils.execute(Long.valueOf(1), () -> {
                        try {
                            iotSapStockMapper.insertBatch(batch);
                            successCount.addAndGet(batch.size());
                            log.error("成功插入一批新增库存，数量: {}", batch.size());
                        } catch (Exception e) {
                            log.error("插入新增库存批次时发生错误，批次大小: {}", batch.size(), e);
                        }
                        return null;
                    });
                } catch (Exception e) {
                    log.error("执行新增库存租户上下文操作时发生错误", e);
                } finally {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
            log.error("新增库存数据插入完成，成功插入 {} 条记录", successCount.get());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("等待新增库存插入完成时被中断", e);
        }
    }

    // 处理更新库存数据
    private void processUpdatedStocksInBatches(List<IotSapStockDO> updatedStocks) {
        if (CollUtil.isEmpty(updatedStocks)) {
            log.error("没有需要更新的库存数据");
            return;
        }

        log.error("开始分批更新库存数据，总计 {} 条记录", updatedStocks.size());

        List<List<IotSapStockDO>> batches = CollUtil.split(updatedStocks, BATCH_SIZE);
        CountDownLatch latch = new CountDownLatch(batches.size());
        final AtomicInteger successCount = new AtomicInteger();

        for (List<IotSapStockDO> batch : batches) {
            pmsThreadPoolTaskExecutor.execute(() -> {
                try {
                    TenantUtils.execute(Long.valueOf(1), () -> {
                        try {
                            iotSapStockMapper.updateBatch(batch);
                            successCount.addAndGet(batch.size());
                            log.error("成功更新一批库存，数量: {}", batch.size());
                        } catch (Exception e) {
                            log.error("更新库存批次时发生错误，批次大小: {}", batch.size(), e);
                        }
                        return null;
                    });
                } catch (Exception e) {
                    log.error("执行更新库存租户上下文操作时发生错误", e);
                } finally {
                    latch.countDown();
                }
            });
        }

        try {
            latch.await();
            log.error("库存数据更新完成，成功更新 {} 条记录", successCount.get());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.error("等待库存更新完成时被中断", e);
        }
    }

    /**
     * Waits for all slices, then rethrows the first recorded failure. An interrupt is turned into
     * a RuntimeException after the thread's interrupt flag is restored.
     */
    private static void awaitBatches(CountDownLatch latch, AtomicReference<RuntimeException> failure) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("等待批量写入完成时被中断", e);
        }
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    /**
     * Maps each zero-stripped MATNR to its MAKTX, but only for codes already stored. For example,
     * "000123" with a name becomes key "123". Rows with a blank code or name are skipped, and on
     * duplicate codes the first name wins.
     */
    private Map<String, String> createMaterialMap(List<IotSapMaterialVO> sapMaterials, Set<String> existingMaterialCodes) {
        return sapMaterials.stream()
                .filter(sapMaterial -> StrUtil.isNotBlank(sapMaterial.getMATNR()) &&
                        StrUtil.isNotBlank(sapMaterial.getMAKTX()))
                .map(sapMaterial -> {
                    String processedCode = sapMaterial.getMATNR().replaceFirst("^0+", "");
                    return new AbstractMap.SimpleEntry<>(processedCode, sapMaterial.getMAKTX());
                })
                .filter(entry -> existingMaterialCodes.contains(entry.getKey()))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (existing, replacement) -> existing // 如果有重复的key，保留第一个
                ));
    }

    /**
     * Same as the name map, but the value is the unit MEINS and rows with a blank unit are
     * skipped. On duplicate codes the first unit wins.
     */
    private Map<String, String> createMaterialUnitMap(List<IotSapMaterialVO> sapMaterials, Set<String> existingMaterialCodes) {
        return sapMaterials.stream()
                .filter(sapMaterial -> StrUtil.isNotBlank(sapMaterial.getMATNR()) &&
                        StrUtil.isNotBlank(sapMaterial.getMEINS()))
                .map(sapMaterial -> {
                    String processedCode = sapMaterial.getMATNR().replaceFirst("^0+", "");
                    return new AbstractMap.SimpleEntry<>(processedCode, sapMaterial.getMEINS());
                })
                .filter(entry -> existingMaterialCodes.contains(entry.getKey()))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (existing, replacement) -> existing // 如果有重复的key，保留第一个
                ));
    }

    /**
     * 根据工厂编码、库存地点编码和物料编码创建库存Map
     * Key格式: "工厂编码-库存地点编码-物料编码"
     */
    private Map<String, IotSapStockVO> createExistStockMap(String factoryCode ,List<IotSapStockVO> sapStocks,
                                                           Set<String> existStockKeys, Map<String, Long> storageLocationIdPair) {
        // Uses the same factory, blank and known-location filters as the insert selection, but
        // keeps only keys already stored. Its keys have the same "factory-location-material" form
        // as the stored-row map they are looked up in.
        return sapStocks.stream()
                .filter(sapStock -> factoryCode.equals(sapStock.getWERKS()) && StrUtil.isNotBlank(sapStock.getMATNR()) &&
                        StrUtil.isNotBlank(sapStock.getLGORT()) && storageLocationIdPair
                                .containsKey(StrUtil.join("-", sapStock.getWERKS(), sapStock.getLGORT())))
                .map(sapStock -> {
                    String processedCode = sapStock.getMATNR().replaceFirst("^0+", "");
                    String uniqueKey = StrUtil.join("-", sapStock.getWERKS(), sapStock.getLGORT());
                    return new AbstractMap.SimpleEntry<>(StrUtil.join("-", uniqueKey, processedCode), sapStock);
                })
                .filter(entry -> existStockKeys.contains(entry.getKey()))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (existing, replacement) -> existing // 如果有重复的key，保留第一个
                ));
    }

    /**
     * 不带工厂编码的库存Map
     * Key格式: "工厂编码-库存地点编码-物料编码"
     */
    private Map<String, IotSapStockVO> createNoFactoryExistStockMap(
            List<IotSapStockVO> sapStocks, Set<String> existStockKeys,
            Map<String, Long> storageLocationIdPair) {
        return sapStocks.stream()
                .filter(sapStock ->
                        StrUtil.isNotBlank(sapStock.getMATNR()) &&
                                StrUtil.isNotBlank(sapStock.getLGORT())
                )
                .map(sapStock -> {
                    String processedCode = sapStock.getMATNR().replaceFirst("^0+", "");
                    return new AbstractMap.SimpleEntry<>(
                            StrUtil.join("-", sapStock.getWERKS(), sapStock.getLGORT(), processedCode),
                            sapStock
                    );
                })
                .filter(entry -> existStockKeys.contains(entry.getKey()))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (existing, replacement) -> existing
                ));
    }

    /**
     * Does the per-factory work of processSapStock, with three differences: it reads lookups and
     * stored stock from the context instead of querying them, it appends results to the shared
     * lists instead of writing them, and it refreshes syncTime on updated rows.
     */
    private void processSingleFactoryStocks(String factoryCode, List<IotSapStockVO> stocks,
                                            SyncSapStockContext context,
                                            List<IotSapStockDO> totalTobeAddedStocks,
                                            List<IotSapStockDO> totalActualUpdatedStocks) {

        if (CollUtil.isEmpty(stocks)) {
            log.error("工厂 {} 没有库存数据需要处理", factoryCode);
            return;
        }

        // 检查库存地点是否存在
        Set<String> notExistStorageLocations = new HashSet<>();
        // Unknown location keys are only logged. The filters that follow keep rows at those
        // locations out of both inserts and updates.
        stocks.forEach(stock -> {
            String uniqueKey = StrUtil.join("-", stock.getWERKS(), stock.getLGORT());
            if (!context.storageLocationIdPair.containsKey(uniqueKey)) {
                notExistStorageLocations.add(uniqueKey);
            }
        });

        if (CollUtil.isNotEmpty(notExistStorageLocations)) {
            log.error("工厂 {} 发现 {} 个未维护的库存地点: {}",
                    factoryCode, notExistStorageLocations.size(), notExistStorageLocations);
            notExistStorageLocations.forEach(location ->
                    log.error("系统中未维护的工厂编码-库存地点编码: {}", location));
        }

        // 获取当前工厂已存在的库存数据
        Set<String> existStockKeys = new HashSet<>();

        IotSapStockPageReqVO reqVO = new IotSapStockPageReqVO();
        reqVO.setFactoryCode(factoryCode);

        log.error("当前工厂 {} 已经存在的SAP库存数量：{}", factoryCode, context.existStocks.size());

        // 筛选出当前工厂的库存数据
        List<IotSapStockDO> factoryExistStocks = context.existStocks.stream()
                .filter(stock -> factoryCode.equals(stock.getFactoryCode()))
                .collect(Collectors.toList());

        if (CollUtil.isNotEmpty(factoryExistStocks)) {
            log.error("工厂 {} 当前库中已有sap库存数量: {}", factoryCode, factoryExistStocks.size());
            existStockKeys = factoryExistStocks.stream()
                    .filter(stk -> ObjUtil.isNotEmpty(stk) &&
                            StrUtil.isNotBlank(stk.getMaterialCode()) &&
                            StrUtil.isNotBlank(stk.getFactoryCode()) &&
                            StrUtil.isNotBlank(stk.getStorageLocationCode()))
                    .map(stk -> StrUtil.join("-", stk.getFactoryCode(), stk.getStorageLocationCode(), stk.getMaterialCode()))
                    .collect(Collectors.toSet());
        }

        log.error("工厂 {} 当前库中已有sap库存唯一键数量: {}", factoryCode, existStockKeys.size());

        // 构建更新库存的Map
        Map<String, IotSapStockDO> tobeUpdatedStockPair = factoryExistStocks.stream()
                .filter(stk -> StrUtil.isNotBlank(stk.getMaterialCode()) &&
                        StrUtil.isNotBlank(stk.getFactoryCode()) &&
                        StrUtil.isNotBlank(stk.getStorageLocationCode()))
                .collect(Collectors.toMap(
                        stk -> StrUtil.join("-", stk.getFactoryCode(), stk.getStorageLocationCode(), stk.getMaterialCode()),
                        stk -> stk,
                        (existing, replacement) -> existing
                ));

        Set<String> finalExistStockKeys = existStockKeys;
        // 筛选需要新增的库存
        List<IotSapStockVO> newStocks = stocks.stream()
                .filter(stk -> factoryCode.equals(stk.getWERKS()) &&
                        StrUtil.isNotBlank(stk.getMATNR()) &&
                        StrUtil.isNotBlank(stk.getLGORT()) &&
                        context.storageLocationIdPair.containsKey(StrUtil.join("-", stk.getWERKS(), stk.getLGORT())))
                .filter(stk -> {
                    String processedCode = stk.getMATNR().replaceFirst("^0+", "");
                    String uniqueKey = StrUtil.join("-", stk.getWERKS(), stk.getLGORT());
                    return !finalExistStockKeys.contains(StrUtil.join("-", uniqueKey, processedCode));
                })
                .collect(Collectors.toList());

        log.error("工厂 {} 需要新增的sap库存数量: {}", factoryCode, newStocks.size());

        List<IotSapStockDO> tobeAddedStocks = new ArrayList<>();
        if (CollUtil.isNotEmpty(newStocks)) {
            newStocks.forEach(stock -> {
                String uniqueKey = StrUtil.join("-", stock.getWERKS(), stock.getLGORT());
                IotSapStockDO sapStock = new IotSapStockDO();

                if (context.locationCodeDeptIdPair.containsKey(uniqueKey)) {
                    sapStock.setDeptId(context.locationCodeDeptIdPair.get(uniqueKey));
                } else {
                    sapStock.setDeptId(163L);// 没有部门id，使用默认部门
                }

                if (context.factoryIdPair.containsKey(stock.getWERKS())) {
                    sapStock.setFactoryId(context.factoryIdPair.get(stock.getWERKS()));
                }
                sapStock.setFactoryCode(stock.getWERKS());

                if (context.factoryNamePair.containsKey(stock.getWERKS())) {
                    sapStock.setFactory(context.factoryNamePair.get(stock.getWERKS()));
                }

                if (context.storageLocationIdPair.containsKey(uniqueKey)) {
                    sapStock.setStorageLocationId(context.storageLocationIdPair.get(uniqueKey));
                }
                sapStock.setStorageLocationCode(stock.getLGORT());

                if (context.stockLocationNamePair.containsKey(uniqueKey)) {
                    sapStock.setProjectDepartment(context.stockLocationNamePair.get(uniqueKey));
                }

                sapStock.setMaterialCode(stock.getMATNR().replaceFirst("^0+", ""));
                sapStock.setMaterialName(stock.getMAKTX());
                sapStock.setQuantity(stock.getLABST());
                sapStock.setUnitPrice(stock.getJIAGE());
                sapStock.setUnit(stock.getMEINS());
                sapStock.setSyncTime(LocalDateTime.now());

                tobeAddedStocks.add(sapStock);
            });
        }

        // 筛选需要更新的库存
        List<IotSapStockDO> actualUpdatedStocks = new ArrayList<>();
        // Returns the SAP rows whose key is already stored. Each one updates the stored row with
        // the same key, so a row never counts as both new and updated.
        Map<String, IotSapStockVO> existStockPair = createExistStockMap(factoryCode, stocks, existStockKeys, context.storageLocationIdPair);

        if (CollUtil.isNotEmpty(existStockPair)) {
            Map<String, IotSapStockDO> finalTobeUpdatedStockPair = tobeUpdatedStockPair;
            existStockPair.forEach((key, sapStockVO) -> {
                if (finalTobeUpdatedStockPair.containsKey(key)) {
                    IotSapStockDO existingStock = finalTobeUpdatedStockPair.get(key);
                    String uniqueKey = StrUtil.join("-", existingStock.getFactoryCode(),
                            existingStock.getStorageLocationCode());

                    if (context.locationCodeDeptIdPair.containsKey(uniqueKey)) {
                        existingStock.setDeptId(context.locationCodeDeptIdPair.get(uniqueKey));
                    }

                    existingStock.setUnitPrice(sapStockVO.getJIAGE());
                    existingStock.setQuantity(sapStockVO.getLABST());
                    existingStock.setUnit(sapStockVO.getMEINS());
                    // Quantity, price, unit and sync time come from SAP. The department changes
                    // only when the location has a mapped department.
                    existingStock.setSyncTime(LocalDateTime.now());

                    actualUpdatedStocks.add(existingStock);
                }
            });
        }

        log.error("工厂 {} 需要更新的SAP库存数量: {}", factoryCode, actualUpdatedStocks.size());

        // 将当前工厂的处理结果添加到总集合中
        if (CollUtil.isNotEmpty(tobeAddedStocks)) {
            totalTobeAddedStocks.addAll(tobeAddedStocks);
        }
        if (CollUtil.isNotEmpty(actualUpdatedStocks)) {
            totalActualUpdatedStocks.addAll(actualUpdatedStocks);
        }

        log.error("工厂 {} 库存数据处理完成: 新增 {} 条, 更新 {} 条",
                factoryCode, CollUtil.size(tobeAddedStocks), CollUtil.size(actualUpdatedStocks));
    }
}
