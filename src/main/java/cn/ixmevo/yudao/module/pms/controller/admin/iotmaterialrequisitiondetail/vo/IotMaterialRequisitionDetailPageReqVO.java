/*
 * Carries the filter fields and paging settings for a paged query of material requisition detail
 * rows, inheriting page number and size from PageParam. Lombok generates getters and setters, and
 * its chain option makes each setter return this so calls can be strung together. Equality and
 * toString also cover the inherited paging fields.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotmaterialrequisitiondetail.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - PMS 物料领用明细分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotMaterialRequisitionDetailPageReqVO extends PageParam {

    @Schema(description = "物料领用单id", example = "19409")
    private Long requisitionId;

    @Schema(description = "工厂id", example = "19409")
    private Long factoryId;

    @Schema(description = "costCenterId", example = "19409")
    private Long costCenterId;

    @Schema(description = "物料id", example = "16249")
    private Long materialId;

    @Schema(description = "物料编码")
    private String materialCode;

    @Schema(description = "物料名称", example = "王五")
    private String materialName;

    @Schema(description = "领用数量")
    private BigDecimal requisitionQuantity;

    @Schema(description = "基本单位")
    private String unit;

    /**
     * BigDecimal keeps prices as exact decimals, so cent amounts do not pick up binary rounding
     * errors.
     */
    @Schema(description = "单价(元)", example = "16087")
    private BigDecimal unitPrice;

    @Schema(description = "总金额(元)", example = "26026")
    private BigDecimal totalPrice;

    @Schema(description = "规格型号")
    private String specification;

    @Schema(description = "排序")
    private Integer sort;

    /**
     * The schema documents 0 as enabled and 1 as disabled.
     */
    @Schema(description = "状态 0启用  1停用", example = "1")
    private Integer status;

    @Schema(description = "备注", example = "你说的对")
    private String remark;

    /**
     * Each array element is bound from text in the yyyy-MM-dd HH:mm:ss form, and a value in any
     * other form fails to bind.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
