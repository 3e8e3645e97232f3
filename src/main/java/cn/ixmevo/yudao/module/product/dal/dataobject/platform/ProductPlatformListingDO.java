/*
 * Persists one listing task as a row of `product_platform_listing`, with audit columns inherited
 * from `BaseDO` and chained setters for building updates. `status` takes
 * `ProductListingStatusEnum` numbers, and `successCount` and `failCount` count SPUs alongside
 * `spuCount`.
 */
package cn.ixmevo.yudao.module.product.dal.dataobject.platform;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 商品平台上架任务 DO
 */
@TableName("product_platform_listing")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ProductPlatformListingDO extends BaseDO {

    @TableId
    private Long id;
    /** 任务号 */
    private String taskNo;
    /** 平台编码 */
    private String platform;
    /** 状态，见 ProductListingStatusEnum */
    private Integer status;
    /** SPU 数 */
    private Integer spuCount;
    /** SKU 数 */
    private Integer skuCount;
    /** 成功 SPU 数 */
    private Integer successCount;
    /** 失败 SPU 数 */
    private Integer failCount;
    /** 备注 */
    private String remark;
    /** 完成时间 */
    private LocalDateTime finishTime;

}
