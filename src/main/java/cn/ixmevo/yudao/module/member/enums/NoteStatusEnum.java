/*
 * Maps each note status to a fixed integer code and a display label, and turns a stored code back
 * into its constant through getByValue.
 */
package cn.ixmevo.yudao.module.member.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 笔记状态枚举
 * <p>
 * 用于定义笔记的各种状态
 *
 */
@Getter
@AllArgsConstructor
public enum NoteStatusEnum {

    /**
     * Codes run 0 to 5 with no repeats, so a code matches at most one constant and zero resolves
     * to DRAFT.
     */
    DRAFT(0, "草稿"),
    PUBLISHED(1, "已发布"),
    REVIEWING(2, "审核中"),
    VIOLATION(3, "违规"),
    PRIVATE(4, "仅自己可见"),
    SCHEDULED(5, "定时发布");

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
    public static NoteStatusEnum getByValue(Integer value) {
        // A null code returns null here instead of reaching equals below.
        if (value == null) {
            return null;
        }
        // The scan follows declaration order, and equals compares Integer values, so code 3
        // returns VIOLATION.
        for (NoteStatusEnum nse : values()) {
            if (nse.getValue().equals(value)) {
                return nse;
            }
        }
        return null;
    }

}
