/*
 * Returns one device type template from the admin API and is the row type for its Excel export.
 * Under @ExcelIgnoreUnannotated only @ExcelProperty fields are exported. Every field here carries
 * one, and the annotation text is the header. Lombok generates the accessors, with setters
 * returning this for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmodeltemplate.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备类型模板 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotModelTemplateRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "设备分类id")
    @ExcelProperty("设备分类id")
    private Long deviceCategoryId;

    /**
     * deviceCategoryName accompanies deviceCategoryId for display. It is an independent field, so
     * it stays null unless the code building this object sets it.
     */
    @Schema(description = "设备分类名称")
    @ExcelProperty("设备分类名称")
    private String deviceCategoryName;

    @Schema(description = "模板名称")
    @ExcelProperty("模板名称")
    private String name;

    @Schema(description = "模板编码")
    @ExcelProperty("模板编码")
    private String code;

    /**
     * attrs is exported as the raw stored text, so the spreadsheet cell shows the JSON string
     * unchanged.
     */
    @Schema(description = "模板属性(JSON)")
    @ExcelProperty("模板属性(JSON)")
    private String attrs;

    @Schema(description = "描述")
    @ExcelProperty("描述")
    private String description;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
