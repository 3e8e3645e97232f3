/*
 * Carries one operation record plan back to the admin client, both as a JSON response body and as
 * a spreadsheet row. Swagger annotations document each field for the API, and EasyExcel
 * annotations pick which fields become exported columns and set their headers. Lombok generates
 * the accessors, equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain = true, each generated setter returns this, so several fields can be set in one
 * chained expression.
 */
@Data
@Schema(description = "管理后台 - 运行记录计划 Response VO")
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotOperationPlanRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "4449")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "巡检计划标题", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("巡检计划标题")
    private String planTitle;

    @Schema(description = "巡检计划编号", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("巡检计划编号")
    private String planCode;

    /**
     * The cycle is a BigDecimal, so fractional values keep their exact decimal digits instead of
     * picking up floating-point rounding.
     */
    @Schema(description = "周期", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("周期")
    private BigDecimal planCycle;

    @Schema(description = "单位", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("单位")
    private String planUnit;

    @Schema(description = "负责人")
    @ExcelProperty("负责人")
    private String charge;

    @Schema(description = "设备", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("设备")
    private String deviceIds;

    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "部门id", example = "28824")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "状态", example = "1")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "负责人名称", example = "张三")
    @ExcelProperty("负责人名称")
    private String chargeName;

    @Schema(description = "上次执行时间")
    @ExcelProperty("上次执行时间")
    private LocalDateTime lastCreateTime;

    @Schema(description = "首次执行时间")
    @ExcelProperty("首次执行时间")
    private LocalDateTime beginCreateTime;

    private String createName;
    private String deptName;
    /**
     * This field is a primitive int, so it reads 0 when never set and can never be null, unlike
     * the boxed fields above.
     */
    private int isReport;
}
