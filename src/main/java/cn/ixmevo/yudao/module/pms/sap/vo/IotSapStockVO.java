/*
 * Holds one SAP stock record for admin API responses. It mixes text codes with two BigDecimal
 * amounts. Lombok generates the accessors, and its chained setters return the VO itself.
 */
package cn.ixmevo.yudao.module.pms.sap.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - SAP 库存 VO
 *
 */
@Schema(description = "管理后台 - SAP 库存 VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotSapStockVO {
    /**
     * Lombok derives getWERKS and setWERKS from the name exactly as written, and the chained
     * setter returns this object.
     */
    @Schema(description = "工厂code", example = "6011")
    private String WERKS;
    @Schema(description = "物料编码", example = "1000000016")
    private String MATNR;
    @Schema(description = "物料描述", example = "O形圈 A-20848ARIEL")
    private String MAKTX;
    /**
     * BigDecimal keeps a quantity such as 21.3 exact instead of approximating it in binary
     * floating point.
     */
    @Schema(description = "库存数量 非限制", example = "21.3")
    private BigDecimal LABST;
    @Schema(description = "库存地点编码", example = "1001")
    private String LGORT;
    @Schema(description = "批次", example = "")
    private String CHARG;
    @Schema(description = "特殊库存", example = "")
    private String SOBKZ;
    @Schema(description = "WBS 要素", example = "")
    private String PSPNR;
    @Schema(description = "WBS 元素", example = "")
    private String POSID;
    @Schema(description = "基本单位", example = "")
    private String MEINS;
    @Schema(description = "质量检验", example = "")
    private String INSME;
    @Schema(description = "已冻结", example = "")
    private String SPEME;
    /**
     * Also BigDecimal, so a price of 21.3 is carried exactly.
     */
    @Schema(description = "库存价格", example = "21.3")
    private BigDecimal JIAGE;

}
