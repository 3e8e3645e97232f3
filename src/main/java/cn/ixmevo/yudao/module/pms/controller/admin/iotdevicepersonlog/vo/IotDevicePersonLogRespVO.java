/*
 * Carries one device responsible-person change log entry back to admin clients and into Excel
 * exports. Lombok generates getters, setters, equals and toString, and chained setters return
 * this, so values can be set in one expression. Because of @ExcelIgnoreUnannotated, EasyExcel
 * writes only the fields that carry @ExcelProperty.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备责任人日志 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotDevicePersonLogRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "14500")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备id", example = "14117")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "设备调整前责任人", example = "12055")
    @ExcelProperty("设备调整前责任人")
    private Long oldPersonId;

    /**
     * Next to the single oldPersonId, a set of earlier ids is held here as one String.
     */
    @Schema(description = "设备调整前责任人id集合")
    @ExcelProperty("设备调整前责任人id集合")
    private String oldPersonIds;

    @Schema(description = "设备调整后责任人", example = "29347")
    @ExcelProperty("设备调整后责任人")
    private Long newPersonId;

    @Schema(description = "设备调整后责任人id集合")
    @ExcelProperty("设备调整后责任人id集合")
    private String newPersonIds;

    @Schema(description = "调整原因", example = "不好")
    @ExcelProperty("调整原因")
    private String reason;

    @Schema(description = "备注", example = "你猜")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "设备编码", example = "YF001")
    private String deviceCode;

    @Schema(description = "设备名称", example = "钻机")
    private String deviceName;

    /**
     * Per its schema, this holds several names in one comma-separated String, such as "张三,李四".
     */
    @Schema(description = "修改前责任人姓名 逗号分隔", example = "张三,李四")
    private String oldPersonNames;

    @Schema(description = "修改后责任人姓名 逗号分隔", example = "张三,李四")
    private String newPersonNames;

    @Schema(description = "创建人姓名", example = "张三")
    private String creatorName;

    /**
     * Held as a String, unlike the Long ids above, so clients receive it as text.
     */
    @Schema(description = "创建人id", example = "101")
    private String creator;

}
