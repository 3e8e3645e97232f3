/*
 * Carries the two warehouse ids for a warehouse-to-warehouse price query; bean validation rejects
 * the request when either id is missing, and Lombok generates setters that return the object for
 * chaining.
 */
package cn.ixmevo.yudao.module.member.controller.app.yunche.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "运车网 - 仓对仓查价请求")
@Data
@Accessors(chain = true)
public class YunCheWarehousePriceReqVO {

    /**
     * Long is needed because ids like the example 1651728080579268608 exceed the Integer range.
     */
    @Schema(description = "起始仓ID（必填，我方系统仓ID）", requiredMode = Schema.RequiredMode.REQUIRED, example = "1651728080579268608")
    @NotNull(message = "起始仓ID不能为空")
    private Long startWarehouseId;

    @Schema(description = "目的仓ID（必填，不能与起始仓相同）", requiredMode = Schema.RequiredMode.REQUIRED, example = "1651728080601767936")
    @NotNull(message = "目的仓ID不能为空")
    private Long endWarehouseId;

}
