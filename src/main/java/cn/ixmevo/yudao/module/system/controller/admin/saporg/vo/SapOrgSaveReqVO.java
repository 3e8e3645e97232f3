/*
 * Create-or-update request for an SAP organization row, field for field with SapOrgDO apart from
 * the inherited audit columns. Only type and sort are required, so the factory, cost center and
 * storage location pairs may all be left empty.
 */
package cn.ixmevo.yudao.module.system.controller.admin.saporg.vo;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Schema(description = "管理后台 - SAP中的组织主数据(工厂 成本中心)新增/修改 Request VO")
@Data
public class SapOrgSaveReqVO {

    @Schema(description = "主键id", example = "1024")
    private Long id;

    @Schema(description = "sap工厂编号", example = "6011")
    private String factoryCode;

    @Schema(description = "sap工厂名称", example = "一厂")
    private String factoryName;

    @Schema(description = "SAP成本中心编码")
    private String costCenterCode;

    @Schema(description = "SAP成本中心名称")
    private String costCenterName;

    @Schema(description = "SAP库位编码")
    private String storageLocationCode;

    @Schema(description = "SAP库位名称")
    private String storageLocationName;

    /**
     * Required because one row shape holds factories, cost centers and storage locations, and type
     * is what tells them apart.
     */
    @Schema(description = "类型(1工厂 2成本中心 3库位)", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "类型不能为空")
    private Integer type;

    /**
     * Free text rather than a list: several user ids are joined with commas, e.g. 12,37.
     */
    @Schema(description = "责任人id(多个逗号分隔)")
    private String responsiblePerson;

    /**
     * Required on save even though SapOrgRespDTO does not expose sort.
     */
    @Schema(description = "分类排序", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @NotNull(message = "排序不能为空")
    private Integer sort;

    @Schema(description = "状态(0正常 1停用)", example = "0")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

}
