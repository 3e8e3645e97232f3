/*
 * Minimal device BOM projection of id, name and parent id, enough to link nodes into a tree
 * through parentId without the full node payload.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicebom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备BOM精简信息 Response VO")
@Data
@Accessors(chain = true)
public class IotDeviceBomSimpleRespVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "BOM名称")
    private String name;

    @Schema(description = "父BOM id")
    private Long parentId;

}
