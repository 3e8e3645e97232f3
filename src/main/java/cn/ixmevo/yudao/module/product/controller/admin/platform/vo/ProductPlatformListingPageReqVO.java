/*
 * Carries the optional filters for paging listing tasks; the page fields come from PageParam, and
 * equals, hashCode and toString include them through callSuper.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Schema(description = "管理后台 - 商品上架任务分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Accessors(chain = true)
public class ProductPlatformListingPageReqVO extends PageParam {

    @Schema(description = "任务号", example = "PL20241110001")
    private String taskNo;

    @Schema(description = "平台编码", example = "JD")
    private String platform;

    @Schema(description = "状态", example = "2")
    private Integer status;

    /**
     * An array, so one parameter can carry several times, such as a range; each value is parsed
     * with the pattern given below.
     */
    @Schema(description = "创建时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime[] createTime;
}
