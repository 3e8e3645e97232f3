/*
 * Carries one maintenance work order, with its failure, device, repair, approval and material
 * details, as the response shape for the admin API, with Lombok generating getters, setters,
 * equals/hashCode and chained setters that return this. The @Schema annotations document each
 * field for the API, and because the class is marked @ExcelIgnoreUnannotated, Excel export through
 * EasyExcel writes only the fields that carry @ExcelProperty, using its text as the column header.
 * Fields from maintainDescription down have no @ExcelProperty, so they appear in responses but
 * never in exported sheets.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo;

import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainBomDO;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 管理后台 - 维修工单 Response VO
 */
@Schema(description = "管理后台 - 维修工单 Response VO")
@Data
@ExcelIgnoreUnannotated
@Accessors(chain = true)
public class IotMaintainRespVO {

    /**
     * Marked required only in the API schema; nothing here checks it, so a null id still
     * serializes and exports as an empty cell.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "20489")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "故障编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("故障编码")
    private String failureCode;

    @Schema(description = "故障名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "张三")
    @ExcelProperty("故障名称")
    private String failureName;

    @Schema(description = "设备id", requiredMode = Schema.RequiredMode.REQUIRED, example = "11515")
    @ExcelProperty("设备id")
    private Long deviceId;

    @Schema(description = "状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @ExcelProperty("状态")
    private String status;

    /**
     * A Boolean wrapper rather than a primitive, so null stays distinct from false when the stop
     * flag was never set.
     */
    @Schema(description = "是否停机")
    @ExcelProperty("是否停机")
    private Boolean ifStop;

    @Schema(description = "故障时间")
    @ExcelProperty("故障时间")
    private LocalDateTime failureTime;

    @Schema(description = "故障影响")
    @ExcelProperty("故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    @ExcelProperty("故障系统")
    private String failureSystem;

    @Schema(description = "故障描述", example = "你猜")
    @ExcelProperty("故障描述")
    private String description;

    @Schema(description = "图片")
    @ExcelProperty("图片")
    private String pic;

    @Schema(description = "解决办法")
    @ExcelProperty("解决办法")
    private String solution;

    @Schema(description = "维修开始时间")
    @ExcelProperty("维修开始时间")
    private LocalDateTime maintainStartTime;

    @Schema(description = "维修结束时间")
    @ExcelProperty("维修结束时间")
    private LocalDateTime maintainEndTime;

    @Schema(description = "备注", example = "随便")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    @Schema(description = "设备名称", example = "王五")
    @ExcelProperty("设备名称")
    private String deviceName;

    @Schema(description = "流程实例id", example = "6913")
    @ExcelProperty("流程实例id")
    private String processInstanceId;

    @Schema(description = "审核状态", example = "2")
    @ExcelProperty("审核状态")
    private Integer auditStatus;

    @Schema(description = "部门id", example = "27456")
    @ExcelProperty("部门id")
    private Long deptId;

    @Schema(description = "维修描述")
    private String maintainDescription;

    @Schema(description = "维修负责人")
    private Long maintainPerson;

    /**
     * Exposes the material data objects directly as a nested list, which the class-level rule
     * keeps out of Excel export.
     */
    @Schema(description = "工单物料")
    private List<IotMaintainBomDO> maintainBomDOS;

    /**
     * The unannotated fields from here on appear neither in the API schema descriptions nor in
     * exported sheets.
     */
    private String type;

    private BigDecimal maintainFee;

    private String supplier;

    private String outFile;

    private String deviceCode;

    private String maintainType;

    private String supplierName;

    private String deptName;

    private String createName;

    private LocalDateTime executeDate;

    /**
     * A list separate from the single-string pic field; Lombok does not keep the two in step.
     */
    private List<String> pics;

    private List<String> outFiles;

    private String creator;

    private String maintainPersonName;

    private String applyPersonId;

    private String applyDeptId;

    private String model;

    /**
     * Held as a String, unlike the LocalDateTime time fields above, so whatever text is set is
     * passed through unchanged.
     */
    private String enableDate;

    private String maintainClassify;

    private String kmHour;

    private String address;

    private String projectManager;

    private String oaFlowNo;

    private String maintainItem;

    private String requestId;

    private String maintainMethod;

    private String methodDescription;

    private String company;

    private String yfDeviceCode;

}
