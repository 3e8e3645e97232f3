/*
 * Request body for adding or changing a product category, holding its name, parent category id and
 * status; no field is constrained.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Schema(description = "管理后台 - 供应商产品分类新增/修改 Request VO")
@Data
public class ProductCategorySaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    @Schema(description = "分类名称")
    private String name;

    @Schema(description = "父分类编号", example = "0")
    private Long parentId;

    @Schema(description = "状态", example = "0")
    private Integer status;

}
