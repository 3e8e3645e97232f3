/*
 * Enumerates the operation types recorded in page logs, each pairing an integer code with a
 * display label; fromType maps a code back to its constant.
 */
package cn.ixmevo.yudao.module.wiki.enums;

/**
 * 文档日志:操作类型
 */
public enum WikiPageOperateType {
    CREATE(1, "创建"),
    UPDATE(2, "修改"),
    DELETE(3, "删除"),
    RECOVER(4, "恢复"),
    MOVE(5, "移动"),
    COPY(6, "复制"),
    UPLOAD(7, "上传"),
    ;
    private final Integer type;
    private final String desc;

    WikiPageOperateType(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans all constants using equals, so a null or unknown code returns null instead of
     * throwing.
     */
    public static WikiPageOperateType fromType(Integer type) {
        for (WikiPageOperateType operateType : WikiPageOperateType.values()) {
            if (operateType.getType().equals(type)) {
                return operateType;
            }
        }
        return null;
    }
}
