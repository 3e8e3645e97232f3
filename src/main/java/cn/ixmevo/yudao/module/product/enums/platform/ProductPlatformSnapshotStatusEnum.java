/*
 * Status numbers for a product's snapshot on a platform. Numbering starts at 1, unlike the two
 * listing enums, which start at 0.
 */
package cn.ixmevo.yudao.module.product.enums.platform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 平台商品快照状态
 */
@Getter
@AllArgsConstructor
public enum ProductPlatformSnapshotStatusEnum {

    ONLINE(1, "已上架"),
    OFFLINE(2, "已下架"),
    PARTIAL_FAIL(3, "部分失败");

    private final Integer status;
    private final String name;

}
