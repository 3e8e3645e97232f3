/*
 * Request body that saves a device's responsible users together with a status and the reason for
 * the change, keyed by a required device id.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备与负责人/状态关系保存 Request VO")
@Data
@Accessors(chain = true)
public class IotDevicePersonRelationSaveReqVO {

    /**
     * When the controller validates the body, a null id is rejected with this message; the other
     * fields are not checked.
     */
    @Schema(description = "设备id")
    @NotNull(message = "设备id不能为空")
    private Long deviceId;

    @Schema(description = "负责人id集合")
    private List<Long> userIds;

    @Schema(description = "设备状态")
    private String status;

    @Schema(description = "调整原因")
    private String reason;

}
