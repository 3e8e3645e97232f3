/*
 * Holds one product linked to a note as a flat response object. Lombok generates the getters and
 * setters, and chain = true makes each setter return the same instance, so a mapper can fill every
 * field in one expression.
 */
package cn.ixmevo.yudao.module.member.controller.admin.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 笔记关联商品信息 Response VO
 * 用于笔记关联商品列表显示
 */
@Data
@Accessors(chain = true)
@Schema(description = "笔记关联商品信息")
public class NoteProductVO {

    /**
     * skuId names the specific variant that properties describes, and spuId names the product that
     * variant belongs to.
     */
    @Schema(description = "SKU ID", example = "1")
    private Long skuId;

    @Schema(description = "SPU ID", example = "1")
    private Long spuId;

    @Schema(description = "商品名称", example = "iPhone 15 Pro")
    private String spuName;

    @Schema(description = "商品主图", example = "https://cdn.example.com/product.jpg")
    private String mainImage;

    @Schema(description = "规格属性", example = "颜色:黑色 容量:256GB")
    private String properties;

    /**
     * Both price fields are BigDecimal, so amounts such as 7999.00 keep their exact decimal scale.
     */
    @Schema(description = "价格", example = "7999.00")
    private BigDecimal price;

    @Schema(description = "原价", example = "8999.00")
    private BigDecimal originalPrice;

    @Schema(description = "库存", example = "100")
    private Integer stock;
}
