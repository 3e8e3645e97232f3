/*
 * Gives stage types integer codes 1 to 8 with labels and resolves a code to its type with
 * getByValue.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 阶段类型枚举
 * <p>
 * 用于定义课题的阶段类型
 *
 */
@Getter
@AllArgsConstructor
public enum StageTypeEnum {

    /**
     * Codes start at 1, so 0 matches no stage type.
     */
    REGISTRATION(1, "报名阶段"),
    SAMPLE_APPLY(2, "样品申请阶段"),
    SUBMIT(3, "创作提交阶段"),
    REVIEW(4, "评审阶段"),
    PUBLICITY(5, "公示阶段"),
    SETTLEMENT(6, "结算阶段"),
    DELAY(7, "延期阶段"),
    OTHER(8, "其他");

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
    public static StageTypeEnum getByValue(Integer value) {
        if (value == null) {
            return null;
        }
        // Code 8 matches OTHER, the last constant in the scan; unknown codes return null.
        for (StageTypeEnum ste : values()) {
            if (ste.getValue().equals(value)) {
                return ste;
            }
        }
        return null;
    }

}
