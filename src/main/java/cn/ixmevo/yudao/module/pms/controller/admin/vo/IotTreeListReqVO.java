/*
 * Filters for an unpaged device tree listing by name, origin id, node type and status. The type is
 * free text documented as dept, device or file. It carries no paging fields, since it does not
 * extend PageParam.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备树列表 Request VO")
@Data
@Accessors(chain = true)
public class IotTreeListReqVO {

    @Schema(description = "节点名称")
    private String name;

    @Schema(description = "来源id")
    private Long originId;

    @Schema(description = "节点类型 dept/device/file")
    private String type;

    @Schema(description = "状态")
    private Integer status;

}
