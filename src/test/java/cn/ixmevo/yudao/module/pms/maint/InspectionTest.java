package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectOrderDetailDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.inspect.IotInspectPlanDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotProductClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderDetailMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.inspect.IotInspectPlanMapper;
import cn.ixmevo.yudao.module.pms.job.InspectCreateOrderJob;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 巡检：巡检项与路线、到期巡检计划生成工单（inspectCreateOrderJob）、填写巡检项、忽略、设备巡检状态
 */
class InspectionTest extends MaintTestSupport {

    @Autowired
    private InspectCreateOrderJob inspectCreateOrderJob;
    @Autowired
    private IotProductClassifyMapper classifyMapper;
    @Autowired
    private IotInspectPlanMapper planMapper;
    @Autowired
    private IotInspectOrderMapper orderMapper;
    @Autowired
    private IotInspectOrderDetailMapper detailMapper;

    /**
     * Orders whose charge column holds this person's id.
     */
    private List<IotInspectOrderDO> ordersOf(AdminUserDO person) {
        return orderMapper.selectList("charge", person.getId());
    }

    private List<IotInspectOrderDetailDO> details(Long orderId) {
        return detailMapper.selectList("order_id", orderId);
    }

    /**
     * Creates a route through the API. Items are numbered 1, 2, … in list order inside an itemJson
     * string. The returned object repeats id, device, department and itemJson in the form plan()
     * sends.
     */
    private JSONObject route(String token, Long classify, IotDeviceDO device, List<Long> items) throws Exception {
        List<Map<String, Object>> itemJson = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            itemJson.add(Map.of("itemId", items.get(i), "index", i + 1));
        }
        Long id = Long.valueOf(ok(postJson("/admin-api/rq/iot-inspect-route/create", Map.of("routeName", "路线" + uid(),
                "deviceClassify", classify, "deviceId", device.getId(), "deptId", device.getDeptId(),
                "itemJson", JSONUtil.toJsonStr(itemJson)), token)).toString());
        return new JSONObject().set("id", id).set("deviceId", device.getId()).set("deptId", device.getDeptId())
                .set("itemJson", JSONUtil.toJsonStr(itemJson));
    }

    /**
     * Sets a 1-based index on each route object passed in, so the caller's objects are changed. It
     * then creates a plan with cycle 1 of unit, a single charge id as a string, the start time
     * with nanoseconds dropped, and the routes serialized into deviceIds.
     */
    private Long plan(String token, String unit, LocalDateTime begin, List<JSONObject> routes, AdminUserDO charge) throws Exception {
        for (int i = 0; i < routes.size(); i++) {
            routes.get(i).set("index", i + 1);
        }
        return Long.valueOf(ok(postJson("/admin-api/rq/iot-inspect-plan/create", Map.of("planTitle", "巡检计划" + uid(),
                "planCycle", 1, "planUnit", unit, "charges", List.of(charge.getId().toString()),
                "beginCreateTime", begin.withNano(0).toString(), "deviceIds", JSONUtil.toJsonStr(routes)), token)).toString());
    }

    @Test
    void duePlansBecomeOneOrderPerResponsiblePerson() throws Exception {
        String token = adminToken();
        IotProductClassifyDO parent = new IotProductClassifyDO().setName("压裂设备" + uid()).setParentId(0L);
        classifyMapper.insert(parent);
        IotProductClassifyDO pump = new IotProductClassifyDO().setName("泵车" + uid()).setParentId(parent.getId());
        classifyMapper.insert(pump);
        // Both items belong to the parent classification, and the pump classification gets none of
        // its own.
        Long oil = Long.valueOf(ok(postJson("/admin-api/rq/iot-inspect-item/create", Map.of("item", "检查油位", "standard", "刻度之间",
                "deviceClassify", parent.getId(), "sort", 1), token)).toString());
        Long leak = Long.valueOf(ok(postJson("/admin-api/rq/iot-inspect-item/create", Map.of("item", "检查泄漏", "standard", "无泄漏",
                "deviceClassify", parent.getId(), "sort", 2), token)).toString());
        // 泵车分类下没有巡检项时，路线可选父分类的巡检项
        assertEquals(List.of(oil.intValue(), leak.intValue()), pageList(getJson("/admin-api/rq/iot-inspect-route/items", token,
                "deviceClassify", pump.getId(), "pageNo", 1, "pageSize", 10)).stream().map(o -> ((JSONObject) o).getInt("id")).toList());

        Long team = dept(100L, "巡检队" + uid());
        AdminUserDO p1 = user(team);
        AdminUserDO p2 = user(team);
        // shared has two responsible persons, own and stopped have only p1, and stopped is in
        // status "zy" while the others are "sg".
        IotDeviceDO shared = device(team, "sg", p1.getId(), p2.getId());
        IotDeviceDO own = device(team, "sg", p1.getId());
        IotDeviceDO stopped = device(team, "zy", p1.getId());
        List<JSONObject> routes = List.of(route(token, pump.getId(), shared, List.of(oil, leak)),
                route(token, pump.getId(), own, List.of(oil)), route(token, pump.getId(), stopped, List.of(oil)));
        assertEquals(3, pageList(getJson("/admin-api/rq/iot-inspect-route/plan/page", token, "deviceClassify", pump.getId(),
                "pageNo", 1, "pageSize", 10)).size());
        // Starting 25 hours back puts a whole day cycle behind the daily plan. The hourly plan
        // starts one hour ahead, so it cannot be due yet.
        LocalDateTime yesterday = LocalDateTime.now().minusHours(25);
        Long daily = plan(token, "day", yesterday, routes, p1);
        plan(token, "month", LocalDateTime.now().minusHours(1), routes, p1);
        plan(token, "hour", LocalDateTime.now().plusHours(1), routes, p1);

        inspectCreateOrderJob.execute(null);
        List<IotInspectOrderDO> p1Orders = ordersOf(p1);
        // p1 gets one order holding two rows for shared (two items) and one for own. The "zy"
        // device adds no rows.
        assertEquals(1, p1Orders.size());
        assertEquals("todo", p1Orders.get(0).getStatus());
        assertEquals(team, p1Orders.get(0).getDeptId());
        List<IotInspectOrderDetailDO> p1Details = details(p1Orders.get(0).getId());
        assertEquals(List.of(shared.getId(), shared.getId(), own.getId()), p1Details.stream().map(IotInspectOrderDetailDO::getDeviceId).sorted().toList());
        assertTrue(p1Details.stream().anyMatch(d -> "检查泄漏".equals(d.getItem()) && "无泄漏".equals(d.getStandard())));
        // p2's order holds only shared's two rows, because shared is the only device p2 is
        // responsible for.
        assertEquals(List.of(shared.getId(), shared.getId()), details(ordersOf(p2).get(0).getId()).stream().map(IotInspectOrderDetailDO::getDeviceId).toList());
        IotInspectPlanDO plan = planMapper.selectById(daily);
        // lastCreateTime is today's date at the start's time of day. Run at 10:20:05, the start is
        // two days earlier at 09:20:05, so the expected value is today 09:20:05.
        assertEquals(LocalDateTime.now().toLocalDate().atTime(yesterday.toLocalTime().withNano(0)), plan.getLastCreateTime());
        // Polls until p2 has received one generateInspect message.
        await(() -> messages(p2.getId(), "generateInspect").size() == 1);

        // 下一周期未到：再次运行不再生成
        inspectCreateOrderJob.execute(null);
        assertEquals(1, ordersOf(p1).size());
    }

    private IotInspectOrderDO order(AdminUserDO charge, Long deptId, IotDeviceDO... devices) {
        IotInspectOrderDO order = new IotInspectOrderDO().setInspectOrderTitle("巡检工单" + uid()).setInspectOrderCode("IN" + uid())
                .setStatus("todo").setCharge(charge.getId()).setDeptId(deptId);
        orderMapper.insert(order);
        for (IotDeviceDO device : devices) {
            for (long index = 1; index <= 2; index++) {
                detailMapper.insert(new IotInspectOrderDetailDO().setOrderId(order.getId()).setDeviceId(device.getId())
                        .setIndexId(index).setItem("项" + index).setDeptId(deptId).setRouteIndex(1L).setIgnoreReason(false));
            }
        }
        return order;
    }

    private void write(String token, Long orderId, IotDeviceDO device, long index, boolean normal) throws Exception {
        // Fills one detail row chosen by device and index. The values are sent as strings, and an
        // abnormal result is described as 渗漏.
        ok(postJson("/admin-api/rq/iot-inspect-order/write/" + orderId, Map.of("ifNormal", String.valueOf(normal),
                "description", normal ? "正常" : "渗漏", "deviceId", device.getId().toString(), "indexId", String.valueOf(index)), token));
    }

    private List<String> deviceStatus(String token, String status, Long deptId) throws Exception {
        // Formats each device row of the status page as "deviceCode:itemNeed:itemException".
        return pageList(getJson("/admin-api/rq/iot-inspect-order/device", token, "status", status, "deptId", deptId, "pageNo", 1, "pageSize", 10))
                .stream().map(o -> ((JSONObject) o).getStr("deviceCode") + ":" + ((JSONObject) o).getInt("itemNeed")
                        + ":" + ((JSONObject) o).getInt("itemException")).toList();
    }

    @Test
    void writingItemsFinishesTheOrderAndIgnoreOnlyUntouchedOrders() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "巡检队" + uid());
        AdminUserDO p1 = user(team);
        AdminUserDO p2 = user(team);
        IotDeviceDO shared = device(team, "sg", p1.getId(), p2.getId());
        IotDeviceDO own = device(team, "sg", p1.getId());
        IotDeviceDO other = device(team, "sg", p2.getId());
        // mine holds shared and own. The two copies for p2 hold shared plus other, and shared
        // alone.
        IotInspectOrderDO mine = order(p1, team, shared, own);
        IotInspectOrderDO copyWithOther = order(p2, team, shared, other);
        IotInspectOrderDO copyOnly = order(p2, team, shared);

        write(token, mine.getId(), shared, 1, true);
        write(token, mine.getId(), shared, 2, false);
        assertEquals("todo", orderMapper.selectById(mine.getId()).getStatus());
        assertEquals(List.of(own.getDeviceCode() + ":2:0"), deviceStatus(token, "todo", team).stream()
                .filter(s -> s.startsWith(own.getDeviceCode())).toList());
        assertTrue(deviceStatus(token, "finished", team).contains(shared.getDeviceCode() + ":0:1"));
        // 设备巡检完、且设备有两位责任人：同一天别人工单里这台设备的明细删掉，只剩这台设备的工单整张删掉
        await(() -> orderMapper.selectById(copyOnly.getId()) == null);
        // copyWithOther keeps only the two rows of other, after shared's rows were removed from
        // it.
        assertEquals(List.of(other.getId(), other.getId()), details(copyWithOther.getId()).stream().map(IotInspectOrderDetailDO::getDeviceId).toList());
        // Open rows are own's 2 in mine plus other's 2, which makes 4. The written rows are 1
        // normal and 1 abnormal.
        assertEquals(List.of(Map.of("name", "待填写", "value", 4), Map.of("name", "正常", "value", 1), Map.of("name", "异常", "value", 1)),
                ((JSONArray) ok(getJson("/admin-api/rq/iot-inspect-order-detail/status", token, "deptId", team))).toList(Map.class));

        // 已填写的工单不能忽略；未填写的忽略后，明细记为忽略
        assertEquals(133, call(post("/admin-api/rq/iot-inspect-order/ignore").param("id", mine.getId().toString()).param("reason", "停工"), token).getInt("code"));
        ok(call(post("/admin-api/rq/iot-inspect-order/ignore").param("id", copyWithOther.getId().toString()).param("reason", "停工"), token));
        IotInspectOrderDO ignored = orderMapper.selectById(copyWithOther.getId());
        assertEquals("ignore", ignored.getStatus());
        assertEquals("停工", ignored.getReason());
        // After the ignore, other's two items show under "ignore" with 2 still needed and no
        // exception.
        assertEquals(List.of(other.getDeviceCode() + ":2:0"), deviceStatus(token, "ignore", team));

        write(token, mine.getId(), own, 1, true);
        // One of own's two items is still open, so no execute date is set yet.
        assertNull(orderMapper.selectById(mine.getId()).getExecuteDate());
        write(token, mine.getId(), own, 2, true);
        IotInspectOrderDO done = orderMapper.selectById(mine.getId());
        assertEquals("finished", done.getStatus());
        assertNotNull(done.getExecuteDate());
        JSONObject got = (JSONObject) ok(getJson("/admin-api/rq/iot-inspect-order/get", token, "id", mine.getId()));
        // mine has four detail rows over two devices, yet the get response returns 2 entries in
        // details.
        assertEquals(2, got.getJSONArray("details").size());
    }

}
