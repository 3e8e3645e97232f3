/*
 * Names three media resource types with integer codes and labels. A code maps back to its constant
 * via getByValue, or to its label via getNameByValue, which calls getByValue.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 资源类型枚举
 * <p>
 * 用于定义资源的类型
 *
 */
@Getter
@AllArgsConstructor
public enum ResourceTypeEnum {

    IMAGE(1, "图片"),
    VIDEO(2, "视频"),
    AUDIO(3, "音频");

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
    public static ResourceTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // For code 2 the loop skips IMAGE and returns VIDEO; any code outside 1 to 3 falls through
        // to null.
        for (ResourceTypeEnum rte : values()) {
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
        ResourceTypeEnum resourceTypeEnum = getByValue(value);
        return resourceTypeEnum != null ? resourceTypeEnum.getName() : null;
    }

}
