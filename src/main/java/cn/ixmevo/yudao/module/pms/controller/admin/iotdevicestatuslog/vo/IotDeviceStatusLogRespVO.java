/*
 * Returns one device status-change entry: the old and new status strings, the reason, and creator
 * and device fields for display. Only the first seven fields carry ExcelProperty, so creator,
 * creatorName, deviceName and deviceCode appear in the JSON but are left out of exports.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备状态变更日志 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotDeviceStatusLogRespVO {

    @Schema(description = "主键id")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "原状态")
    @ExcelProperty("原状态")
    private String oldStatus;

    @Schema(description = "新状态")
    @ExcelProperty("新状态")
    private String newStatus;

    @Schema(description = "变更原因")
    @ExcelProperty("变更原因")
    private String reason;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * The creator id is a String, while the other ids in this class are Long.
     */
    @Schema(description = "创建人id")
    private String creator;

    /**
     * These display fields have no Excel header, so an export lists the deviceId but not the
     * device or creator names.
     */
    @Schema(description = "创建人姓名")
    private String creatorName;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

}
