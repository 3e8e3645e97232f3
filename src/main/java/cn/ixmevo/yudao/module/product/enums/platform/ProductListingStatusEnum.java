/*
 * Status numbers for a whole listing task, stored in `ProductPlatformListingDO.status`. 3 marks a
 * task where some SPUs succeeded and others failed.
 */
package cn.ixmevo.yudao.module.product.enums.platform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 上架任务状态
 */
@Getter
@AllArgsConstructor
public enum ProductListingStatusEnum {

    PROCESSING(0, "处理中"),
    SUCCESS(1, "全部成功"),
    FAIL(2, "全部失败"),
    PARTIAL_FAIL(3, "部分失败");

    private final Integer status;
    private final String name;

}
