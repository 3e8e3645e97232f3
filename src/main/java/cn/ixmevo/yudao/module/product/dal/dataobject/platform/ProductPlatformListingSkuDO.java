package cn.ixmevo.yudao.module.product.dal.dataobject.platform;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 商品平台 Listing SKU DO
 *
 * 商品信息关联的各平台对应的 SKU
 */
@TableName("product_platform_listing_sku")
@KeySequence("product_platform_listing_sku_seq")
@Data
@Accessors(chain = true)
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProductPlatformListingSkuDO extends BaseDO {

    /**
     * 编号
     */
    @TableId
    private Long id;
    /**
     * 商品项编号
     */
    private Long itemId;
    /**
     * 平台
     */
    private String platform;
    /**
     * 商品 SPU 编号
     */
    private Long spuId;
    /**
     * 商品 SKU 编号
     */
    private Long skuId;

    /**
     * 平台 SKU 编号
     */
    private String platformSkuId;

    /**
     * 平台 SKU 标题
     */
    private String platformSkuTitle;
    /**
     * 平台价格
     */
    private Integer platformPrice;
    /**
     * 平台库存
     */
    private Integer platformStock;
    /**
     * 平台条码
     */
    private String platformBarCode;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 失败原因
     */
    private String failReason;

}
