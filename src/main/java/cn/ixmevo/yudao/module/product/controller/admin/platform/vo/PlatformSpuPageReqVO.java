/*
 * Query filters for paging platform product snapshots. The paging fields come from `PageParam`,
 * and `callSuper` brings them into `equals`, `hashCode` and `toString`.
 */
package cn.ixmevo.yudao.module.product.controller.admin.platform.vo;

import cn.ixmevo.yudao.framework.common.pojo.PageParam;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Schema(description = "管理后台 - 平台商品分页 Request VO")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PlatformSpuPageReqVO extends PageParam {

    /**
     * Takes a platform code in the form of `ProductPlatformEnum` codes, for example `JD`.
     */
    @Schema(description = "平台编码", example = "JD")
    private String platform;

    /**
     * A snapshot status number as in `ProductPlatformSnapshotStatusEnum`: 1 online, 2 offline, 3
     * partial failure.
     */
    @Schema(description = "快照状态", example = "1")
    private Integer status;

    @Schema(description = "商品名称，模糊匹配")
    private String spuName;

}
