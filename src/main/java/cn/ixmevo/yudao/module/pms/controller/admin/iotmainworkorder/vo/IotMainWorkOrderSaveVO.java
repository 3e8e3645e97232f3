/*
 * Carries a maintenance work order's main record, its detail rows and its material rows together
 * in one save or modify request body. The caller receives all three parts in one object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomSaveReqVO;
import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbommaterial.vo.IotMainWorkOrderBomMaterialSaveReqVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Each Lombok-generated setter returns this, so the three parts can be set in one chained
 * expression.
 */
@Schema(description = "管理后台 - 保养工单 保存/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMainWorkOrderSaveVO {

    @Schema(description = "保养工单主表")
    private IotMainWorkOrderSaveReqVO mainWorkOrder;

    @Schema(description = "保养工单明细")
    private List<IotMainWorkOrderBomSaveReqVO> mainWorkOrderBom;

    @Schema(description = "保养工单 物料")
    private List<IotMainWorkOrderBomMaterialSaveReqVO> mainWorkOrderMaterials;
}
