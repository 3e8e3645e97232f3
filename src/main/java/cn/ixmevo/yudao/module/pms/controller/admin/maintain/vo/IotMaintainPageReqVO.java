/*
 * Carries the filter fields for querying maintenance work orders page by page, on top of the
 * paging fields inherited from PageParam. Lombok generates getters and setters, with setters
 * returning this so calls can chain, plus equals, hashCode and toString that include the inherited
 * fields. Wrapper-typed filters such as Long, Integer and Boolean stay null when a request leaves
 * them out.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 维修工单分页 Request VO
 *
 */
@Schema(description = "管理后台 - 维修工单分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotMaintainPageReqVO extends PageParam {

    @Schema(description = "故障编码")
    private String failureCode;

    @Schema(description = "故障名称", example = "张三")
    private String failureName;

    @Schema(description = "设备id", example = "11515")
    private Long deviceId;

    @Schema(description = "状态", example = "1")
    private String status;

    @Schema(description = "是否停机")
    private Boolean ifStop;

    /**
     * Declared as an array, so several values can be bound for one parameter. Each element is
     * parsed from text with the pattern yyyy-MM-dd HH:mm:ss, the same pattern the other time
     * arrays below use.
     */
    @Schema(description = "故障时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] failureTime;

    @Schema(description = "故障影响")
    private String failureInfluence;

    @Schema(description = "故障系统")
    private String failureSystem;

    @Schema(description = "故障描述", example = "你猜")
    private String description;

    @Schema(description = "图片")
    private String pic;

    @Schema(description = "解决办法")
    private String solution;

    @Schema(description = "维修开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] maintainStartTime;

    @Schema(description = "维修结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] maintainEndTime;

    @Schema(description = "备注", example = "随便")
    private String remark;

    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "设备名称", example = "王五")
    private String deviceName;

    @Schema(description = "流程实例id", example = "6913")
    private String processInstanceId;

    @Schema(description = "审核状态", example = "2")
    private Integer auditStatus;

    @Schema(description = "部门id", example = "27456")
    private Long deptId;

    private String type;

    private BigDecimal maintainFee;

    private Long supplier;

    private String outFile;

}
