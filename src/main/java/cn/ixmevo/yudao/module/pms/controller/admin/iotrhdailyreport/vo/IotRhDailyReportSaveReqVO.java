/*
 * Request body for writing one daily report. Its fields mirror the stored columns of the response,
 * but it leaves out the response's display fields such as names and capacity. It also adds
 * fillOrderCreateTime, which the response lacks. No validation annotations are declared, so any
 * field may be null; setters return this.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrhdailyreport.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 华岳日报新增/修改 Request VO
 */
@Schema(description = "管理后台 - 华岳日报新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotRhDailyReportSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "项目id")
    private Long projectId;

    @Schema(description = "任务id")
    private Long taskId;

    @Schema(description = "项目类别")
    private String projectClassification;

    @Schema(description = "搬迁天数")
    private BigDecimal relocationDays;

    /**
     * This is a single value, unlike the array the paging request takes under the same name. The
     * injection time and non-production time fields follow the same pattern.
     */
    @Schema(description = "运行时效")
    private BigDecimal transitTime;

    @Schema(description = "当日注气量")
    private BigDecimal dailyGasInjection;

    @Schema(description = "当日注水量")
    private BigDecimal dailyWaterInjection;

    @Schema(description = "当日注气时间")
    private BigDecimal dailyInjectGasTime;

    @Schema(description = "当日注水时间")
    private BigDecimal dailyInjectWaterTime;

    @Schema(description = "当日用电量")
    private BigDecimal dailyPowerUsage;

    @Schema(description = "非生产时间")
    private BigDecimal nonProductionTime;

    @Schema(description = "非生产时间原因")
    private String nptReason;

    @Schema(description = "施工开始日期")
    private LocalDateTime constructionStartDate;

    @Schema(description = "施工结束日期")
    private LocalDateTime constructionEndDate;

    @Schema(description = "施工状态")
    private String constructionStatus;

    @Schema(description = "当日生产情况")
    private String productionStatus;

    @Schema(description = "下步工作计划")
    private String nextPlan;

    @Schema(description = "人员情况")
    private String personnel;

    @Schema(description = "累计注气量")
    private BigDecimal totalGasInjection;

    @Schema(description = "累计注水量")
    private BigDecimal totalWaterInjection;

    @Schema(description = "累计完工井次")
    private BigDecimal cumulativeCompletion;

    /**
     * This is a list of IotTaskAttrModelProperty objects, the same type the response uses, while
     * the paging request takes this name as a String.
     */
    @Schema(description = "扩展属性")
    private List<IotTaskAttrModelProperty> extProperty;

    @Schema(description = "排序值")
    private Integer sort;

    @Schema(description = "备注")
    private String remark;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态")
    private Integer auditStatus;

    /**
     * Only this request has this field; neither the response nor the paging request does, so it is
     * not returned or filterable through them.
     */
    @Schema(description = "运行记录工单创建时间")
    private LocalDateTime fillOrderCreateTime;
}
