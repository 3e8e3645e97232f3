/*
 * Enumerates report categories with integer codes 1 to 7 and labels. getByValue looks a code up
 * among the constants, and getNameByValue reuses that lookup to return the label.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 举报类型枚举
 * <p>
 * 用于定义举报的各种类型
 *
 */
@Getter
@AllArgsConstructor
public enum ReportTypeEnum {

    /**
     * No category has code 0, so 0 resolves to null.
     */
    PORNOGRAPHIC(1, "色情低俗"),
    ILLEGAL(2, "违法违规"),
    INFRINGEMENT(3, "侵权"),
    FALSE_INFO(4, "虚假信息"),
    PLAGIARISM(5, "抄袭"),
    ADVERTISING(6, "垃圾广告"),
    OTHER(7, "其他");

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
    public static ReportTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // Returns the constant whose code equals the argument; codes are distinct, so 7 gives
        // OTHER.
        for (ReportTypeEnum rte : values()) {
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
        ReportTypeEnum reportTypeEnum = getByValue(value);
        return reportTypeEnum != null ? reportTypeEnum.getName() : null;
    }

}
