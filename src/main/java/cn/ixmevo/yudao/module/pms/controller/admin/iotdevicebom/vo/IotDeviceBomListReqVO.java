/*
 * Filter for an unpaged device BOM list, narrowing by name, device and status.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备BOM列表 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceBomListReqVO {

    @Schema(description = "BOM名称")
    private String name;

    @Schema(description = "所属设备")
    private Long deviceId;

    @Schema(description = "状态")
    private Integer status;

    /**
     * Lets one query span several devices alongside the single deviceId, for example ids 1, 2 and
     * 3.
     */
    @Schema(description = "设备id集合")
    private Collection<Long> deviceIds;

}
