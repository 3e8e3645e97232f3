/*
 * Request body for listing local products on one target platform in a single batch. It carries a
 * platform code, an optional remark and SPU entries; each SPU entry holds platform title,
 * description, category and price overrides, plus its own SKU entries. Lombok generates getters
 * and setters, and the setters return the object so calls can be chained.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 商品批量上架 Request VO")
@Data
@Accessors(chain = true)
public class ProductPlatformListingCreateReqVO {

    @Schema(description = "目标平台", requiredMode = Schema.RequiredMode.REQUIRED, example = "JD")
    @NotBlank(message = "目标平台不能为空")
    private String platform;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "上架商品列表", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotEmpty(message = "请选择要上架的商品")
    @Valid
    private List<SpuItem> spuList;

    /**
     * 上架商品项
     */
    @Data
    @Accessors(chain = true)
    public static class SpuItem {

        /**
         * Required only in the API schema; no constraint annotation checks it, so a null passes
         * validation.
         */
        @Schema(description = "本地 SPU 编号", requiredMode = Schema.RequiredMode.REQUIRED)
        private Long spuId;

        @Schema(description = "平台商品标题", example = "清凉小短袖-JD")
        private String platformTitle;

        @Schema(description = "平台商品描述")
        private String platformDesc;

        @Schema(description = "平台类目 ID")
        private String platformCategoryId;

        @Schema(description = "平台类目名称")
        private String platformCategoryName;

        /**
         * Integer fen, so 1999 means 19.99; this SPU-level price is separate from each SkuItem's
         * price.
         */
        @Schema(description = "平台展示价（分）")
        private Integer platformPrice;

        @Schema(description = "要上架的 SKU 列表", requiredMode = Schema.RequiredMode.REQUIRED)
        @NotEmpty(message = "每个商品至少选择一个 SKU")
        @Valid
        private List<SkuItem> skuList;

    }

    /**
     * 上架 SKU 项
     */
    @Data
    @Accessors(chain = true)
    public static class SkuItem {

        @Schema(description = "本地 SKU 编号", requiredMode = Schema.RequiredMode.REQUIRED)
        private Long skuId;

        /**
         * Also in fen, e.g. 1999 for 19.99.
         */
        @Schema(description = "平台 SKU 售价（分），不传用 SKU 默认价")
        private Integer platformPrice;

        @Schema(description = "上架库存，不传用 SKU 库存")
        private Integer platformStock;

        @Schema(description = "平台 SKU 标题/规格描述")
        private String platformSkuTitle;

        @Schema(description = "平台条形码")
        private String platformBarCode;

    }

}
