/*
 * Receives a device type template's editable fields on create and update. It lacks the response's
 * deviceCategoryName and createTime, so neither can be supplied through it. attrs is bound as a
 * plain String, and setters chain through @Accessors(chain = true).
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备类型模板新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotModelTemplateSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "设备分类id")
    private Long deviceCategoryId;

    @Schema(description = "模板名称")
    private String name;

    @Schema(description = "模板编码")
    private String code;

    @Schema(description = "模板属性(JSON)")
    private String attrs;

    @Schema(description = "描述")
    private String description;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "排序")
    private Integer sort;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

}
