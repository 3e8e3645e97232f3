/*
 * Lists the read-only and read-write access modes of a device template attribute with their codes,
 * and hands those codes to ArrayValuable.
 */
package cn.ixmevo.yudao.module.pms.enums.devicetemplate;

import cn.ixmevo.yudao.framework.common.core.ArrayValuable;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * IoT 产品属性的读写类型枚举
 */
@RequiredArgsConstructor
@Getter
public enum DeviceTemplateAttrAccessModeEnum implements ArrayValuable<String> {

    READ_ONLY("r") // 只读
    ,READ_WRITE("rw"); // 读写

    /**
     * Built once in declaration order, so it holds "r" then "rw"; array() returns this same array
     * on each call.
     */
    public static final String[] ARRAYS = Arrays.stream(values()).map(DeviceTemplateAttrAccessModeEnum::getMode)
            .toArray(String[]::new);

    /**
     * 模式
     */
    private final String mode;

    @Override
    public String[] array() {
        return ARRAYS;
    }

}
