/*
 * Carries the filters for a paged query of maintenance work orders, with page number and size
 * inherited from PageParam. Lombok generates getters and setters, with setters returning this so
 * calls can be chained. The time filters are arrays whose elements are each parsed from a
 * yyyy-MM-dd HH:mm:ss string.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Because callSuper is true, two requests with the same filters but different paging are neither
 * equal nor printed alike.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
@Schema(description = "管理后台 - 保养工单分页 Request VO")
public class IotMainWorkOrderPageReqVO extends PageParam {

    @Schema(description = "保养计划id", example = "28145")
    private Long planId;

    @Schema(description = "保养计划编号")
    private String planSerialNumber;

    @Schema(description = "组织id", example = "8684")
    private Long deptId;

    @Schema(description = "分组工单id  多个责任人操作相同设备内容的工单 关联关系 uuid")
    private String orderGroupId;

    @Schema(description = "工单号")
    private String orderNumber;

    @Schema(description = "工单名称 (吐哈-C14-保养计划)", example = "张三")
    private String name;

    @Schema(description = "工单类型(1计划生成  2临时新建)", example = "1")
    private Integer type;

    @Schema(description = "负责人id 多个以逗号分隔")
    private String responsiblePerson;

    @Schema(description = "负责人id 多个以逗号分隔", example = "王五")
    private String responsiblePersonName;

    /**
     * The cost filters use BigDecimal, so equality compares scale as well as value: 10.0 and 10.00
     * are not equal.
     */
    @Schema(description = "保养费用")
    private BigDecimal cost;

    @Schema(description = "保养结果(1待执行 2已执行 0全部 3延时)")
    private Integer result;

    @Schema(description = "其他费用")
    private BigDecimal otherCost;

    @Schema(description = "人工费用")
    private BigDecimal laborCost;

    @Schema(description = "是否委外 0否  1是")
    private Integer outsourcingFlag;

    /**
     * Spring parses each element with the pattern on the next line, so a value in any other
     * layout, such as 2024-01-01T08:00, fails to bind.
     */
    @Schema(description = "实际保养开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] actualStartTime;

    @Schema(description = "实际保养结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] actualEndTime;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "流程实例id", example = "12662")
    private String processInstanceId;

    @Schema(description = "审批状态 未提交、审批中、审批通过、审批不通过、已取消", example = "1")
    private Integer auditStatus;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "设备id", example = "8684")
    private Long deviceId;

    @Schema(description = "设备名称", example = "空压机")
    private String deviceName;

    @Schema(description = "设备编码", example = "8684")
    private String deviceCode;
    /**
     * Unlike deptIds below, this list keeps duplicates and their order.
     */
    @Schema(description = "工单id集合", example = "8684")
    private List<Long> workOrderIds;

    /**
     * No Schema annotation, so the generated API docs omit this field, though it still binds from
     * the request; the Set collapses repeated ids.
     */
    private Set<Long> deptIds;

}
