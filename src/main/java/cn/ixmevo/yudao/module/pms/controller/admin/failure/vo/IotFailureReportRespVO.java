/*
 * Carries one fault report back to the admin back end, both as the JSON response body described by
 * the OpenAPI schema annotations and as the row model for spreadsheet export. Lombok generates the
 * accessors, equals, hashCode and toString from the fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.failure.vo;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * Because of the ignore-unannotated rule, only fields with an Excel property annotation become
 * export columns; auditStatus, dealHour, assigneeUserId, type, deviceCode, approvalId,
 * approvalName and failureType stay out of the spreadsheet but still appear in the JSON.
 */
@Schema(description = "管理后台 - 故障上报 Response VO")
@Data
@ExcelIgnoreUnannotated
public class IotFailureReportRespVO {

    /**
     * Marked required only in the API documentation; nothing in this class checks it, so a null id
     * can still be returned.
     */
    @Schema(description = "主键id", requiredMode = Schema.RequiredMode.REQUIRED, example = "17824")
    @ExcelProperty("主键id")
    private Long id;

    @Schema(description = "故障编码", requiredMode = Schema.RequiredMode.REQUIRED)
    @ExcelProperty("故障编码")
    private String failureCode;

    @Schema(description = "故障名称", requiredMode = Schema.RequiredMode.REQUIRED, example = "李四")
    @ExcelProperty("故障名称")
    private String failureName;

    @Schema(description = "设备id", requiredMode = Schema.RequiredMode.REQUIRED, example = "15038")
    @ExcelProperty("设备id")
    private Long deviceId;

    /**
     * 设备名称
     */
    @Schema(description = "设备名称")
    @ExcelProperty("设备名称")
    private String deviceName;

    /**
     * Kept as a string, so the example "1" is serialized and exported as text rather than as a
     * number.
     */
    @Schema(description = "状态", requiredMode = Schema.RequiredMode.REQUIRED, example = "1")
    @ExcelProperty("状态")
    private String status;

    /**
     * 审核状态
     */
    @Schema(description = "审核状态")
    private String auditStatus;

    /**
     * Boxed Boolean, so it may be null as well as true or false; the same holds for ifDeal and
     * needHelp.
     */
    @Schema(description = "是否停机")
    @ExcelProperty("是否停机")
    private Boolean ifStop;

    /**
     * No column index is given, so the export orders columns by field declaration order, and
     * moving fields reorders the spreadsheet.
     */
    @Schema(description = "故障时间")
    @ExcelProperty("故障时间")
    private LocalDateTime failureTime;

    @Schema(description = "解决时间")
    @ExcelProperty("解决时间")
    private LocalDateTime dealTime;

    /**
     * 处理小时
     */
    @Schema(description = "处理小时")
    private BigDecimal dealHour;

    @Schema(description = "故障影响")
    @ExcelProperty("故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    @ExcelProperty("故障系统")
    private String failureSystem;

    @Schema(description = "故障描述", example = "随便")
    @ExcelProperty("故障描述")
    private String description;

    @Schema(description = "图片")
    @ExcelProperty("图片")
    private String pic;

    @Schema(description = "是否解决")
    @ExcelProperty("是否解决")
    private Boolean ifDeal;

    /**
     * 是否需要协助
     */
    @Schema(description = "是否需要协助")
    @ExcelProperty("是否需要协助")
    private Boolean needHelp;

    @Schema(description = "解决办法")
    @ExcelProperty("解决办法")
    private String solution;

    @Schema(description = "备注", example = "你说的对")
    @ExcelProperty("备注")
    private String remark;

    @Schema(description = "创建时间")
    @ExcelProperty("创建时间")
    private LocalDateTime createTime;

    /**
     * 维修负责人
     */
    @Schema(description = "维修负责人")
    private Long assigneeUserId;

    /**
     * 维修类型内外
     */
    @Schema(description = "维修类型内外")
    private String type;

    /**
     * 设备编码
     */
    @Schema(description = "设备编码")
    private String deviceCode;

    /**
     * 审核id
     */
    private Long approvalId;

    /**
     * Has neither a schema nor an Excel annotation, so it reaches only the JSON output and is
     * undocumented in the API schema.
     */
    private String approvalName;

    /**
     * 故障类型
     */
    private String failureType;
}
