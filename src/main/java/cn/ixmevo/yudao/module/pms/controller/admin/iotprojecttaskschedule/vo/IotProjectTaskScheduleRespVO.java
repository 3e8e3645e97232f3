/*
 * Returns one schedule entry of a project task for the admin screens and for spreadsheet export.
 * Each field has @ExcelProperty, so all of them, times included, become export columns. Setters
 * return the object for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttaskschedule.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 项目任务时间表/施工进度 Response VO
 */
@Schema(description = "管理后台 - 项目任务时间表/施工进度 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotProjectTaskScheduleRespVO {

    /**
     * Marked required only in the generated API schema; nothing in this class enforces it.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "项目id")
    @ExcelProperty("项目id")
    private Long projectId;

    @Schema(description = "任务id")
    @ExcelProperty("任务id")
    private Long taskId;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "描述")
    @ExcelProperty("描述")
    private String description;

    /**
     * A single start value and a single end value here, where the page request takes arrays for
     * the same names.
     */
    @Schema(description = "开始时间")
    @ExcelProperty("开始时间")
    private LocalDateTime startTime;

    @Schema(description = "结束时间")
    @ExcelProperty("结束时间")
    private LocalDateTime endTime;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;
}
