/*
 * Returns one daily-report attribute template to the admin client and serves as the EasyExcel
 * export row. A template is scoped by department, project, project classification, well type, well
 * category and technique, and carries a name, identifier, remark and status. Attribute rows point
 * back to it through their templateId.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdailyreporttemplate.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 生产日报属性模板 Response VO
 */
@Schema(description = "管理后台 - 生产日报属性模板 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotDailyReportTemplateRespVO {

    /**
     * Marked required in the generated API schema.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "项目id")
    @ExcelProperty("项目id")
    private Long projectId;

    @Schema(description = "项目类别")
    @ExcelProperty("项目类别")
    private String projectClassification;

    @Schema(description = "井型")
    @ExcelProperty("井型")
    private String wellType;

    @Schema(description = "井别")
    @ExcelProperty("井别")
    private String wellCategory;

    @Schema(description = "施工工艺")
    @ExcelProperty("施工工艺")
    private String technique;

    @Schema(description = "名称")
    @ExcelProperty("名称")
    private String name;

    @Schema(description = "标识符")
    @ExcelProperty("标识符")
    private String identifier;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;
}
