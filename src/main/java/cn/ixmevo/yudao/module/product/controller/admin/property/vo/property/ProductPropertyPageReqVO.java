/*
 * Filters for paging product property items by name and creation time, on top of the paging fields
 * from `PageParam`.
 */
package cn.ixmevo.yudao.module.product.controller.admin.property.vo.property;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 商品属性项分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProductPropertyPageReqVO extends PageParam {

    @Schema(description = "名称", example = "颜色")
    private String name;

    /**
     * An array, so a creation-time range can be sent. Each element is parsed from request
     * parameters with the `yyyy-MM-dd HH:mm:ss` pattern.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;

}
