/*
 * Lists profit-sharing states under integer codes 0 to 3 with display labels. It converts stored
 * codes back to constants or labels, and getNameByValue relies on getByValue for the lookup.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 分润状态枚举
 * <p>
 * 用于定义分润的状态
 *
 */
@Getter
@AllArgsConstructor
public enum ProfitSharingStatusEnum {

    /**
     * PENDING takes code 0, so a zero code resolves to it rather than to null.
     */
    PENDING(0, "待结算"),
    SETTLED(1, "已结算"),
    DISTRIBUTED(2, "已发放"),
    CANCELLED(3, "已取消");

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
    public static ProfitSharingStatusEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // equals compares the boxed values, so code 3 returns CANCELLED.
        for (ProfitSharingStatusEnum psse : values()) {
            if (psse.getValue().equals(value)) {
                return psse;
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
        ProfitSharingStatusEnum profitSharingStatusEnum = getByValue(value);
        // Returns null for codes outside 0 to 3.
        return profitSharingStatusEnum != null ? profitSharingStatusEnum.getName() : null;
    }

}
