/*
 * Returns one operation plan device entry and also serves as its Excel export row.
 * @ExcelIgnoreUnannotated exports only @ExcelProperty fields, and all fields here are marked with
 * their header text. It holds the same fields as the save request plus createTime, which the save
 * request does not accept. Lombok's chained setters let it be filled in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 运行记录计划设备 Response VO
 */
@Schema(description = "管理后台 - 运行记录计划设备 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotOperationPlanDevRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备编码")
    @ExcelProperty("设备编码")
    private String deviceCode;

    @Schema(description = "设备名称")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "计划id")
    @ExcelProperty("计划id")
    private Long planId;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;
}
