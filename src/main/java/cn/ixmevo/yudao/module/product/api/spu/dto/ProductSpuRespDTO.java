package cn.ixmevo.yudao.module.product.api.spu.dto;

import lombok.Data;

/**
 * 商品 SPU 信息 Response DTO
 */
@Data
public class ProductSpuRespDTO {

    private Long id;

    private String name;

    private String picUrl;

    /**
     * 价格（分）
     */
    private Integer price;

}
