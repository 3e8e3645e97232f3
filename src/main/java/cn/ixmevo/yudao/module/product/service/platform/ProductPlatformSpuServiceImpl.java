/*
 * Backs the admin screens for per-platform listing snapshots. It pages SPUs that have snapshots,
 * builds a per-platform detail with SKU rows, takes an SPU offline on one platform, and edits
 * snapshot SKU prices. Reads join SPU-level and SKU-level snapshot rows, keyed by platform plus
 * SPU or SKU id, with local product data from the SPU and SKU APIs. Offline calls the platform
 * client before writing any status. Both write methods run in one transaction, so a failure
 * partway rolls back row updates already made.
 */
package cn.ixmevo.yudao.module.product.service.platform;

import cn.hutool.core.collection.CollUtil;
import cn.ixmevo.yudao.framework.common.pojo.PageResult;
import cn.ixmevo.yudao.module.product.api.sku.ProductSkuApi;
import cn.ixmevo.yudao.module.product.api.sku.dto.ProductSkuRespDTO;
import cn.ixmevo.yudao.module.product.api.spu.ProductSpuApi;
import cn.ixmevo.yudao.module.product.api.spu.dto.ProductSpuRespDTO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSkuUpdatePriceReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuDetailRespVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuOfflineReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageReqVO;
import cn.ixmevo.yudao.module.product.controller.admin.platform.vo.PlatformSpuPageRespVO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSkuSnapshotDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSpuSnapshotDO;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformSkuSnapshotMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformSpuSnapshotMapper;
import cn.ixmevo.yudao.module.product.enums.platform.ProductPlatformSnapshotStatusEnum;
import cn.ixmevo.yudao.module.product.service.platform.client.PlatformListingClient;
import cn.ixmevo.yudao.module.product.service.platform.client.PlatformListingClientFactory;

import javax.annotation.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants.PLATFORM_SKU_SNAPSHOT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants.PLATFORM_SPU_SNAPSHOT_NOT_EXISTS;
import static cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants.PLATFORM_SPU_SNAPSHOT_OFFLINE_FAIL;
import static cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants.SPU_NOT_EXISTS;

/**
 * 各平台 SPU 快照 Service 实现类
 */
@Service
@Slf4j
public class ProductPlatformSpuServiceImpl implements ProductPlatformSpuService {

    /**
     * Holds one SPU-level row per platform and SPU, carrying status, platform ids, price and SKU
     * success or fail counts.
     */
    @Resource
    private ProductPlatformSpuSnapshotMapper spuSnapshotMapper;

    /**
     * Holds SKU-level rows looked up by SPU and platform, or by platform and SKU id.
     */
    @Resource
    private ProductPlatformSkuSnapshotMapper skuSnapshotMapper;

    @Resource
    private ProductSpuApi productSpuApi;

    @Resource
    private ProductSkuApi productSkuApi;

    /**
     * Only offline uses this, to pick the client matching the request's platform.
     */
    @Resource
    private PlatformListingClientFactory clientFactory;

    /**
     * Builds one row per distinct SPU. It runs three queries per page (distinct ids, local SPUs,
     * all snapshots for those ids), not one query per SPU.
     */
    @Override
    public PageResult<PlatformSpuPageRespVO> getPage(PlatformSpuPageReqVO reqVO) {
        // 1. 按 spu_id 聚合分页
        PageResult<ProductPlatformSpuSnapshotDO> doPage = spuSnapshotMapper.selectDistinctSpuIdPage(reqVO);
        // An empty page returns early, so the batch lookups below never run with an empty id list.
        if (CollUtil.isEmpty(doPage.getList())) {
            return PageResult.empty();
        }

        // The ids keep the paged order, and the final list follows this order.
        List<Long> spuIds = doPage.getList().stream()
                .map(ProductPlatformSpuSnapshotDO::getSpuId)
                .collect(Collectors.toList());

        // 2. 批量查 SPU 基础信息
        Map<Long, ProductSpuRespDTO> spuMap = productSpuApi.getSpuMap(spuIds);

        // 3. 批量查所有相关平台快照
        List<ProductPlatformSpuSnapshotDO> snapshots = spuSnapshotMapper.selectListBySpuIds(spuIds);
        // Grouping lets each row carry all its platforms; for example, SPU 7 listed on two
        // platforms becomes one row with two platform items.
        Map<Long, List<ProductPlatformSpuSnapshotDO>> snapBySpu = snapshots.stream()
                .collect(Collectors.groupingBy(ProductPlatformSpuSnapshotDO::getSpuId));

        // 4. 组 VO
        List<PlatformSpuPageRespVO> list = spuIds.stream().map(spuId -> {
            ProductSpuRespDTO spu = spuMap.get(spuId);
            // An SPU with snapshots but no local record is dropped by the null filter, so the list
            // can be shorter than the page size.
            if (spu == null) {
                return null;
            }
            PlatformSpuPageRespVO vo = new PlatformSpuPageRespVO();
            vo.setSpuId(spuId);
            vo.setSpuName(spu.getName());
            vo.setSpuPicUrl(spu.getPicUrl());
            vo.setPlatforms(snapBySpu.getOrDefault(spuId, Collections.emptyList()).stream().map(s -> {
                PlatformSpuPageRespVO.PlatformItem p = new PlatformSpuPageRespVO.PlatformItem();
                p.setPlatform(s.getPlatform());
                p.setStatus(s.getStatus());
                p.setPlatformSpuId(s.getPlatformSpuId());
                p.setPlatformPrice(s.getPlatformPrice());
                p.setSkuSuccess(s.getSkuSuccess());
                p.setSkuFail(s.getSkuFail());
                return p;
            }).collect(Collectors.toList()));
            return vo;
        }).filter(Objects::nonNull).collect(Collectors.toList());

        // The total comes from the distinct-id query, so it still counts SPUs dropped above.
        return new PageResult<>(list, doPage.getTotal());
    }

