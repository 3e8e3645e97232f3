/*
 * Admin response shape for one listing task. It mirrors the columns of `ProductPlatformListingDO`
 * plus the inherited `createTime`, so a task's counts, status and timing come back together.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;

import lombok.Data;

@Schema(description = "管理后台 - 商品上架任务 Response VO")
@Data
public class ProductPlatformListingRespVO {

    @Schema(description = "任务编号", example = "1024")
    private Long id;

    @Schema(description = "任务号", example = "PL20241110001")
    private String taskNo;

    @Schema(description = "平台编码", example = "JD")
    private String platform;

    /**
     * Status follows `ProductListingStatusEnum`: 0 processing, 1 all succeeded, 2 all failed, 3
     * partial failure.
     */
    @Schema(description = "状态", example = "1")
    private Integer status;

    @Schema(description = "SPU 数")
    private Integer spuCount;

    @Schema(description = "SKU 数")
    private Integer skuCount;

    /**
     * `successCount` and `failCount` count SPUs, not SKUs, so they are compared with `spuCount`
     * rather than `skuCount`.
     */
    @Schema(description = "成功 SPU 数")
    private Integer successCount;

    @Schema(description = "失败 SPU 数")
    private Integer failCount;

    @Schema(description = "备注")
    private String remark;

    /**
     * Kept apart from `createTime`, so both the start and the completion of a task can be shown.
     */
    @Schema(description = "完成时间")
    private LocalDateTime finishTime;

    @Schema(description = "创建时间")
    private LocalDateTime createTime;

}
