/*
 * Filters for an unpaged list of device categories by name and status only. It does not extend
 * PageParam, so no paging fields travel with it.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备分类列表 Request VO")
@Data
@Accessors(chain = true)
public class IotProductClassifyListReqVO {

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "状态")
    private Integer status;

}
