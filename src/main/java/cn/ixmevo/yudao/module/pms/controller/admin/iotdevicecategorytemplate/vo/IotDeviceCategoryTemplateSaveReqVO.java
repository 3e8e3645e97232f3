/*
 * Carries a device category template for create or update, with its attributes as one JSON string
 * and a version number. It lacks the response's creation time and category name, so neither can be
 * set through it.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicecategorytemplate.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备分类模板新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceCategoryTemplateSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "模板名称")
    private String name;

    @Schema(description = "模板编码")
    private String code;

    @Schema(description = "模板属性（JSON）")
    private String attrs;

    @Schema(description = "描述")
    private String description;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

}
