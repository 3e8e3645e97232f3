/*
 * Bundles what is sent to an external platform for one SPU: the platform code, display fields,
 * category, and the SKU entries to push.
 */
package cn.ixmevo.yudao.module.product.service.platform.bo;

import java.util.List;

import lombok.Data;

/**
 * 平台上架请求：一个 SPU 及其 SKU
 */
@Data
public class PlatformSpuPushReq {

    private String platform;

    private Long localSpuId;

    private String title;

    private String description;

    private String categoryId;

    private String categoryName;

    /** 展示价（分） */
    private Integer price;

    private String picUrl;

    /**
     * Lombok sets no default, so the list stays `null` until assigned.
     */
    private List<PlatformSkuPushReq> skus;

}
