/*
 * Carries the filters for a paged query of inspection plans on top of the page number and size
 * inherited from PageParam. Lombok generates the accessors, with setters that return this so calls
 * can be chained. Equality and toString include the inherited paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.inspect.plan.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 巡检计划分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotInspectPlanPageReqVO extends PageParam {

    @Schema(description = "巡检计划标题")
    private String planTitle;

    @Schema(description = "巡检计划编号")
    private String planCode;

    @Schema(description = "周期")
    private BigDecimal planCycle;

    @Schema(description = "单位")
    private String planUnit;

    @Schema(description = "负责人")
    private String charge;

    @Schema(description = "设备")
    private String deviceIds;

    @Schema(description = "备注", example = "随便")
    private String remark;

    /**
     * An array, so a request can pass more than one time. Each value is parsed with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    @Schema(description = "部门id", example = "21365")
    private Long deptId;

    @Schema(description = "状态")
    private Integer status;

    private String chargeName;

}
