/*
 * Request body for creating or updating a repair-order BOM item together with its materials;
 * validation rejects a missing repair-order id or an empty name, while id has no constraint, so
 * the same shape accepts a new item without one.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.maintain.materials.vo.IotMaintainMaterialsSaveReqVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 维修工单对应维修项BOM新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaintainBomSaveReqVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "19495")
    private Long id;

    @Schema(description = "维修工单id", requiredMode = Schema.RequiredMode.REQUIRED, example = "16140")
    @NotNull(message = "维修工单id不能为空")
    private Long maintainId;

    @Schema(description = "保养工单明细设备BOM节点id", example = "28516")
    private Long bomNodeId;

    @Schema(description = "维修项名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "王五")
    @NotEmpty(message = "维修项名称不能为空")
    private String name;

    @Schema(description = "物料数量")
    private Integer materialCount;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    /**
     * Nested material entries with no Valid annotation, so their own constraints are not checked
     * when this object is validated; the list may also be null or empty.
     */
    private List<IotMaintainMaterialsSaveReqVO> materials;
}
