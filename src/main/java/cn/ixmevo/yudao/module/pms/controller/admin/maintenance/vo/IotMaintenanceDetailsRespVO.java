/*
 * Shapes one maintenance plan detail row for the admin API response and, through EasyExcel
 * annotations, for spreadsheet export. Lombok generates the getters and setters, and the chained
 * setters return the object so several fields can be set in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划明细 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMaintenanceDetailsRespVO {

    /**
     * This is the only field that the API schema marks as required.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "31782")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "保养计划id", example = "7027")
    @ExcelProperty("保养计划id")
    private Long planId;

    @Schema(description = "设备id", example = "14317")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "设备资产编号")
    @ExcelProperty("设备资产编号")
    private String deviceAssetNumber;

    @Schema(description = "设备名称", example = "李四")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "设备类别")
    @ExcelProperty("设备类别")
    private String deviceCategory;

    @Schema(description = "设备品牌")
    @ExcelProperty("设备品牌")
    private String deviceBrand;

    @Schema(description = "当前运行公里数(km)")
    @ExcelProperty("当前运行公里数(km)")
    private BigDecimal runningKilometers;

    @Schema(description = "当前运行时间(小时)")
    @ExcelProperty("当前运行时间(小时)")
    private BigDecimal runningTime;

    @Schema(description = "自然日期(天)")
    @ExcelProperty("自然日期(天)")
    private BigDecimal naturalDate;

    @Schema(description = "备注", example = "你猜")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    @Schema(description = "状态 0启用  1停用", example = "1")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    /**
     * Exported as a single timestamp column, while the request side filters on an array of
     * timestamps.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
