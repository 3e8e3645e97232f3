/*
 * Holds one SAP material row: its code, description, type, group, unit and a group-level flag.
 * Lombok builds the accessors, and chained setters return the same object. No field carries an
 * Excel column annotation, so the class-level EasyExcel setting leaves every field out of Excel
 * mapping.
 */
package cn.ixmevo.yudao.module.pms.sap.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - SAP 同步接口 物料 VO")
@ExcelIgnoreUnannotated
@Data
@Accessors(chain = true)
public class IotSapMaterialVO {

    /**
     * The code is kept as a String so leading zeros such as those in 000000003000000689 are not
     * lost.
     */
    @Schema(description = "物料编码", example = "000000003000000689")
    private String MATNR;

    @Schema(description = "物料描述", example = "活塞F1600 170")
    private String MAKTX;

    @Schema(description = "物料类型", example = "Z003")
    private String MTART;

    @Schema(description = "物料类型描述", example = "专业工具")
    private String MTBEZ;

    @Schema(description = "物料组", example = "302010")
    private String MATKL;

    @Schema(description = "物料组描述", example = "泥浆泵")
    private String WGBEZ;

    @Schema(description = "集团级的DF")
    private String LVORM;

    @Schema(description = "单位")
    private String MEINS;

}
