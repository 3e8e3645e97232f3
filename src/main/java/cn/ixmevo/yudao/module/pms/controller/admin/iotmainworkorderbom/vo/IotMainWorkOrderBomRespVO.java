/*
 * Describes one BOM item of a maintenance work order, tied to its plan, plan detail, device and
 * BOM node, for the admin API schema and for spreadsheet export. Fields carrying ExcelProperty
 * become columns, with the header text taken from the annotation. The device, accumulated-total
 * and material-list fields at the end carry only Schema, so they reach the API response and its
 * documentation but are skipped in the spreadsheet. Lombok generates the accessors, and chained
 * setters return the object itself so several fields can be filled in one expression.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotdevicematerial.vo.IotDeviceMaterialRespVO;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Because of ExcelIgnoreUnannotated, EasyExcel writes only fields that have ExcelProperty. Adding
 * a field without that annotation keeps it out of exports, and adding the annotation makes it a
 * new column.
 */
@Schema(description = "管理后台 - PMS 保养计划明细BOM Response VO")
@Data
@Accessors(chain = true)
@ExcelIgnoreUnannotated
public class IotMainWorkOrderBomRespVO {

    /**
     * The REQUIRED mode only marks the field in the generated API documentation. It does not
     * reject a null value at runtime.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "31182")
    @ExcelProperty("主键")
    private Long id;

    @Schema(description = "保养计划id", example = "17036")
    @ExcelProperty("保养计划id")
    private Long planId;

    @Schema(description = "保养计划明细id", example = "2291")
    @ExcelProperty("保养计划明细id")
    private Long planDetailId;

    @Schema(description = "保养工单id", example = "28354")
    @ExcelProperty("保养工单id")
    private Long workOrderId;

    @Schema(description = "所属设备分类", example = "5173")
    @ExcelProperty("所属设备分类")
    private Long deviceCategoryId;

    @Schema(description = "设备id", example = "4335")
    @ExcelProperty("设备id")
    private Long deviceId;

    /**
     * The free-text rule sits beside three separate integer switches. Code that reads one cannot
     * assume the other agrees with it.
     */
    @Schema(description = "保养规则(量程 运行时间 自然日期) 可多选")
    @ExcelProperty("保养规则(量程 运行时间 自然日期) 可多选")
    private String rule;

    /**
     * These switches use 0 for enabled, which is the reverse of the usual true equals 1. A check
     * such as flag == 1 for enabled would therefore select the disabled rules.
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

    /**
     * BigDecimal keeps hour and kilometre values exact, so sums and comparisons avoid binary
     * floating-point rounding.
     */
    @Schema(description = "保养时累计运行里程KM")
    @ExcelProperty("保养时累计运行里程KM")
    private BigDecimal mainMileage;

    @Schema(description = "保养时累计运行时长H")
    @ExcelProperty("保养时累计运行时长H")
    private BigDecimal mainRuntime;

    @Schema(description = "上次保养运行时长(小时)")
    @ExcelProperty("上次保养运行时长(小时)")
    private BigDecimal lastRunningTime;

    @Schema(description = "下次保养运行时长(小时)")
    @ExcelProperty("下次保养运行时长(小时)")
    private BigDecimal nextRunningTime;

    @Schema(description = "推迟运行时长(小时)")
    @ExcelProperty("推迟运行时长(小时)")
    private BigDecimal delayDuration;

    @Schema(description = "上次保养运行公里数(千米)")
    @ExcelProperty("上次保养运行公里数(千米)")
    private BigDecimal lastRunningKilometers;

    @Schema(description = "下次保养运行公里数(千米)")
    @ExcelProperty("下次保养运行公里数(千米)")
    private BigDecimal nextRunningKilometers;

    @Schema(description = "推迟运行公里数(千米)")
    @ExcelProperty("推迟运行公里数(千米)")
    private BigDecimal delayKilometers;

    @Schema(description = "上次保养自然日期(天)")
    @ExcelProperty("上次保养自然日期(天)")
    private LocalDateTime lastNaturalDate;

    @Schema(description = "下次保养自然日期(天)")
    @ExcelProperty("下次保养自然日期(天)")
    private BigDecimal nextNaturalDate;

    @Schema(description = "推迟自然日期(天)")
    @ExcelProperty("推迟自然日期(天)")
    private BigDecimal delayNaturalDate;

    @Schema(description = "推迟原因", example = "不对")
    @ExcelProperty("推迟原因")
    private String delayReason;

