/*
 * Gathers the module's error codes as constants of an interface, so each field is implicitly
 * public, static and final and is shared by every class that names it. Every constant pairs a
 * number with a Chinese message. Most messages say a record does not exist, and the rest say
 * something already exists, a state blocks the action, or a required input was not sent. Numbers
 * are not unique, since several constants share one, so code that must tell errors apart compares
 * the constant itself rather than its number.
 */
package cn.ixmevo.yudao.module.pms.enums;

import cn.ixmevo.yudao.framework.common.exception.ErrorCode;

public interface ErrorCodeConstant {
    ErrorCode IOT_PRODUCT_CLASSIFY_NOT_EXISTS = new ErrorCode(100, "设备分类不存在");
    /**
     * Three device-ledger entries share 101: not found, no construction team selected, and already
     * existing. Only the message separates them.
     */
    ErrorCode IOT_DEVICE_NOT_EXISTS = new ErrorCode(101, "设备台账不存在");
    ErrorCode IOT_DEPT_NOT_SELECTED = new ErrorCode(101, "请选择施工队伍");
    ErrorCode IOT_DEVICE_EXISTED = new ErrorCode(101, "设备台账已存在");
    /**
     * Has no IOT prefix and uses 122, which IOT_INFO_NOT_EXISTS and IOT_TREE_NOT_EXISTS also hold.
     */
    ErrorCode NOT_EXISTS = new ErrorCode(122, "供应商主数据不存在");
    /**
     * This is the only negative number here, and its message says a supplier's audit status
     * changes only while the supplier is under review.
     */
    ErrorCode SUPPLIER_UPDATE_AUDIT_STATUS_FAIL_NOT_PROCESS = new ErrorCode(-49, "更新供应商审核状态失败，原因：供应商不是审核中状态");
    ErrorCode NAME_EXISTED = new ErrorCode(133, "名称重复");

    ErrorCode IOT_MODEL_NOT_EXISTS = new ErrorCode(102, "规格型号不存在");
    ErrorCode IOT_MATERIAL_GROUP_NOT_EXISTS = new ErrorCode(103, "物料组不存在");
    ErrorCode IOT_MATERIAL_NOT_EXISTS = new ErrorCode(104, "物料不存在");
    ErrorCode IOT_DEVICE_TEMPLATE_ATTRS_NOT_EXISTS = new ErrorCode(105, "设备模板属性不存在");
    /**
     * Uses 152 amid the low-100s run, and IOT_PROJECT_INFO_NOT_EXISTS holds the same number.
     */
    ErrorCode IOT_DEVICE_TEMPLATE_ATTRS_EXISTS = new ErrorCode(152, "设备模板属性已经存在");
    ErrorCode IOT_DEVICE_TEMPLATE_NOT_EXISTS = new ErrorCode(106, "设备模板不存在");
    ErrorCode IOT_BOM_NOT_EXISTS = new ErrorCode(107, "BOM 关系不存在");
    ErrorCode IOT_DEVICE_MATERIAL_NOT_EXISTS = new ErrorCode(108, "设备BOM物料关联不存在");
    ErrorCode IOT_DEVICE_BOM_NOT_EXISTS = new ErrorCode(109, "设备BOM 关系不存在");
    ErrorCode IOT_INFO_NOT_EXISTS = new ErrorCode(122, "资料数据不存在");
    ErrorCode IOT_TREE_NOT_EXISTS = new ErrorCode(122, "pms树不存在");

