/*
 * Maps each per-item listing status number to its label: 0 is waiting, and 1 and 2 are the two
 * outcomes.
 */
package cn.ixmevo.yudao.module.product.enums.platform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 上架明细（SPU / SKU）状态
 */
@Getter
@AllArgsConstructor
public enum ProductListingItemStatusEnum {

    PENDING(0, "待上架"),
    SUCCESS(1, "上架成功"),
    FAIL(2, "上架失败");

    private final Integer status;
    private final String name;

}
