/*
 * Lists the interaction kinds with integer codes and labels, and getByValue maps a stored code
 * back to its constant.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 互动类型枚举
 */
@Getter
@AllArgsConstructor
public enum InteractionTypeEnum {

    LIKE(1, "点赞"),
    COLLECT(2, "收藏"),
    DISLIKE(3, "不喜欢"),
    REWARD(4, "打赏");

    private final Integer value;
    private final String name;

    /**
     * 根据 value 获取枚举
     */
    public static InteractionTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (InteractionTypeEnum ite : values()) {
            // equals compares the Integer by value, so 3 finds DISLIKE; an unknown code such as 5
            // falls through to null.
            if (ite.getValue().equals(value)) {
                return ite;
            }
        }
        return null;
    }
}
