/*
 * Request body that carries one material requisition header together with its list of detail
 * lines, so a single save or update call can submit both; Lombok's chained accessors make each
 * setter return the object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisition.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo.IotMaterialRequisitionDetailSaveReqVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 物料领用 保存/修改 Request VO")
@Data
@NoArgsConstructor
@Accessors(chain = true)
public class IotMaterialRequisitionSaveVO {

    @Schema(description = "物料领用单主表")
    private IotMaterialRequisitionSaveReqVO materialRequisition;

    @Schema(description = "物料领用单明细")
    private List<IotMaterialRequisitionDetailSaveReqVO> materialReqDetails;
}
