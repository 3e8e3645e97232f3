/*
 * Request body for creating or updating a device run record. It has the response fields except the
 * creation time and the category id, and no field is validated, so any of them may be null.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 设备运行记录新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotDeviceRunLogSaveReqVO {

    @Schema(description = "主键id")
    private Long id;

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "设备id")
    private Long deviceId;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备部件")
    private String deviceComp;

    @Schema(description = "点位编码")
    private String pointCode;

    @Schema(description = "点位名称")
    private String pointName;

    @Schema(description = "类型")
    private Integer type;

    /**
     * BigDecimal stores a reading such as 12.3 exactly, with no floating-point drift.
     */
    @Schema(description = "数值")
    private BigDecimal value;

    @Schema(description = "时间")
    private LocalDateTime time;

    @Schema(description = "当日运行时长")
    private BigDecimal dailyRunTime;

    /**
     * Cumulative and daily values are independent inputs; nothing here checks that the total is at
     * least the daily figure.
     */
    @Schema(description = "累计运行时长")
    private BigDecimal totalRunTime;

    @Schema(description = "当日运行里程")
    private BigDecimal dailyMileage;

    @Schema(description = "累计运行里程")
    private BigDecimal totalMileage;

    @Schema(description = "填报内容")
    private String fillContent;

    @Schema(description = "备注")
    private String remark;

}
