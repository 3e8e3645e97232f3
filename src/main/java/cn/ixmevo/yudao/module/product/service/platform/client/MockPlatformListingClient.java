/*
 * Fakes a platform listing without any remote call: it reports the platform code MOCK and answers
 * each push with random UUID-based SPU and SKU IDs.
 */
package cn.ixmevo.yudao.module.product.service.platform.client;

import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSpuPushReq;
import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSpuPushResp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Component;

/**
 * Mock 上架客户端：不调用真实平台，返回随机生成的平台 SPU / SKU ID
 */
@Component
@Slf4j
public class MockPlatformListingClient implements PlatformListingClient {

    @Override
    public String getPlatform() {
        return "MOCK";
    }

    @Override
    public PlatformSpuPushResp pushSpu(PlatformSpuPushReq spuReq) {
        log.info("[pushSpu][模拟上架 platform={} localSpuId={}]", spuReq.getPlatform(), spuReq.getLocalSpuId());
        PlatformSpuPushResp resp = new PlatformSpuPushResp();
        // A fresh UUID each call, so pushing the same SPU twice yields different IDs.
        resp.setPlatformSpuId("MOCK-" + UUID.randomUUID());
        Map<Long, String> skuMap = new HashMap<>();
        // One entry per request SKU, keyed by local SKU ID; a repeated local ID keeps only the
        // last generated value.
        spuReq.getSkus().forEach(s -> skuMap.put(s.getLocalSkuId(), "MOCK-SKU-" + UUID.randomUUID()));
        resp.setPlatformSkuIdMap(skuMap);
        return resp;
    }

}
