/*
 * Holds one flat spreadsheet row that pairs SPU-level product fields with the fields of one SKU,
 * so SPU columns can sit beside SKU columns in a single sheet. Because of @ExcelIgnoreUnannotated,
 * only fields carrying @ExcelProperty become columns, and each header is taken from that
 * annotation's text. Lombok @Data generates the accessors, and chain mode makes each setter return
 * this, so a row can be filled in one chained expression.
 */
package cn.ixmevo.yudao.module.product.controller.admin.spu.vo;

import cn.idev.excel.annotation.ExcelIgnoreUnannotated;
import cn.idev.excel.annotation.ExcelProperty;
import cn.ixmevo.yudao.framework.excel.core.annotations.DictFormat;
import cn.ixmevo.yudao.framework.excel.core.convert.DictConvert;
import cn.ixmevo.yudao.framework.excel.core.convert.MoneyConvert;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商品 SKU、SPU 扁平化导出 VO（基础属性 + SKU + 库存）
 *
 * 基础属性 + 规格信息 + SKU 信息
 */
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class ProductSkuExportVO {

    // ==================== SPU 基本信息 ====================

    @ExcelProperty("商品编号")
    private Long spuId;

    @ExcelProperty("商品名称")
    private String spuName;

    @ExcelProperty("关键字")
    private String spuKeyword;

    @ExcelProperty("商品简介")
    private String spuIntroduction;

    @ExcelProperty("商品详情")
    private String spuDescription;

    @ExcelProperty("分类编号")
    private Long categoryId;

    @ExcelProperty("品牌编号")
    private Long brandId;

    @ExcelProperty("商品封面图")
    private String spuPicUrl;

    @ExcelProperty("排序字段")
    private Integer spuSort;

    @ExcelProperty(value = "商品状态", converter = DictConvert.class)
    @DictFormat("product_spu_status")
    private Integer spuStatus;

    /**
     * No converter is set here, so the Boolean is written by the library's default handling.
     */
    @ExcelProperty("规格类型")
    private Boolean specType;

    /**
     * Amounts are held as Integer and written through MoneyConvert; the market and cost columns
     * below work the same way.
     */
    @ExcelProperty(value = "商品价格", converter = MoneyConvert.class)
    private Integer spuPrice;

    @ExcelProperty(value = "市场价", converter = MoneyConvert.class)
    private Integer spuMarketPrice;

    @ExcelProperty(value = "成本价", converter = MoneyConvert.class)
    private Integer spuCostPrice;

    @ExcelProperty("商品库存")
    private Integer spuStock;

    @ExcelProperty("配送方式")
    private String deliveryTypes;

    @ExcelProperty("物流模板编号")
    private Long deliveryTemplateId;

    @ExcelProperty("赠送积分")
    private Integer giveIntegral;

    @ExcelProperty("分销类型")
    private Boolean subCommissionType;

    @ExcelProperty("商品销量")
    private Integer salesCount;

    @ExcelProperty("虚拟销量")
    private Integer virtualSalesCount;

    @ExcelProperty("浏览量")
    private Integer browseCount;

    /**
     * No format annotation is given, so both timestamps use the library's default date handling.
     */
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @ExcelProperty("更新时间")
    private LocalDateTime updateTime;

    // ==================== SKU 扩展信息 ====================

    @ExcelProperty("SKU编号")
    private Long skuId;

    @ExcelProperty("SKU名称")
    private String skuName;

    @ExcelProperty("SKU规格")
    private String skuProperties;

    /**
     * These SKU price columns use the same MoneyConvert path as the SPU prices, kept separate so
     * each SKU row carries its own price next to the shared SPU price.
     */
    @ExcelProperty(value = "SKU价格", converter = MoneyConvert.class)
    private Integer skuPrice;

    @ExcelProperty(value = "SKU市场价", converter = MoneyConvert.class)
    private Integer skuMarketPrice;

    @ExcelProperty(value = "SKU成本价", converter = MoneyConvert.class)
    private Integer skuCostPrice;

    @ExcelProperty("SKU条形码")
    private String skuBarCode;

    @ExcelProperty("SKU图片")
    private String skuPicUrl;

    @ExcelProperty("SKU库存")
    private Integer skuStock;

    /**
     * Weight and volume are Doubles with no converter, so they are written as plain numbers.
     */
    @ExcelProperty("SKU重量(kg)")
    private Double skuWeight;

    @ExcelProperty("SKU体积(m³)")
    private Double skuVolume;

    /**
     * Both brokerage amounts are Integer values passed through MoneyConvert, like the price
     * columns.
     */
    @ExcelProperty(value = "一级佣金", converter = MoneyConvert.class)
    private Integer skuFirstBrokeragePrice;

    @ExcelProperty(value = "二级佣金", converter = MoneyConvert.class)
    private Integer skuSecondBrokeragePrice;

}