    /**
     * Unlike getPage, a missing local SPU here is an error rather than a skipped row.
     */
    @Override
    public PlatformSpuDetailRespVO getDetail(Long spuId) {
        // 1. SPU 基础信息
        ProductSpuRespDTO spu = productSpuApi.getSpu(spuId);
        if (spu == null) {
            throw exception(SPU_NOT_EXISTS);
        }

        PlatformSpuDetailRespVO vo = new PlatformSpuDetailRespVO();
        vo.setSpuId(spuId);
        vo.setSpuName(spu.getName());
        vo.setSpuPicUrl(spu.getPicUrl());

        // 2. 所有平台快照
        List<ProductPlatformSpuSnapshotDO> snapshots = spuSnapshotMapper.selectListBySpuId(spuId);
        // An SPU never listed anywhere gets an empty detail list, not an error.
        if (CollUtil.isEmpty(snapshots)) {
            vo.setPlatformDetails(Collections.emptyList());
            return vo;
        }

        // 3. 批量收集所有 skuId，查本地 SKU
        Set<Long> allSkuIds = new HashSet<>();
        // SKU snapshots are queried once per platform snapshot and keyed by platform, so the build
        // loop below can reuse them without querying again.
        Map<String, List<ProductPlatformSkuSnapshotDO>> skuSnapByPlatform = new HashMap<>();
        for (ProductPlatformSpuSnapshotDO snap : snapshots) {
            List<ProductPlatformSkuSnapshotDO> skuSnaps =
                    skuSnapshotMapper.selectListBySpuIdAndPlatform(spuId, snap.getPlatform());
            skuSnapByPlatform.put(snap.getPlatform(), skuSnaps);
            skuSnaps.forEach(s -> allSkuIds.add(s.getSkuId()));
        }
        // One batch call covers SKU ids from every platform, feeding the spec text built below.
        Map<Long, ProductSkuRespDTO> skuMap = productSkuApi.getSkuMap(allSkuIds);

        // 4. 组 VO
        List<PlatformSpuDetailRespVO.PlatformDetail> details = new ArrayList<>();
        for (ProductPlatformSpuSnapshotDO snap : snapshots) {
            PlatformSpuDetailRespVO.PlatformDetail d = new PlatformSpuDetailRespVO.PlatformDetail();
            d.setPlatform(snap.getPlatform());
            d.setPlatformSpuId(snap.getPlatformSpuId());
            d.setPlatformTitle(snap.getPlatformTitle());
            d.setPlatformCategoryId(snap.getPlatformCategoryId());
            d.setPlatformCategoryName(snap.getPlatformCategoryName());
            d.setPlatformPrice(snap.getPlatformPrice());
            d.setStatus(snap.getStatus());
            d.setSkuTotal(snap.getSkuTotal());
            d.setSkuSuccess(snap.getSkuSuccess());
            d.setSkuFail(snap.getSkuFail());

            List<PlatformSpuDetailRespVO.SkuDetail> skuDetails =
                    skuSnapByPlatform.getOrDefault(snap.getPlatform(), Collections.emptyList())
                            .stream().map(s -> {
                                PlatformSpuDetailRespVO.SkuDetail sd = new PlatformSpuDetailRespVO.SkuDetail();
                                sd.setSkuId(s.getSkuId());
                                ProductSkuRespDTO localSku = skuMap.get(s.getSkuId());
                                // The spec stays unset when the local SKU is gone or has no
                                // properties; otherwise, properties Color/Red and Size/L give
                                // "Color:Red; Size:L".
                                if (localSku != null && CollUtil.isNotEmpty(localSku.getProperties())) {
                                    sd.setSkuSpec(localSku.getProperties().stream()
                                            .map(p -> p.getPropertyName() + ":" + p.getValueName())
                                            .collect(Collectors.joining("; ")));
                                }
                                sd.setPlatformSkuId(s.getPlatformSkuId());
                                sd.setPlatformPrice(s.getPlatformPrice());
                                sd.setPlatformStock(s.getPlatformStock());
                                sd.setPlatformBarCode(s.getPlatformBarCode());
                                sd.setStatus(s.getStatus());
                                return sd;
                            }).collect(Collectors.toList());
            d.setSkuList(skuDetails);
            details.add(d);
        }
        vo.setPlatformDetails(details);
        return vo;
    }

