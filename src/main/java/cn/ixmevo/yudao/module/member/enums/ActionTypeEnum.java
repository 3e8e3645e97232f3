/*
 * Enumerates content operations with codes 1 through 8: publish, edit, pin, unpin, audit pass,
 * block, delete and restore, each with a display name. getByValue scans the constants to resolve a
 * stored code, and getNameByValue reuses that lookup to return the label.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 操作类型枚举
 *
 */
@Getter
@AllArgsConstructor
public enum ActionTypeEnum {

    /**
     * 发布
     */
    PUBLISH(1, "发布"),

    /**
     * 编辑
     */
    EDIT(2, "编辑"),

    /**
     * 置顶
     */
    TOP(3, "置顶"),

    /**
     * 取消置顶
     */
    CANCEL_TOP(4, "取消置顶"),

    /**
     * 审核通过
     */
    AUDIT_PASS(5, "审核通过"),

    /**
     * 屏蔽
     */
    BLOCK(6, "屏蔽"),

    /**
     * 删除
     */
    DELETE(7, "删除"),

    /**
     * 恢复
     */
    RESTORE(8, "恢复");

    /**
     * 类型值
     */
    private final Integer value;

    /**
     * 类型名称
     */
    private final String name;

    /**
     * 根据值获取枚举
     *
     * @param value 类型值
     * @return 枚举
     */
    public static ActionTypeEnum getByValue(Integer value) {
        // A null code short-circuits to null instead of scanning.
        if (value == null) {
            return null;
        }
        for (ActionTypeEnum ate : values()) {
            // Matches by numeric value through Integer.equals, checking the constants in
            // declaration order.
            if (ate.value.equals(value)) {
                return ate;
            }
        }
        // Codes outside 1 to 8 give null rather than an exception.
        return null;
    }

    /**
     * 获取类型名称
     *
     * @param value 类型值
     * @return 类型名称
     */
    public static String getNameByValue(Integer value) {
        // Uses the same lookup, so null or unknown codes yield a null name.
        ActionTypeEnum type = getByValue(value);
        return type != null ? type.getName() : null;
    }

}
