/*
 * Carries one SKU between modules as a plain Lombok bean. `ProductSkuApiImpl` fills it field by
 * field and builds `properties` from the SKU row's JSON column.
 */
package cn.ixmevo.yudao.module.product.api.sku.dto;

import java.util.List;

import lombok.Data;

/**
 * 商品 SKU 信息 Response DTO
 */
@Data
public class ProductSkuRespDTO {

    private Long id;

    private Long spuId;

    /**
     * 规格属性
     */
    private List<Property> properties;

    /**
     * 价格（分）
     */
    private Integer price;

    private Integer stock;

    private String barCode;

    private String picUrl;

    /**
     * 一项规格：属性名与属性值名
     */
    @Data
    public static class Property {

        /**
         * Filled from the `propertyName` key of a JSON element, so the key must match this name
         * exactly.
         */
        private String propertyName;

        private String valueName;

    }

}
