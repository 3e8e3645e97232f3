/*
 * Create-or-update request for one link between a department and SAP organization records,
 * mirroring DeptSapOrgDO. Only deptId is required, and each SAP reference may be null.
 */
package cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Schema(description = "管理后台 - PMS 组织部门与SAP工厂/成本中心 对应关系新增/修改 Request VO")
@Data
public class DeptSapOrgSaveReqVO {

    @Schema(description = "id", example = "30696")
    private Long id;

    @Schema(description = "组织部门id", requiredMode = Schema.RequiredMode.REQUIRED, example = "22077")
    @NotNull(message = "组织部门id不能为空")
    private Long deptId;

    /**
     * sapOrgId, factoryId, costCenterId and stockLocationId are separate columns, and
     * DeptSapOrgMapper.selectPage filters on each of them independently.
     */
    @Schema(description = "SAP组织id(工厂/成本中心)", example = "32319")
    private Long sapOrgId;

    @Schema(description = "SAP工厂id", example = "32319")
    private Long factoryId;

    @Schema(description = "SAP成本中心id", example = "32319")
    private Long costCenterId;

    @Schema(description = "SAP库存地点id", example = "32319")
    private Long stockLocationId;

}
