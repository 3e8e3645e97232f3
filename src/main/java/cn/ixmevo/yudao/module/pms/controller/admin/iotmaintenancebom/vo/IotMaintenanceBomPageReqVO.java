/*
 * Request object for paging through maintenance plan BOM items; it extends PageParam, so each
 * instance carries the paging fields alongside the filter fields below. Lombok generates the
 * accessors, and every field is an optional criterion left null unless the request sets it.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaintenancebom.vo;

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
 * Because callSuper is true, equals, hashCode and toString also cover PageParam's fields, so two
 * requests with the same filters but different pages are not equal. Chained accessors make each
 * setter return this, as in new IotMaintenanceBomPageReqVO().setPlanId(1L).setDeviceId(2L).
 */
@Schema(description = "管理后台 - PMS 保养计划明细BOM分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaintenanceBomPageReqVO extends PageParam {

    @Schema(description = "保养计划id", example = "11371")
    private Long planId;

    @Schema(description = "保养计划明细id", example = "17738")
    private Long planDetailId;

    @Schema(description = "所属设备分类", example = "21283")
    private Long deviceCategoryId;

    @Schema(description = "设备id", example = "19729")
    private Long deviceId;

    /**
     * Although the description says several rules can be chosen, they all arrive in this one
     * String.
     */
    @Schema(description = "保养规则(量程 运行时间 自然日期) 可多选")
    private String rule;

    @Schema(description = "保养规则-里程(0启用 1停用)", example = "2")
    private Integer mileageRule;

    @Schema(description = "保养规则-自然日期(0启用 1停用)", example = "2")
    private Integer naturalDateRule;

    @Schema(description = "保养规则-运行时间(0启用 1停用)", example = "2")
    private Integer runningTimeRule;

    /**
     * Unlike the scalar kilometre fields, both running-time fields are arrays, so one request can
     * pass several hour values.
     */
    @Schema(description = "上次保养运行时长(小时)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] lastRunningTime;

    @Schema(description = "下次保养运行时长(小时)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] nextRunningTime;

    @Schema(description = "上次保养运行公里数(千米)")
    private BigDecimal lastRunningKilometers;

    @Schema(description = "下次保养运行公里数(千米)")
    private BigDecimal nextRunningKilometers;

    /**
     * Spring's DateTimeFormat makes each element of this array parse from text in the yyyy-MM-dd
     * HH:mm:ss pattern.
     */
    @Schema(description = "上次保养自然日期(天)")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] lastNaturalDate;

    /**
     * Unlike lastNaturalDate, this is a single number and not an array of timestamps.
     */
    @Schema(description = "下次保养自然日期(天)")
    private BigDecimal nextNaturalDate;

    @Schema(description = "BOM节点 id", example = "18063")
    private Long bomNodeId;

    @Schema(description = "BOM名称", example = "张三")
    private String name;

    @Schema(description = "BOM编码")
    private String code;

    @Schema(description = "父BOM id 顶级为0", example = "18063")
    private Long parentId;

    @Schema(description = "子节点id 逗号分隔")
    private String childIds;

    @Schema(description = "层级")
    private Integer level;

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

    /**
     * Each element is bound with the same yyyy-MM-dd HH:mm:ss pattern as lastNaturalDate.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备状态")
    private String deviceStatus;

    @Schema(description = "资产性质")
    private String assetProperty;

    /**
     * These three lists let one request name several devices or BOM nodes at once, where deviceId
     * and bomNodeId each hold only one.
     */
    @Schema(description = "设备id集合")
    private List<Long> deviceIds;

    @Schema(description = "保养项节点id集合")
    private List<Long> bomNodeIds;

    @Schema(description = "保养项节点名称集合")
    private List<String> bomNodeNames;

    @Schema(description = "保养计划id 唯一性校验", example = "18063")
    private Long notPlanId;

}
