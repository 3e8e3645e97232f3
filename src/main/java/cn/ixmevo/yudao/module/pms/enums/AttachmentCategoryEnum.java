/*
 * Lists the six categories an attachment can belong to, and each one carries a string code, a
 * display label and a number that are read back through getters.
 */
package cn.ixmevo.yudao.module.pms.enums;

public enum AttachmentCategoryEnum {
    /**
     * Each code repeats its constant's name, and nums run from 1 to 6 in declaration order.
     */
    MAINTENANCE("MAINTENANCE","保养",1),
    REPAIR("REPAIR","维修",2),
    INSPECTION("INSPECTION","巡检",3),
    OPERATION_RECORD("OPERATION_RECORD","运行记录",4),
    DAILY_REPORT("DAILY_REPORT","日报",5),
    QHSE("QHSE","QHSE",6);

    private String code;
    private String msg;
    private Integer num;

    AttachmentCategoryEnum(String code, String msg, Integer num) {
        this.code = code;
        this.msg = msg;
        this.num = num;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getNum() {
        return num;
    }
}
