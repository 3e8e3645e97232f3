/*
 * Admin response and Excel export row for SAP organization master data. Each field carries a
 * Schema description for the API docs and an ExcelProperty header. @ExcelIgnoreUnannotated keeps
 * any unannotated field out of the sheet. The fields match SapOrgDO plus the createTime it
 * inherits from BaseDO.
 */
package cn.ixmevo.yudao.module.system.controller.admin.saporg.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.time.LocalDateTime;

@Schema(description = "管理后台 - SAP中的组织主数据(工厂 成本中心) Response VO")
@Data
@ExcelIgnoreUnannotated
public class SapOrgRespVO {

    @Schema(description = "主键id", example = "1024")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "sap工厂编号")
    @ExcelProperty("sap工厂编号")
    private String factoryCode;

    @Schema(description = "sap工厂名称")
    @ExcelProperty("sap工厂名称")
    private String factoryName;

    @Schema(description = "SAP成本中心编码")
    @ExcelProperty("SAP成本中心编码")
    private String costCenterCode;

    @Schema(description = "SAP成本中心名称")
    @ExcelProperty("SAP成本中心名称")
    private String costCenterName;

    @Schema(description = "SAP库位编码")
    @ExcelProperty("SAP库位编码")
    private String storageLocationCode;

    @Schema(description = "SAP库位名称")
    @ExcelProperty("SAP库位名称")
    private String storageLocationName;

    /**
     * Exported as the raw integer with no converter, so the sheet shows 1, 2 or 3 rather than a
     * label.
     */
    @Schema(description = "类型(1工厂 2成本中心 3库位)")
    @ExcelProperty("类型(1工厂 2成本中心 3库位)")
    private Integer type;

    /**
     * One string of comma-separated user ids, e.g. 12,37, exported without splitting.
     */
    @Schema(description = "责任人id(多个逗号分隔)")
    @ExcelProperty("责任人id(多个逗号分隔)")
    private String responsiblePerson;

    @Schema(description = "分类排序")
    @ExcelProperty("分类排序")
    private Integer sort;

    @Schema(description = "状态(0正常 1停用)")
    @ExcelProperty("状态(0正常 1停用)")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    /**
     * Output only; SapOrgSaveReqVO has no such field.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
