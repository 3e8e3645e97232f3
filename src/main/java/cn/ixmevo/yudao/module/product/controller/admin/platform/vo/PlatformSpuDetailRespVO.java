/*
 * Holds a local SPU's id, name and picture plus one entry per platform, and each entry carries
 * that platform's listing data and its own SKU list, so the response nests SPU, then platform,
 * then SKU. Lombok generates the accessors, and chained setters return the object itself, so an
 * instance can be filled in one expression.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 平台商品详情 Response VO")
@Data
@Accessors(chain = true)
public class PlatformSpuDetailRespVO {

    private Long spuId;
    private String spuName;
    private String spuPicUrl;

    /**
     * 各平台详情列表
     */
    private List<PlatformDetail> platformDetails;

    @Data
    @Accessors(chain = true)
    public static class PlatformDetail {
        private String platform;
        private String platformSpuId;
        private String platformTitle;
        private String platformCategoryId;
        private String platformCategoryName;
        private Integer platformPrice;
        private Integer status;
        /**
         * skuTotal, skuSuccess and skuFail are independent fields, and nothing here keeps
         * skuSuccess plus skuFail equal to skuTotal or matches them to the size of skuList.
         */
        private Integer skuTotal;
        private Integer skuSuccess;
        private Integer skuFail;
        /**
         * 该平台下的 SKU 列表
         */
        private List<SkuDetail> skuList;
    }

    @Data
    @Accessors(chain = true)
    public static class SkuDetail {
        private Long skuId;
        private String skuSpec;
        private String platformSkuId;
        private Integer platformPrice;
        private Integer platformStock;
        private String platformBarCode;
        private Integer status;
    }

}
