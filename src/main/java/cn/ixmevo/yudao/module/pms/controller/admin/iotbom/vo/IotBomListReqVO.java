/*
 * Filter for listing the BOM tree without paging, since it does not extend PageParam. Its three
 * optional fields narrow by name, device category and status, where 0 is enabled and 1 disabled.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS BOM 树列表 Request VO
 */
@Schema(description = "管理后台 - PMS BOM 树列表 Request VO")
@Data
@Accessors(chain = true)
public class IotBomListReqVO {

    @Schema(description = "BOM名称", example = "动力端")
    private String name;

    @Schema(description = "所属设备分类", example = "23419")
    private Long deviceCategoryId;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

}
