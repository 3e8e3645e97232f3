/*
 * Maps one row of supplier_core_product through MyBatis-Plus, linking a supplier to one product by
 * id, with both names copied onto the row.
 */
package cn.ixmevo.yudao.module.supplier.dal.dataobject.product;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 供应商核心产品 DO
 */
@TableName("supplier_core_product")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CoreProductDO extends BaseDO {

    /**
     * Core products are read back as CoreProductRespVO, which has the same fields plus createTime.
     */
    @TableId
    private Long id;
    /** 供应商编号 */
    private Long supplierId;
    /** 供应商名称 */
    private String supplierName;
    /** 产品编号 */
    private Long productId;
    /** 产品名称 */
    private String productName;
    /** 优势介绍 */
    private String advantage;

}
