package cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Mapper 中待保养设备 BOM 列表的行类型；没有代码读它的字段，所以不声明字段
 */
@Schema(description = "管理后台 - 待保养设备BOM Response VO")
@Data
@Accessors(chain = true)
public class IotTobeMaintenanceBomRespVO {
}
