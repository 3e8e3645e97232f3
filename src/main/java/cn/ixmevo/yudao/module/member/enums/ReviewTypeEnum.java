/*
 * Defines four review types as integer codes with labels. getByValue maps a code to its type, and
 * getNameByValue turns that result into a label, or null when nothing matches.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 评审类型枚举
 * <p>
 * 用于定义评审类型
 *
 */
@Getter
@AllArgsConstructor
public enum ReviewTypeEnum {

    BRAND(1, "品牌方评审"),
    PLATFORM(2, "平台评审"),
    USER_VOTE(3, "用户投票"),
    MIXED(4, "混合评审");

    /**
     * 状态值
     */
    private final Integer value;

    /**
     * 状态名称
     */
    private final String name;

    /**
     * 根据值获取枚举
     *
     * @param value 状态值
     * @return 枚举对象
     */
    public static ReviewTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // For code 4 the scan reaches MIXED last; a null code never gets here.
        for (ReviewTypeEnum rte : values()) {
            if (rte.getValue().equals(value)) {
                return rte;
            }
        }
        return null;
    }

    /**
     * 根据值获取名称
     *
     * @param value 状态值
     * @return 名称
     */
    public static String getNameByValue(Integer value) {
        ReviewTypeEnum reviewTypeEnum = getByValue(value);
        return reviewTypeEnum != null ? reviewTypeEnum.getName() : null;
    }

}
