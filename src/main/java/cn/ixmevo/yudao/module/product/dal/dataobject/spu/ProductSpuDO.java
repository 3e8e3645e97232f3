/*
 * Maps one `product_spu` row. `ProductSpuApiImpl` copies it by matching property names into
 * `ProductSpuRespDTO`, which declares the same four fields: `id`, `name`, `picUrl` and `price`.
 */
package cn.ixmevo.yudao.module.product.dal.dataobject.spu;

import cn.ixmevo.yudao.framework.mybatis.core.dataobject.BaseDO;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 商品 SPU DO
 */
@TableName("product_spu")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class ProductSpuDO extends BaseDO {

    /**
     * Serves as the map key in `ProductSpuApiImpl.getSpuMap` once copied into the DTO.
     */
    @TableId
    private Long id;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品封面图
     */
    private String picUrl;

    /**
     * 价格（分）
     */
    private Integer price;

}
