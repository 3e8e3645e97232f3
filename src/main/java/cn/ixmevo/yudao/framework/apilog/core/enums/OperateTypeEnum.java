/*
 * Operation types used by ApiAccessLog; export is the only value.
 */
package cn.ixmevo.yudao.framework.apilog.core.enums;

/**
 * 操作类型
 */
public enum OperateTypeEnum {

    EXPORT

}
