/*
 * Request body shared by product create and update in ProductServiceImpl. createProduct copies it
 * into a ProductDO and inserts it, while updateProduct first requires id to match an existing row.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Schema(description = "管理后台 - 供应商产品信息新增/修改 Request VO")
@Data
public class ProductSaveReqVO {

    @Schema(description = "编号", example = "1024")
    private Long id;

    @Schema(description = "产品名称")
    private String name;

    @Schema(description = "产品编码")
    private String productCode;

    @Schema(description = "产品介绍")
    private String introduction;

    @Schema(description = "产品分类编号", example = "1")
    private Long categoryId;

    @Schema(description = "排序", example = "0")
    private Integer sort;

    @Schema(description = "状态", example = "0")
    private Integer status;

}
