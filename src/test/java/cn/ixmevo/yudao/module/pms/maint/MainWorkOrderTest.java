/*
 * Drives maintenance planning end to end: plans are created through the HTTP API,
 * CreateMainWorkOrderJob is executed directly, and the generated orders and items are checked
 * through the mappers and the query endpoints. The byDate and byHours helpers build plan items
 * whose due state follows from their numbers, so each test knows in advance which device and node
 * must get an order. Fill requests then drive stock consumption, the syncing of grouped orders and
 * the rolling of the plan's last-maintenance values. Departments, devices and material codes carry
 * uid-based suffixes, so tests can share one database without matching each other's rows.
 */
package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorder.IotMainWorkOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmainworkorderbom.IotMainWorkOrderBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintenance.IotMaintenancePlanDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorder.IotMainWorkOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmainworkorderbom.IotMainWorkOrderBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintenance.IotMaintenancePlanMapper;
import cn.ixmevo.yudao.module.pms.job.mainworkorder.CreateMainWorkOrderJob;
import cn.ixmevo.yudao.module.system.dal.dataobject.deptsaporg.DeptSapOrgDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import cn.ixmevo.yudao.module.system.dal.mysql.deptsaporg.DeptSapOrgMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 保养计划、到期保养项生成保养工单（createMainWorkOrderJob）、填写工单领用库存并滚动计划的上次保养值、工单查询
 */
class MainWorkOrderTest extends MaintTestSupport {

    /**
     * Mappers seed rows directly and read back stored state after each API call, without going
     * through the service layer.
     */
    @Autowired
    private CreateMainWorkOrderJob createMainWorkOrderJob;
    @Autowired
    private IotMaintenancePlanMapper planMapper;
    @Autowired
    private IotMaintenanceBomMapper planBomMapper;
    @Autowired
    private IotMainWorkOrderMapper workOrderMapper;
    @Autowired
    private IotMainWorkOrderBomMapper workOrderBomMapper;
    @Autowired
    private IotLockStockMapper lockStockMapper;
    @Autowired
    private DeptSapOrgMapper deptSapOrgMapper;

    /** 按自然日：上次保养在 lastDaysAgo 天前，周期 30 天、提前 5 天 */
    private static Map<String, Object> byDate(IotDeviceDO device, long node, int lastDaysAgo) {
        // Worked case: with lastDaysAgo 40 and a 30-day period the item is 10 days overdue, which
        // is the -10 D the sorted page shows later. With lastDaysAgo 1 it is 29 days out, beyond
        // the 5-day lead, so the job skips it. withNano(0) keeps the timestamp string to whole
        // seconds.
        return Map.of("deviceId", device.getId(), "bomNodeId", node, "name", "部位" + node, "naturalDateRule", 0,
                "runningTimeRule", 1, "mileageRule", 1, "nextNaturalDate", 30, "naturalDatePeriodLead", 5,
                "lastNaturalDate", LocalDateTime.now().minusDays(lastDaysAgo).withNano(0).toString());
    }

    /** 按运行时长：周期 100 小时、上次 0，提前 lead 小时（无运行数据时累计为 0） */
    private static Map<String, Object> byHours(IotDeviceDO device, long node, int lead) {
        // With no running data the accumulated time stays at 0, so all 100 hours remain. Lead 100
        // puts the item inside the lead window and it is generated; lead 10 leaves it outside and
        // it is not.
        return Map.of("deviceId", device.getId(), "bomNodeId", node, "name", "部位" + node, "runningTimeRule", 0,
                "naturalDateRule", 1, "mileageRule", 1, "lastRunningTime", 0, "nextRunningTime", 100, "timePeriodLead", lead);
    }

    /**
     * Creates a plan with the given status and items and returns its id parsed from the response
     * data. In these tests status 0 is the state the job generates orders for; the status 1 plan
     * in the first test produces none.
     */
    private Long plan(String token, int status, Long deptId, List<Map<String, Object>> boms) throws Exception {
        return Long.valueOf(ok(postJson("/admin-api/rq/iot-maintenance-plan/create", Map.of("mainPlan",
                Map.of("name", "保养计划" + uid(), "status", status, "deptId", deptId), "mainPlanBom", boms), adminToken())).toString());
    }

