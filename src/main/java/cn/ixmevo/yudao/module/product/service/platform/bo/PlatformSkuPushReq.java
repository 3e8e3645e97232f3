/*
 * One SKU's data inside a `PlatformSpuPushReq`, with `localSkuId` linking the pushed item back to
 * the local SKU.
 */
package cn.ixmevo.yudao.module.product.service.platform.bo;

import lombok.Data;

/**
 * 平台上架请求中的一个 SKU
 */
@Data
public class PlatformSkuPushReq {

    private Long localSkuId;

    private String title;

    /** 售价（分） */
    private Integer price;

    private Integer stock;

    private String barCode;

    private String picUrl;

}
