/*
 * Carries one maintenance work order back to admin clients, both as the documented API response
 * shape and as the row model for spreadsheet export. Lombok generates getters, setters, equals,
 * hashCode and toString, and the chained setters return the object itself, so one expression can
 * set several fields. Only fields that carry an Excel column annotation are written to exported
 * sheets; the others appear in API responses only.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorder.vo;

import cn.ixmevo.yudao.module.pms.controller.admin.iotmainworkorderbom.vo.IotMainWorkOrderBomRespVO;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Because unannotated fields are skipped on export, adding a new field to the sheet needs its own
 * column annotation as well as the schema annotation.
 */
@Schema(description = "管理后台 - 保养工单 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotMainWorkOrderRespVO {

    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "18795")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "保养计划id", example = "28145")
    @ExcelProperty("保养计划id")
    private Long planId;

    @Schema(description = "保养计划编号")
    @ExcelProperty("保养计划编号")
    private String planSerialNumber;

    @Schema(description = "组织id", example = "8684")
    @ExcelProperty("组织id")
    private Long deptId;

    /**
     * Has no Excel column, so exports omit it; orders that share this value are grouped as several
     * responsible people working on the same equipment content.
     */
    @Schema(description = "分组工单id  多个责任人操作相同设备内容的工单 关联关系 uuid")
    private String orderGroupId;

    @Schema(description = "工单号")
    @ExcelProperty("工单号")
    private String orderNumber;

    @Schema(description = "工单名称 (吐哈-C14-保养计划)", example = "张三")
    @ExcelProperty("工单名称 (吐哈-C14-保养计划)")
    private String name;

    @Schema(description = "工单类型(1计划生成  2临时新建)", example = "1")
    @ExcelProperty("工单类型(1计划生成  2临时新建)")
    private Integer type;

    /**
     * Several ids arrive in one string, so "12,34" names two people and any reader must split on
     * commas before using the ids.
     */
    @Schema(description = "负责人id 多个以逗号分隔")
    @ExcelProperty("负责人id 多个以逗号分隔")
    private String responsiblePerson;

    @Schema(description = "负责人id 多个以逗号分隔", example = "王五")
    @ExcelProperty("负责人id 多个以逗号分隔")
    private String responsiblePersonName;

    @Schema(description = "保养费用")
    @ExcelProperty("保养费用")
    private BigDecimal cost;

    /**
     * Only the codes 1 (pending) and 2 (executed) are described for this result.
     */
    @Schema(description = "保养结果(1待执行 2已执行)")
    @ExcelProperty("保养结果(1待执行 2已执行)")
    private Integer result;

    @Schema(description = "其他费用")
    @ExcelProperty("其他费用")
    private BigDecimal otherCost;

    @Schema(description = "人工费用")
    @ExcelProperty("人工费用")
    private BigDecimal laborCost;

    @Schema(description = "是否委外 0否  1是")
    @ExcelProperty("是否委外 0否  1是")
    private Integer outsourcingFlag;

    @Schema(description = "实际保养开始时间")
    @ExcelProperty("实际保养开始时间")
    private LocalDateTime actualStartTime;

    @Schema(description = "实际保养结束时间")
    @ExcelProperty("实际保养结束时间")
    private LocalDateTime actualEndTime;

    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "延期保养原因", example = "缺少物料")
    @ExcelProperty("延期保养原因")
    private String delayReason;

    @Schema(description = "状态 0启用  1停用", example = "2")
    @ExcelProperty("状态 0启用  1停用")
    private Integer status;

    @Schema(description = "流程实例id", example = "12662")
    @ExcelProperty("流程实例id")
    private String processInstanceId;

    @Schema(description = "审批状态 未提交、审批中、审批通过、审批不通过、已取消", example = "1")
    @ExcelProperty("审批状态 未提交、审批中、审批通过、审批不通过、已取消")
    private Integer auditStatus;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "更新时间")
    @ExcelProperty("更新时间")
    private LocalDateTime updateTime;

    /**
     * Has no Excel column, so a sheet shows only the numeric deptId, while API clients also get
     * the readable name.
     */
    @Schema(description = "部门名称")
    private String deptName;

    /**
     * Holds only the distance amount; its unit travels separately in the next field.
     */
    @Schema(description = "距离保养时间 单位可能是 H D KM")
    private String mainDistance;

    /**
     * The unit is one of H, D or KM, so "500" with "KM" reads as 500 kilometres until maintenance.
     */
    @Schema(description = "距离保养时间 单位 H D KM")
    private String mainDistanceUnit;

    /**
     * Not exported; with no initializer the list stays null until something assigns it, so callers
     * should handle null as well as empty.
     */
    @Schema(description = "筛选了指定设备的保养工单bom")
    private List<IotMainWorkOrderBomRespVO> workOrderBomS;

}
