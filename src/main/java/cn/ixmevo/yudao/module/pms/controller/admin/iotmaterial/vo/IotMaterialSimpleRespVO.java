/*
 * Carries a reduced six-field material view with no Excel annotations, suited to callers that need
 * only identity, unit and group.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料精简 Response VO
 */
@Schema(description = "管理后台 - PMS 物料精简 Response VO")
@Data
@Accessors(chain = true)
public class IotMaterialSimpleRespVO {

    @Schema(description = "主键", example = "1024")
    private Long id;

    @Schema(description = "物料编码")
    private String code;

    @Schema(description = "物料名称")
    private String name;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "物料组id")
    private Long materialGroupId;

    @Schema(description = "物料组名称")
    private String materialGroupName;

}
