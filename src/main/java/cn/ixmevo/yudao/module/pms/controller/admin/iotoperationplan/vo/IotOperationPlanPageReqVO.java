/*
 * Carries the filter for the operation plan page query, and paging fields come from PageParam.
 * Lombok generates accessors whose setters return this, and equals, hashCode and toString include
 * the superclass fields. The controller expands deptId to the department and its descendants
 * before the service runs the query.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotoperationplan.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 运行记录计划分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class IotOperationPlanPageReqVO extends PageParam {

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

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    /**
     * Each element is parsed from a request value in yyyy-MM-dd HH:mm:ss form, and the service
     * decides how the array's elements bound the search.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

    /**
     * Plans in sub-departments match too, because the controller adds this department and its
     * children to the filter.
     */
    @Schema(description = "部门id", example = "28824")
    private Long deptId;

    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "负责人名称", example = "张三")
    private String chargeName;

    @Schema(description = "上次执行时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] lastCreateTime;

    @Schema(description = "首次执行时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] beginCreateTime;

    /**
     * Being a primitive int, it reads 0 when the request leaves it out.
     */
    private int isReport;

}
