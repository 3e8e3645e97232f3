/*
 * Describes a product linked from a note in the app response, identified by both SKU and SPU and
 * carrying display and price fields. Lombok supplies accessors and setters that return the object,
 * so setter calls can be chained.
 */
package cn.ixmevo.yudao.module.member.controller.app.content.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "APP 端 - 笔记关联商品")
@Data
@Accessors(chain = true)
public class AppNoteProductVO {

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
     * BigDecimal keeps decimal prices exact and avoids binary floating-point rounding.
     */
    @Schema(description = "价格", example = "7999.00")
    private BigDecimal price;

    @Schema(description = "原价", example = "8999.00")
    private BigDecimal originalPrice;

    @Schema(description = "库存", example = "100")
    private Integer stock;

}
