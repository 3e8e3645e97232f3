/*
 * Request body for a city-to-city reference price query: validation requires both city IDs, while
 * county IDs and every name field may be left out. Lombok generates getters and setters, and with
 * chain accessors each setter returns this object so calls can be strung together.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "运车网 - 城市参考查价请求")
@Data
@Accessors(chain = true)
public class YunCheRegionPriceReqVO {

    @Schema(description = "始发地城市ID（必填，6位行政区划Code）", requiredMode = Schema.RequiredMode.REQUIRED, example = "140100")
    @NotNull(message = "始发地城市ID不能为空")
    private Integer startCityId;

    @Schema(description = "始发地城市名称", example = "太原市")
    private String startCityName;

    @Schema(description = "目的地城市ID（必填，6位行政区划Code）", requiredMode = Schema.RequiredMode.REQUIRED, example = "230100")
    @NotNull(message = "目的地城市ID不能为空")
    private Integer endCityId;

    @Schema(description = "目的地城市名称", example = "哈尔滨市")
    private String endCityName;

    /**
     * Optional per side: a null county ID switches matching for the start end only to city level.
     */
    @Schema(description = "始发地区县ID（选填，传了则按区县精确匹配仓，否则按城市匹配）", example = "140105")
    private Integer startCountyId;

    @Schema(description = "始发地区县名称", example = "小店区")
    private String startCountyName;

    /**
     * Mirrors startCountyId: a null value leaves only the destination end matched at city level.
     */
    @Schema(description = "目的地区县ID（选填，传了则按区县精确匹配仓，否则按城市匹配）", example = "230102")
    private Integer endCountyId;

    @Schema(description = "目的地区县名称", example = "道里区")
    private String endCountyName;

}
