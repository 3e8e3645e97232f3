/*
 * Maps account change application status codes 0 through 4 to constants with display names;
 * getByValue resolves a stored code, and getNameByValue builds on it to return the label.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 账号变更申请状态枚举
 *
 */
@Getter
@AllArgsConstructor
public enum AccountChangeApplyStatus {

    /**
     * 待审核
     */
    PENDING(0, "待审核"),

    /**
     * 审核中
     */
    REVIEWING(1, "审核中"),

    /**
     * 已通过
     */
    APPROVED(2, "已通过"),

    /**
     * 已拒绝
     */
    REJECTED(3, "已拒绝"),

    /**
     * 已撤销
     */
    CANCELLED(4, "已撤销");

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
     * @return 枚举
     */
    public static AccountChangeApplyStatus getByValue(Integer value) {
        // A null code returns null at once, the same result as a code with no match.
        if (value == null) {
            return null;
        }
        for (AccountChangeApplyStatus status : values()) {
            // Integer.equals compares numeric values, and the codes are distinct, so at most one
            // constant can match.
            if (status.value.equals(value)) {
                return status;
            }
        }
        // Unknown codes such as 5 or -1 return null, which callers must handle.
        return null;
    }

    /**
     * 获取状态名称
     *
     * @param value 状态值
     * @return 状态名称
     */
    public static String getNameByValue(Integer value) {
        AccountChangeApplyStatus status = getByValue(value);
        return status != null ? status.getName() : null;
    }

}
