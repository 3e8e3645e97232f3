/*
 * Holds well counts for a construction team, split into in-progress and completed for the day,
 * month and year, plus daily, monthly and yearly footage, as an admin API response object. Lombok
 * generates the accessors, and the chained setters return the object itself, so all fields can be
 * filled in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 星河日报 统计施工井数 完工井数 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)// 链式调用
public class IotRyDailyReportTaskCountVO {

    @Schema(description = "施工井数", example = "15")
    private Integer totalTaskCount;

    /**
     * This identifies the construction team that the counts and footage in this object belong to.
     */
    @Schema(description = "施工队伍id", example = "29285")
    private Long deptId;

    @Schema(description = "完工井数", example = "23")
    private Integer completedTaskCount;

    @Schema(description = "月施工井数", example = "15")
    private Integer monthTotalTaskCount;

    @Schema(description = "月完工井数", example = "23")
    private Integer monthCompletedTaskCount;

    @Schema(description = "年施工井数", example = "15")
    private Integer yearTotalTaskCount;

    @Schema(description = "年完工井数", example = "23")
    private Integer yearCompletedTaskCount;

    /**
     * The footage fields use BigDecimal so fractional lengths stay exact, while the well counts
     * are whole numbers held as Integer.
     */
    @Schema(description = "日进尺", example = "23")
    private BigDecimal dailyFootage;

    @Schema(description = "月累计进尺", example = "15")
    private BigDecimal monthlyFootage;

    @Schema(description = "年累计进尺", example = "23")
    private BigDecimal annualFootage;
}
