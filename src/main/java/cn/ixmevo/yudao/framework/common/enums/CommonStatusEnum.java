/*
 * Enable and disable states, each with a stored integer code and a display name; Lombok generates
 * the constructor and getters.
 */
package cn.ixmevo.yudao.framework.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 通用状态：0 开启，1 关闭
 */
@Getter
@AllArgsConstructor
public enum CommonStatusEnum {

    ENABLE(0, "开启"),
    DISABLE(1, "关闭");

    private final Integer status;

    private final String name;

}
