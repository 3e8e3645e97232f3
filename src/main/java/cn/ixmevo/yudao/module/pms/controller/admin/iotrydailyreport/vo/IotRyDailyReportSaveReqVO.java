/*
 * Request body for writing one daily report of this kind. It repeats the stored columns of the
 * response, leaves out the response-only fields from deptName onward, and adds
 * fillOrderCreateTime. No validation annotations are present, so any field may arrive null.
 * Wrapper types keep omitted numbers null rather than 0, and setters return this for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 瑞鹰日报新增/修改 Request VO
 */
@Schema(description = "管理后台 - 瑞鹰日报新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotRyDailyReportSaveReqVO {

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
     * This is a single timestamp, while the paging request takes an array under this name. The
     * construction start and end dates differ in the same way.
     */
    @Schema(description = "上井次完井时间")
    private LocalDateTime latestWellDoneTime;

    @Schema(description = "当前井深")
    private BigDecimal currentDepth;

    @Schema(description = "日进尺")
    private BigDecimal dailyFootage;

    @Schema(description = "月进尺")
    private BigDecimal monthlyFootage;

    @Schema(description = "年进尺")
    private BigDecimal annualFootage;

    @Schema(description = "当日用电量")
    private BigDecimal dailyPowerUsage;

    @Schema(description = "月用电量")
    private BigDecimal monthlyPowerUsage;

    @Schema(description = "当日油耗")
    private BigDecimal dailyFuel;

    @Schema(description = "月油耗")
    private BigDecimal monthlyFuel;

    /**
     * This holds one value here, unlike the array the paging request accepts under the same name.
     */
    @Schema(description = "非生产时间")
    private BigDecimal nonProductionTime;

    /**
     * The field uses the ryNptReason name, matching the response and paging request of this
     * report.
     */
    @Schema(description = "非生产时间原因")
    private String ryNptReason;

    @Schema(description = "施工开始日期")
    private LocalDateTime constructionStartDate;

    @Schema(description = "施工结束日期")
    private LocalDateTime constructionEndDate;

    @Schema(description = "当日生产情况")
    private String productionStatus;

    @Schema(description = "下步工作计划")
    private String nextPlan;

    @Schema(description = "钻机状态")
    private String rigStatus;

    @Schema(description = "修井状态")
    private String repairStatus;

    @Schema(description = "人员情况")
    private String personnel;

    @Schema(description = "泥浆密度")
    private BigDecimal mudDensity;

    @Schema(description = "泥浆粘度")
    private BigDecimal mudViscosity;

    @Schema(description = "水平段长度")
    private BigDecimal lateralLength;

    @Schema(description = "井斜")
    private BigDecimal wellInclination;

    @Schema(description = "方位")
    private BigDecimal azimuth;

    /**
     * This is a list of IotTaskAttrModelProperty, matching the response type, whereas the paging
     * request holds extProperty as a String.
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
     * Only this request has this field; the response and the paging request do not, so it is
     * neither returned nor filterable through them.
     */
    @Schema(description = "运行记录工单创建时间")
    private LocalDateTime fillOrderCreateTime;
}
