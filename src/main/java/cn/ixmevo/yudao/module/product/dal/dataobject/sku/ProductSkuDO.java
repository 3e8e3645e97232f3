/*
 * Maps one `product_sku` row. `ProductSkuApiImpl` reads it and copies each field into
 * `ProductSkuRespDTO`, turning the JSON `properties` string into a typed list.
 */
package cn.ixmevo.yudao.module.product.dal.dataobject.sku;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 商品 SKU DO
 */
@TableName("product_sku")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ProductSkuDO extends BaseDO {

    @TableId
    private Long id;

    /**
     * Holds the id of the SPU this SKU belongs to. The API copies it unchanged into the DTO's
     * `spuId`.
     */
    private Long spuId;

    /**
     * 规格属性，JSON 数组，每项含 propertyName 与 valueName
     */
    private String properties;

    /**
     * 价格（分）
     */
    private Integer price;

    /**
     * Copied as-is into the DTO; no stock arithmetic happens in the code shown.
     */
    private Integer stock;

    private String barCode;

    private String picUrl;

}
