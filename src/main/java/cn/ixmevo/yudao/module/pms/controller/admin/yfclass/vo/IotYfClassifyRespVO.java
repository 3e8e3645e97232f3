/*
 * Returns one code category to the admin UI and also serves as an Excel export row. Each field's
 * ExcelProperty value is its column header, and chainable setters allow fluent population.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.yfclass.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * ExcelIgnoreUnannotated makes EasyExcel export only the fields that carry ExcelProperty, so a new
 * field without it is left out of the sheet.
 */
@Schema(description = "管理后台 - 编码分类 Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotYfClassifyRespVO {

    /**
     * The id is marked required only in the API schema; nothing here enforces a non-null id.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "父分类id")
    @ExcelProperty("父分类id")
    private Long parentId;

    @Schema(description = "分类名称")
    @ExcelProperty("分类名称")
    private String name;

    @Schema(description = "分类编码")
    @ExcelProperty("分类编码")
    private String code;

    /**
     * company appears here and in the save request but not in the page filter, so it cannot be
     * used as a query criterion.
     */
    @Schema(description = "所属公司编码")
    @ExcelProperty("所属公司编码")
    private String company;

    @Schema(description = "排序")
    @ExcelProperty("排序")
    private Integer sort;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

}
