/*
 * Response row for a paged product listing: a product's id, name and picture, plus one nested item
 * per platform with status, platform-side id, price in cents and SKU success and failure counts.
 * Lombok setters return the object, so calls can be chained.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 平台商品分页 Response VO")
@Data
@Accessors(chain = true)
public class PlatformSpuPageRespVO {

    private Long spuId;

    private String spuName;

    private String spuPicUrl;

    /**
     * One entry per platform; the price inside each is in cents.
     */
    private List<PlatformItem> platforms;

    /**
     * 已上架平台信息
     */
    @Data
    @Accessors(chain = true)
    public static class PlatformItem {

        /**
         * 平台编码
         */
        private String platform;

        /**
         * 上架状态
         */
        private Integer status;

        /**
         * 平台 SPU ID
         */
        private String platformSpuId;

        /**
         * 平台展示价（分）
         */
        private Integer platformPrice;

        /**
         * 上架成功 SKU 数量
         */
        private Integer skuSuccess;

        /**
         * 上架失败 SKU 数量
         */
        private Integer skuFail;

    }

}
