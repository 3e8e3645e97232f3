/*
 * Defines four submission content types with integer codes 1 to 4 and labels. getByValue resolves
 * a code, and getNameByValue calls it to return the label or null.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 提交类型枚举
 * <p>
 * 用于定义提交内容的类型
 *
 */
@Getter
@AllArgsConstructor
public enum SubmissionTypeEnum {

    /**
     * No constant has code 0, so 0 yields null.
     */
    IMAGE_TEXT(1, "图文"),
    VIDEO(2, "视频"),
    LINK(3, "链接"),
    WORK(4, "作品");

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
    public static SubmissionTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // Code 3 returns LINK; equals compares values, not boxed references.
        for (SubmissionTypeEnum ste : values()) {
            if (ste.getValue().equals(value)) {
                return ste;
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
        SubmissionTypeEnum submissionTypeEnum = getByValue(value);
        return submissionTypeEnum != null ? submissionTypeEnum.getName() : null;
    }

}
