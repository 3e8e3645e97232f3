/*
 * Holds the filters and paging input for listing daily reports. Most fields mirror the report
 * response, but several take more than one value. Departments, projects, tasks, techniques and
 * devices come as id sets or collections, and times, dates and some numeric measures come as
 * arrays. It extends PageParam with callSuper equality and toString, and setters return the
 * object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Collection;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 管理后台 - 星河日报分页 Request VO
 */
@Schema(description = "管理后台 - 星河日报分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotRdDailyReportPageReqVO extends PageParam {

    @Schema(description = "部门id")
    private Long deptId;

    /**
     * deptIds is a Set, so a department id sent twice is kept once; deptId above carries a single
     * id.
     */
    @Schema(description = "部门id集合")
    private Set<Long> deptIds;

    @Schema(description = "项目id")
    private Long projectId;

    /**
     * Declared as Collection rather than Set, so the type alone does not drop repeated project
     * ids; taskIds below is the same.
     */
    @Schema(description = "项目id集合")
    private Collection<Long> projectIds;

    @Schema(description = "任务id")
    private Long taskId;

    @Schema(description = "任务id集合")
    private Collection<Long> taskIds;

    @Schema(description = "合同名称")
    private String contractName;

    @Schema(description = "任务名称")
    private String taskName;

    @Schema(description = "项目类别")
    private String projectClassification;

    @Schema(description = "施工工艺id集合")
    private Set<Long> techniqueIds;

    @Schema(description = "施工设备id集合")
    private Set<Long> deviceIds;

    /**
     * Time-of-day arrays bound with HH:mm:ss and with no date part, unlike the date-time arrays
     * below, which use yyyy-MM-dd HH:mm:ss.
     */
    @Schema(description = "开始时间")
    @DateTimeFormat(pattern = "HH:mm:ss")
    private LocalTime[] startTime;

    @Schema(description = "结束时间")
    @DateTimeFormat(pattern = "HH:mm:ss")
    private LocalTime[] endTime;

    @Schema(description = "施工开始日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] constructionStartDate;

    @Schema(description = "施工结束日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] constructionEndDate;

    /**
     * Single BigDecimal values, so each of these measures is given as one exact decimal rather
     * than as several values.
     */
    @Schema(description = "累计施工井数")
    private BigDecimal cumulativeWorkingWell;

    @Schema(description = "累计施工层数")
    private BigDecimal cumulativeWorkingLayers;

    @Schema(description = "当日泵车台次")
    private BigDecimal dailyPumpTrips;

    @Schema(description = "当日仪表/混砂台次")
    private BigDecimal dailyToolsSand;

    @Schema(description = "趟数")
    private BigDecimal runCount;

    @Schema(description = "桥塞个数")
    private BigDecimal bridgePlug;

    @Schema(description = "水方量")
    private BigDecimal waterVolume;

    @Schema(description = "小时数")
    private BigDecimal hourCount;

    @Schema(description = "当日油耗")
    private BigDecimal dailyFuel;

    @Schema(description = "当日用电量")
    private BigDecimal dailyPowerUsage;

    /**
     * An array where the response holds one BigDecimal, so a request can pass more than one value
     * for this measure. nonProductionTime and faultDowntime have the same shape.
     */
    @Schema(description = "生产时间")
    private BigDecimal[] productionTime;

    @Schema(description = "非生产时间")
    private BigDecimal[] nonProductionTime;

    @Schema(description = "非生产时间原因")
    private String rdNptReason;

    @Schema(description = "当日生产情况")
    private String productionStatus;

    @Schema(description = "外租设备")
    private String externalRental;

    @Schema(description = "下步工作计划")
    private String nextPlan;

    @Schema(description = "施工状态")
    private String rdStatus;

    @Schema(description = "故障情况")
    private String malfunction;

    @Schema(description = "故障停机时间")
    private BigDecimal[] faultDowntime;

    @Schema(description = "人员情况")
    private String personnel;

    /**
     * Staff counts are boxed Integers and stay null when the request omits them.
     */
    @Schema(description = "全员数量")
    private Integer totalStaffNum;

    @Schema(description = "休假人员数量")
    private Integer leaveStaffNum;

    @Schema(description = "扩展属性")
    private String extProperty;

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

    @Schema(description = "平台井标识 0非平台井 1主井 2关联井")
    private Integer platformWell;

    @Schema(description = "平台井组")
    private String platformGroup;

    @Schema(description = "任务平台组")
    private String taskPlatform;

    @Schema(description = "日报名称")
    private String reportName;

    @Schema(description = "审批意见")
    private String opinion;

    /**
     * Creation time array, each element parsed with yyyy-MM-dd HH:mm:ss when bound from request
     * parameters.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
