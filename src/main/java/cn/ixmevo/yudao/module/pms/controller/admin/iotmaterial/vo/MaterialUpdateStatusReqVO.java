/*
 * Carries the two inputs for changing one material's status. Both fields are marked required in
 * the API document and enforced by @NotNull, so once the object is validated a null id or status
 * fails with the annotated message.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料状态修改 Request VO
 */
@Schema(description = "管理后台 - PMS 物料状态修改 Request VO")
@Data
@Accessors(chain = true)
public class MaterialUpdateStatusReqVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "1024")
    @NotNull(message = "物料编号不能为空")
    private Long id;

    /**
     * Only null is rejected; any other integer, such as 2, passes validation here.
     */
    @Schema(description = "状态 0启用 1停用", requiredMode = Schema.RequiredMode.REQUIRED, example = "0")
    @NotNull(message = "状态不能为空")
    private Integer status;

}
