/*
 * Assigns role types integer codes 0 to 3 with labels. getByValue maps a code to its role, and
 * getNameByValue uses that lookup to return the label.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 超话角色类型枚举
 * <p>
 * 用于定义超话内用户的角色
 *
 */
@Getter
@AllArgsConstructor
public enum TopicRoleTypeEnum {

    /**
     * NORMAL_MEMBER holds code 0, so zero resolves to a role.
     */
    NORMAL_MEMBER(0, "普通成员"),
    HOST(1, "超话主持人"),
    MANAGER(2, "超话小管家"),
    FAN(3, "超话粉丝");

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
    public static TopicRoleTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // Code 2 returns MANAGER; codes outside 0 to 3 fall through to null.
        for (TopicRoleTypeEnum trte : values()) {
            if (trte.getValue().equals(value)) {
                return trte;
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
        TopicRoleTypeEnum topicRoleTypeEnum = getByValue(value);
        // A null or unknown code gives a null label.
        return topicRoleTypeEnum != null ? topicRoleTypeEnum.getName() : null;
    }

}
