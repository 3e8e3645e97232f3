/*
 * Gives stage states integer codes 0 to 5 with labels. A code maps back to its constant, or to its
 * label through getNameByValue, which calls getByValue.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 阶段状态枚举
 * <p>
 * 用于定义阶段的状态
 *
 */
@Getter
@AllArgsConstructor
public enum StageStatusEnum {

    /**
     * NOT_STARTED takes code 0, so zero is a valid state.
     */
    NOT_STARTED(0, "未开始"),
    IN_PROGRESS(1, "进行中"),
    COMPLETED(2, "已完成"),
    DELAYED(3, "已延期"),
    SKIPPED(4, "已跳过"),
    CANCELLED(5, "已取消");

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
    public static StageStatusEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // Code 3 returns DELAYED; code 6 finds no match and returns null.
        for (StageStatusEnum sse : values()) {
            if (sse.getValue().equals(value)) {
                return sse;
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
        StageStatusEnum stageStatusEnum = getByValue(value);
        // A null result from an unknown code passes through as a null label.
        return stageStatusEnum != null ? stageStatusEnum.getName() : null;
    }

}
