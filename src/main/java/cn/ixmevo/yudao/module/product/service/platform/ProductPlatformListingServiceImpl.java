/*
 * Creates, lists, shows, deletes and retries tasks that push local SPUs and their SKUs to an
 * external sales platform. createListing checks the request against the product APIs and writes a
 * task row, one item row per SPU and one row per SKU. It then hands these rows to doPush, which
 * calls the platform client item by item and records each outcome on the rows and in per-platform
 * SPU and SKU snapshots. retryListing reloads a task's rows, resets its failed items to PENDING
 * and sends only those through doPush again. Both paths then derive the task's counts and overall
 * status from the item objects held in memory, so doPush must update the same objects the caller
 * counts.
 */
package cn.ixmevo.yudao.module.product.service.platform;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.IdUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.api.sku.ProductSkuApi;
import cn.ixmevo.yudao.module.product.api.sku.dto.ProductSkuRespDTO;
import cn.ixmevo.yudao.module.product.api.spu.ProductSpuApi;
import cn.ixmevo.yudao.module.product.api.spu.dto.ProductSpuRespDTO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingCreateReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingDetailRespVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.ProductPlatformListingRespVO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingItemDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingSkuDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSkuSnapshotDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSpuSnapshotDO;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformListingItemMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformListingMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformListingSkuMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformSkuSnapshotMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformSpuSnapshotMapper;
import cn.ixmevo.yudao.module.product.enums.platform.ProductListingItemStatusEnum;
import cn.ixmevo.yudao.module.product.enums.platform.ProductListingStatusEnum;
import cn.ixmevo.yudao.module.product.enums.platform.ProductPlatformEnum;
import cn.ixmevo.yudao.module.product.enums.platform.ProductPlatformSnapshotStatusEnum;
import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSkuPushReq;
import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSpuPushReq;
import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSpuPushResp;
import cn.ixmevo.yudao.module.product.service.platform.client.PlatformListingClient;
import cn.ixmevo.yudao.module.product.service.platform.client.PlatformListingClientFactory;

import javax.annotation.Resource;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants.*;

/**
 * Spring service bean that keeps no state of its own beyond the injected mappers, product APIs and
 * client factory, so all task state lives in the listing, item, SKU and snapshot tables.
 */
@Service
@Slf4j
public class ProductPlatformListingServiceImpl implements ProductPlatformListingService {

    /**
     * Mapper for task header rows, one per createListing call, which also carry the summary counts
     * and final status.
     */
    @Resource
    private ProductPlatformListingMapper listingMapper;
    @Resource
    private ProductPlatformListingItemMapper itemMapper;
    /**
     * Per-SKU rows of a task, each linked to its item row through itemId.
     */
    @Resource
    private ProductPlatformListingSkuMapper skuMapper;
    @Resource
    private ProductSpuApi productSpuApi;
    @Resource
    private ProductSkuApi productSkuApi;
    /**
     * Supplies the platform client that doPush calls, chosen by the task's platform code.
     */
    @Resource
    private PlatformListingClientFactory clientFactory;
    /**
     * The snapshot tables hold one row per platform and local SPU or SKU, found and overwritten by
     * the upsert methods below, so they record the latest successful push across tasks.
     */
    @Resource
    private ProductPlatformSpuSnapshotMapper spuSnapshotMapper;
    @Resource
    private ProductPlatformSkuSnapshotMapper skuSnapshotMapper;

