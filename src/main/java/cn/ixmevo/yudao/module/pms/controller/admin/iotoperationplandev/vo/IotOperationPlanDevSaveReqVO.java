/*
 * Receives the editable fields of a plan device entry on create and update. It carries deviceId,
 * deviceCode and deviceName as separate values, so nothing in this type keeps them consistent, and
 * it has no createTime.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplandev.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 运行记录计划设备新增/修改 Request VO
 */
@Schema(description = "管理后台 - 运行记录计划设备新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotOperationPlanDevSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "计划id")
    private Long planId;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "设备id")
    private Long deviceId;
}
