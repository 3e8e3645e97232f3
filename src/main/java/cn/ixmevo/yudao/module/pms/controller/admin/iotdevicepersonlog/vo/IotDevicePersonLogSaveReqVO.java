/*
 * Request body for creating or changing a device responsible-person log entry, with chained Lombok
 * setters. It has the same stored fields as the response, but no creation time, display names or
 * creator.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicepersonlog.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备责任人日志新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDevicePersonLogSaveReqVO {

    /**
     * The schema marks id as required, but only as documentation; no validation annotation here
     * enforces it.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "14500")
    private Long id;

    @Schema(description = "设备id", example = "14117")
    private Long deviceId;

    @Schema(description = "设备调整前责任人", example = "12055")
    private Long oldPersonId;

    @Schema(description = "设备调整前责任人id集合")
    private String oldPersonIds;

    @Schema(description = "设备调整后责任人", example = "29347")
    private Long newPersonId;

    @Schema(description = "设备调整后责任人id集合")
    private String newPersonIds;

    @Schema(description = "调整原因", example = "不好")
    private String reason;

    @Schema(description = "备注", example = "你猜")
    private String remark;

}
