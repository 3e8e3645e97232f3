/*
 * Describes one BOM node of a maintenance plan detail together with its device, the three
 * maintenance rules and the device's running totals, for API responses and spreadsheet export. For
 * each rule it pairs a last-maintenance value with a cycle length and a lead, and the accumulated
 * run time or mileage sits alongside. The two list fields lack @ExcelProperty, so under
 * @ExcelIgnoreUnannotated they appear in JSON but never in the exported sheet.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo.IotDeviceRunLogRespVO;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养计划明细BOM Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMaintenanceBomRespVO {

    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "保养计划id")
    @ExcelProperty("保养计划id")
    private Long planId;

    @Schema(description = "保养计划明细id")
    @ExcelProperty("保养计划明细id")
    private Long planDetailId;

    @Schema(description = "所属设备分类")
    @ExcelProperty("所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "设备id")
    @ExcelProperty("设备id")
    private Long deviceId;

    /**
     * The combined rule text sits beside three separate per-rule flags, so the flags give each
     * rule's on/off value as a number that can be read without parsing this string.
     */
    @Schema(description = "保养规则(里程 运行时间 自然日期) 可多选")
    @ExcelProperty("保养规则(里程 运行时间 自然日期) 可多选")
    private String rule;

    /**
     * Here 0 means enabled and 1 disabled, the reverse of a usual boolean stored as an int, so a
     * check such as flag == 1 selects the disabled rules; the two flags below follow the same
     * coding.
     */
    @Schema(description = "保养规则-里程(0启用 1停用)")
    @ExcelProperty("保养规则-里程(0启用 1停用)")
    private Integer mileageRule;

    @Schema(description = "保养规则-自然日期(0启用 1停用)")
    @ExcelProperty("保养规则-自然日期(0启用 1停用)")
    private Integer naturalDateRule;

    @Schema(description = "保养规则-运行时间(0启用 1停用)")
    @ExcelProperty("保养规则-运行时间(0启用 1停用)")
    private Integer runningTimeRule;

    @Schema(description = "上次保养运行时长(小时)")
    @ExcelProperty("上次保养运行时长(小时)")
    private BigDecimal lastRunningTime;

    /**
     * Despite the next prefix, the schema documents this as the cycle length in hours, not an
     * absolute due reading; a caller wanting the due reading adds it to lastRunningTime, e.g. 1200
     * plus 500 gives 1700.
     */
    @Schema(description = "运行时长周期(小时)")
    @ExcelProperty("运行时长周期(小时)")
    private BigDecimal nextRunningTime;

    @Schema(description = "运行时长周期-提前量(小时)")
    @ExcelProperty("运行时长周期-提前量(小时)")
    private BigDecimal timePeriodLead;

    @Schema(description = "上次保养运行公里数(千米)")
    @ExcelProperty("上次保养运行公里数(千米)")
    private BigDecimal lastRunningKilometers;

    /**
     * Also a cycle length despite its name, in kilometres; e.g. a last reading of 8000 with a
     * cycle of 2000 puts the next due reading at 10000 once the two are added.
     */
    @Schema(description = "公里数周期(千米)")
    @ExcelProperty("公里数周期(千米)")
    private BigDecimal nextRunningKilometers;

    @Schema(description = "公里数周期-提前量(千米)")
    @ExcelProperty("公里数周期-提前量(千米)")
    private BigDecimal kiloCycleLead;

    /**
     * The last date is a timestamp while its cycle below is a day count in BigDecimal, so a due
     * date needs a conversion, e.g. a cycle of 30 added as 30 days to this timestamp; a fractional
     * cycle such as 0.5 has no whole-day meaning.
     */
    @Schema(description = "上次保养自然日期")
    @ExcelProperty("上次保养自然日期")
    private LocalDateTime lastNaturalDate;

    @Schema(description = "自然日周期(天)")
    @ExcelProperty("自然日周期(天)")
    private BigDecimal nextNaturalDate;

    @Schema(description = "自然日周期-提前量(天)")
    @ExcelProperty("自然日周期-提前量(天)")
    private BigDecimal naturalDatePeriodLead;

    @Schema(description = "BOM节点id")
    @ExcelProperty("BOM节点id")
    private Long bomNodeId;

    @Schema(description = "BOM名称")
    @ExcelProperty("BOM名称")
    private String name;

    @Schema(description = "BOM编码")
    @ExcelProperty("BOM编码")
    private String code;

    @Schema(description = "父BOM id")
    @ExcelProperty("父BOM id")
    private Long parentId;

    /**
     * Child ids are packed as comma-separated text, e.g. 3,7,12, so a reader must split and parse
     * them; parentId gives the link upward in the same tree.
     */
    @Schema(description = "子节点id，逗号分隔")
    @ExcelProperty("子节点id，逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    @ExcelProperty("层级")
    private Integer level;

    /**
     * An Integer flag rather than a boolean, so it can also be null when the node's leaf state is
     * not set.
     */
    @Schema(description = "是否叶子节点")
    @ExcelProperty("是否叶子节点")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * This type is a String, while the stock and requisition classes use an Integer type field, so
     * values are not interchangeable between them.
     */
    @Schema(description = "类型")
    @ExcelProperty("类型")
    private String type;

    @Schema(description = "状态 0启用 1停用")
    @ExcelProperty("状态 0启用 1停用")
    private Integer status;

    @Schema(description = "备注")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "设备名称")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    @ExcelProperty("设备编码")
    private String deviceCode;

    /**
     * The device's accumulated totals are in the same units as the cycles above, hours and
     * kilometres, so they can be compared with the last-maintenance values directly.
     */
    @Schema(description = "累计运行时长(小时)")
    @ExcelProperty("累计运行时长(小时)")
    private BigDecimal totalRunTime;

    @Schema(description = "累计运行公里数(千米)")
    @ExcelProperty("累计运行公里数(千米)")
    private BigDecimal totalMileage;

    /**
     * The temp totals are separate from totalRunTime and totalMileage, and nothing here keeps the
     * two pairs equal, so code reading one pair never sees changes made to the other.
     */
    @Schema(description = "多个累计属性时的累计运行时长")
    @ExcelProperty("多个累计属性时的累计运行时长")
    private BigDecimal tempTotalRunTime;

    @Schema(description = "多个累计属性时的累计运行公里数")
    @ExcelProperty("多个累计属性时的累计运行公里数")
    private BigDecimal tempTotalMileage;

    @Schema(description = "运行时长累计属性")
    private List<IotDeviceRunLogRespVO> timeAccumulatedAttrs;

    @Schema(description = "运行公里数累计属性")
    private List<IotDeviceRunLogRespVO> mileageAccumulatedAttrs;

    /**
     * This is a separate field from lastNaturalDate, and nothing in this class keeps the two dates
     * in step.
     */
    @Schema(description = "上次保养日期")
    @ExcelProperty("上次保养日期")
    private LocalDateTime lastMaintenanceDate;

}
