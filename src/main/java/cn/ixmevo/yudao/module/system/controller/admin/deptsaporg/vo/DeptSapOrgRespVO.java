/*
 * Defines one department to SAP organization record as it is returned by the get and page
 * endpoints and written as a row of the Excel export.
 */
package cn.ixmevo.yudao.module.system.controller.admin.deptsaporg.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS 组织部门与SAP工厂/成本中心 对应关系 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class DeptSapOrgRespVO {

    /**
     * requiredMode only documents the API schema. Nothing here rejects null, so each value is
     * whatever the copy from the DO supplies.
     */
    @Schema(description = "id", requiredMode = Schema.RequiredMode.REQUIRED, example = "30696")
    @ExcelProperty("id")
    private Long id;

    @Schema(description = "组织部门id", requiredMode = Schema.RequiredMode.REQUIRED, example = "22077")
    @ExcelProperty("组织部门id")
    private Long deptId;

    @Schema(description = "SAP组织id(工厂/成本中心)", requiredMode = Schema.RequiredMode.REQUIRED, example = "32319")
    @ExcelProperty("SAP组织id(工厂/成本中心)")
    private Long sapOrgId;

    @Schema(description = "SAP工厂id", requiredMode = Schema.RequiredMode.REQUIRED, example = "32319")
    @ExcelProperty("SAP工厂id")
    private Long factoryId;

    @Schema(description = "SAP成本中心id", requiredMode = Schema.RequiredMode.REQUIRED, example = "32319")
    @ExcelProperty("SAP成本中心id")
    private Long costCenterId;

    @Schema(description = "SAP库存地点id", requiredMode = Schema.RequiredMode.REQUIRED, example = "32319")
    @ExcelProperty("SAP库存地点id")
    private Long stockLocationId;

    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
