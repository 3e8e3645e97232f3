/*
 * Holds one constant, and its stored code string matches the constant's name.
 */
package cn.ixmevo.yudao.module.pms.enums;

/**
 * 附件类型（存于附件的 type 列）
 */
public enum AttachmentTypeEnum {
    /**
     * 外租
     */
    EXTERNAL_RENTAL("EXTERNAL_RENTAL");

    private final String code;

    AttachmentTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