    /**
     * Runs in one transaction. Validation errors thrown before the insert leave nothing written.
     * Push failures are caught inside doPush and stored as FAIL rows, so the method still commits
     * and returns the task id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long createListing(ProductPlatformListingCreateReqVO reqVO) {
        // 1. 校验平台
        if (ProductPlatformEnum.of(reqVO.getPlatform()) == null) {
            // ProductPlatformEnum.of returns null for an unknown platform code, which is rejected
            // here before any lookup or write.
            throw exception(PLATFORM_LISTING_PLATFORM_INVALID);
        }
        if (CollUtil.isEmpty(reqVO.getSpuList())) {
            // An empty or null SPU list is rejected, so the summary step always has at least one
            // item to count.
            throw exception(PLATFORM_LISTING_SPU_EMPTY);
        }

        // 2. 校验 SPU/SKU 归属
        Set<Long> spuIds = reqVO.getSpuList().stream()
                .map(ProductPlatformListingCreateReqVO.SpuItem::getSpuId)
                .collect(Collectors.toSet());
        Map<Long, ProductSpuRespDTO> spuMap = productSpuApi.getSpuMap(spuIds);
        // 收集所有 SKU ID
        Set<Long> allSkuIds = reqVO.getSpuList().stream()
                .flatMap(s -> CollUtil.emptyIfNull(s.getSkuList()).stream())
                .map(ProductPlatformListingCreateReqVO.SkuItem::getSkuId)
                .collect(Collectors.toSet());
        // SKU ids are gathered with emptyIfNull, so an SPU with a null SKU list does not throw
        // here; that SPU is rejected with its own error in the loop below. Duplicate ids collapse
        // in the set, so one lookup covers them.
        Map<Long, ProductSkuRespDTO> skuMap = productSkuApi.getSkuMap(allSkuIds);

        // 逐 SPU 校验
        reqVO.getSpuList().forEach(spuItem -> {
            // An SPU id that the product API does not return fails the whole request. This check
            // runs over every SPU before any row is written.
            ProductSpuRespDTO spu = spuMap.get(spuItem.getSpuId());
            if (spu == null) {
                throw exception(SPU_NOT_EXISTS);
            }
            if (CollUtil.isEmpty(spuItem.getSkuList())) {
                // The SPU name is passed into the error so the message can say which SPU has no
                // SKUs.
                throw exception(PLATFORM_LISTING_SKU_EMPTY, spu.getName());
            }
            // 校验 SKU 归属该 SPU
            spuItem.getSkuList().forEach(skuItem -> {
                ProductSkuRespDTO sku = skuMap.get(skuItem.getSkuId());
                // Rejects both an unknown SKU and one that exists under another SPU, for example
                // SKU 7 with spuId 3 listed under SPU 5.
                if (sku == null || !Objects.equals(sku.getSpuId(), spu.getId())) {
                    throw exception(PLATFORM_LISTING_SKU_NOT_BELONG_SPU);
                }
            });
        });

        // 3. 创建任务主记录（PROCESSING）
        ProductPlatformListingDO task = new ProductPlatformListingDO();
        // The task number is the prefix PL followed by a Hutool snowflake id string.
        task.setTaskNo("PL" + IdUtil.getSnowflakeNextIdStr());
        task.setPlatform(reqVO.getPlatform());
        task.setStatus(ProductListingStatusEnum.PROCESSING.getStatus());
        // spuCount is the size of the request list, while skuCount is the number of distinct SKU
        // ids, so a SKU listed twice counts once.
        task.setSpuCount(reqVO.getSpuList().size());
        task.setSkuCount(allSkuIds.size());
        task.setRemark(reqVO.getRemark());
        // The item rows below read task.getId(), so this insert must come first and fill in the
        // id.
        listingMapper.insert(task);

        // 4. 构建明细
        List<ProductPlatformListingItemDO> items = new ArrayList<>();
        List<ProductPlatformListingSkuDO> skuDos = new ArrayList<>();

        for (ProductPlatformListingCreateReqVO.SpuItem spuItem : reqVO.getSpuList()) {
            // Always present here, because the validation loop above already threw for any missing
            // SPU.
            ProductSpuRespDTO spu = spuMap.get(spuItem.getSpuId());
            // 构建 item
            ProductPlatformListingItemDO item = new ProductPlatformListingItemDO();
            item.setTaskId(task.getId());
            item.setPlatform(task.getPlatform());
            item.setSpuId(spu.getId());
            // Request overrides win. When the platform title or price is null, the local SPU name
            // or price is used instead. The category fields have no fallback and stay null if they
            // were not sent.
            item.setPlatformTitle(spuItem.getPlatformTitle() != null ? spuItem.getPlatformTitle() : spu.getName());
            item.setPlatformDesc(spuItem.getPlatformDesc() != null ? spuItem.getPlatformDesc() : null);
            item.setPlatformCategoryId(spuItem.getPlatformCategoryId());
            item.setPlatformCategoryName(spuItem.getPlatformCategoryName());
            item.setPlatformPrice(spuItem.getPlatformPrice() != null ? spuItem.getPlatformPrice() : spu.getPrice());
            item.setStatus(ProductListingItemStatusEnum.PENDING.getStatus());
            items.add(item);

            // 构建 sku
            for (ProductPlatformListingCreateReqVO.SkuItem skuItem : spuItem.getSkuList()) {
                ProductSkuRespDTO sku = skuMap.get(skuItem.getSkuId());
                ProductPlatformListingSkuDO skuDo = new ProductPlatformListingSkuDO();
                skuDo.setPlatform(task.getPlatform());
                skuDo.setSpuId(spu.getId());
                skuDo.setSkuId(sku.getId());
                // The same override rule applies per SKU: price, stock and bar code fall back to
                // the local SKU values, while the SKU title is copied as sent and may be null.
                skuDo.setPlatformPrice(skuItem.getPlatformPrice() != null ? skuItem.getPlatformPrice() : sku.getPrice());
                skuDo.setPlatformStock(skuItem.getPlatformStock() != null ? skuItem.getPlatformStock() : sku.getStock());
                skuDo.setPlatformBarCode(skuItem.getPlatformBarCode() != null ? skuItem.getPlatformBarCode() : sku.getBarCode());
                skuDo.setPlatformSkuTitle(skuItem.getPlatformSkuTitle());
                skuDo.setStatus(ProductListingItemStatusEnum.PENDING.getStatus());
                // itemId 需要在 insert 后获取，先建空引用
                skuDos.add(skuDo);
            }
        }

        // 5. 批量写入 item（回填 id）
        itemMapper.insertBatch(items);
        // 回填 skuDos 中的 itemId
        Map<Long, Long> spuIdToItemId = items.stream()
                .collect(Collectors.toMap(ProductPlatformListingItemDO::getSpuId, ProductPlatformListingItemDO::getId, (a, b) -> a));
        // Relies on insertBatch having filled each item's id. The map links each SKU row to its
        // item by spuId, keeping the first item when two share a spuId.
        skuDos.forEach(s -> s.setItemId(spuIdToItemId.get(s.getSpuId())));
        // SKU rows are written only after their itemId is set, so doPush can group them by item.
        skuMapper.insertBatch(skuDos);

        // 6. 逐条调用平台接口（简化版：同步执行）
        doPush(task, items, skuDos, spuMap, skuMap);

        // 7. 更新任务汇总状态
        long success = items.stream().filter(i -> ProductListingItemStatusEnum.SUCCESS.getStatus().equals(i.getStatus())).count();
        // Counts come from the in-memory item objects that doPush updated; any status other than
        // SUCCESS counts as a failure.
        long fail = items.size() - success;
        task.setSuccessCount((int) success);
        task.setFailCount((int) fail);
        // For example, 3 items with 2 successes give fail 1 and PARTIAL_FAIL, 0 successes give
        // FAIL, and 3 successes give SUCCESS.
        task.setStatus(fail == 0 ? ProductListingStatusEnum.SUCCESS.getStatus()
                : (success == 0 ? ProductListingStatusEnum.FAIL.getStatus() : ProductListingStatusEnum.PARTIAL_FAIL.getStatus()));
        task.setFinishTime(LocalDateTime.now());
        listingMapper.updateById(task);

        return task.getId();
    }

    /**
     * Pushes each item and its SKUs to the platform and writes the outcome straight back to the
     * rows and snapshots. Each item has its own try block, so a failed call marks only that item
     * and its SKUs FAIL, and the loop goes on. Statuses are set on the objects passed in as well
     * as in the tables, which lets callers count results afterwards.
     */
    private void doPush(ProductPlatformListingDO task, List<ProductPlatformListingItemDO> items,
                        List<ProductPlatformListingSkuDO> skuDos,
                        Map<Long, ProductSpuRespDTO> spuMap, Map<Long, ProductSkuRespDTO> skuMap) {
        // Fetched once for the whole batch and outside the try block, so an error here propagates
        // to the caller instead of being recorded per item.
        PlatformListingClient client = clientFactory.getClient(task.getPlatform());
        // 按 itemId 分组 sku
        Map<Long, List<ProductPlatformListingSkuDO>> itemIdToSkus = skuDos.stream()
                .collect(Collectors.groupingBy(ProductPlatformListingSkuDO::getItemId));

        for (ProductPlatformListingItemDO item : items) {
            try {
                // 构建 SPU 推送请求
                PlatformSpuPushReq req = new PlatformSpuPushReq();
                req.setPlatform(task.getPlatform());
                req.setLocalSpuId(item.getSpuId());
                req.setTitle(item.getPlatformTitle());
                req.setDescription(item.getPlatformDesc());
                req.setCategoryId(item.getPlatformCategoryId());
                req.setCategoryName(item.getPlatformCategoryName());
                req.setPrice(item.getPlatformPrice());
                // On a retry, spuMap may lack the SPU if it no longer exists. The picture URL is
                // then sent as null instead of failing the item.
                ProductSpuRespDTO spu = spuMap.get(item.getSpuId());
                req.setPicUrl(spu != null ? spu.getPicUrl() : null);

                // 构建 SKU 列表
                List<PlatformSkuPushReq> skuReqs = new ArrayList<>();
                // SKU rows are looked up by the item's database id; an item with no SKU rows sends
                // an empty list.
                for (ProductPlatformListingSkuDO skuDo : itemIdToSkus.getOrDefault(item.getId(), Collections.emptyList())) {
                    PlatformSkuPushReq sr = new PlatformSkuPushReq();
                    sr.setLocalSkuId(skuDo.getSkuId());
                    sr.setTitle(skuDo.getPlatformSkuTitle());
                    sr.setPrice(skuDo.getPlatformPrice());
                    sr.setStock(skuDo.getPlatformStock());
                    sr.setBarCode(skuDo.getPlatformBarCode());
                    ProductSkuRespDTO sku = skuMap.get(skuDo.getSkuId());
                    if (sku != null) {
                        sr.setPicUrl(sku.getPicUrl());
                    }
                    skuReqs.add(sr);
                }
                req.setSkus(skuReqs);

                // 调用平台接口
                PlatformSpuPushResp resp = client.pushSpu(req);

                // 更新 item 成功
                item.setPlatformSpuId(resp.getPlatformSpuId());
                // The status changes only after pushSpu returns, so a call that throws leaves the
                // item to the catch block below.
                item.setStatus(ProductListingItemStatusEnum.SUCCESS.getStatus());
                itemMapper.updateById(item);

                // 更新 sku 成功
                List<ProductPlatformListingSkuDO> skus = itemIdToSkus.getOrDefault(item.getId(), Collections.emptyList());
                for (ProductPlatformListingSkuDO skuDo : itemIdToSkus.getOrDefault(item.getId(), Collections.emptyList())) {
                    // The response maps local SKU id to platform SKU id. With no map, or no entry
                    // for this SKU, the platform SKU id is stored as null while the row is still
                    // marked SUCCESS.
                    skuDo.setPlatformSkuId(resp.getPlatformSkuIdMap() != null ? resp.getPlatformSkuIdMap().get(skuDo.getSkuId()) : null);
                    skuDo.setStatus(ProductListingItemStatusEnum.SUCCESS.getStatus());
                    skuMapper.updateById(skuDo);
                    // SKU 快照：存在则更新，不存在则新增
                    upsertSkuSnapshot(skuDo, item.getPlatformSpuId(), item.getTaskId());
                }

                // SPU 快照：存在则更新，不存在则新增
                upsertSpuSnapshot(item, skus);

            } catch (Exception e) {
                // Any exception from building the request, the platform call or the success writes
                // lands here. Its message becomes the fail reason, which is null for exceptions
                // without a message.
                log.error("[doPush][spuId={} 上架失败]", item.getSpuId(), e);
                // 标记失败
                item.setStatus(ProductListingItemStatusEnum.FAIL.getStatus());
                item.setFailReason(e.getMessage());
                itemMapper.updateById(item);
                // 标记所有 sku 失败
                itemIdToSkus.getOrDefault(item.getId(), Collections.emptyList()).forEach(s -> {
                    // Every SKU row of the failed item is marked FAIL with the same reason,
                    // keeping item and SKU statuses in step. Snapshots are not touched on failure,
                    // so they keep the result of the last successful push.
                    s.setStatus(ProductListingItemStatusEnum.FAIL.getStatus());
                    s.setFailReason(e.getMessage());
                    skuMapper.updateById(s);
                });
            }
        }
    }

