/*
 * Returns one device template attribute for JSON and Excel; it has the same fields as the category
 * template attribute response plus deviceId. Every field has an ExcelProperty, and because no
 * index is set, EasyExcel places the columns in field order, so reordering the fields reorders the
 * exported sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicetemplateattrs.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Under ExcelIgnoreUnannotated, a new field without ExcelProperty would stay out of exports.
 */
@Schema(description = "管理后台 - 设备模板属性 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotDeviceTemplateAttrsRespVO {

    @Schema(description = "主键id")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "所属设备分类")
    @ExcelProperty("所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "所属设备")
    @ExcelProperty("所属设备")
    private Long deviceId;

    @Schema(description = "所属模板")
    @ExcelProperty("所属模板")
    private Long templateId;

    @Schema(description = "属性名称")
    @ExcelProperty("属性名称")
    private String name;

    @Schema(description = "属性编码")
    @ExcelProperty("属性编码")
    private String code;

    /**
     * A free-form string; no set of allowed types is enforced here.
     */
    @Schema(description = "数据类型")
    @ExcelProperty("数据类型")
    private String type;

    @Schema(description = "是否必填")
    @ExcelProperty("是否必填")
    private Integer requiredFlag;

    @Schema(description = "默认值")
    @ExcelProperty("默认值")
    private String defaultValue;

    @Schema(description = "单位")
    @ExcelProperty("单位")
    private String unit;

    @Schema(description = "描述")
    @ExcelProperty("描述")
    private String description;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * A single string; it is not split into a list here.
     */
    @Schema(description = "下拉选项")
    @ExcelProperty("下拉选项")
    private String selectOptions;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
