/*
 * Maps one `product_property` row to a name, plus the audit columns supplied by `BaseDO`.
 */
package cn.ixmevo.yudao.module.product.dal.dataobject.property;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 商品属性项 DO
 */
@TableName("product_property")
@Data
@EqualsAndHashCode(callSuper = true)
public class ProductPropertyDO extends BaseDO {

    /**
     * Primary key used by the mapper's by-id operations.
     */
    @TableId
    private Long id;

    /** 名称 */
    private String name;

}
