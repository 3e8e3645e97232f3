/*
 * Carries the filters and paging for a paged search of supplier core products.
 * CoreProductMapper.selectPage reads each getter here and skips any filter left null. Page number
 * and size come from the inherited PageParam, and equals, hashCode and toString include those
 * inherited fields.
 */
package cn.ixmevo.yudao.module.supplier.controller.admin.product.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 供应商核心产品分页 Request VO")
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class CoreProductPageReqVO extends PageParam {

    @Schema(description = "供应商id", example = "21079")
    private Long supplierId;

    @Schema(description = "供应商名称")
    private String supplierName;

    @Schema(description = "产品id", example = "1462")
    private Long productId;

    @Schema(description = "产品名称", example = "张三")
    private String productName;

    @Schema(description = "优势介绍")
    private String advantage;

    /**
     * Holds the creation-time range that CoreProductMapper passes to betweenIfPresent; each
     * element is parsed from text in the yyyy-MM-dd HH:mm:ss form.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
