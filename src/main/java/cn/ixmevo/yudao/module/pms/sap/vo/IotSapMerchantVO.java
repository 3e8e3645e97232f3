/*
 * Carries one merchant pair for admin responses. `@Accessors(chain = true)` makes each Lombok
 * setter return `this`, so code and name can be set in one chained call.
 */
package cn.ixmevo.yudao.module.pms.sap.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * SAP 键值主数据（ZPMS_001，CODE=LFA1）中的一个客商：KV_KEY 为编码，KV_VALUE 为名称
 */
@Schema(description = "管理后台 - SAP 同步接口 客商 VO")
@Data
@Accessors(chain = true)
public class IotSapMerchantVO {

    /**
     * Kept as a String so values with leading zeros, as in the example, stay intact.
     */
    @Schema(description = "客商编码", example = "0000100234")
    private String code;

    @Schema(description = "客商名称", example = "某某机械有限公司")
    private String name;

}
