/*
 * Lists the external platforms a product can be listed on, each with the code used in requests and
 * a display name. `of` resolves a code back to its constant.
 */
package cn.ixmevo.yudao.module.product.enums.platform;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 可上架的外部平台
 */
@Getter
@AllArgsConstructor
public enum ProductPlatformEnum {

    JD("JD", "京东"),
    MOCK("MOCK", "模拟平台");

    private final String code;
    private final String name;

    /**
     * 按编码取平台，未知编码返回 null
     */
    public static ProductPlatformEnum of(String code) {
        for (ProductPlatformEnum value : values()) {
            // The match is case-sensitive. A `null` code matches nothing and returns `null`
            // without throwing, because `equals` is called on the constant's code.
            if (value.code.equals(code)) {
                return value;
            }
        }
        return null;
    }

}