    /**
     * Pages task header rows only; each row is mapped by convert and the mapper's total is passed
     * through unchanged.
     */
    @Override
    public PageResult<ProductPlatformListingRespVO> getListingPage(ProductPlatformListingPageReqVO reqVO) {
        PageResult<ProductPlatformListingDO> page = listingMapper.selectPage(reqVO);
        return new PageResult<>(page.getList().stream().map(this::convert).collect(Collectors.toList()), page.getTotal());
    }

    /**
     * Copies the task header field for field into the shape used by both the page view and the
     * detail view.
     */
    private ProductPlatformListingRespVO convert(ProductPlatformListingDO task) {
        ProductPlatformListingRespVO vo = new ProductPlatformListingRespVO();
        vo.setId(task.getId());
        vo.setTaskNo(task.getTaskNo());
        vo.setPlatform(task.getPlatform());
        vo.setStatus(task.getStatus());
        vo.setSpuCount(task.getSpuCount());
        vo.setSkuCount(task.getSkuCount());
        vo.setSuccessCount(task.getSuccessCount());
        vo.setFailCount(task.getFailCount());
        vo.setRemark(task.getRemark());
        vo.setFinishTime(task.getFinishTime());
        vo.setCreateTime(task.getCreateTime());
        return vo;
    }

