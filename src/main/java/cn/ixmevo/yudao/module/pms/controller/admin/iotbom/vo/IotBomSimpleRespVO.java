/*
 * Minimal BOM node projection of id, name, parent id and device category, enough to rebuild a tree
 * from parentId links without the full response payload.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotbom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS BOM 精简 Response VO
 */
@Schema(description = "管理后台 - PMS BOM 精简 Response VO")
@Data
@Accessors(chain = true)
public class IotBomSimpleRespVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "BOM名称")
    private String name;

    @Schema(description = "父BOM id")
    private Long parentId;

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

}