    ErrorCode IOT_COMMON_BOM_MATERIAL_NOT_EXISTS = new ErrorCode(123, "设备分类公共BOM挂载物料关联不存在");
    /**
     * Signals a material already mounted on the current BOM node, yet shares 127 with
     * IOT_FAILURE_REPORT_NOT_EXISTS.
     */
    ErrorCode IOT_COMMON_BOM_MATERIAL_EXISTS = new ErrorCode(127, "当前BOM节点已经存在此物料");
    ErrorCode IOT_DEVICE_CATEGORY_TEMPLATE_NOT_EXISTS = new ErrorCode(124, "设备分类属性公用模板不存在");
    ErrorCode IOT_DEVICE_CATEGORY_TEMPLATE_ATTRS_NOT_EXISTS = new ErrorCode(125, "设备分类公共模板属性不存在");
    ErrorCode IOT_INFO_EXISTS = new ErrorCode(126, "存在子分类");
    ErrorCode IOT_FAILURE_REPORT_NOT_EXISTS = new ErrorCode(127, "故障上报不存在");
    ErrorCode IOT_MAINTAIN_NOT_EXISTS = new ErrorCode(128, "维修工单不存在");

    ErrorCode IOT_LOCK_STOCK_NOT_EXISTS = new ErrorCode(129, "PMS 本地 库存不存在");
    ErrorCode IOT_OUTBOUND_NOT_EXISTS = new ErrorCode(130, "PMS 出库不存在");
    ErrorCode IOT_SAP_STOCK_NOT_EXISTS = new ErrorCode(131, "PMS SAP 库存(通用库存/项目部库存)不存在");
    ErrorCode IOT_MAINTAIN_MATERIAL_NOT_EXISTS = new ErrorCode(129, "工单物料不存在");
    ErrorCode IOT_INFORMATION_DB_NOT_EXISTS = new ErrorCode(130, "知识库不存在");
    /**
     * Signals a quantity exceeding local stock, not a missing record, and shares 131 with two
     * lookup errors.
     */
    ErrorCode IOT_LOCK_STOCK_FUSHU = new ErrorCode(131, "超过本地库存");


    /**
     * Unlike every other message here it contains a {} slot, so it reads complete only once a
     * value is put in its place.
     */
    ErrorCode IOT_MAINTENANCE_SAME_DEVICE_EXISTS = new ErrorCode(163, "已经存在相同设备的保养计划 {}");

    /**
     * Also uses 163 and asks the user to first maintain the plan or work order linked to the
     * maintenance item.
     */
    ErrorCode IOT_MAIN_PLAN_ORDER_EXISTS = new ErrorCode(163, "请先维护保养项关联的保养计划或保养工单");

    /**
     * Both this and the next constant carry the same message but differ in number, 133 against
     * 134.
     */
    ErrorCode IOT_MAINTENANCE_PLAN_NOT_EXISTS = new ErrorCode(133, "保养计划明细不存在");
    ErrorCode IOT_MAINTENANCE_DETAILS_NOT_EXISTS = new ErrorCode(134, "保养计划明细不存在");

    ErrorCode IOT_STORAGE_AREA_NOT_EXISTS = new ErrorCode(131, "PMS 库区不存在");
    ErrorCode IOT_SHELVES_NOT_EXISTS = new ErrorCode(132, "PMS 货架不存在");
    ErrorCode IOT_CARGO_LOCATION_NOT_EXISTS = new ErrorCode(133, "PMS 货位不存在");
    ErrorCode IOT_INSPECT_ITEM_NOT_EXISTS = new ErrorCode(134, "巡检项不存在");

    ErrorCode IOT_MAINTENANCE_BOM_NOT_EXISTS = new ErrorCode(135, "PMS 保养计划明细BOM不存在");
    ErrorCode IOT_MAIN_PLAN_BOM_MATERIAL_NOT_EXISTS = new ErrorCode(136, "PMS 保养计划明细设备BOM挂载物料关联不存在");

    /**
     * Same number and message as IOT_INSPECT_ITEM_NOT_EXISTS, so the two differ only as constants.
     */
    ErrorCode IOT_INSPECT_ROUTE_NOT_EXISTS = new ErrorCode(134, "巡检项不存在");
    ErrorCode IOT_INSPECT_PLAN_NOT_EXISTS = new ErrorCode(135, "巡检计划不存在");
    ErrorCode IOT_INSPECT_ORDER_NOT_EXISTS = new ErrorCode(136, "巡检工单不存在");
    ErrorCode IOT_INSPECT_ORDER_DETAIL_NOT_EXISTS = new ErrorCode(137, "巡检工单巡检明细不存在");
    ErrorCode IOT_MAIN_WORK_ORDER_DETAILS_NOT_EXISTS = new ErrorCode(138, "保养工单详情不存在");

