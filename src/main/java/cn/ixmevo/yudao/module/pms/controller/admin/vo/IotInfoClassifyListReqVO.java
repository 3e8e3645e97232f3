/*
 * Filters for an unpaged list of document categories by name, device and status. It does not
 * extend PageParam, so it carries no page number or size.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 资料分类列表 Request VO")
@Data
@Accessors(chain = true)
public class IotInfoClassifyListReqVO {

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "状态")
    private Integer status;

}