    /**
     * Reads every work-order item row for the device by its device_id column, whatever the row's
     * status or order, so the counts include items from earlier job runs.
     */
    private List<IotMainWorkOrderBomDO> openBoms(IotDeviceDO device) {
        return workOrderBomMapper.selectList("device_id", device.getId());
    }

    @Test
    void dueItemsOfEnabledPlansBecomeOneOrderPerDevicePerson() throws Exception {
        String token = adminToken();
        String teamName = "保养队" + uid();
        Long team = dept(100L, teamName);
        AdminUserDO p1 = user(team);
        AdminUserDO p2 = user(team);
        IotDeviceDO d1 = device(team, "zy", p1.getId(), p2.getId());
        IotDeviceDO d2 = device(team, "zy", p1.getId());
        IotDeviceDO d3 = device(team, "zy", p1.getId());
        // Multiplying by 10 gives this run its own block of node ids n+1 to n+9.
        long n = uidNumber() * 10;
        // In this enabled plan only n+1 (40 days since last, 30-day period) and n+4 (lead 100 over
        // 100 remaining hours) are due; n+2 and n+5 are not.
        Long enabled = plan(token, 0, team, List.of(byDate(d1, n + 1, 40), byDate(d1, n + 2, 1),
                byHours(d2, n + 4, 100), byHours(d2, n + 5, 10)));
        // Same due item as n+1 but on d3, in a plan with status 1, so the job must leave it alone.
        plan(token, 1, team, List.of(byDate(d3, n + 1, 40)));

        // Runs one generation pass; the asserts that follow read its rows as soon as it returns.
        createMainWorkOrderJob.execute(null);
        List<IotMainWorkOrderBomDO> d1Boms = openBoms(d1);
        // d1 has two responsible persons, so its single due node n+1 appears twice, once in each
        // person's order.
        assertEquals(List.of(n + 1, n + 1), d1Boms.stream().map(IotMainWorkOrderBomDO::getBomNodeId).toList());
        List<IotMainWorkOrderDO> d1Orders = d1Boms.stream().map(b -> workOrderMapper.selectById(b.getWorkOrderId())).toList();
        // Compared as strings because responsiblePerson holds the id as text; sorting makes the
        // check independent of row order.
        assertEquals(List.of(p1.getId().toString(), p2.getId().toString()),
                d1Orders.stream().map(IotMainWorkOrderDO::getResponsiblePerson).sorted().toList());
        // Both orders made for one device in one run share a single order group id.
        assertEquals(1, d1Orders.stream().map(IotMainWorkOrderDO::getOrderGroupId).distinct().count());
        assertEquals(enabled, d1Orders.get(0).getPlanId());
        // A freshly generated order has result 1; the fill test expects 2 once every item is done.
        assertEquals(1, d1Orders.get(0).getResult());
        assertEquals(List.of(n + 4), openBoms(d2).stream().map(IotMainWorkOrderBomDO::getBomNodeId).toList());
        // Item status 0 is the value the fill requests below use for an unfinished item.
        assertEquals(0, openBoms(d2).get(0).getStatus());
        assertTrue(openBoms(d3).isEmpty());
        // Checked with await because the message may arrive after the job returns. p2 is
        // responsible only for d1, so it owns exactly one generated order and gets one message.
        await(() -> messages(p2.getId(), "generateMaintenance").size() == 1);

        // 已有进行中工单的 设备+部位 不再生成；d1 上新到期的部位 n+4（只有 d2 上有进行中工单）照常生成
        planBomMapper.insert(new IotMaintenanceBomDO().setPlanId(enabled).setDeviceId(d1.getId()).setBomNodeId(n + 4)
                .setName("部位").setNaturalDateRule(0).setRunningTimeRule(1).setMileageRule(1).setNextNaturalDate(new BigDecimal(30))
                .setNaturalDatePeriodLead(new BigDecimal(5)).setLastNaturalDate(LocalDateTime.now().minusDays(40)));
        // Second pass: n+1 on d1 already has in-progress items and gets none, while d1's new n+4
        // gets one item per person. The duplicate check is per device and node, so d2's
        // in-progress n+4 does not block it.
        createMainWorkOrderJob.execute(null);
        // Sorted because the row order from the mapper is not fixed.
        assertEquals(List.of(n + 1, n + 1, n + 4, n + 4), openBoms(d1).stream().map(IotMainWorkOrderBomDO::getBomNodeId).sorted().toList());
        assertEquals(1, openBoms(d2).size());

        // 排序分页（按工单名称里的部门名找本队工单）：逾期 10 天的 d1 工单排在剩余 100 小时（约 4 天）的 d2 工单之前
        JSONArray sorted = pageList(getJson("/admin-api/pms/iot-main-work-order/sortedMainWorkOrderPage", token,
                "name", teamName, "pageNo", 1, "pageSize", 10));
        // The four d1 rows (two persons times n+1 and n+4, each 40 days old against a 30-day
        // period) show -10 D and come before d2's item, which still has its full 100 hours, shown
        // with four decimals.
        assertEquals(List.of("-10 D", "-10 D", "-10 D", "-10 D", "100.0000 H"),
                sorted.stream().map(o -> ((JSONObject) o).getStr("mainDistance")).toList());
        JSONArray byDevice = pageList(getJson("/admin-api/pms/iot-main-work-order/deviceOrderPage", token,
                "deviceId", d2.getId(), "pageNo", 1, "pageSize", 10));
        // The per-device page reports the same distance for d2's item as the sorted page.
        assertEquals("100.0000 H", byDevice.getJSONObject(0).getStr("mainDistance"));
    }

