/*
 * Holds a listing push result: the platform SPU ID plus local SKU IDs mapped to platform SKU IDs.
 */
package cn.ixmevo.yudao.module.product.service.platform.bo;

import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 平台上架响应
 */
@Data
@Accessors(chain = true)
public class PlatformSpuPushResp {

    private String platformSpuId;

    /** localSkuId → platformSkuId */
    private Map<Long, String> platformSkuIdMap;

}
