package cn.ixmevo.yudao.framework.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 终端
 */
@Getter
@AllArgsConstructor
public enum TerminalEnum {

    UNKNOWN(0, "未知"),
    WECHAT_MINI_PROGRAM(10, "微信小程序"),
    WECHAT_WAP(11, "微信公众号"),
    H5(20, "H5 网页"),
    APP(31, "手机 App");

    private final Integer terminal;

    private final String name;

}
