/*
 * Holds the fields an admin client sends to create or update one device transfer log. Unlike the
 * response type, it has no display names or creation time, and no validation annotations.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceallotlog.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备调拨日志新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceAllotLogSaveReqVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "13465")
    private Long id;

    @Schema(description = "设备id", example = "10930")
    private Long deviceId;

    @Schema(description = "设备调拨前部门", example = "30278")
    private Long oldDeptId;

    @Schema(description = "设备调拨后部门", example = "27763")
    private Long newDeptId;

    @Schema(description = "设备调拨原因", example = "不好")
    private String reason;

    @Schema(description = "备注", example = "随便")
    private String remark;

}
