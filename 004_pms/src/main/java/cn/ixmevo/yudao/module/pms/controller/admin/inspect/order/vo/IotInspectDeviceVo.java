package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Row type of the device status pages (todo, finished, ignored) that the mapper's statements fill.
 * No code reads its fields, so it declares none.
 */
@Schema(description = "管理后台 - 巡检设备状态 VO")
@Data
@Accessors(chain = true)
public class IotInspectDeviceVo {
}