    @Test
    void fillingIssuesStockOfCompletedItemsAndRollsThePlan() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "保养队" + uid());
        AdminUserDO p1 = user(team);
        IotDeviceDO device = device(team, "zy", p1.getId());
        long n = uidNumber() * 10;
        // The orders in this test are inserted by hand rather than made by the job, so the plan
        // only supplies the items that get rolled.
        Long planId = plan(token, 1, team, List.of(byDate(device, n + 1, 40), byHours(device, n + 2, 100)));
        long factory = uidNumber();
        String code = "MC" + uid();
        // 20 units for this factory and cost center (factory + 1) in the team; m1 and m2 name the
        // same pair, so both draw from this row.
        lockStockMapper.insert(new IotLockStockDO().setFactoryId(factory).setCostCenterId(factory + 1).setMaterialCode(code)
                .setMaterialName("滤芯").setQuantity(new BigDecimal("20")).setDeptId(team));
        String group = uid();
        IotMainWorkOrderDO order = new IotMainWorkOrderDO().setPlanId(planId).setDeptId(team).setOrderGroupId(group)
                .setName("工单").setType(1).setResult(1).setResponsiblePerson(p1.getId().toString());
        // The sibling shares the group id but has no items and no responsible person; it only
        // receives values synced from the fill.
        IotMainWorkOrderDO sibling = new IotMainWorkOrderDO().setPlanId(planId).setDeptId(team).setOrderGroupId(group)
                .setName("工单").setType(1).setResult(1);
        workOrderMapper.insert(order);
        workOrderMapper.insert(sibling);
        Map<Long, Long> bomIds = new HashMap<>();
        // Keep each item's row id by node, because the fill request names items by id.
        for (long node : List.of(n + 1, n + 2)) {
            IotMainWorkOrderBomDO bom = new IotMainWorkOrderBomDO().setWorkOrderId(order.getId()).setDeviceId(device.getId()).setBomNodeId(node);
            workOrderBomMapper.insert(bom);
            bomIds.put(node, bom.getId());
        }
        Map<String, Object> m1 = Map.of("bomNodeId", n + 1, "materialCode", code, "materialName", "滤芯", "quantity", 2,
                "materialSource", "本地库存", "factoryId", factory, "costCenterId", factory + 1);
        // m2 copies m1 into a HashMap so two keys can change; maps from Map.of cannot be modified.
        Map<String, Object> m2 = new HashMap<>(m1);
        m2.put("bomNodeId", n + 2);
        m2.put("quantity", 5);

        // 第一次：只有 n+1 完成，只领用它的物料；工单仍在进行中，同组工单同步费用与备注
        ok(putJson("/admin-api/pms/iot-main-work-order/fillWorkOrder", Map.of(
                "mainWorkOrder", Map.of("id", order.getId(), "planId", planId, "orderGroupId", group, "deptId", team,
                        "result", 1, "cost", 300, "remark", "换滤芯"),
                "mainWorkOrderBom", List.of(
                        Map.of("id", bomIds.get(n + 1), "deviceId", device.getId(), "bomNodeId", n + 1, "rule", "0", "status", 1),
                        Map.of("id", bomIds.get(n + 2), "deviceId", device.getId(), "bomNodeId", n + 2, "rule", "0", "status", 0)),
                "mainWorkOrderMaterials", List.of(m1, m2)), token));
        // Only n+1 has status 1, so only m1's 2 units leave stock: 20 - 2 = 18. compareTo is used
        // because BigDecimal equals also compares scale.
        assertEquals(0, new BigDecimal("18").compareTo(lockStockMapper.selectList("material_code", code).get(0).getQuantity()));
        assertEquals(1, workOrderMapper.selectById(order.getId()).getResult());
        assertEquals("换滤芯", workOrderMapper.selectById(sibling.getId()).getRemark());
        // Selecting by bomNodeId alone finds a single row only because n is unique to this run.
        IotMaintenanceBomDO dateItem = planBomMapper.selectOne(IotMaintenanceBomDO::getBomNodeId, n + 1);
        // Completing the date-driven item sets the plan item's last natural date to the time of
        // the fill.
        assertTrue(dateItem.getLastNaturalDate().isAfter(LocalDateTime.now().minusMinutes(5)));
        // 计划保养项的上次保养日期：该设备该部位最近一次完成的工单保养项
        Map<Long, Object> lastDates = new HashMap<>();
        ((JSONArray) ok(getJson("/admin-api/pms/iot-maintenance-bom/getMainPlanBOMs", token, "planId", planId)))
                .forEach(o -> lastDates.put(((JSONObject) o).getLong("bomNodeId"), ((JSONObject) o).get("lastMaintenanceDate")));
        assertTrue(lastDates.get(n + 1) instanceof String);
        // n+2 has no completed item yet, so its date comes back either absent or as a JSON null.
        assertTrue(lastDates.get(n + 2) == null || lastDates.get(n + 2) instanceof cn.hutool.json.JSONNull);

        // 第二次：n+2 也完成，工单与同组工单完成；按填写的运行时长滚动计划，并取工单上的下次周期
        // 再次提交整张工单时，n+1 上次已领用的 2 个先退回，不重复扣减
        ok(putJson("/admin-api/pms/iot-main-work-order/fillWorkOrder", Map.of(
                "mainWorkOrder", Map.of("id", order.getId(), "planId", planId, "orderGroupId", group, "deptId", team, "result", 1),
                "mainWorkOrderBom", List.of(
                        Map.of("id", bomIds.get(n + 1), "deviceId", device.getId(), "bomNodeId", n + 1, "rule", "0", "status", 1),
                        Map.of("id", bomIds.get(n + 2), "deviceId", device.getId(), "bomNodeId", n + 2,
                        "rule", "0", "status", 1, "mainRuntime", 150, "nextRunningTime", 120)),
                "mainWorkOrderMaterials", List.of(m1, m2)), token));
        // Stock goes 18 + 2 returned for n+1 - 2 issued again - 5 for n+2 = 13.
        assertEquals(0, new BigDecimal("13").compareTo(lockStockMapper.selectList("material_code", code).get(0).getQuantity()));
        assertEquals(2, workOrderMapper.selectById(order.getId()).getResult());
        // With every item completed, both the order and its group sibling move to result 2.
        assertEquals(2, workOrderMapper.selectById(sibling.getId()).getResult());
        IotMaintenanceBomDO hoursItem = planBomMapper.selectOne(IotMaintenanceBomDO::getBomNodeId, n + 2);
        // The plan item takes mainRuntime 150 as its last running time, and the order item's
        // nextRunningTime 120 as its new period in place of the plan's 100.
        assertEquals(0, new BigDecimal("150").compareTo(hoursItem.getLastRunningTime()));
        assertEquals(0, new BigDecimal("120").compareTo(hoursItem.getNextRunningTime()));

        // 工单可选物料：设备所在部门 SAP 工厂/成本中心下有库存的物料
        deptSapOrgMapper.insert(new DeptSapOrgDO().setDeptId(team).setFactoryId(factory).setCostCenterId(factory + 1));
        // The stock row is only offered once the team is mapped to the factory and cost center it
        // was stored under.
        JSONArray stock = pageList(getJson("/admin-api/pms/iot-main-work-order-bom-material/workOrderMaterials", token,
                "deviceId", device.getId(), "bomNodeId", n + 1, "pageNo", 1, "pageSize", 10));
        assertEquals(List.of(code), stock.stream().map(o -> ((JSONObject) o).getStr("materialCode")).toList());
        assertEquals(13, stock.getJSONObject(0).getInt("totalInventoryQuantity"));
        List<?> counts = (List<?>) ok(getJson("/admin-api/pms/iot-main-work-order/allWorkOrderCountByResult", token));
        // Only checks that result 2 is among the grouped counts, since orders from other tests
        // share the table.
        assertTrue(counts.stream().map(o -> ((JSONObject) o).getInt("result")).collect(Collectors.toSet()).contains(2));
    }

    @Test
    void completingAnOrderWithoutGroupLeavesOtherOrdersAlone() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "保养队" + uid());
        IotDeviceDO device = device(team, "zy");
        // Neither order has a group id; the test checks that finishing one does not reach the
        // other through the shared empty group.
        IotMainWorkOrderDO order = new IotMainWorkOrderDO().setDeptId(team).setName("工单").setType(1).setResult(1);
        IotMainWorkOrderDO other = new IotMainWorkOrderDO().setDeptId(team).setName("别的工单").setType(1).setResult(1);
        workOrderMapper.insert(order);
        workOrderMapper.insert(other);
        IotMainWorkOrderBomDO bom = new IotMainWorkOrderBomDO().setWorkOrderId(order.getId()).setDeviceId(device.getId()).setBomNodeId(1L);
        workOrderBomMapper.insert(bom);

        // 没有工单组的工单完成：只完成它自己，不牵连其它工单
        ok(putJson("/admin-api/pms/iot-main-work-order/fillWorkOrder", Map.of(
                "mainWorkOrder", Map.of("id", order.getId(), "deptId", team, "result", 1),
                "mainWorkOrderBom", List.of(Map.of("id", bom.getId(), "deviceId", device.getId(), "bomNodeId", 1L, "rule", "1", "status", 1)),
                "mainWorkOrderMaterials", List.of()), token));
        // A single completed item with no materials is enough to move the order to result 2.
        assertEquals(2, workOrderMapper.selectById(order.getId()).getResult());
        IotMainWorkOrderDO untouched = workOrderMapper.selectById(other.getId());
        assertNotNull(untouched);
        // The other order keeps result 1.
        assertEquals(1, untouched.getResult());
    }

    @Test
    void aDeviceBelongsToOnePlan() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "保养队" + uid());
        IotDeviceDO device = device(team, "zy");
        IotDeviceDO other = device(team, "zy");
        Long planId = plan(token, 0, team, List.of(byDate(device, 1, 1)));
        JSONObject refused = postJson("/admin-api/rq/iot-maintenance-plan/create", Map.of("mainPlan", Map.of("name", "重复"),
                "mainPlanBom", List.of(byDate(device, 2, 1))), token);
        // A second plan with an item for a device already in a plan is refused with code 163, and
        // the message names that device's code.
        assertEquals(163, refused.getInt("code"));
        assertTrue(refused.getStr("msg").contains(device.getDeviceCode()));

        // updatePlan replaces the item list, so afterwards the plan holds only other's item and
        // device is free again.
        ok(postJson("/admin-api/rq/iot-maintenance-plan/updatePlan", Map.of("mainPlan", Map.of("id", planId, "name", "改后"),
                "mainPlanBom", List.of(byDate(other, 3, 1))), token));
        assertEquals(List.of(other.getId()), planBomMapper.selectList("plan_id", planId).stream().map(IotMaintenanceBomDO::getDeviceId).toList());
        // Succeeds now because device no longer belongs to planId.
        plan(token, 0, team, List.of(byDate(device, 2, 1)));
        ok(putJson("/admin-api/rq/iot-maintenance-plan/update-status", Map.of("id", planId, "status", 1), token));
        IotMaintenancePlanDO plan = planMapper.selectById(planId);
        assertEquals(1, plan.getStatus());
        // The status change keeps the name set by updatePlan.
        assertEquals("改后", plan.getName());
        // Searching plans by a device name finds the plan holding that device; ids are compared as
        // int because the JSON parser yields Integer for small numbers.
        assertEquals(List.of(planId.intValue()), pageList(getJson("/admin-api/rq/iot-maintenance-plan/page", token,
                "name", other.getDeviceName(), "pageNo", 1, "pageSize", 10)).stream().map(o -> ((JSONObject) o).getInt("id")).toList());
    }

}
