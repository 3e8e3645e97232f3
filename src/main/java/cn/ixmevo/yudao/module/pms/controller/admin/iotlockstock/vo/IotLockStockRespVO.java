/*
 * Returns one local stock row for JSON and Excel: organisation, material, quantity and price,
 * storage time, location ids, approval fields and two totals. Every field carries an
 * ExcelProperty, so each one is exported under its annotation text, and because no index is set,
 * the columns follow field order. Lombok provides chained setters and the data methods.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotlockstock.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 本地库存 Response VO
 */
@Schema(description = "管理后台 - PMS 本地库存 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotLockStockRespVO {

    /**
     * The ExcelProperty text becomes the column title, so changing it changes the header in
     * exported files.
     */
    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "组织部门id", example = "156")
    @ExcelProperty("组织部门id")
    private Long deptId;

    @Schema(description = "工厂id (system_sap_org表id)", example = "16927")
    @ExcelProperty("工厂id (system_sap_org表id)")
    private Long factoryId;

    @Schema(description = "工厂名称")
    @ExcelProperty("工厂名称")
    private String factory;

    @Schema(description = "库存地点id (system_sap_org表id)", example = "2176")
    @ExcelProperty("库存地点id (system_sap_org表id)")
    private Long storageLocationId;

    @Schema(description = "项目部")
    @ExcelProperty("项目部")
    private String projectDepartment;

    @Schema(description = "成本中心id (system_sap_org表id)", example = "15077")
    @ExcelProperty("成本中心id (system_sap_org表id)")
    private Long costCenterId;

    @Schema(description = "成本中心名称")
    @ExcelProperty("成本中心名称")
    private String costCenter;

    @Schema(description = "领料单号")
    @ExcelProperty("领料单号")
    private String pickingListNumber;

    @Schema(description = "物料编码")
    @ExcelProperty("物料编码")
    private String materialCode;

    @Schema(description = "物料名称")
    @ExcelProperty("物料名称")
    private String materialName;

    @Schema(description = "物料组名称")
    @ExcelProperty("物料组名称")
    private String materialGroupName;

    @Schema(description = "物料组id")
    @ExcelProperty("物料组id")
    private Long materialGroupId;

    @Schema(description = "数量")
    @ExcelProperty("数量")
    private BigDecimal quantity;

    /**
     * BigDecimal keeps prices exact: 0.1 plus 0.2 gives exactly 0.3, which double arithmetic does
     * not.
     */
    @Schema(description = "单价")
    @ExcelProperty("单价")
    private BigDecimal unitPrice;

    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;

    /**
     * A single timestamp here, while the page request uses an array.
     */
    @Schema(description = "入库时间")
    @ExcelProperty("入库时间")
    private LocalDateTime storageTime;

    @Schema(description = "库区id")
    @ExcelProperty("库区id")
    private Long storageAreaId;

    @Schema(description = "货架id")
    @ExcelProperty("货架id")
    private Long shelvesId;

    @Schema(description = "货位id")
    @ExcelProperty("货位id")
    private Long cargoLocationId;

    @Schema(description = "入库类型 1手动入库", example = "1")
    @ExcelProperty("入库类型 1手动入库")
    private Integer type;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "流程实例id")
    @ExcelProperty("流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    @ExcelProperty("审批状态")
    private Integer auditStatus;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * The totals are plain fields; this class does not compute them from quantity and unitPrice,
     * so they hold whatever value is set.
     */
    @Schema(description = "总数量")
    @ExcelProperty("总数量")
    private BigDecimal totalQuantity;

    @Schema(description = "总金额")
    @ExcelProperty("总金额")
    private BigDecimal totalAmount;

}
