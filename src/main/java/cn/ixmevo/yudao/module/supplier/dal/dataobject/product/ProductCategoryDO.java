/*
 * Maps one row of supplier_product_category through MyBatis-Plus; each category points to its
 * parent in the same table by parentId.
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
 * 供应商产品分类 DO
 */
@TableName("supplier_product_category")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProductCategoryDO extends BaseDO {

    /**
     * ProductCategoryListReqVO can filter on one parentId or a set of parentIds, so the children
     * of several parents can be fetched at once.
     */
    @TableId
    private Long id;
    /** 分类名称 */
    private String name;
    /** 父分类编号 */
    private Long parentId;
    /** 状态 */
    private Integer status;

}
