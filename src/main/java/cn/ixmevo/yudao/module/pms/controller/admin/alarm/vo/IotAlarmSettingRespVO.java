/*
 * Shapes one alarm setting for both the controller's JSON replies and its Excel sheet. Lombok
 * generates chained accessors, Swagger reads the Schema annotations for the API docs, and
 * EasyExcel uses the ExcelProperty texts as column headers.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 告警设置 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotAlarmSettingRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "32172")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "分类id", example = "20512")
    @ExcelProperty("分类id")
    private Long classifyId;

    @Schema(description = "分类名称", example = "张三")
    @ExcelProperty("分类名称")
    private String classifyName;

    @Schema(description = "设备id", example = "4633")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "设备名称", example = "张三")
    @ExcelProperty("设备名称")
    private String deviceName;

    /**
     * REQUIRED here only marks the field in the API docs, and nothing in this class rejects a null
     * limit. Both limits are kept as text, not numbers.
     */
    @Schema(description = "上限", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("上限")
    private String maxValue;

    @Schema(description = "下限", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("下限")
    private String minValue;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "告警属性")
    @ExcelProperty("告警属性")
    private String alarmProperty;

    @Schema(description = "属性标识")
    private String propertyCode;


}
