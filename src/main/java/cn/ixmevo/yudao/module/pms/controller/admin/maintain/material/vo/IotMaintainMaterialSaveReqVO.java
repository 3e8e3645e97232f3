/*
 * Carries the editable fields of a repair material line for create and update requests. It matches
 * the response fields except createTime. It declares no constraint annotations, so bean validation
 * on its own accepts an instance with every field null. Setters chain and return the object.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.maintain.material.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

import lombok.Data;
import lombok.experimental.Accessors;

@Schema(description = "管理后台 - 维修物料新增/修改 Request VO")
@Data
@Accessors(chain = true)
public class IotMaintainMaterialSaveReqVO {

    @Schema(description = "主键")
    private Long id;

    @Schema(description = "维修工单id")
    private Long maintainId;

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

}
