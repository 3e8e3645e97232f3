/*
 * Wraps a maintenance work-order save request together with its list of material save requests, so
 * both arrive in one request body.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.maintain.bom.vo.IotMaintainBomSaveReqVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 工单物料新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaintainSaveVO {
    @Schema(description = "维修工单")
    private IotMaintainSaveReqVO maintain;

    /**
     * Stays null when the request omits it, since no initial list is assigned.
     */
    @Schema(description = "工单物料")
    private List<IotMaintainBomSaveReqVO> maintainMaterials;
}
