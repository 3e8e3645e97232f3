/*
 * Holds one per-technique workload line, nested in the items list of
 * IotRdDailyReportStatisticsRespVO and exposed through Swagger and as EasyExcel columns.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 远航日报 统计 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotRdDailyReportStatisticsItemVO {

    @Schema(description = "施工工艺名称", example = "压裂大包")
    @ExcelProperty("施工工艺名称")
    private String technique;

    /**
     * BigDecimal keeps fractional workloads exact and is read together with the unit text beside
     * it.
     */
    @Schema(description = "工作量", example = "2")
    @ExcelProperty("工作量")
    private BigDecimal workload;

    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;
}
