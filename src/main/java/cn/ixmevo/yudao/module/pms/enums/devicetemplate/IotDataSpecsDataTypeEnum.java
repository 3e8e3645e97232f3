/*
 * Lists the data types a device template parameter may take, each with its lowercase code, and
 * hands those codes to ArrayValuable.
 */
package cn.ixmevo.yudao.module.pms.enums.devicetemplate;

import cn.ixmevo.yudao.framework.common.core.ArrayValuable;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * @description: 参数数据类型枚举
 */
@RequiredArgsConstructor
@Getter
public enum IotDataSpecsDataTypeEnum implements ArrayValuable<String> {
    DOUBLE("double"),
    TEXT("text"),
    TEXTAREA("textarea"),
    DATE("date");

    /**
     * Built once in declaration order as "double", "text", "textarea", "date"; array() returns
     * this same array on each call.
     */
    public static final String[] ARRAYS = Arrays.stream(values()).map(IotDataSpecsDataTypeEnum::getDataType)
            .toArray(String[]::new);

    /**
     * 数据类型
     */
    private final String dataType;

    @Override
    public String[] array() {
        return ARRAYS;
    }
}