    ErrorCode IOT_MAIN_WORK_ORDER_BOM_NOT_EXISTS = new ErrorCode(138, "保养工单BOM不存在");
    ErrorCode IOT_MAIN_WORK_ORDER_BOM_MATERIAL_NOT_EXISTS = new ErrorCode(139, "bom物料不存在");

    ErrorCode IOT_MAINTENANCE_PLAN_NO_EXISTS = new ErrorCode(140, "维修计划不存在");

    ErrorCode IOT_MAIN_WORK_ORDER_NOT_EXISTS = new ErrorCode(141, "保养工单不存在");

    /**
     * Uses 241 for a state conflict on an existing maintenance order rather than a missing one.
     */
    ErrorCode IOT_MAIN_WORK_ORDER_EXECUTED = new ErrorCode(241, "保养工单已执行");

    ErrorCode IOT_DEVICE_RUN_LOG_NOT_EXISTS = new ErrorCode(142, "设备运行数据记录 中间表不存在");

    ErrorCode DEVICE_NOT_EXISTS = new ErrorCode(143, "第三方设备不存在");
    ErrorCode IOT_OPEATION_MODEL_NOT_EXISTS = new ErrorCode(135, "运行记录模板主不存在");
    ErrorCode IOT_OPEATION_FILL_NOT_EXISTS = new ErrorCode(136, "运行记录填报不存在");

    ErrorCode IOT_MAINTAIN_MATERIALS_NOT_EXISTS = new ErrorCode(144, "维修工单对应物料不存在");
    ErrorCode IOT_MAINTAIN_BOM_NOT_EXISTS = new ErrorCode(145, "维修工单对应维修项BOM不存在");
    ErrorCode THINGS_MODEL_NOT_EXISTS = new ErrorCode(146, "物模型不存在");

    ErrorCode IOT_MAINTAIN_BOMS_NOT_EXISTS = new ErrorCode(147, "请选择维修工单对应BOM");

    ErrorCode IOT_SAP_PICKING_LIST_NOT_EXISTS = new ErrorCode(147, "PMS SAP 领料单不存在");

    ErrorCode IOT_DEVICE_PERSON_NOT_EXISTS = new ErrorCode(148, "设备负责人分配不存在");

    ErrorCode IOT_DEVICE_STATUS_LOG_NOT_EXISTS = new ErrorCode(149, "设备状态调整日志不存在");

    ErrorCode IOT_DEVICE_ALLOT_LOG_NOT_EXISTS = new ErrorCode(150, "设备调拨日志不存在");

    ErrorCode IOT_DEVICE_PERSON_LOG_NOT_EXISTS = new ErrorCode(151, "设备责任人日志不存在");

    ErrorCode IOT_SAP_SYNC_LOG_NOT_EXISTS = new ErrorCode(153, "操作日志记录 V2 版本不存在");

    ErrorCode IOT_MATERIAL_REQUISITION_NOT_EXISTS = new ErrorCode(154, "物料领用不存在");

    ErrorCode IOT_MATERIAL_REQUISITION_DETAIL_NOT_EXISTS = new ErrorCode(155, "PMS 物料领用明细不存在");

    ErrorCode IOT_PROJECT_INFO_NOT_EXISTS = new ErrorCode(152, "项目信息不存在");

