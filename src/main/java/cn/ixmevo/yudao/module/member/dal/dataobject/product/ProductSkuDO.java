package cn.ixmevo.yudao.module.member.dal.dataobject.product;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.ibatis.type.Alias;

/**
 * 商品SKU DO
 */
@TableName("product_sku")
@Alias("memberProductSkuDO")
@Data
@Accessors(chain = true)
public class ProductSkuDO {

    /**
     * SKU ID
     */
    @TableId
    private Long id;

    /**
     * SPU ID
     */
    private Long spuId;

    /**
     * 规格属性
     */
    private String properties;

    /**
     * 商品价格
     */
    private Integer price;

    /**
     * 市场价
     */
    private Integer marketPrice;

    /**
     * 库存
     */
    private Integer stock;

    /**
     * 销量
     */
    private Integer salesCount;

}
