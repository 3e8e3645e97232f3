/*
 * Describes the detail response for one platform listing task: the task summary, then one entry
 * per listed SPU, each holding its own SKU entries. Lombok supplies getters and setters, and
 * chained accessors make each setter return the object, so values can be set in one expression.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 商品上架任务详情 Response VO")
@Data
@Accessors(chain = true)
public class ProductPlatformListingDetailRespVO {

    private ProductPlatformListingRespVO task;

    private List<ItemVO> items;

    @Data
    @Accessors(chain = true)
    public static class ItemVO {

        private Long id;

        private Long spuId;

        private String spuName;

        private String spuPicUrl;

        private String platformSpuId;

        private String platformTitle;

        private String platformCategoryId;

        private String platformCategoryName;

        private Integer platformPrice;

        private Integer status;

        private String failReason;

        /**
         * Nests this SPU's SKU rows, so one response carries the whole task, SPU and SKU tree.
         */
        private List<SkuVO> skuList;
    }

    @Data
    @Accessors(chain = true)
    public static class SkuVO {

        private Long id;

        private Long skuId;

        private String skuSpec;

        private String platformSkuId;

        private Integer platformPrice;

        private Integer platformStock;

        private String platformBarCode;

        private Integer status;

        private String failReason;
    }
}
