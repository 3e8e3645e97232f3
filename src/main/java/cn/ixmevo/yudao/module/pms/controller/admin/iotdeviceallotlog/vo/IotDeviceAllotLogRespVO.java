/*
 * Carries one device transfer log record back to admin clients, both as a JSON response and as a
 * row in an Excel export. Lombok generates the getters and setters, and the chained accessors make
 * each setter return the object so calls can be strung together.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With ExcelIgnoreUnannotated, only fields marked ExcelProperty become spreadsheet columns, so the
 * export has seven columns, from id to createTime.
 */
@Schema(description = "管理后台 - 设备调拨日志 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotDeviceAllotLogRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "13465")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备id", example = "10930")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "设备调拨前部门", example = "30278")
    @ExcelProperty("设备调拨前部门")
    private Long oldDeptId;

    @Schema(description = "设备调拨后部门", example = "27763")
    @ExcelProperty("设备调拨后部门")
    private Long newDeptId;

    @Schema(description = "设备调拨原因", example = "不好")
    @ExcelProperty("设备调拨原因")
    private String reason;

    @Schema(description = "备注", example = "随便")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * The fields from here on have no ExcelProperty, so they appear in responses but never in the
     * exported sheet.
     */
    @Schema(description = "设备编码", example = "YF001")
    private String deviceCode;

    @Schema(description = "设备名称", example = "钻机")
    private String deviceName;

    @Schema(description = "创建人姓名", example = "张三")
    private String creatorName;

    /**
     * The creator id is held as a string, next to its display name above.
     */
    @Schema(description = "创建人id", example = "101")
    private String creator;

    @Schema(description = "调拨前部门名称", example = "YF001")
    private String oldDeptName;

    @Schema(description = "调拨后部门名称", example = "钻机")
    private String newDeptName;
}
