/*
 * Read model for one daily report, returned by the admin API and written to Excel. Beside the
 * stored report fields it carries fields from deptName onward that the save request lacks, so they
 * can be shown but not written back through it. ExcelIgnoreUnannotated makes EasyExcel export only
 * fields that carry ExcelProperty, using the annotation text as the header. No index or order is
 * set, so columns follow declaration order. Setters return this for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrydailyreport.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 瑞鹰日报 Response VO
 */
@Schema(description = "管理后台 - 瑞鹰日报 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotRyDailyReportRespVO {

    /**
     * RequiredMode only shapes the generated API schema; nothing in this class checks that id is
     * set.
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

    @Schema(description = "任务id")
    @ExcelProperty("任务id")
    private Long taskId;

    @Schema(description = "项目类别")
    @ExcelProperty("项目类别")
    private String projectClassification;

    @Schema(description = "搬迁天数")
    @ExcelProperty("搬迁天数")
    private BigDecimal relocationDays;

    /**
     * This is a single timestamp here; the paging request takes an array under this name.
     */
    @Schema(description = "上井次完井时间")
    @ExcelProperty("上井次完井时间")
    private LocalDateTime latestWellDoneTime;

    @Schema(description = "当前井深")
    @ExcelProperty("当前井深")
    private BigDecimal currentDepth;

    @Schema(description = "日进尺")
    @ExcelProperty("日进尺")
    private BigDecimal dailyFootage;

    @Schema(description = "月进尺")
    @ExcelProperty("月进尺")
    private BigDecimal monthlyFootage;

    @Schema(description = "年进尺")
    @ExcelProperty("年进尺")
    private BigDecimal annualFootage;

    @Schema(description = "当日用电量")
    @ExcelProperty("当日用电量")
    private BigDecimal dailyPowerUsage;

    @Schema(description = "月用电量")
    @ExcelProperty("月用电量")
    private BigDecimal monthlyPowerUsage;

    @Schema(description = "当日油耗")
    @ExcelProperty("当日油耗")
    private BigDecimal dailyFuel;

    @Schema(description = "月油耗")
    @ExcelProperty("月油耗")
    private BigDecimal monthlyFuel;

    /**
     * This holds one BigDecimal per report, while the paging request accepts an array under this
     * name.
     */
    @Schema(description = "非生产时间")
    @ExcelProperty("非生产时间")
    private BigDecimal nonProductionTime;

    @Schema(description = "非生产时间原因")
    @ExcelProperty("非生产时间原因")
    private String ryNptReason;

    @Schema(description = "施工开始日期")
    @ExcelProperty("施工开始日期")
    private LocalDateTime constructionStartDate;

    @Schema(description = "施工结束日期")
    @ExcelProperty("施工结束日期")
    private LocalDateTime constructionEndDate;

    @Schema(description = "当日生产情况")
    @ExcelProperty("当日生产情况")
    private String productionStatus;

    @Schema(description = "下步工作计划")
    @ExcelProperty("下步工作计划")
    private String nextPlan;

    @Schema(description = "钻机状态")
    @ExcelProperty("钻机状态")
    private String rigStatus;

    @Schema(description = "修井状态")
    @ExcelProperty("修井状态")
    private String repairStatus;

    @Schema(description = "人员情况")
    @ExcelProperty("人员情况")
    private String personnel;

    @Schema(description = "泥浆密度")
    @ExcelProperty("泥浆密度")
    private BigDecimal mudDensity;

    @Schema(description = "泥浆粘度")
    @ExcelProperty("泥浆粘度")
    private BigDecimal mudViscosity;

    @Schema(description = "水平段长度")
    @ExcelProperty("水平段长度")
    private BigDecimal lateralLength;

    @Schema(description = "井斜")
    @ExcelProperty("井斜")
    private BigDecimal wellInclination;

    @Schema(description = "方位")
    @ExcelProperty("方位")
    private BigDecimal azimuth;

    /**
     * This list lacks ExcelProperty, so ExcelIgnoreUnannotated keeps it out of the Excel export,
     * though it still appears in the API response.
     */
    @Schema(description = "扩展属性")
    private List<IotTaskAttrModelProperty> extProperty;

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

    /**
     * None of the fields from here to the end exists on the save request, so a client cannot set
     * them through it. contractName and taskName do appear on the paging request as filters.
     */
    @Schema(description = "部门名称")
    @ExcelProperty("部门名称")
    private String deptName;

    @Schema(description = "合同名称")
    @ExcelProperty("合同名称")
    private String contractName;

    @Schema(description = "任务名称")
    @ExcelProperty("任务名称")
    private String taskName;

    /**
     * This is a BigDecimal, unlike designInjection on the other daily report response, which is a
     * String.
     */
    @Schema(description = "设计井深")
    @ExcelProperty("设计井深")
    private BigDecimal designWellDepth;

    @Schema(description = "施工工艺")
    @ExcelProperty("施工工艺")
    private String technique;

    @Schema(description = "井别")
    @ExcelProperty("井别")
    private String wellCategory;

    /**
     * ratedProductionTime is a BigDecimal, while the two well counts below are Integer, so those
     * counts export as whole numbers.
     */
    @Schema(description = "额定生产时间")
    @ExcelProperty("额定生产时间")
    private BigDecimal ratedProductionTime;

    @Schema(description = "套管尺寸")
    @ExcelProperty("套管尺寸")
    private String casingPipeSize;

    @Schema(description = "井控级别")
    @ExcelProperty("井控级别")
    private String wellControlLevel;

    @Schema(description = "设计井身结构")
    @ExcelProperty("设计井身结构")
    private String designWellStruct;

    @Schema(description = "设备型号")
    @ExcelProperty("设备型号")
    private String equipmentType;

    /**
     * These are Integer wrappers, so a missing count stays null rather than becoming 0.
     */
    @Schema(description = "总施工井数")
    @ExcelProperty("总施工井数")
    private Integer totalConstructionWells;

    @Schema(description = "完工井数")
    @ExcelProperty("完工井数")
    private Integer completedWells;
}
