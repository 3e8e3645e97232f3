/*
 * Pairs each notification type with an integer code and a display label. getByValue resolves a
 * code to its constant, and getNameByValue builds on it to return just the label.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通知类型枚举
 * <p>
 * 用于定义用户通知的类型
 *
 */
@Getter
@AllArgsConstructor
public enum NotificationTypeEnum {

    /**
     * Codes start at 1 and run to 10 without repeats, so no type uses 0.
     */
    LIKE(1, "点赞"),
    COMMENT(2, "评论"),
    FOLLOW(3, "关注"),
    COLLECT(4, "收藏"),
    MENTION(5, "@提及"),
    SYSTEM(6, "系统通知"),
    TASK(7, "任务通知"),
    PROFIT_SHARING(8, "分润通知"),
    STAGE(9, "阶段通知"),
    TOPIC(10, "超话通知");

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
    public static NotificationTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        for (NotificationTypeEnum nte : values()) {
            // equals compares numeric value rather than reference, so a boxed 10 from any source
            // matches TOPIC.
            if (nte.getValue().equals(value)) {
                return nte;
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
        NotificationTypeEnum notificationTypeEnum = getByValue(value);
        // Null and unknown codes give null here rather than an exception.
        return notificationTypeEnum != null ? notificationTypeEnum.getName() : null;
    }

}
