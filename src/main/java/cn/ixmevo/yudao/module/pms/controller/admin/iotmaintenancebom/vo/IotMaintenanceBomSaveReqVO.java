/*
 * Carries the fields a client sends to create or update one maintenance-plan BOM entry, combining
 * plan links, maintenance-rule thresholds, BOM tree position and device details in one flat
 * object. Lombok generates the accessors, equals, hashCode and toString, and chain mode makes each
 * setter return the instance so several setters can be called in one expression. The Schema
 * annotations feed the generated API documentation.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - PMS 保养计划明细BOM新增/修改 Request VO
 *
 */
@Schema(description = "管理后台 - PMS 保养计划明细BOM新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaintenanceBomSaveReqVO {

    /**
     * The required mode here only affects the API documentation, since no validation annotation is
     * present on this field.
     */
    @Schema(description = "主键", requiredMode = Schema.RequiredMode.REQUIRED, example = "27423")
    private Long id;

    @Schema(description = "保养计划id", example = "11371")
    private Long planId;

    @Schema(description = "保养计划明细id", example = "17738")
    private Long planDetailId;

    @Schema(description = "所属设备分类", example = "21283")
    private Long deviceCategoryId;

    @Schema(description = "设备id", example = "19729")
    private Long deviceId;

    /**
     * A multi-choice free-text rule value, while the three Integer flags below switch each rule on
     * or off on their own.
     */
    @Schema(description = "保养规则(量程 运行时间 自然日期) 可多选")
    private String rule;

    /**
     * Per its schema text, 0 means enabled and 1 means disabled, which is also the convention for
     * the two flags that follow.
     */
    @Schema(description = "保养规则-里程(0启用 1停用)", example = "2")
    private Integer mileageRule;

    @Schema(description = "保养规则-自然日期(0启用 1停用)", example = "2")
    private Integer naturalDateRule;

    @Schema(description = "保养规则-运行时间(0启用 1停用)", example = "2")
    private Integer runningTimeRule;

    @Schema(description = "上次保养运行时长(小时)")
    private BigDecimal lastRunningTime;

    @Schema(description = "下次保养运行时长(小时)")
    private BigDecimal nextRunningTime;

    /**
     * The lead is in hours, matching the unit of the last and next running-time values above.
     */
    @Schema(description = "运行时长周期提前量 H")
    private BigDecimal timePeriodLead;

    @Schema(description = "上次保养运行公里数(千米)")
    private BigDecimal lastRunningKilometers;

    @Schema(description = "下次保养运行公里数(千米)")
    private BigDecimal nextRunningKilometers;

    @Schema(description = "公里数周期-提前量 km")
    private BigDecimal kiloCycleLead;

    @Schema(description = "上次保养自然日期(天)")
    private LocalDateTime lastNaturalDate;

    @Schema(description = "下次保养自然日期(天)")
    private BigDecimal nextNaturalDate;

    @Schema(description = "自然日周期-提前量(天)")
    private BigDecimal naturalDatePeriodLead;

    @Schema(description = "BOM节点 id", example = "18063")
    private Long bomNodeId;

    @Schema(description = "BOM名称", example = "张三")
    private String name;

    @Schema(description = "BOM编码")
    private String code;

    /**
     * A top-level node uses 0 as its parent id rather than null.
     */
    @Schema(description = "父BOM id 顶级为0", example = "18063")
    private Long parentId;

    /**
     * Child ids are kept as one comma-separated string, not a list.
     */
    @Schema(description = "子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    private Integer level;

    /**
     * Note the inverted meaning: 0 marks a leaf and 1 marks a non-leaf.
     */
    @Schema(description = "是否叶子节点 0是 1否")
    private Integer leafFlag;

    @Schema(description = "显示顺序")
    private Integer sort;

    @Schema(description = "M维修 S保养 维修+保养", example = "2")
    private String type;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "版本")
    private Integer version;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备状态")
    private String deviceStatus;

    @Schema(description = "资产性质")
    private String assetProperty;

    @Schema(description = "部门名称")
    private String deptName;

    @Schema(description = "设备类别")
    private Long assetClass;

    /**
     * Holds the device's current running time, in the same terms as the last and next running-time
     * thresholds above.
     */
    @Schema(description = "设备运行时间")
    private BigDecimal runningTime;

    @Schema(description = "设备运行公里数")
    private BigDecimal runningKilometers;
}