    /**
     * Builds the task view with items and their SKUs nested under them. Names, pictures and specs
     * come from current product data, not from the stored rows.
     */
    @Override
    public ProductPlatformListingDetailRespVO getListingDetail(Long id) {
        ProductPlatformListingDO task = listingMapper.selectById(id);
        if (task == null) {
            throw exception(PLATFORM_LISTING_TASK_NOT_EXISTS);
        }
        ProductPlatformListingDetailRespVO vo = new ProductPlatformListingDetailRespVO();
        vo.setTask(convert(task));

        // 查明细
        List<ProductPlatformListingItemDO> items = itemMapper.selectListByTaskId(id);
        // 按 itemId 分组 sku
        Map<Long, List<ProductPlatformListingSkuDO>> itemIdToSkus = skuMapper.selectListByItemIds(
                items.stream().map(ProductPlatformListingItemDO::getId).collect(Collectors.toList()))
                .stream().collect(Collectors.groupingBy(ProductPlatformListingSkuDO::getItemId));

        // 查 SPU/SKU 名称（带 SKU 属性规格）
        Map<Long, ProductSpuRespDTO> spuMap = productSpuApi.getSpuMap(
                items.stream().map(ProductPlatformListingItemDO::getSpuId).collect(Collectors.toSet()));
        // Collects the distinct SKU ids of all rows so that one product lookup serves every item.
        Set<Long> skuIds = itemIdToSkus.values().stream().flatMap(Collection::stream)
                .map(ProductPlatformListingSkuDO::getSkuId).collect(Collectors.toSet());
        Map<Long, ProductSkuRespDTO> skuMap = productSkuApi.getSkuMap(skuIds);

        List<ProductPlatformListingDetailRespVO.ItemVO> itemVOs = new ArrayList<>();
        for (ProductPlatformListingItemDO item : items) {
            ProductPlatformListingDetailRespVO.ItemVO iv = new ProductPlatformListingDetailRespVO.ItemVO();
            iv.setId(item.getId());
            iv.setSpuId(item.getSpuId());
            // An SPU or SKU that the product API no longer returns leaves its name, picture or
            // spec empty instead of failing the view.
            ProductSpuRespDTO spu = spuMap.get(item.getSpuId());
            if (spu != null) {
                iv.setSpuName(spu.getName());
                iv.setSpuPicUrl(spu.getPicUrl());
            }
            iv.setPlatformSpuId(item.getPlatformSpuId());
            iv.setPlatformTitle(item.getPlatformTitle());
            iv.setPlatformCategoryId(item.getPlatformCategoryId());
            iv.setPlatformCategoryName(item.getPlatformCategoryName());
            iv.setPlatformPrice(item.getPlatformPrice());
            iv.setStatus(item.getStatus());
            iv.setFailReason(item.getFailReason());

            List<ProductPlatformListingDetailRespVO.SkuVO> skuVOs = new ArrayList<>();
            for (ProductPlatformListingSkuDO skuDo : itemIdToSkus.getOrDefault(item.getId(), Collections.emptyList())) {
                ProductPlatformListingDetailRespVO.SkuVO sv = new ProductPlatformListingDetailRespVO.SkuVO();
                sv.setId(skuDo.getId());
                sv.setSkuId(skuDo.getSkuId());
                ProductSkuRespDTO sku = skuMap.get(skuDo.getSkuId());
                // The spec string joins each property as name:value with semicolons, for example
                // Color:Red;Size:L.
                if (sku != null && CollUtil.isNotEmpty(sku.getProperties())) {
                    sv.setSkuSpec(sku.getProperties().stream()
                            .map(p -> p.getPropertyName() + ":" + p.getValueName())
                            .collect(Collectors.joining(";")));
                }
                sv.setPlatformSkuId(skuDo.getPlatformSkuId());
                sv.setPlatformPrice(skuDo.getPlatformPrice());
                sv.setPlatformStock(skuDo.getPlatformStock());
                sv.setPlatformBarCode(skuDo.getPlatformBarCode());
                sv.setStatus(skuDo.getStatus());
                sv.setFailReason(skuDo.getFailReason());
                skuVOs.add(sv);
            }
            iv.setSkuList(skuVOs);
            itemVOs.add(iv);
        }
        vo.setItems(itemVOs);
        return vo;
    }

