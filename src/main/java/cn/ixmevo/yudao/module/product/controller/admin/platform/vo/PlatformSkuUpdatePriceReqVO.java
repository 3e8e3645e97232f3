/*
 * Carries a price change for one SPU on one platform as a list of per-SKU new platform prices, all
 * validated before the controller runs.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 平台 SKU 改价 Request VO")
@Data
@Accessors(chain = true)
public class PlatformSkuUpdatePriceReqVO {

	@Schema(description = "本地 SPU 编号", requiredMode = Schema.RequiredMode.REQUIRED)
	@NotNull(message = "SPU 编号不能为空")
	private Long spuId;

	@Schema(description = "平台", requiredMode = Schema.RequiredMode.REQUIRED)
	@NotBlank(message = "平台不能为空")
	private String platform;

	@Schema(description = "SKU 价格列表", requiredMode = Schema.RequiredMode.REQUIRED)
	@NotEmpty(message = "至少修改一个 SKU")
	@Valid
	private List<Item> items;

	@Data
	@Accessors(chain = true)
	public static class Item {
		@Schema(description = "本地 SKU 编号", requiredMode = Schema.RequiredMode.REQUIRED)
		@NotNull
		private Long skuId;

		/**
		 * The amount is in fen, so 1999 stands for 19.99 yuan.
		 */
		@Schema(description = "平台售价（分）", requiredMode = Schema.RequiredMode.REQUIRED)
		@NotNull
		private Integer platformPrice;
	}

}
