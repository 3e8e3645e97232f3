/*
 * Collects the product module's error codes, each a number paired with a message. The listing-task
 * codes share the `1_008_020` prefix and the platform snapshot codes share `1_008_021`, so new
 * codes go at the end of the matching group.
 */
package cn.ixmevo.yudao.module.product.enums;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;

/**
 * 商品模块错误码
 */
public interface ErrorCodeConstants {

    ErrorCode SPU_NOT_EXISTS = new ErrorCode(1_008_005_000, "商品 SPU 不存在");

    // ========== 平台上架 ==========
    ErrorCode PLATFORM_LISTING_PLATFORM_INVALID = new ErrorCode(1_008_020_000, "上架平台无效");
    ErrorCode PLATFORM_LISTING_SPU_EMPTY = new ErrorCode(1_008_020_001, "请选择要上架的商品");
    /**
     * The message holds a `{}` placeholder, so whoever raises this code must supply one argument
     * to fill it.
     */
    ErrorCode PLATFORM_LISTING_SKU_EMPTY = new ErrorCode(1_008_020_002, "商品【{}】至少选择一个 SKU");
    ErrorCode PLATFORM_LISTING_SKU_NOT_BELONG_SPU = new ErrorCode(1_008_020_003, "SKU 不属于所选商品");
    ErrorCode PLATFORM_LISTING_TASK_NOT_EXISTS = new ErrorCode(1_008_020_004, "上架任务不存在");
    ErrorCode PLATFORM_SPU_SNAPSHOT_NOT_EXISTS = new ErrorCode(1_008_021_000, "商品在该平台未上架");
    ErrorCode PLATFORM_SPU_SNAPSHOT_OFFLINE_FAIL = new ErrorCode(1_008_021_001, "平台商品下架失败");
    /**
     * SKU-level counterpart of `PLATFORM_SPU_SNAPSHOT_NOT_EXISTS`.
     */
    ErrorCode PLATFORM_SKU_SNAPSHOT_NOT_EXISTS = new ErrorCode(1_008_021_002, "SKU 在该平台未上架");

}
