/*
 * Carries one SAP stock row, for either the general store or a project department store, from the
 * admin back end to its callers, and the same object also serves as the row model for spreadsheet
 * export. Each field carries a Swagger schema entry for the API documentation and, in most cases,
 * an EasyExcel column header, so one class drives both the JSON response and the exported sheet.
 * Only the fields tagged with a column header reach the spreadsheet, so the two totals at the end
 * appear in JSON but never as columns.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotsapstock.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - PMS SAP 库存(通用库存/项目部库存) Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotSapStockRespVO {

    /**
     * Marked required in the schema, so API consumers can rely on every returned row carrying an
     * id; the example value only illustrates the documentation.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "12946")
    @ExcelProperty("主键")
    private Long id;
    /**
     * 组织部门id
     */
    @Schema(description = "组织部门id", example = "10123")
    @ExcelProperty("组织部门id")
    private Long deptId;

    /**
     * 工厂(SAP) 专业公司 sap code
     */
    @Schema(description = "工厂(SAP) 专业公司 sap code")
    @ExcelProperty("工厂(SAP) 专业公司 sap code")
    private String factoryCode;
    /**
     * 工厂id (system_sap_org表id)
     */
    @Schema(description = "工厂id (system_sap_org表id)", example = "10123")
    @ExcelProperty("工厂(SAP) 专业公司")
    private Long factoryId;

    /**
     * 工厂(SAP) 专业公司 名称
     */
    @Schema(description = "工厂(SAP) 专业公司 名称")
    @ExcelProperty("工厂(SAP) 专业公司 名称")
    private String factory;

    /**
     * 库存地点 sap code
     */
    @Schema(description = "库存地点 sap code", example = "10123")
    @ExcelProperty("库存地点 sap code")
    private String storageLocationCode;

    /**
     * 库存地点id
     */
    @Schema(description = "库存地点id", example = "10123")
    @ExcelProperty("库存地点id")
    private Long storageLocationId;

    /**
     * 库存地点 - SAP 部门 项目部级 通用库 项目部库
     */
    @Schema(description = "库存地点 - SAP 部门 项目部级 通用库 项目部库")
    @ExcelProperty("库存地点 - SAP 部门 项目部级 通用库 项目部库")
    private String projectDepartment;

    /**
     * 物料编码
     */
    @Schema(description = "物料编码")
    @ExcelProperty("物料编码")
    private String materialCode;

    /**
     * 物料名称
     */
    @Schema(description = "物料名称", example = "张三")
    @ExcelProperty("物料名称")
    private String materialName;

    /**
     * 物料组
     */
    @Schema(description = "物料组", example = "示例组")
    @ExcelProperty("物料组")
    private String materialGroupName;

    /**
     * 物料组id
     */
    @Schema(description = "物料组id", example = "14906")
    @ExcelProperty("物料组id")
    private Long materialGroupId;

    /**
     * 数量
     */
    @Schema(description = "数量")
    @ExcelProperty("数量")
    private BigDecimal quantity;

    /**
     * 单价
     */
    @Schema(description = "单价", example = "14017")
    @ExcelProperty("单价")
    private BigDecimal unitPrice;

    /**
     * 单位
     */
    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;

    /**
     * 安全库存
     */
    @Schema(description = "安全库存")
    @ExcelProperty("安全库存")
    private BigDecimal safetyStock;

    /**
     * 库区id
     */
    @Schema(description = "库区id", example = "10123")
    @ExcelProperty("库区id")
    private Long storageAreaId;

    /**
     * 库区名称
     */
    @Schema(description = "库区名称")
    @ExcelProperty("库区名称")
    private String storageAreaName;
    /**
     * 货架id
     */
    @Schema(description = "货架id", example = "24365")
    @ExcelProperty("货架id")
    private Long shelvesId;
    /**
     * 库位id
     */
    @Schema(description = "库位id", example = "16905")
    @ExcelProperty("库位id")
    private Long cargoLocationId;

    /**
     * 类型(通用库 项目部库)
     */
    @Schema(description = "类型(通用库 项目部库)", example = "1")
    @ExcelProperty("类型(通用库 项目部库)")
    private Integer type;

    /**
     * 同步状态 0未同步 1同步成功 2同步失败
     */
    @Schema(description = "同步状态 0未同步 1同步成功 2同步失败", example = "2")
    @ExcelProperty("同步状态 0未同步 1同步成功 2同步失败")
    private Integer syncStatus;

    /**
     * 最后一次同步时间
     */
    @Schema(description = "最后一次同步时间")
    @ExcelProperty("最后一次同步时间")
    private LocalDateTime syncTime;

    /**
     * 同步失败时的错误信息
     */
    @Schema(description = "同步失败时的错误信息")
    @ExcelProperty("同步失败时的错误信息")
    private String syncError;

    /**
     * 排序
     */
    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    /**
     * 状态 0启用  1停用
     */
    @Schema(description = "状态 0启用  1停用", example = "2")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    /**
     * 备注
     */
    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    /**
     * Also required in the schema, unlike the other timestamps such as the last sync time, which
     * may be absent on rows that have never been synced.
     */
    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;


    /**
     * Has no column header, so the class-level ignore rule leaves it out of exports; nothing in
     * this class fills it, so it is null unless the code building the response sets it.
     */
    @Schema(description = "库存总数量", example = "243.65")
    private BigDecimal totalQuantity;

    /**
     * Like the total quantity, this is reported in JSON only, and the shown code does not derive
     * it from quantity or unit price.
     */
    @Schema(description = "库存总金额", example = "243.65")
    private BigDecimal totalAmount;
}
