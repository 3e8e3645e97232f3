/*
 * MyBatis-Plus entity for table product_platform_spu_snapshot that links a local SPU to its
 * listing on an external platform, holding the platform's title, category, price, SKU total,
 * success and fail counts, the latest task id and a status. Lombok generates chainable setters, a
 * builder and equals, hashCode and toString that include the BaseDO fields.
 */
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
 * 商品关联平台商品快照
 */
@TableName("product_platform_spu_snapshot")
@KeySequence("product_platform_spu_snapshot_seq")
@NoArgsConstructor
@AllArgsConstructor
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@Builder
@ToString(callSuper = true)
public class ProductPlatformSpuSnapshotDO extends BaseDO {

    @TableId
    private Long id;
    /** 平台编码 */
    private String platform;
    /** 本地SPU编号 */
    private Long spuId;
    /** 平台SPU编号 */
    private String platformSpuId;
    /** 平台标题 */
    private String platformTitle;
    /** 平台类目编号 */
    private String platformCategoryId;
    /** 平台类目名称 */
    private String platformCategoryName;
    /** 平台价格 */
    private Integer platformPrice;
    /** SKU总数 */
    private Integer skuTotal;
    /** SKU成功数 */
    private Integer skuSuccess;
    /** SKU失败数 */
    private Integer skuFail;
    /** 最近任务编号 */
    private Long lastTaskId;
    /** 状态 */
    private Integer status;

}