    ErrorCode IOT_PROJECT_TASK_NOT_EXISTS = new ErrorCode(153, "该任务不存在");
    /**
     * Uses 264 for a precondition: the current department has no linked project task.
     */
    ErrorCode IOT_PROJECT_TASK_NOT_RELATED = new ErrorCode(264, "当前部门没有关联项目任务");
    /**
     * Begins a ten-digit numbering continued by 1002004004 and 1002004005 below.
     */
    ErrorCode PRODUCT_EXITS_CHILDREN = new ErrorCode(1002004003, "存在子分类，无法删除");

    ErrorCode INSPECT_DEVICE_CHANGE = new ErrorCode(154, "设备已调拨");
    ErrorCode IOT_APP_NOT_EXISTS = new ErrorCode(155, "app版本不存在");

    ErrorCode IOT_ATTACHMENT_NOT_EXISTS = new ErrorCode(1002004004, "附件不存在");
    ErrorCode IOT_PROJECT_TASK_SCHEDULE_NOT_EXISTS = new ErrorCode(1002004005, "项目任务时间表/施工进度不存在");

    ErrorCode IOT_OPERATION_PLAN_NOT_EXISTS = new ErrorCode(156, "运行记录计划不存在");

    ErrorCode IOT_OPERATION_PLAN_DEV_NOT_EXISTS = new ErrorCode(157, "运行记录计划设备不存在");

    ErrorCode IOT_PROJECT_TASK_TEMPLATE_NOT_EXISTS = new ErrorCode(257, "项目任务属性模板不存在");
    ErrorCode IOT_PROJECT_TASK_ATTRS_NOT_EXISTS = new ErrorCode(258, "项目任务扩展属性不存在");
    /**
     * Its message says the work order has already been executed, not that a fill record is
     * missing.
     */
    ErrorCode IOT_OPEATION_FILL_NOT_EXISTS1 = new ErrorCode(259, "该工单已执行!");
    ErrorCode IOT_DAILY_REPORT_TEMPLATE_NOT_EXISTS = new ErrorCode(260, "生产日报属性模板不存在");
    ErrorCode IOT_DAILY_REPORT_ATTRS_NOT_EXISTS = new ErrorCode(261, "日报扩展模板属性不存在");

    ErrorCode IOT_PROJECT_DAILY_REPORT_NOT_EXISTS = new ErrorCode(262, "项目日报不存在");

    ErrorCode IOT_RH_DAILY_REPORT_NOT_EXISTS = new ErrorCode(263, "子公司A日报不存在");
    /**
     * These two report request inputs not passed, the run-record generation date and department,
     * rather than missing records.
     */
    ErrorCode IOT_RH_DAILY_REPORT_NO_DATE = new ErrorCode(265, "未传递运行记录生成日期");
    ErrorCode IOT_RH_DAILY_REPORT_NO_DEPT = new ErrorCode(266, "未传递运行记录所属部门");
    ErrorCode IOT_RY_DAILY_REPORT_NOT_EXISTS = new ErrorCode(267,"子公司B日报不存在");
    /**
     * Reports that the current well depth was not passed with the run record.
     */
    ErrorCode IOT_RY_DAILY_REPORT_CURRENT_DEPTH_NOT_EXISTS = new ErrorCode(268,"未传递运行记录当前井深");
    ErrorCode IOT_SAP_STOCK_LOG_NOT_EXISTS = new ErrorCode(269, "PMS SAP 库存(sap同步的原始数据日志)不存在");
    ErrorCode IOT_RD_DAILY_REPORT_NOT_EXISTS = new ErrorCode(270, "子公司C日报不存在");
    ErrorCode IOT_RD_DAILY_REPORT_ITEM_NOT_EXISTS = new ErrorCode(271, "子公司C日报 (工作量)明细不存在");

    /**
     * Both guard query input: a missing creation-time parameter, and no project department chosen.
     */
    ErrorCode IOT_DAILY_REPORT_TIME_NOT_EXISTS = new ErrorCode(272, "未传递创建时间查询参数");
    ErrorCode IOT_DAILY_REPORT_DEPT_NOT_EXISTS = new ErrorCode(273, "未选择项目部");


}
