/*
 * Maps one row of product_platform_listing_item, linking a local SPU to its listing on an external
 * platform under a task, with platform-side ids, category, title, description, price, status and
 * failure reason.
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
 * Because callSuper is true, equals, hashCode and toString also include the inherited BaseDO
 * fields.
 */
@TableName("product_platform_listing_item")
@KeySequence("product_platform_listing_item_seq")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ProductPlatformListingItemDO extends BaseDO {

    /**
     * On databases that use sequences, MyBatis-Plus fills this key from the
     * product_platform_listing_item_seq sequence named on the class.
     */
    @TableId
    private Long id;
    private Long taskId;
    private String platform;
    private Long spuId;
    private String platformSpuId;
    private String platformCategoryId;
    private String platformCategoryName;
    private String platformTitle;
    private String platformDesc;
    private Integer platformPrice;
    private Integer status;
    private String failReason;
    private String extJson;
}
