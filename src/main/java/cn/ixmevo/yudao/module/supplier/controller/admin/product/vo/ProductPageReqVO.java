/*
 * Paged query filter for supplier products, with paging state inherited from PageParam. Because
 * equals, hashCode and toString include the superclass, two requests with the same filters but
 * different paging compare unequal.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 供应商产品信息分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProductPageReqVO extends PageParam {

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

    /**
     * An array rather than one value, with each element parsed from request text using the
     * yyyy-MM-dd HH:mm:ss pattern; text in another layout fails binding.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