    @Override
    public void deleteListing(Long id) {
        // Throws for an unknown id before anything is deleted. The task row, its items and its SKU
        // rows are then removed by task id.
        if (listingMapper.selectById(id) == null) {
            throw exception(PLATFORM_LISTING_TASK_NOT_EXISTS);
        }
        // 级联删除
        listingMapper.deleteById(id);
        itemMapper.deleteByTaskId(id);
        skuMapper.deleteByTaskId(id);
    }

    /**
     * Retries only the items in FAIL status, within one transaction. Items that already succeeded
     * are left as they are but still count in the new summary.
     */
    @Override
    @org.springframework.transaction.annotation.Transactional(rollbackFor = Exception.class)
    public void retryListing(Long id) {
        ProductPlatformListingDO task = listingMapper.selectById(id);
        if (task == null) {
            throw exception(PLATFORM_LISTING_TASK_NOT_EXISTS);
        }
        // 1. 查所有明细
        List<ProductPlatformListingItemDO> items = itemMapper.selectListByTaskId(id);
        List<Long> itemIds = items.stream().map(ProductPlatformListingItemDO::getId).collect(Collectors.toList());
        // SKU rows of every item are loaded, not just failed ones, and passed whole to doPush,
        // which looks up only the groups of the items it is given.
        List<ProductPlatformListingSkuDO> allSkus = skuMapper.selectListByItemIds(itemIds);

        // 2. 找出失败的 item
        List<ProductPlatformListingItemDO> failedItems = items.stream()
                .filter(i -> ProductListingItemStatusEnum.FAIL.getStatus().equals(i.getStatus()))
                .collect(Collectors.toList());
        if (failedItems.isEmpty()) {
            // When nothing has failed, an IllegalStateException is raised before any status is
            // changed.
            throw new IllegalStateException("没有失败的上架明细可重试");
        }
        // 3. 重置失败 item 和 sku 为 PENDING
        failedItems.forEach(i -> {
            // Failed items and their SKU rows go back to PENDING with the reason cleared and are
            // saved before the push, so each one gets a fresh outcome.
            i.setStatus(ProductListingItemStatusEnum.PENDING.getStatus());
            i.setFailReason(null);
            itemMapper.updateById(i);
        });
        Map<Long, List<ProductPlatformListingSkuDO>> itemIdToSkus = allSkus.stream()
                .collect(Collectors.groupingBy(ProductPlatformListingSkuDO::getItemId));
        failedItems.forEach(i -> itemIdToSkus.getOrDefault(i.getId(), Collections.emptyList()).forEach(s -> {
            s.setStatus(ProductListingItemStatusEnum.PENDING.getStatus());
            s.setFailReason(null);
            skuMapper.updateById(s);
        }));

        // 4. 重新拉取商品信息
        Set<Long> spuIds = failedItems.stream().map(ProductPlatformListingItemDO::getSpuId).collect(Collectors.toSet());
        // SPU and SKU data are fetched again so the push uses current picture URLs; prices, stock
        // and titles still come from the stored rows.
        Map<Long, ProductSpuRespDTO> spuMap = productSpuApi.getSpuMap(spuIds);
        // skuIds spans every SKU row of the task, including those under items that succeeded
        // earlier.
        Set<Long> skuIds = itemIdToSkus.values().stream().flatMap(Collection::stream)
                .map(ProductPlatformListingSkuDO::getSkuId).collect(Collectors.toSet());
        Map<Long, ProductSkuRespDTO> skuMap = productSkuApi.getSkuMap(skuIds);
        // 5. 更新任务状态 PROCESSING
        task.setStatus(ProductListingStatusEnum.PROCESSING.getStatus());
        // The task is set back to PROCESSING before the push; the final status computed below
        // replaces it.
        listingMapper.updateById(task);

        // 6. 逐条调用平台接口（已有的成功数据会 upsert 结果）
        doPush(task, failedItems, allSkus, spuMap, skuMap);

        // 7. 重新统计成功/失败数
        long success = items.stream().filter(i -> ProductListingItemStatusEnum.SUCCESS.getStatus().equals(i.getStatus())).count();
        // failedItems holds the same objects as items, so the statuses doPush sets show up here.
        // For example, 5 items with 3 earlier successes and 2 retried, of which 1 now succeeds,
        // give success 4, fail 1 and PARTIAL_FAIL.
        long fail = items.size() - success;
        task.setSuccessCount((int) success);
        task.setFailCount((int) fail);
        task.setStatus(fail == 0 ? ProductListingStatusEnum.SUCCESS.getStatus()
                : (success == 0 ? ProductListingStatusEnum.FAIL.getStatus() : ProductListingStatusEnum.PARTIAL_FAIL.getStatus()));
        task.setFinishTime(LocalDateTime.now());
        listingMapper.updateById(task);
    }