    @Schema(description = "上次保养日期")
    @ExcelProperty("上次保养日期")
    private LocalDateTime lastMainDate;

    /**
     * Every cycle is paired with a lead field in the same unit: hours here, kilometres and days in
     * the pairs below. The two values of a pair can be combined directly without conversion.
     */
    @Schema(description = "时间周期(小时)")
    @ExcelProperty("时间周期(小时)")
    private BigDecimal timePeriod;

    @Schema(description = "时间周期-提前量(小时)")
    @ExcelProperty("时间周期-提前量(小时)")
    private BigDecimal timePeriodLead;

    @Schema(description = "公里数周期(千米)")
    @ExcelProperty("公里数周期(千米)")
    private BigDecimal kilometerCycle;

    @Schema(description = "公里数周期-提前量(千米)")
    @ExcelProperty("公里数周期-提前量(千米)")
    private BigDecimal kiloCycleLead;

    @Schema(description = "自然日周期(天)")
    @ExcelProperty("自然日周期(天)")
    private BigDecimal naturalDatePeriod;

    @Schema(description = "自然日周期-提前量(天)")
    @ExcelProperty("自然日周期-提前量(天)")
    private BigDecimal naturalDatePeriodLead;

    @Schema(description = "BOM节点id", example = "13933")
    @ExcelProperty("BOM节点id")
    private Long bomNodeId;

    @Schema(description = "BOM名称", example = "李四")
    @ExcelProperty("BOM名称")
    private String name;

    @Schema(description = "BOM编码")
    @ExcelProperty("BOM编码")
    private String code;

    @Schema(description = "父BOM id 顶级为0", example = "2631")
    @ExcelProperty("父BOM id 顶级为0")
    private Long parentId;

    /**
     * Child ids are stored as a single string rather than a list. For example, "12,15" must be
     * split on commas to get the two ids 12 and 15.
     */
    @Schema(description = "子节点id 逗号分隔")
    @ExcelProperty("子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    @ExcelProperty("层级")
    private Integer level;

    @Schema(description = "是否叶子节点 0是 1否")
    @ExcelProperty("是否叶子节点 0是 1否")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    @ExcelProperty("显示顺序")
    private Integer sort;

    /**
     * The type is a String, not an Integer, so it can hold the combined form. For example, "1,2"
     * marks an item used for both repair and maintenance, while the single value "2" means
     * maintenance only.
     */
    @Schema(description = "1维修 2保养 维修+保养 (1,2)", example = "2")
    @ExcelProperty("1维修 2保养 维修+保养 (1,2)")
    private String type;

    @Schema(description = "保养类型(1临时保养  2计划保养)", example = "1")
    @ExcelProperty("保养类型(1临时保养  2计划保养)")
    private Integer mainType;

    @Schema(description = "状态 0启用  1停用", example = "2")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "版本")
    @ExcelProperty("版本")
    private Integer version;

    @Schema(description = "创建时间", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * From here to the end, fields have no ExcelProperty. They are therefore missing from exported
     * sheets even when they are set.
     */
    @Schema(description = "设备编码", example = "YF602")
    private String deviceCode;

    @Schema(description = "设备名称", example = "增压机")
    private String deviceName;

    @Schema(description = "累计运行时间", example = "30000H")
    private BigDecimal totalRunTime;

    @Schema(description = "累计运行公里数", example = "20238km")
    private BigDecimal totalMileage;

    /**
     * The temp fields hold a second set of running-time and mileage totals. They cover run-record
     * templates with several accumulated attributes, so one item can carry more than one total of
     * each kind.
     */
    @Schema(description = "临时 累计运行时间 用于运行记录模板中包含多个累计类型属性的场景", example = "30000H")
    private BigDecimal tempTotalRunTime;

    @Schema(description = "临时 累计运行公里数 用于运行记录模板中包含多个累计类型属性的场景", example = "20238km")
    private BigDecimal tempTotalMileage;


    @Schema(description = "保养时累计运行时间 多个累计类型属性", example = "30000H")
    private BigDecimal tempMainRunTime;

    @Schema(description = "保养时累计运行公里数 多个累计类型属性", example = "20238km")
    private BigDecimal tempMainMileage;

    @Schema(description = "上次保养时间")
    private LocalDateTime lastMaintenanceDate;

    /**
     * This nested list appears in the JSON response as an array of material objects. The
     * spreadsheet export omits it, because the field has no ExcelProperty.
     */
    @Schema(description = "保养项关联的设备bom物料列表")
    private List<IotDeviceMaterialRespVO> deviceBomMaterials;

}
