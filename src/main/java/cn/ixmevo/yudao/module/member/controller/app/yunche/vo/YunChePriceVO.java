/*
 * Holds one quoted route for a vehicle shipment, with Lombok generating accessors and chained
 * setters that return this.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "运车网 - 报价信息")
@Data
@Accessors(chain = true)
public class YunChePriceVO {

    @Schema(description = "线路描述", example = "太原仓-太原转运中心-哈尔滨转运中心-哈尔滨仓")
    private String routes;

    @Schema(description = "类型描述：大板中转、大板直达、小板直达", example = "大板中转")
    private String type;

    /**
     * Price and distance are boxed Doubles, so either may be null when it has not been set.
     */
    @Schema(description = "价格（元）", example = "1650")
    private Double price;

    @Schema(description = "线路距离（km）", example = "1713.3")
    private Double kilometers;

    @Schema(description = "运输天数", example = "5")
    private Integer transitTime;

}
