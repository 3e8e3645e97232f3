/*
 * Request body for creating or updating a device failure report. Lombok generates getters, equals,
 * hashCode and toString, plus setters that return this so calls can be chained, for example new
 * IotFailureReportSaveReqVO().setDeviceId(15038L).setStatus("1").
 */
package cn.ixmevo.yudao.module.pms.controller.admin.failure.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 设备故障上报新增/修改 Request VO
 */
@Schema(description = "管理后台 - 故障上报新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotFailureReportSaveReqVO {

    /**
     * The Schema required mark only affects the generated API docs. No validation constraint backs
     * it, so id can arrive null.
     */
    @Schema(description = "主键id", example = "17824", requiredMode = Schema.RequiredMode.REQUIRED)
    private Long id;

    @Schema(description = "故障编码", requiredMode = Schema.RequiredMode.REQUIRED)
    private String failureCode;

    @Schema(description = "故障名称", example = "李四", requiredMode = Schema.RequiredMode.REQUIRED)
    private String failureName;

    /**
     * Of all the fields, only deviceId carries a bean-validation constraint. When the object is
     * validated, a null deviceId is rejected with the message given.
     */
    @Schema(description = "设备id", example = "15038", requiredMode = Schema.RequiredMode.REQUIRED)
    @NotNull(message = "设备id不能为空")
    private Long deviceId;

    @Schema(description = "状态", example = "1", requiredMode = Schema.RequiredMode.REQUIRED)
    private String status;

    @Schema(description = "是否停机")
    private Boolean ifStop;

    /**
     * LocalDateTime holds no time zone or offset, so these times carry only date and clock values.
     */
    @Schema(description = "故障时间")
    private LocalDateTime failureTime;

    @Schema(description = "解决时间")
    private LocalDateTime dealTime;

    @Schema(description = "故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    private String failureSystem;

    @Schema(description = "故障描述", example = "随便")
    private String description;

    @Schema(description = "图片")
    private String pic;

    @Schema(description = "是否解决")
    private Boolean ifDeal;

    @Schema(description = "是否需要协助")
    private Boolean needHelp;

    @Schema(description = "解决办法")
    private String solution;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "维修负责人")
    private Long assigneeUserId;

    @Schema(description = "维修类型内外")
    private String type;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "审批人id逗号分隔")
    private String approvalId;

    /**
     * Unlike every other field, failureType has no Schema annotation, so it goes undescribed in
     * the generated API documentation.
     */
    private String failureType;
}
