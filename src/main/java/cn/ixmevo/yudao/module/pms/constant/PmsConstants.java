/*
 * Collects string keys shared across the module in two styles: camelCase values, and hyphenated
 * values whose constant names end in _TEMPLATE.
 */
package cn.ixmevo.yudao.module.pms.constant;

public interface PmsConstants {
    String GENERATE_INSPECT = "generateInspect";
    String GENERATE_MAINTAIN = "generateMaintain";
    String FAILURE_NO_PASS = "failureNoPass";
    String ALARM_MESSAGE = "alarmMessage";
    /**
     * Values are matched as exact strings wherever they are looked up, so editing a value here
     * changes which entry is found.
     */
    String GENERATE_MAINTAIN_TEMPLATE = "generate-maintain";
    String GENERATE_MAINTENANCE = "generateMaintenance";
    String FAILURE_REPORT = "failureReport";
    String GENERATE_INSPECT_TEMPLATE = "genrate-inspect";
    String GENERATE_OPERATE = "generateOperate";
    String GENERATE_OPERATE_TEMPLATE = "generate-operate";
    String DAILY_REPORT = "rdDailyReport";
    String DAILY_REPORT_APPROVAL = "rdReportApproval";
    String MAINTAIN_OUT = "maintainOut";
    String MAINTAIN_OUT_TEMPLATE = "maintain-out";
    String GENERATE_OPERATION = "generateOperation";
    String GENERATE_OPERATION_TEMPLATE = "generate-operation";
    String MATERIAL_REQUISITION = "material-requisition";
}
