/*
 * Slim response row for one SAP factory, cost center or storage location, returned as JSON and
 * writable as an Excel row, with ExcelProperty supplying each column header. Factory, cost center
 * and storage location fields all share this one row type, so a single class can describe any of
 * the three kinds.
 */
package cn.ixmevo.yudao.module.system.controller.admin.saporg.vo;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Accessors with chain set makes each setter return this, so a row can be filled in one chained
 * expression. With no superclass, the generated equality covers only the fields declared here.
 */
@Schema(description = "管理后台 - SAP工厂/成本中心/库存地点信息的精简 Response VO")
@Data
@Accessors(chain = true)
public class SapOrgSimpleRespVO {

    @Schema(description = "岗位序号", requiredMode = Schema.RequiredMode.REQUIRED, example = "1024")
    @ExcelProperty("SAP工厂/成本中心/库存地点序号")
    private Long id;

    @Schema(description = "SAP工厂code", requiredMode = Schema.RequiredMode.REQUIRED, example = "小土豆")
    @ExcelProperty("SAP工厂code")
    private String factoryCode;

    @Schema(description = "SAP工厂名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "小土豆")
    @ExcelProperty("SAP工厂名称")
    private String factoryName;

    // SAP成本中心编码
    @Schema(description = "SAP成本中心编码", requiredMode = Schema.RequiredMode.REQUIRED, example = "小土豆")
    @ExcelProperty("SAP成本中心编码")
    private String costCenterCode;

    // SAP成本中心名称
    @Schema(description = "SAP成本中心名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "小土豆")
    @ExcelProperty("SAP成本中心名称")
    private String costCenterName;

    // SAP库存地点编码
    @Schema(description = "SAP库存地点编码", requiredMode = Schema.RequiredMode.REQUIRED, example = "小土豆")
    @ExcelProperty("SAP库存地点编码")
    private String storageLocationCode;

    // SAP库存地点名称
    @Schema(description = "SAP库存地点名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "小土豆")
    @ExcelProperty("SAP库存地点名称")
    private String storageLocationName;

}
