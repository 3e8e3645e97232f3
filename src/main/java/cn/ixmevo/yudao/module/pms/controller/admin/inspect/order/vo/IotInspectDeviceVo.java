/*
 * Flattens one inspection work order and one of its devices into a single row. A page of these
 * rows therefore repeats the order's title, code, person in charge and department once for each
 * device. The three Long counts are totals for that device within that order.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.order.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.experimental.Accessors;

import java.time.LocalDateTime;

/**
 * 设备巡检状态分页（待巡检、已巡检、已忽略）的行：某巡检工单中的一台设备及其巡检项计数，与 Mapper 语句的返回一致
 */
@Schema(description = "管理后台 - 巡检设备状态 VO")
@Data
@Accessors(chain = true)
public class IotInspectDeviceVo {

    @Schema(description = "巡检工单id", example = "1024")
    private Long orderId;

    @Schema(description = "巡检工单标题")
    private String inspectOrderTitle;

    @Schema(description = "巡检工单编号")
    private String inspectOrderCode;

    @Schema(description = "负责人姓名")
    private String chargeName;

    @Schema(description = "部门id", example = "1024")
    private Long deptId;

    /**
     * The work order's creation time, not the device's.
     */
    @Schema(description = "工单创建时间")
    private LocalDateTime createTime;

    @Schema(description = "设备id", example = "1024")
    private Long deviceId;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备名称")
    private String deviceName;

    @Schema(description = "巡检项数")
    private Long itemCount;

    @Schema(description = "待填写巡检项数")
    private Long itemNeed;

    @Schema(description = "异常巡检项数")
    private Long itemException;

}
