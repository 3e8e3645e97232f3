/*
 * Assigns integer codes 0 to 4 and labels to review states, and resolves a stored code to its
 * state through getByValue.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 审核状态枚举
 * <p>
 * 用于定义课题或任务的审核状态
 *
 */
@Getter
@AllArgsConstructor
public enum ReviewStatusEnum {

    /**
     * PENDING holds code 0, so zero resolves to a state rather than to null.
     */
    PENDING(0, "待审核"),
    REVIEWING(1, "审核中"),
    APPROVED(2, "已通过"),
    REJECTED(3, "已打回"),
    PAUSED(4, "已暂停");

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
    public static ReviewStatusEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // Code 4 returns PAUSED; codes outside 0 to 4 return null.
        for (ReviewStatusEnum rse : values()) {
            if (rse.getValue().equals(value)) {
                return rse;
            }
        }
        return null;
    }

}
