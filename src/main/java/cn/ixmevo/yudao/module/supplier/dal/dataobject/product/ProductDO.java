/*
 * Maps one row of supplier_product through MyBatis-Plus: a product with its code, introduction,
 * category, sort order and status.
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
 * 供应商产品信息 DO
 */
@TableName("supplier_product")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProductDO extends BaseDO {

    /**
     * ProductServiceImpl copies ProductSaveReqVO straight onto these fields, so names must match
     * between the two classes for values to carry over.
     */
    @TableId
    private Long id;
    /** 产品名称 */
    private String name;
    /** 产品编码 */
    private String productCode;
    /** 产品介绍 */
    private String introduction;
    /** 产品分类编号 */
    private Long categoryId;
    /** 排序 */
    private Integer sort;
    /** 状态 */
    private Integer status;

}
