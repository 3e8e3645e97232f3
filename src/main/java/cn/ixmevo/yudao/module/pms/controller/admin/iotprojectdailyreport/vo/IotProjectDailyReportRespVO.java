/*
 * Returns one project daily report from the admin API and serves as its Excel export row. Under
 * @ExcelIgnoreUnannotated only @ExcelProperty fields are written. Every field here is marked, and
 * the annotation text becomes the column header. Lombok supplies the accessors, with chained
 * setters so a converter can populate the object in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 项目日报 Response VO
 */
@Schema(description = "管理后台 - 项目日报 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotProjectDailyReportRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键id")
    private Long id;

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

    /**
     * constructionStartDate and constructionEndDate are LocalDateTime, so each carries a time of
     * day as well as a date.
     */
    @Schema(description = "施工开始日期")
    @ExcelProperty("施工开始日期")
    private LocalDateTime constructionStartDate;

    @Schema(description = "施工结束日期")
    @ExcelProperty("施工结束日期")
    private LocalDateTime constructionEndDate;

    @Schema(description = "下步工作计划")
    @ExcelProperty("下步工作计划")
    private String nextPlan;

    @Schema(description = "当日生产情况")
    @ExcelProperty("当日生产情况")
    private String productionStatus;

    /**
     * constructionStatus, status and auditStatus are Integer codes, and null means no value was
     * set.
     */
    @Schema(description = "施工状态")
    @ExcelProperty("施工状态")
    private Integer constructionStatus;

    @Schema(description = "人员情况")
    @ExcelProperty("人员情况")
    private String personnel;

    /**
     * extProperty is a plain String, so whatever structure it holds is passed through and exported
     * as text.
     */
    @Schema(description = "扩展属性")
    @ExcelProperty("扩展属性")
    private String extProperty;

    @Schema(description = "排序值")
    @ExcelProperty("排序值")
    private Integer sort;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "状态")
    @ExcelProperty("状态")
    private Integer status;

    @Schema(description = "流程实例id")
    @ExcelProperty("流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    @ExcelProperty("审批状态")
    private Integer auditStatus;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;
}
