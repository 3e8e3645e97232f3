/*
 * Describes one shelf as it is returned to the admin client and written as an Excel export row.
 * Besides its own code, name, type and sort order, it carries the organisational chain the shelf
 * sits in: department, factory, cost center, storage location and storage area. Most of these are
 * ids with code or name copies beside them. Every field has @ExcelProperty, so under
 * @ExcelIgnoreUnannotated all of them become export columns, including the two display names at
 * the end.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotshelves.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 货架 Response VO
 */
@Schema(description = "管理后台 - PMS 货架 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotShelvesRespVO {

    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    /**
     * The factory, cost center and storage location ids all point at rows of the same
     * system_sap_org table, and only the field that holds an id tells which role it plays. The
     * code and name fields beside them are separate values, not derived from the ids in this
     * class.
     */
    @Schema(description = "工厂id (system_sap_org表id)")
    @ExcelProperty("工厂id (system_sap_org表id)")
    private Long factoryId;

    @Schema(description = "工厂code")
    @ExcelProperty("工厂code")
    private String factoryCode;

    @Schema(description = "工厂name")
    @ExcelProperty("工厂name")
    private String factoryName;

    @Schema(description = "成本中心id (system_sap_org表id)")
    @ExcelProperty("成本中心id (system_sap_org表id)")
    private Long costCenterId;

    @Schema(description = "成本中心 code")
    @ExcelProperty("成本中心 code")
    private String costCenterCode;

    @Schema(description = "库存地点id (system_sap_org表id)")
    @ExcelProperty("库存地点id (system_sap_org表id)")
    private Long storageLocationId;

    @Schema(description = "库存地点 - 项目部")
    @ExcelProperty("库存地点 - 项目部")
    private String storageLocationCode;

    @Schema(description = "仓库区域id")
    @ExcelProperty("仓库区域id")
    private Long storageAreaId;

    @Schema(description = "货架编码")
    @ExcelProperty("货架编码")
    private String code;

    @Schema(description = "货架名称")
    @ExcelProperty("货架名称")
    private String name;

    @Schema(description = "货架类型")
    @ExcelProperty("货架类型")
    private Integer type;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * Status is an Integer, not a boolean. 0 means enabled and 1 means disabled, so code must not
     * read a non-zero value as "on".
     */
    @Schema(description = "状态 0启用 1停用")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "库存地点名称")
    @ExcelProperty("库存地点名称")
    private String storageLocationName;

    /**
     * Apart from this name, the storage area is carried only as storageAreaId. The name sits
     * beside the id for display.
     */
    @Schema(description = "库区名称")
    @ExcelProperty("库区名称")
    private String storageAreaName;

}