    /**
     * SPU 快照：存在则更新，不存在则新增
     */
    private void upsertSpuSnapshot(ProductPlatformListingItemDO item, List<ProductPlatformListingSkuDO> skus) {
        // Keeps one snapshot per platform and SPU. It finds the existing row, overwrites every
        // field from the item, and inserts only when no row exists.
        log.info("[upsertSpuSnapshot] spuId={}, skus.status={}", item.getSpuId(), skus.stream().map(ProductPlatformListingSkuDO::getStatus).collect(Collectors.toList()));
        ProductPlatformSpuSnapshotDO existing = spuSnapshotMapper.selectByPlatformAndSpu(
                item.getPlatform(), item.getSpuId());
        // Success and fail are counted over the SKU list passed in. From doPush, every SKU in it
        // has just been set to SUCCESS, so 4 SKUs give 4 successes and 0 failures.
        long success = skus.stream().filter(s -> ProductListingItemStatusEnum.SUCCESS.getStatus().equals(s.getStatus())).count();
        long fail = skus.size() - success;

        ProductPlatformSpuSnapshotDO snap = existing != null ? existing : new ProductPlatformSpuSnapshotDO();
        snap.setPlatform(item.getPlatform());
        snap.setSpuId(item.getSpuId());
        snap.setPlatformSpuId(item.getPlatformSpuId());
        snap.setPlatformTitle(item.getPlatformTitle());
        snap.setPlatformCategoryId(item.getPlatformCategoryId());
        snap.setPlatformCategoryName(item.getPlatformCategoryName());
        snap.setPlatformPrice(item.getPlatformPrice());
        snap.setSkuTotal(skus.size());
        snap.setSkuSuccess((int) success);
        snap.setSkuFail((int) fail);
        snap.setLastTaskId(item.getTaskId());
        // ONLINE when no SKU failed, otherwise PARTIAL_FAIL. lastTaskId records which task last
        // wrote the snapshot.
        snap.setStatus(fail == 0 ? ProductPlatformSnapshotStatusEnum.ONLINE.getStatus()
                : ProductPlatformSnapshotStatusEnum.PARTIAL_FAIL.getStatus());
        // An existing snapshot keeps its id and is updated in place; a new one is inserted.
        if (existing == null) {
            spuSnapshotMapper.insert(snap);
        } else {
            spuSnapshotMapper.updateById(snap);
        }
    }

