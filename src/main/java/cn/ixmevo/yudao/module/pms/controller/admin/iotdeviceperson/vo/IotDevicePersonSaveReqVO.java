/*
 * Request body for creating or updating one link between a device and a person. It holds a single
 * personId and an Integer status, and no field is validated here.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdeviceperson.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备负责人新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDevicePersonSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "负责人id")
    private Long personId;

    @Schema(description = "开启状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
