/*
 * Fixed identifiers for the wiki service: its name, RPC path prefix and version string.
 */
package cn.ixmevo.yudao.module.wiki.enums;

public class ApiConstants {

    /**
     * 服务名
     */
    public static final String NAME = "wiki-server";

    public static final String PREFIX = "/rpc-api/wiki";

    public static final String VERSION = "1.0.0";

}