    /**
     * SKU 快照：存在则更新，不存在则新增
     */
    private void upsertSkuSnapshot(ProductPlatformListingSkuDO skuDo, String platformSpuId, Long taskId) {
        // Keyed by platform and local SKU id, so later tasks overwrite the same row.
        ProductPlatformSkuSnapshotDO existing = skuSnapshotMapper.selectByPlatformAndSku(
                skuDo.getPlatform(), skuDo.getSkuId());
        ProductPlatformSkuSnapshotDO snap = existing != null ? existing : new ProductPlatformSkuSnapshotDO();
        snap.setPlatform(skuDo.getPlatform());
        snap.setSpuId(skuDo.getSpuId());
        snap.setSkuId(skuDo.getSkuId());
        // platformSpuId comes from the caller because the SKU row itself does not hold it.
        snap.setPlatformSpuId(platformSpuId);
        snap.setPlatformSkuId(skuDo.getPlatformSkuId());
        snap.setPlatformPrice(skuDo.getPlatformPrice());
        snap.setPlatformStock(skuDo.getPlatformStock());
        snap.setPlatformBarCode(skuDo.getPlatformBarCode());
        snap.setLastTaskId(taskId);
        // A SKU row in SUCCESS maps to ONLINE, and any other status maps to PARTIAL_FAIL.
        snap.setStatus(ProductListingItemStatusEnum.SUCCESS.getStatus().equals(skuDo.getStatus())
                ? ProductPlatformSnapshotStatusEnum.ONLINE.getStatus()
                : ProductPlatformSnapshotStatusEnum.PARTIAL_FAIL.getStatus());
        if (existing == null) {
            skuSnapshotMapper.insert(snap);
        } else {
            skuSnapshotMapper.updateById(snap);
        }
    }

}
