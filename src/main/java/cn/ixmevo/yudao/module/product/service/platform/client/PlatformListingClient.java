package cn.ixmevo.yudao.module.product.service.platform.client;

import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSpuPushReq;
import cn.ixmevo.yudao.module.product.service.platform.bo.PlatformSpuPushResp;

/**
 * 平台上架客户端（Mock 实现见 {@link MockPlatformListingClient}）
 */
public interface PlatformListingClient {

    /** 平台标识 */
    String getPlatform();

    /**
     * 同步上架一个 SPU + SKU
     *
     * @return 平台侧分配的 platformSpuId / platformSkuId
     */
    PlatformSpuPushResp pushSpu(PlatformSpuPushReq spuReq);

    /** 下架平台侧 SPU（默认空实现） */
    default void offlineSpu(String platformSpuId) {
    }

}
