/*
 * Describes a task's sample product for app responses: its original price, its sample price and
 * whether the price difference can be refunded; Lombok supplies chained accessors.
 */
package cn.ixmevo.yudao.module.member.controller.app.task.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@Schema(description = "APP 端 - 课题样品商品")
public class AppTaskSampleProductVO {

    @Schema(description = "商品ID", example = "1")
    private Long id;

    @Schema(description = "商品名称", example = "新品耳机")
    private String name;

    @Schema(description = "商品主图", example = "https://cdn.example.com/product.jpg")
    private String mainImage;

    @Schema(description = "原价", example = "199.00")
    private BigDecimal originalPrice;

    @Schema(description = "样品价", example = "99.00")
    private BigDecimal samplePrice;

    /**
     * As a Boolean wrapper this flag can be null as well as true or false.
     */
    @Schema(description = "是否支持差价退还", example = "true")
    private Boolean priceDiffRefundable;

}
