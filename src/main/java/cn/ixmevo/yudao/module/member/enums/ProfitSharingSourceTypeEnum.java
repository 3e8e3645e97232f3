/*
 * Defines three profit-sharing source types as integer codes with labels. getByValue maps a code
 * to its constant, and getNameByValue calls it to return the label or null.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 分润来源类型枚举
 * <p>
 * 用于定义分润的来源类型
 *
 */
@Getter
@AllArgsConstructor
public enum ProfitSharingSourceTypeEnum {

    /**
     * Codes are 1, 2 and 3, so a code of 0 or 4 matches nothing.
     */
    TASK_PARTICIPATION(1, "课题参与"),
    PROMOTION(2, "推广"),
    ORDER_SHARE(3, "订单分成");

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
    public static ProfitSharingSourceTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // A linear scan over the three constants; for example, code 2 stops at PROMOTION on the
        // second pass.
        for (ProfitSharingSourceTypeEnum psste : values()) {
            if (psste.getValue().equals(value)) {
                return psste;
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
        ProfitSharingSourceTypeEnum profitSharingSourceTypeEnum = getByValue(value);
        // Null when getByValue found no match, such as for a null code.
        return profitSharingSourceTypeEnum != null ? profitSharingSourceTypeEnum.getName() : null;
    }

}
