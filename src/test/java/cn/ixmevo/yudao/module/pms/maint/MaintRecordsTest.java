/*
 * Runs the crud helper's create, update and list checks over five child-record endpoints for
 * repairs and maintenance, each keyed by a parent id. The work-order children need a real order,
 * so one is inserted through the mapper first. The work-order BOM check also reads the items back
 * through getWorkOrderBOMs.
 */
package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorder.IotMainWorkOrderMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 维修与保养的明细记录：维修工单物料、保养计划明细、保养计划 BOM 物料、保养工单 BOM 与工单明细
 */
class MaintRecordsTest extends MaintTestSupport {

    @Autowired
    private IotMainWorkOrderMapper workOrderMapper;

    @Test
    void maintainAndMaintenanceSubRecords() throws Exception {
        String token = adminToken();
        // A number unique to this run serves as the parent id for the first three groups, so their
        // listings see only this run's rows.
        String n = String.valueOf(uidNumber());
        crud("/admin-api/rq/iot-maintain-materials", json("maintainId", n, "bomId", 1, "materialCode", "M1"),
                json("maintainId", n, "bomId", 2, "materialCode", "M2"), json("quantity", 3), "maintainId", n, token);
        crud("/admin-api/rq/iot-maintenance-details", json("planId", n, "deviceName", "泵车"),
                json("planId", n, "deviceName", "吊车"), json("runningTime", 120), "planId", n, token);
        crud("/admin-api/pms/iot-main-plan-bom-material", json("mainPlanId", n, "name", "滤芯", "code", "M1"),
                json("mainPlanId", n, "name", "机油", "code", "M2"), json("quantity", 2), "mainPlanId", n, token);
        // A real order is needed because the details and BOM rows below point at its id.
        IotMainWorkOrderDO order = new IotMainWorkOrderDO().setName("工单").setType(1).setResult(1).setDeptId(100L);
        workOrderMapper.insert(order);
        String orderId = order.getId().toString();
        crud("/admin-api/pms/iot-main-work-order-details", json("workOrderId", orderId, "deviceName", "泵车"),
                json("workOrderId", orderId, "deviceName", "吊车"), json("runningKilometers", 800), "workOrderId", orderId, token);
        JSONObject bom = crud("/admin-api/pms/iot-main-work-order-bom", json("workOrderId", orderId, "name", "动力端"),
                json("workOrderId", orderId, "name", "液力端"), json("delayReason", "待料"), "workOrderId", orderId, token);
        // The object crud returns carries the delayReason applied by the update payload.
        assertEquals("待料", bom.getStr("delayReason"));
        JSONArray boms = (JSONArray) ok(getJson("/admin-api/pms/iot-main-work-order-bom/getWorkOrderBOMs", token, "workOrderId", orderId));
        // getWorkOrderBOMs returns this order's items with the checked one first.
        assertEquals(bom.getLong("id"), boms.getJSONObject(0).getLong("id"));
    }

}
