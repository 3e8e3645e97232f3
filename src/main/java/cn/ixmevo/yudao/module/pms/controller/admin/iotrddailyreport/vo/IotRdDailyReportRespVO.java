/*
 * Returns one daily report to the admin screens and to spreadsheet export, with names and related
 * records carried beside the ids. Under @ExcelIgnoreUnannotated only fields marked @ExcelProperty
 * become columns. The id sets, start and end times, extension properties, report attribute
 * records, selected devices, attachments and platform wells are sent in the JSON response but left
 * out of the sheet. Setters return the object for chaining.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotrddailyreport.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotprojecttask.vo.IotProjectTaskPlatformVO;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotDeviceSimpleRespVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdailyreportattrs.IotDailyReportAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttaskattrs.IotTaskAttrModelProperty;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 星河日报 Response VO
 */
@Schema(description = "管理后台 - 星河日报 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotRdDailyReportRespVO {

    /**
     * requiredMode marks the id as required only in the API schema; it does not prevent a null.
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

    /**
     * Id sets with no export column; as Sets they keep each technique or device id once.
     */
    @Schema(description = "施工工艺id集合")
    private Set<Long> techniqueIds;

    @Schema(description = "施工设备id集合")
    private Set<Long> deviceIds;

    @Schema(description = "开始时间")
    private LocalTime startTime;

    @Schema(description = "结束时间")
    private LocalTime endTime;

    /**
     * Full date-times that are exported, unlike the two time-of-day fields above.
     */
    @Schema(description = "施工开始日期")
    @ExcelProperty("施工开始日期")
    private LocalDateTime constructionStartDate;

    @Schema(description = "施工结束日期")
    @ExcelProperty("施工结束日期")
    private LocalDateTime constructionEndDate;

    /**
     * Quantities use BigDecimal, so they are held as exact decimals rather than floating-point
     * values.
     */
    @Schema(description = "累计施工井数")
    @ExcelProperty("累计施工井数")
    private BigDecimal cumulativeWorkingWell;

    @Schema(description = "累计施工层数")
    @ExcelProperty("累计施工层数")
    private BigDecimal cumulativeWorkingLayers;

    @Schema(description = "当日泵车台次")
    @ExcelProperty("当日泵车台次")
    private BigDecimal dailyPumpTrips;

    @Schema(description = "当日仪表/混砂台次")
    @ExcelProperty("当日仪表/混砂台次")
    private BigDecimal dailyToolsSand;

    @Schema(description = "趟数")
    @ExcelProperty("趟数")
    private BigDecimal runCount;

    @Schema(description = "桥塞个数")
    @ExcelProperty("桥塞个数")
    private BigDecimal bridgePlug;

    @Schema(description = "水方量")
    @ExcelProperty("水方量")
    private BigDecimal waterVolume;

    @Schema(description = "小时数")
    @ExcelProperty("小时数")
    private BigDecimal hourCount;

    @Schema(description = "当日油耗")
    @ExcelProperty("当日油耗")
    private BigDecimal dailyFuel;

    @Schema(description = "当日用电量")
    @ExcelProperty("当日用电量")
    private BigDecimal dailyPowerUsage;

    /**
     * One value per report here, where the page request takes an array for the same field.
     */
    @Schema(description = "生产时间")
    @ExcelProperty("生产时间")
    private BigDecimal productionTime;

    @Schema(description = "非生产时间")
    @ExcelProperty("非生产时间")
    private BigDecimal nonProductionTime;

    @Schema(description = "非生产时间原因")
    @ExcelProperty("非生产时间原因")
    private String rdNptReason;

    @Schema(description = "当日生产情况")
    @ExcelProperty("当日生产情况")
    private String productionStatus;

    @Schema(description = "外租设备")
    @ExcelProperty("外租设备")
    private String externalRental;

    @Schema(description = "下步工作计划")
    @ExcelProperty("下步工作计划")
    private String nextPlan;

    @Schema(description = "施工状态")
    @ExcelProperty("施工状态")
    private String rdStatus;

    @Schema(description = "故障情况")
    @ExcelProperty("故障情况")
    private String malfunction;

    @Schema(description = "故障停机时间")
    @ExcelProperty("故障停机时间")
    private BigDecimal faultDowntime;

    @Schema(description = "人员情况")
    @ExcelProperty("人员情况")
    private String personnel;

    @Schema(description = "全员数量")
    @ExcelProperty("全员数量")
    private Integer totalStaffNum;

    @Schema(description = "休假人员数量")
    @ExcelProperty("休假人员数量")
    private Integer leaveStaffNum;

    /**
     * Extension properties as a list of property objects rather than a string, and not exported.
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

    /**
     * Boxed Integer, so a report without this value yields null and an empty export cell.
     */
    @Schema(description = "平台井标识 0非平台井 1主井 2关联井")
    @ExcelProperty("平台井标识 0非平台井 1主井 2关联井")
    private Integer platformWell;

    @Schema(description = "平台井组")
    @ExcelProperty("平台井组")
    private String platformGroup;

    @Schema(description = "任务平台组")
    @ExcelProperty("任务平台组")
    private String taskPlatform;

    @Schema(description = "日报名称")
    @ExcelProperty("日报名称")
    private String reportName;

    @Schema(description = "审批意见")
    @ExcelProperty("审批意见")
    private String opinion;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * Report attribute data objects, returned in the JSON response with no export column.
     */
    @Schema(description = "日报填报属性")
    private List<IotDailyReportAttrsDO> dailyReportAttrs;

    @Schema(description = "合同名称")
    @ExcelProperty("合同名称")
    private String contractName;

    @Schema(description = "客户名称")
    @ExcelProperty("客户名称")
    private String manufactureName;

    /**
     * companyId appears here but not in the save request, so among these VOs it is output only.
     */
    @Schema(description = "公司id")
    @ExcelProperty("公司id")
    private Long companyId;

    @Schema(description = "挂靠项目")
    @ExcelProperty("挂靠项目")
    private String virtualProject;

    @Schema(description = "任务名称")
    @ExcelProperty("任务名称")
    private String taskName;

    @Schema(description = "井号")
    @ExcelProperty("井号")
    private String wellName;

    @Schema(description = "施工地点")
    @ExcelProperty("施工地点")
    private String location;

    /**
     * Device names form one text column for export. The matching ids in deviceIds and the device
     * objects in selectedDevices stay out of the sheet.
     */
    @Schema(description = "施工设备名称")
    @ExcelProperty("施工设备名称")
    private String deviceNames;

    @Schema(description = "已选设备")
    private List<IotDeviceSimpleRespVO> selectedDevices;

    /**
     * The responsible person and the submitter are carried here only as name text, and both are
     * exported.
     */
    @Schema(description = "责任人")
    @ExcelProperty("责任人")
    private String responsiblePersonNames;

    @Schema(description = "填报人")
    @ExcelProperty("填报人")
    private String submitterNames;

    /**
     * Attachment records for the report, sent in the JSON response only.
     */
    @Schema(description = "附件")
    private List<IotAttachmentDO> attachments;

    @Schema(description = "部门名称")
    @ExcelProperty("部门名称")
    private String deptName;

    /**
     * Platform wells as nested objects, returned in JSON but not exported.
     */
    @Schema(description = "平台井")
    private List<IotProjectTaskPlatformVO> platforms;
}
