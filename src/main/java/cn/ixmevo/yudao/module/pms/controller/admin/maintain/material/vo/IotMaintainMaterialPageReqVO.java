/*
 * Query object for a paged list of repair materials. It extends PageParam to inherit the paging
 * fields. With callSuper = true on @EqualsAndHashCode and @ToString, those inherited fields count
 * in equality and appear in the printed form, so two queries for different pages compare unequal.
 * Every filter is boxed, so a filter the caller leaves unset stays null.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 维修物料分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaintainMaterialPageReqVO extends PageParam {

    @Schema(description = "部门id")
    private Long deptId;

    @Schema(description = "物料编码")
    private String code;

    @Schema(description = "物料名称")
    private String name;

    @Schema(description = "单位")
    private String unit;

    @Schema(description = "单价")
    private BigDecimal price;

    @Schema(description = "来源")
    private String sourceType;

    @Schema(description = "消耗数量")
    private BigDecimal depleteCount;

    @Schema(description = "总数量")
    private BigDecimal totalCount;

    @Schema(description = "SAP编码")
    private String sapCode;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Spring binds this array from request parameters and parses each element with the pattern
     * year-month-day hour:minute:second. A value in any other layout fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
