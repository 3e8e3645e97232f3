/*
 * Carries the filter values for a paged query of device run records, together with the paging
 * fields inherited from PageParam. Lombok generates the accessors, so the class only holds request
 * state and has no logic of its own.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotdevicerunlog.vo;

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
 * equals, hashCode and toString include the inherited PageParam fields, so two requests with the
 * same filters but different pages are not equal. Setters return this, so calls can be chained.
 */
@Schema(description = "管理后台 - 设备运行数据记录 中间表分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotDeviceRunLogPageReqVO extends PageParam {

    @Schema(description = "部门id 所属小队", example = "4540")
    private Long deptId;

    @Schema(description = "设备id", example = "9192")
    private Long deviceId;

    @Schema(description = "设备编码")
    private String deviceCode;

    @Schema(description = "设备部件")
    private String deviceComp;

    @Schema(description = "采集点位 信息 code")
    private String pointCode;

    @Schema(description = "采集点位信息 名称", example = "李四")
    private String pointName;

    @Schema(description = "数据类型 1手动填报 2自动采集", example = "1")
    private Integer type;

    @Schema(description = "设备运行记录值 运行公里数km 运行公里数H")
    private BigDecimal value;

    /**
     * Spring binds each incoming value only if it matches the pattern below, with a space between
     * date and time; a value in another format fails to bind.
     */
    @Schema(description = "填报时间 or 采集时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] time;

    @Schema(description = "当日运行时间 H")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] dailyRunTime;

    @Schema(description = "累计运行时间 H")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private BigDecimal[] totalRunTime;

    @Schema(description = "当日运行里程 H")
    private BigDecimal dailyMileage;

    @Schema(description = "累计运行里程 H")
    private BigDecimal totalMileage;

    @Schema(description = "备注", example = "你猜")
    private String remark;

    private String fillContent;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    /**
     * These list fields can hold several department ids, device ids, codes or names at once,
     * alongside the single-value filters above.
     */
    @Schema(description = "部门ids")
    private List<Long> deptIds;

    @Schema(description = "设备id集合")
    private List<Long> deviceIds;

    @Schema(description = "设备编码集合")
    private List<String> deviceCodes;

    @Schema(description = "累计类型属性集合")
    private List<String> pointNames;

    @Schema(description = "保养开始时间")
    private LocalDateTime actualStartTime;

}
