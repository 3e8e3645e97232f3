/*
 * Paging request for querying BOM rows of maintenance plans and work orders; it extends PageParam,
 * so the inherited paging fields travel with these filter fields. Lombok generates getters,
 * setters, equals, hashCode and toString, and the superclass fields are included in all three
 * generated methods.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Because of callSuper = true, two requests with identical filters but different page settings
 * compare unequal. Chain accessors make each setter return this, so calls like
 * setPlanId(1L).setDeviceId(2L) can be chained.
 */
@Schema(description = "管理后台 - PMS 保养计划明细BOM分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMainWorkOrderBomPageReqVO extends PageParam {

    @Schema(description = "保养计划id", example = "17036")
    private Long planId;

    @Schema(description = "保养计划明细id", example = "2291")
    private Long planDetailId;

    @Schema(description = "保养工单id", example = "28354")
    private Long workOrderId;

    @Schema(description = "所属设备分类", example = "5173")
    private Long deviceCategoryId;

    @Schema(description = "设备id", example = "4335")
    private Long deviceId;

    /**
     * Holds several maintenance rules in one string. The three Integer switches below use an
     * inverted convention: 0 means enabled and 1 means disabled.
     */
    @Schema(description = "保养规则(量程 运行时间 自然日期) 可多选")
    private String rule;
    @Schema(description = "保养规则-里程(0启用 1停用)")
    private Integer mileageRule;
    @Schema(description = "保养规则-自然日期(0启用 1停用)")
    private Integer naturalDateRule;
    @Schema(description = "保养规则-运行时间(0启用 1停用)")
    private Integer runningTimeRule;

    @Schema(description = "上次保养运行时长(小时)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] lastRunningTime;
    @Schema(description = "下次保养运行时长(小时)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] nextRunningTime;
    @Schema(description = "推迟运行时长(小时)")
    private BigDecimal delayDuration;

    @Schema(description = "上次保养运行公里数(千米)")
    private BigDecimal lastRunningKilometers;
    @Schema(description = "下次保养运行公里数(千米)")
    private BigDecimal nextRunningKilometers;
    @Schema(description = "推迟运行公里数(千米)")
    private BigDecimal delayKilometers;

    /**
     * Spring's DateTimeFormat binds each request value into a LocalDateTime using the yyyy-MM-dd
     * HH:mm:ss pattern, so text in any other layout fails to bind.
     */
    @Schema(description = "上次保养自然日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] lastNaturalDate;
    @Schema(description = "下次保养自然日期(天)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] nextNaturalDate;
    @Schema(description = "推迟自然日期(天)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] delayNaturalDate;

    @Schema(description = "推迟原因", example = "不对")
    private String delayReason;

    @Schema(description = "上次保养日期")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] lastMainDate;
    @Schema(description = "时间周期(小时)")
    private BigDecimal timePeriod;
    @Schema(description = "时间周期-提前量(小时)")
    private BigDecimal timePeriodLead;
    @Schema(description = "公里数周期(千米)")
    private BigDecimal kilometerCycle;
    @Schema(description = "公里数周期-提前量(千米)")
    private BigDecimal kiloCycleLead;
    @Schema(description = "自然日周期(天)")
    private BigDecimal naturalDatePeriod;
    @Schema(description = "自然日周期-提前量(天)")
    private BigDecimal naturalDatePeriodLead;
    @Schema(description = "BOM节点id", example = "13933")
    private Long bomNodeId;

    @Schema(description = "BOM名称", example = "李四")
    private String name;

    @Schema(description = "BOM编码")
    private String code;

    /**
     * Per the schema, parentId is 0 for a top-level node rather than null.
     */
    @Schema(description = "父BOM id 顶级为0", example = "2631")
    private Long parentId;

    /**
     * Child ids arrive as one comma-separated string rather than a list, so callers must split it
     * themselves.
     */
    @Schema(description = "子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    private Integer level;

    /**
     * The convention is inverted: 0 marks a leaf node and 1 marks a non-leaf node.
     */
    @Schema(description = "是否叶子节点 0是 1否")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    private Integer sort;

    /**
     * Typed as String so it can hold a combined value such as "1,2" for repair plus maintenance.
     */
    @Schema(description = "1维修 2保养 维修+保养 (1,2)", example = "2")
    private String type;

    @Schema(description = "保养类型(1临时保养  2计划保养)", example = "1")
    private Integer mainType;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    /**
     * These three list fields each carry several ids at once, whereas deviceId, bomNodeId and
     * workOrderId above carry a single id each.
     */
    @Schema(description = "设备id列表")
    private List<Long> deviceIds;

    @Schema(description = "设备bom节点id列表")
    private List<Long> bomNodeIds;

    @Schema(description = "保养工单id集合")
    private List<Long> workOrderIds;

    /**
     * Unlike the array date fields, this is a plain String with no DateTimeFormat, so Spring binds
     * it as raw text without date parsing.
     */
    @Schema(description = "保养开始时间")
    private String actualStartTime;


}
