/*
 * Request body for creating or updating a maintenance work order; Lombok's @Data generates
 * accessors, and @Accessors(chain = true) makes each setter return the object, so calls such as
 * new IotMainWorkOrderSaveReqVO().setId(1L).setName("x") can be chained.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 保养工单新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMainWorkOrderSaveReqVO {

    /**
     * REQUIRED only marks the field in the OpenAPI schema; nothing in this class enforces it at
     * runtime.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "18795")
    private Long id;

    @Schema(description = "保养计划id", example = "28145")
    private Long planId;

    @Schema(description = "保养计划编号")
    private String planSerialNumber;

    @Schema(description = "组织id", example = "8684")
    private Long deptId;

    /**
     * Work orders for several responsible people working on the same device content share this one
     * uuid value.
     */
    @Schema(description = "分组工单id  多个责任人操作相同设备内容的工单 关联关系 uuid")
    private String orderGroupId;

    @Schema(description = "工单号")
    private String orderNumber;

    @Schema(description = "工单名称 (吐哈-C14-保养计划)", example = "张三")
    private String name;

    @Schema(description = "工单类型(1计划生成  2临时新建)", example = "1")
    private Integer type;

    /**
     * Holds several ids joined by commas in one string, so callers must split it themselves.
     */
    @Schema(description = "负责人id 多个以逗号分隔")
    private String responsiblePerson;

    @Schema(description = "负责人id 多个以逗号分隔", example = "王五")
    private String responsiblePersonName;

    /**
     * Money fields use BigDecimal so that amounts keep exact decimal values.
     */
    @Schema(description = "保养费用")
    private BigDecimal cost;

    @Schema(description = "保养结果(1待执行 2已执行)")
    private Integer result;

    @Schema(description = "其他费用")
    private BigDecimal otherCost;

    @Schema(description = "人工费用")
    private BigDecimal laborCost;

    @Schema(description = "是否委外 0否  1是")
    private Integer outsourcingFlag;

    @Schema(description = "实际保养开始时间")
    private LocalDateTime actualStartTime;

    @Schema(description = "实际保养结束时间")
    private LocalDateTime actualEndTime;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "延期保养原因", example = "缺少物料")
    private String delayReason;

    @Schema(description = "状态 0启用  1停用", example = "2")
    private Integer status;

    @Schema(description = "流程实例id", example = "12662")
    private String processInstanceId;

    @Schema(description = "审批状态 未提交、审批中、审批通过、审批不通过、已取消", example = "1")
    private Integer auditStatus;

    @Schema(description = "退回保养工单标识", example = "1")
    private String backFlag;

}
