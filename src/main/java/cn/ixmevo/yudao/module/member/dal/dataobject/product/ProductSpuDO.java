package cn.ixmevo.yudao.module.member.dal.dataobject.product;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.ibatis.type.Alias;

/**
 * 商品SPU DO
 */
@TableName("product_spu")
@Alias("memberProductSpuDO")
@Data
@Accessors(chain = true)
public class ProductSpuDO {

    /**
     * SPU ID
     */
    @TableId
    private Long id;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品图片URL
     */
    private String picUrl;

    /**
     * 商品价格
     */
    private Integer price;

    /**
     * 市场价
     */
    private Integer marketPrice;

    /**
     * 库存
     */
    private Integer stock;

    /**
     * 状态
     */
    private Integer status;

}
