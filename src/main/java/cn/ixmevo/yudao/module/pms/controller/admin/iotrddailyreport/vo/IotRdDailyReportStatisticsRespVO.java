/*
 * Describes one construction task in the daily-report statistics: its team and project department,
 * client, well, status, designed and finished workload, and a per-technique breakdown in items.
 * Lombok generates the accessors, and chained Accessors make each setter return this, so a row can
 * be filled in one expression. Because of ExcelIgnoreUnannotated, only fields carrying
 * ExcelProperty become export columns.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 远航日报 统计 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotRdDailyReportStatisticsRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "13853")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "项目部id", example = "125")
    @ExcelProperty("项目部id")
    private Long deptId;

    @Schema(description = "项目部名称", example = "西南压裂项目部")
    @ExcelProperty("项目部名称")
    private String projectDeptName;

    @Schema(description = "队伍名称", example = "压裂二队")
    @ExcelProperty("队伍名称")
    private String deptName;

    @Schema(description = "任务id", example = "15678")
    @ExcelProperty("任务id")
    private Long taskId;

    @Schema(description = "甲方")
    @ExcelProperty("甲方")
    private String manufactureName;

    @Schema(description = "井号")
    @ExcelProperty("井号")
    private String wellName;

    /**
     * The period is held as a String rather than a number, so its text is shown and exported
     * unchanged.
     */
    @Schema(description = "施工周期 天")
    @ExcelProperty("施工周期 天")
    private String period;

    @Schema(description = "施工状态")
    @ExcelProperty("施工状态")
    private String rdStatus;

    /**
     * All technique names sit in this one comma-separated String, while items keeps each technique
     * as a separate entry with its own workload.
     */
    @Schema(description = "施工工艺 多个逗号分隔")
    @ExcelProperty("施工工艺")
    private String techniques;

    @Schema(description = "总工作量")
    @ExcelProperty("总工作量")
    private BigDecimal workloadDesign;

    @Schema(description = "已完成工作量")
    @ExcelProperty("已完成工作量")
    private BigDecimal finishedWorkload;

    @Schema(description = "任务创建时间")
    @ExcelProperty("任务创建时间")
    private LocalDateTime createTime;

    @Schema(description = "工作量明细")
    @ExcelProperty("工作量明细")
    private List<IotRdDailyReportStatisticsItemVO> items;
}