    /**
     * The remote call goes first, and local status is written only once it returns.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void offline(PlatformSpuOfflineReqVO reqVO) {
        // 1. 校验平台快照存在
        ProductPlatformSpuSnapshotDO snap = spuSnapshotMapper.selectByPlatformAndSpu(reqVO.getPlatform(), reqVO.getSpuId());
        // Only an SPU already listed on that platform can be taken offline.
        if (snap == null) {
            throw exception(PLATFORM_SPU_SNAPSHOT_NOT_EXISTS);
        }

        // 2. 调平台 API 下架
        try {
            PlatformListingClient client = clientFactory.getClient(reqVO.getPlatform());
            // With no platform SPU id there is nothing to call remotely, but the rows below are
            // still marked offline.
            if (snap.getPlatformSpuId() != null) {
                client.offlineSpu(snap.getPlatformSpuId());
            }
        } catch (Exception e) {
            log.error("[offline][platform={} spuId={} 下架失败]", reqVO.getPlatform(), reqVO.getSpuId(), e);
            throw exception(PLATFORM_SPU_SNAPSHOT_OFFLINE_FAIL);
        }

        // 3. 更新 SPU 快照状态
        snap.setStatus(ProductPlatformSnapshotStatusEnum.OFFLINE.getStatus());
        spuSnapshotMapper.updateById(snap);

        // 4. 更新该平台下所有 SKU 快照状态
        List<ProductPlatformSkuSnapshotDO> skuSnaps = skuSnapshotMapper
                .selectListBySpuIdAndPlatform(reqVO.getSpuId(), reqVO.getPlatform());
        // Every SKU row of this SPU on this platform is set offline one update at a time, matching
        // the SPU row.
        skuSnaps.forEach(s -> {
            s.setStatus(ProductPlatformSnapshotStatusEnum.OFFLINE.getStatus());
            skuSnapshotMapper.updateById(s);
        });
    }

    /**
     * Each item is checked and written in turn. A bad item throws, and the transaction undoes the
     * prices already written for earlier items.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateSkuPrice(PlatformSkuUpdatePriceReqVO reqVO) {
        // 1. 校验 SPU 在该平台存在
        ProductPlatformSpuSnapshotDO spuSnap = spuSnapshotMapper.selectByPlatformAndSpu(reqVO.getPlatform(), reqVO.getSpuId());
        if (spuSnap == null) {
            throw exception(PLATFORM_SPU_SNAPSHOT_NOT_EXISTS);
        }
        // 2. 逐 SKU 校验归属 + 更新
        for (PlatformSkuUpdatePriceReqVO.Item item : reqVO.getItems()) {
            ProductPlatformSkuSnapshotDO skuSnap = skuSnapshotMapper
                    .selectByPlatformAndSku(reqVO.getPlatform(), item.getSkuId());
            // The SKU snapshot must exist on this platform and belong to the requested SPU; a SKU
            // id from another SPU is treated as not found.
            if (skuSnap == null || !Objects.equals(skuSnap.getSpuId(), reqVO.getSpuId())) {
                throw exception(PLATFORM_SKU_SNAPSHOT_NOT_EXISTS);
            }
            skuSnap.setPlatformPrice(item.getPlatformPrice());
            skuSnapshotMapper.updateById(skuSnap);
        }
    }

}
