/*
 * Shapes one material for API responses and spreadsheet export. Every field carries
 * @ExcelProperty, so under @ExcelIgnoreUnannotated each one becomes a column headed by its
 * annotation text. It adds materialGroupName, which the save request lacks, so the group name is
 * not taken from save input through this pair of classes.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterial.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * PMS 物料 Response VO
 */
@Schema(description = "管理后台 - PMS 物料 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotMaterialRespVO {

    /**
     * The example values here only fill the generated API document and have no effect at runtime.
     */
    @Schema(description = "主键", example = "1024")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "物料编码", example = "3000000689")
    @ExcelProperty("物料编码")
    private String code;

    @Schema(description = "物料名称", example = "活塞")
    @ExcelProperty("物料名称")
    private String name;

    @Schema(description = "物料组id", example = "1024")
    @ExcelProperty("物料组id")
    private Long materialGroupId;

    @Schema(description = "BOM节点id", example = "2048")
    @ExcelProperty("BOM节点id")
    private Long bomId;

    @Schema(description = "物料类型", example = "Z003")
    @ExcelProperty("物料类型")
    private String type;

    @Schema(description = "规格型号")
    @ExcelProperty("规格型号")
    private String model;

    @Schema(description = "单位", example = "个")
    @ExcelProperty("单位")
    private String unit;

    @Schema(description = "SAP物料编码")
    @ExcelProperty("SAP物料编码")
    private String sapCode;

    /**
     * The sync status is exported as its raw integer, so the sheet shows the number, not a label.
     */
    @Schema(description = "同步状态")
    @ExcelProperty("同步状态")
    private Integer syncStatus;

    @Schema(description = "同步时间")
    @ExcelProperty("同步时间")
    private LocalDateTime syncTime;

    @Schema(description = "同步错误信息")
    @ExcelProperty("同步错误信息")
    private String syncError;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * Exported as a raw 0 or 1; only the header text tells a reader that 0 means enabled.
     */
    @Schema(description = "状态 0启用 1停用", example = "0")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * The group name is carried next to materialGroupId, so a sheet reader sees both without a
     * second lookup.
     */
    @Schema(description = "物料组名称")
    @ExcelProperty("物料组名称")
    private String materialGroupName;

}
