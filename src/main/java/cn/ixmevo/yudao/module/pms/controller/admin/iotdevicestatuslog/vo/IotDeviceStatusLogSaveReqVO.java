/*
 * Request body for creating or updating a status-change entry. Statuses are free-form strings and
 * no field is validated, so the old and new values may be null or equal.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicestatuslog.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备状态变更日志新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceStatusLogSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "原状态")
    private String oldStatus;

    @Schema(description = "新状态")
    private String newStatus;

    @Schema(description = "变更原因")
    private String reason;

    @Schema(description = "备注")
    private String remark;

}
