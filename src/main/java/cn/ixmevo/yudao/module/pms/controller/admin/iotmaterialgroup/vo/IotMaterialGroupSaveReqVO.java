/*
 * Receives material group create or update input. Only sort is constrained, so a request with a
 * null name still passes validation while one without sort fails with the annotated message.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialgroup.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料组新增/修改 Request VO; the group list sorts on sort, so it is required
 */
@Schema(description = "管理后台 - PMS 物料组新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaterialGroupSaveReqVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "物料组名称", example = "泥浆泵")
    private String name;

    @Schema(description = "父物料组id 顶级为0", example = "0")
    private Long parentId;

    @Schema(description = "显示顺序", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "显示顺序不能为空")
    private Integer sort;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
