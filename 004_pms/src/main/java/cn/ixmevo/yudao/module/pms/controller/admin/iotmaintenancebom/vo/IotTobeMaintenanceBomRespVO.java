package cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Row type of the mapper's list of device BOM items due for maintenance. No code reads its
 * fields, so it declares none.
 */
@Schema(description = "管理后台 - 待保养设备BOM Response VO")
@Data
@Accessors(chain = true)
public class IotTobeMaintenanceBomRespVO {
}
