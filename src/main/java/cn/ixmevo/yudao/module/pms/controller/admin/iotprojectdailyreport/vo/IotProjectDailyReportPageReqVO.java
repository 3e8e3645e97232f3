/*
 * Carries the filter fields and paging parameters for the daily-report page and export queries,
 * bound from request query parameters. Page number and size are inherited from PageParam. The
 * three time fields are arrays, so a request can supply more than one timestamp for the same
 * field.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotprojectdailyreport.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Because callSuper is true, equals, hashCode and toString also include the inherited paging
 * fields. Chained accessors make each setter return this.
 */
@Schema(description = "管理后台 - 项目日报分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotProjectDailyReportPageReqVO extends PageParam {

    @Schema(description = "施工队伍id", example = "27980")
    private Long deptId;

    @Schema(description = "项目id", example = "12710")
    private Long projectId;

    @Schema(description = "任务id", example = "4714")
    private Long taskId;

    @Schema(description = "项目类别(钻井 修井 注汽 酸化压裂... )")
    private String projectClassification;

    /**
     * Each element is parsed from text in the yyyy-MM-dd HH:mm:ss pattern. A value in any other
     * shape fails binding.
     */
    @Schema(description = "施工开始日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] constructionStartDate;

    @Schema(description = "施工结束日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] constructionEndDate;

    @Schema(description = "下步工作计划")
    private String nextPlan;

    @Schema(description = "当日生产情况生产动态", example = "2")
    private String productionStatus;

    @Schema(description = "施工状态(数据字典)", example = "2")
    private Integer constructionStatus;

    @Schema(description = "人员情况")
    private String personnel;

    @Schema(description = "不同专业公司的扩展属性值")
    private String extProperty;

    @Schema(description = "排序值")
    private Integer sort;

    @Schema(description = "备注", example = "随便")
    private String remark;

    @Schema(description = "状态(0启用 1禁用)", example = "1")
    private Integer status;

    @Schema(description = "流程实例id", example = "10815")
    private String processInstanceId;

    @Schema(description = "审批状态 未提交、审批中、审批通过、审批不通过、已取消", example = "2")
    private Integer auditStatus;

    /**
     * Bound the same way as the construction dates, from yyyy-MM-dd HH:mm:ss strings.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
