/*
 * Row shape for returning daily report items from the admin API and for exporting them to Excel.
 * ExcelIgnoreUnannotated makes EasyExcel write only fields that carry ExcelProperty, and each
 * column header takes that annotation's text. Setters return this so values can be chained.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreportitem.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 星岚日报 (工作量)明细 Response VO
 */
@Schema(description = "管理后台 - 星岚日报 (工作量)明细 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotRdDailyReportItemRespVO {

    /**
     * RequiredMode only marks the id as required in the generated API schema; no validation
     * annotation in this class enforces it.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

    /**
     * No ExcelProperty here sets an index or order, so exported columns follow field declaration
     * order, and moving a field moves its column.
     */
    @Schema(description = "日报id")
    @ExcelProperty("日报id")
    private Long reportId;

    @Schema(description = "部门id")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "项目id")
    @ExcelProperty("项目id")
    private Long projectId;

    @Schema(description = "任务id")
    @ExcelProperty("任务id")
    private Long taskId;

    @Schema(description = "项目类别")
    @ExcelProperty("项目类别")
    private String projectClassification;

    @Schema(description = "施工工艺")
    @ExcelProperty("施工工艺")
    private String technique;

    @Schema(description = "日报属性标识符")
    @ExcelProperty("日报属性标识符")
    private String reportAttrIdentifier;

    @Schema(description = "日报属性名称")
    @ExcelProperty("日报属性名称")
    private String reportAttrName;

    @Schema(description = "日报属性值")
    @ExcelProperty("日报属性值")
    private String reportAttrValue;

    @Schema(description = "排序值")
    @ExcelProperty("排序值")
    private Integer sort;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    /**
     * This is a single timestamp, while the paging request takes an array of them under the same
     * name.
     */
    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;
}
