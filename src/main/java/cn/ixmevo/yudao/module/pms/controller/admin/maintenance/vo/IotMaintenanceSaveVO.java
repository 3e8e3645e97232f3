/*
 * Bundles one maintenance plan and its BOM entries into a single save request body, with Lombok
 * chained setters, equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintenance.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo.IotMaintenanceBomSaveReqVO;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划 保存/修改 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode
@ToString
public class IotMaintenanceSaveVO {

    @Schema(description = "保养计划")
    private IotMaintenancePlanSaveReqVO mainPlan;

    /**
     * Element type is the BOM save VO, not IotMaintenanceDetailsSaveReqVO.
     */
    @Schema(description = "保养计划明细")
    private List<IotMaintenanceBomSaveReqVO> mainPlanBom;

}
