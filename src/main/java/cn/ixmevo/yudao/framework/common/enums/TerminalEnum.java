/*
 * Client terminal kinds, each carrying an integer code that is read through the Lombok getter.
 */
package cn.ixmevo.yudao.framework.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 终端
 */
@Getter
@AllArgsConstructor
public enum TerminalEnum {

    /** H5 网页 */
    H5(20);

    private final Integer terminal;

}
