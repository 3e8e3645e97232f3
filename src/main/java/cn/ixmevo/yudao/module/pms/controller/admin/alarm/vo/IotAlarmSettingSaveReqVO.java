/*
 * Carries the body for creating or updating an alarm setting, with Bean Validation rules on the
 * alarm property and its code, and Swagger schema text for the API docs.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.alarm.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 告警设置新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotAlarmSettingSaveReqVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "32172")
    private Long id;

    @Schema(description = "分类id", example = "20512")
    private Long classifyId;

    @Schema(description = "分类名称", example = "张三")
    private String classifyName;

    @Schema(description = "设备id", example = "4633")
    private Long deviceId;

    @Schema(description = "设备名称", example = "张三")
    private String deviceName;

    /**
     * The bounds are kept as strings, and requiredMode only marks them as required in the schema;
     * no constraint here rejects a missing value.
     */
    @Schema(description = "上限", requiredMode = Schema.RequiredMode.REQUIRED)
    private String maxValue;

    @Schema(description = "下限", requiredMode = Schema.RequiredMode.REQUIRED)
    private String minValue;

    @Schema(description = "告警属性")
    @NotEmpty(message = "告警属性不能为空")
    private String alarmProperty;

    @Schema(description = "属性标识")
    @NotEmpty(message = "属性标识不能为空")
    private String propertyCode;

}
