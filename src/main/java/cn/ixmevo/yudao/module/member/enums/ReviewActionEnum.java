/*
 * Assigns integer codes 1 to 6 and labels to the review actions, and resolves a code to its action
 * with getByValue.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 审核操作枚举
 * <p>
 * 用于定义审核操作的类型
 *
 */
@Getter
@AllArgsConstructor
public enum ReviewActionEnum {

    /**
     * Codes begin at 1, so 0 maps to no action.
     */
    SUBMIT(1, "提交审核"),
    APPROVE(2, "审核通过"),
    REJECT(3, "打回重提交"),
    PAUSE(4, "暂停"),
    RESUME(5, "恢复"),
    RESUBMIT(6, "重新提交");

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
    public static ReviewActionEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // A code of 0 or above 6 ends the loop unmatched and yields null.
        for (ReviewActionEnum rae : values()) {
            if (rae.getValue().equals(value)) {
                return rae;
            }
        }
        return null;
    }

}
