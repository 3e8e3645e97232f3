/*
 * Holds the filters for a paged query of materials mounted on nodes of a device category's common
 * BOM, inheriting page number and size from PageParam. Because of callSuper, those paging fields
 * take part in equals, hashCode and toString.
 */
package cn.ixmevo.yudao.module.pms.controller.admin.iotcommonbommaterial.vo;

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
 * PMS 设备分类公共BOM挂载物料分页 Request VO
 */
@Schema(description = "管理后台 - PMS 设备分类公共BOM挂载物料分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class IotCommonBomMaterialPageReqVO extends PageParam {

    @Schema(description = "设备分类id", example = "23419")
    private Long deviceCategoryId;

    @Schema(description = "BOM节点id", example = "2048")
    private Long bomNodeId;

    @Schema(description = "物料名称")
    private String name;

    @Schema(description = "物料编码")
    private String code;

    @Schema(description = "物料id", example = "1024")
    private Long materialId;

    /**
     * A BigDecimal, so a fractional quantity such as 2.5 keeps its exact value instead of a binary
     * floating-point approximation.
     */
    @Schema(description = "数量", example = "2")
    private BigDecimal quantity;

    @Schema(description = "状态 0启用 1停用", example = "0")
    private Integer status;

    @Schema(description = "备注")
    private String remark;

    /**
     * Array of times, each element bound from yyyy-MM-dd HH:mm:ss text.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
