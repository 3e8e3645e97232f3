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
 * 多平台 SKU 快照 DO
 */
@TableName("product_platform_sku_snapshot")
@KeySequence("product_platform_sku_snapshot_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ProductPlatformSkuSnapshotDO extends BaseDO {

    /**
     * 编号
     */
    @TableId
    private Long id;

    /**
     * 平台编码
     */
    private String platform;

    /**
     * SPU编号
     */
    private Long spuId;

    /**
     * SKU 编号
     */
    private Long skuId;

    /**
     * 平台商品ID
     */
    private String platformSpuId;

    /**
     * 平台变体ID
     */
    private String platformSkuId;

    /**
     * 平台价格
     */
    private Integer platformPrice;

    /**
     * 平台库存快照
     */
    private Integer platformStock;

    /**
     * 平台侧条形码（若有）
     */
    private String platformBarCode;

    /**
     * 最近一次的任务ID
     */
    private Long lastTaskId;

    /**
     * 状态
     */
    private Integer status;

}
