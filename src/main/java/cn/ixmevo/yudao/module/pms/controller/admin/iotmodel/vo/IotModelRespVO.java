/*
 * Returns one device model from the admin API and also serves as its Excel export row.
 * @ExcelIgnoreUnannotated limits export to @ExcelProperty fields, all fields here are marked, and
 * each annotation's text becomes the column header. Lombok's chained setters let a converter fill
 * it in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodel.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备型号 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotModelRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "型号名称")
    @ExcelProperty("型号名称")
    private String name;

    /**
     * brand stores the dictionary entry id, while brandName carries the display text next to it.
     * They are separate fields, so whoever fills this object must set both, or the export shows an
     * empty name column.
     */
    @Schema(description = "品牌(字典数据id)")
    @ExcelProperty("品牌(字典数据id)")
    private Long brand;

    @Schema(description = "品牌名称")
    @ExcelProperty("品牌名称")
    private String brandName;

    @Schema(description = "规格")
    @ExcelProperty("规格")
    private String standard;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
