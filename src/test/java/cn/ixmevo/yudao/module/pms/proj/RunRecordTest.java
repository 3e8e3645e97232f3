/*
 * Integration tests for operation records. iotOperationPlanJob turns due plans into fill orders,
 * one per team. Each order holds device rows (isReport 0) and a report placeholder row (isReport
 * 1). Posting logs to insertLog fills these rows, moves the order's status, and, for the
 * placeholder, writes the team's RH or RY daily report for today. The helpers build duty devices
 * and plans, fetch a team's single order and its rows, and assemble insertLog bodies. Counting
 * endpoints are then checked against orders that were filled or ignored.
 */
package cn.ixmevo.yudao.module.pms.proj;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdeviceperson.IotDevicePersonDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmodeltemplateattrs.IotModelTemplateAttrsDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotopeationfill.IotOpeationFillOrderDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrhdailyreport.IotRhDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdeviceperson.IotDevicePersonMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog.IotDeviceRunLogMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmodeltemplateattrs.IotModelTemplateAttrsMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillOrderMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoperationplan.IotOperationPlanMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrhdailyreport.IotRhDailyReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrydailyreport.IotRyDailyReportMapper;
import cn.ixmevo.yudao.module.pms.job.IotOperationPlanJob;
import cn.ixmevo.yudao.module.system.dal.dataobject.dept.DeptDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * 运行记录：计划到期生成工单（iotOperationPlanJob）、按设备填写、日报占位行生成华岳 / 瑞鹰日报、工单统计
 */
class RunRecordTest extends ProjTestSupport {

    /**
     * Base paths for fill-order and plan endpoints.
     */
    private static final String FILL = "/admin-api/rq/iot-opeation-fill";
    private static final String PLAN = "/admin-api/rq/iot-operation-plan";

    @Autowired
    private IotOperationPlanJob iotOperationPlanJob;
    @Autowired
    private IotOpeationFillMapper fillMapper;
    @Autowired
    private IotOpeationFillOrderMapper orderMapper;
    @Autowired
    private IotOperationPlanMapper planMapper;
    @Autowired
    private IotDevicePersonMapper devicePersonMapper;
    @Autowired
    private IotModelTemplateAttrsMapper attrsMapper;
    @Autowired
    private IotDeviceRunLogMapper runLogMapper;
    @Autowired
    private IotRhDailyReportMapper rhMapper;
    @Autowired
    private IotRyDailyReportMapper ryMapper;

    /**
     * Computed once per test instance; the same date string goes into every log body and attribute
     * query.
     */
    private final String today = LocalDate.now().toString();

    /**
     * 设备及其值班人（设备责任人）
     */
    private IotDeviceDO dutyDevice(Long deptId, Long category, AdminUserDO duty) {
        // The device-person row with status 0 makes the given user the device's duty person; the
        // job hands an order to that person when the team has no leader.
        IotDeviceDO device = device(deptId, category, null);
        devicePersonMapper.insert(new IotDevicePersonDO().setDeviceId(device.getId()).setPersonId(duty.getId()).setStatus(0));
        return device;
    }

    /**
     * unit and cycle set the plan period (for example day/1 or hour/2), and begin decides whether
     * the plan is already due when the job runs. isReport 1 makes orders hold only the report
     * placeholder row. Nanoseconds are dropped from begin before it is formatted.
     */
    private Long plan(Long deptId, String unit, int cycle, LocalDateTime begin, int isReport, IotDeviceDO... devices) throws Exception {
        return create(PLAN + "/create", json("planTitle", "运行计划" + uid(), "planCycle", cycle, "planUnit", unit, "deptId", deptId,
                "status", 0, "beginCreateTime", begin.withNano(0).toString(), "isReport", isReport, "deviceIds", "x",
                "planDevList", List.of(devices).stream().map(d -> json("deviceId", d.getId(), "deptId", d.getDeptId())).toList()));
    }

    private IotOpeationFillOrderDO order(Long deptId) {
        // Asserting exactly one order per department also checks that a second job run adds none.
        List<IotOpeationFillOrderDO> orders = orderMapper.selectList("dept_id", deptId);
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    private IotOpeationFillDO fill(Long orderId, int isReport) {
        // Picks the first row of the order with the given isReport flag; throws if the order has
        // no such row.
        return fillMapper.selectList("order_id", orderId).stream().filter(f -> f.getIsReport() == isReport).findFirst().orElseThrow();
    }

    private JSONObject log(Long orderId, IotOpeationFillDO fill, String point, String content, Object... more) {
        // insertLog body for one attribute: id carries the order id, and the device fields are
        // copied from the fill row. isSum defaults to 0; keys passed in more override any default.
        JSONObject log = json("id", orderId, "deviceId", fill.getDeviceId(), "deviceCode", fill.getDeviceCode(), "deptId", fill.getDeptId(),
                "createTime", today, "pointName", point, "fillContent", content, "isSum", 0, "defaultValue", "");
        log.putAll(json(more));
        return log;
    }

    @Test
    void aPlansDevicesAreItsPlanDeviceRecords() throws Exception {
        token = adminToken();
        Long dept = dept(RH, "运行队" + uid());
        IotDeviceDO device = device(dept, null, null);
        // Begin is set to tomorrow, so the job would not treat this plan as due.
        Long planId = plan(dept, "day", 1, LocalDateTime.now().plusDays(1), 0, device);
        assertEquals(device.getId(), list("/admin-api/rq/iot-operation-plan-dev/page", "planId", planId).getJSONObject(0).getLong("deviceId"));
        // Exercises create, update and query on plan-device records with two rows whose names
        // share the prefix 泵 plus the plan id.
        crud("/admin-api/rq/iot-operation-plan-dev", json("planId", planId, "deviceId", 1, "deviceName", "泵" + planId + "A"),
                json("planId", planId, "deviceId", 2, "deviceName", "泵" + planId + "B"), json("status", 1), "deviceName", "泵" + planId, token);
    }

    @Test
    void aDuePlanGivesOrdersWhoseDeviceAndReportRowsFillTheRhReport() throws Exception {
        token = adminToken();
        String u = uid();
        // A random category id in 900000–989999 keeps this run's attribute templates apart from
        // those of other runs.
        Long category = 900_000L + ThreadLocalRandom.current().nextInt(90_000);
        // Only 累计运行时间 is flagged isSum 1, so getAttrs returns two non-sum attributes and one sum
        // attribute.
        for (String[] a : new String[][]{{"当日注气量", "0"}, {"当日用电量", "0"}, {"累计运行时间", "1"}}) {
            attrsMapper.insert(new IotModelTemplateAttrsDO().setDeviceCategoryId(category).setName(a[0]).setIsSum(Integer.valueOf(a[1])));
        }
        Long projectDept = dept(RH, "华岳项目部" + u, null);
        Long t1 = dept(projectDept, "注气一队" + u, null), t2 = dept(projectDept, "注气二队" + u, null);
        AdminUserDO u1 = user(t1), u2 = user(t2);
        IotDeviceDO d1 = dutyDevice(t1, category, u1), d2 = dutyDevice(t2, category, u2);
        // Daily plan that began two days ago, so it is due. It is set on the project department,
        // yet orders come out per team.
        Long due = plan(projectDept, "day", 1, LocalDateTime.now().minusDays(2), 0, d1, d2);
        // Two-hour plan that began one hour ago, so it is not due yet; its lastCreateTime stays
        // null.
        Long notDue = plan(t1, "hour", 2, LocalDateTime.now().minusHours(1), 0, d1);

        iotOperationPlanJob.execute(null);
        // One order each for t1 and t2, although both devices sit under a single plan.
        IotOpeationFillOrderDO order1 = order(t1), order2 = order(t2);
        assertEquals("注气一队" + u + "/" + today + "运行记录填报", order1.getOrderName());
        // With no team leader set, the order goes to the device's duty person.
        assertEquals(u1.getId().intValue(), order1.getUserId());
        assertEquals(0, order1.getOrderStatus());
        IotOpeationFillDO device1 = fill(order1.getId(), 0), report1 = fill(order1.getId(), 1);
        assertEquals(d1.getId(), device1.getDeviceId());
        assertEquals(226L, report1.getDeviceCategoryId());
        assertNotNull(planMapper.selectById(due).getLastCreateTime());
        assertNull(planMapper.selectById(notDue).getLastCreateTime());
        // The notice to the duty person is checked by waiting until a generateOperation message
        // appears.
        await(() -> !messages(u1.getId(), "generateOperation").isEmpty());
        // 周期未到，再跑不再生成
        iotOperationPlanJob.execute(null);
        assertEquals(order1.getId(), order(t1).getId());

        // 设备的运行记录：当日量与累计量两组
        JSONObject attrs = ((JSONArray) getOk(FILL + "/getAttrs", "deviceId", d1.getId(), "createTime", today, "deviceCode", d1.getDeviceCode())).getJSONObject(0);
        assertEquals(2, attrs.getJSONArray("nonSumList").size());
        assertEquals(1, attrs.getJSONArray("sumList").size());
        // Fills the device row with one daily value and one cumulative value; the cumulative log
        // sets isSum 1 and adds totalRunTime.
        ok(postJson(FILL + "/insertLog", List.of(log(order1.getId(), device1, "当日注气量", "1500"),
                log(order1.getId(), device1, "累计运行时间", "24", "isSum", 1, "totalRunTime", 120)), token));
        // Status 2 while the placeholder row is still open; it becomes 1 once that row is filled
        // too.
        assertEquals(2, orderMapper.selectById(order1.getId()).getOrderStatus());
        assertEquals(2, list(FILL + "/getDeivceFillInfo", "deviceId", d1.getId()).size());

        // 日报占位行带出同工单设备的当日量；填完生成一队今天的华岳日报，工单完成
        JSONArray reportAttrs = ((JSONArray) getOk(FILL + "/getAttrs", "deviceId", report1.getDeviceId(), "createTime", today))
                .getJSONObject(0).getJSONArray("nonSumList");
        assertEquals("1500", reportAttrs.stream().map(o -> (JSONObject) o).filter(a -> "当日注气量".equals(a.getStr("name")))
                .findFirst().orElseThrow().getStr("fillContent"));
        ok(postJson(FILL + "/insertLog", List.of(log(order1.getId(), report1, "当日注气量", "1500"),
                log(order1.getId(), report1, "当日注水量", "20")), token));
        assertEquals(1, orderMapper.selectById(order1.getId()).getOrderStatus());
        // Filling the placeholder wrote t1's RH report for today with both values from the logs.
        IotRhDailyReportDO rh = rhMapper.selectExistReport(t1, null, LocalDateTime.now());
        assertEquals(0, rh.getDailyGasInjection().compareTo(new BigDecimal("1500")));
        assertEquals(0, rh.getDailyWaterInjection().compareTo(new BigDecimal("20")));

        // 二队的工单忽略；统计：项目部整体与各队
        ok(putJson(FILL + "/update1", json("id", order2.getId()), token));
        JSONObject total = ((JSONObject) getOk(FILL + "/getCount", "deptId", projectDept)).getJSONArray("totalList").getJSONObject(0);
        // The same request without a token is rejected with code 401.
        assertEquals(401, getJson(FILL + "/getCount", null, "deptId", projectDept).getInt("code"));
        // Two orders: order1 filled, order2 ignored, none left unfilled.
        assertEquals(List.of(2, 1, 0, 1), List.of(total.getInt("totalCount"), total.getInt("filledCount"),
                total.getInt("unfilledCount"), total.getInt("ignoreCount")));
        JSONArray orders = list(FILL + "/page1", "pageNo", 1, "pageSize", 10, "deptId", projectDept);
        assertEquals(2, orders.size());
        JSONObject first = orders.stream().map(o -> (JSONObject) o).filter(o -> order1.getId().equals(o.getLong("id"))).findFirst().orElseThrow();
        // order1 has two rows (device and placeholder), and both are filled.
        assertEquals(List.of(2, 2, 0), List.of(first.getInt("allDev"), first.getInt("fillDev"), first.getInt("unFillDev")));
        JSONArray devices = list(FILL + "/countPage", "pageNo", 1, "pageSize", 10, "deptId", projectDept);
        // Per device: d1 counts one filled order, d2 one ignored order.
        assertEquals(List.of(1, 1), devices.stream().map(o -> (JSONObject) o)
                .map(o -> d1.getId().equals(o.getLong("deviceId")) ? o.getInt("filledCount") : o.getInt("ignoreCount")).toList());
        assertEquals(order1.getId(), list(FILL + "/fillRecordPage", "pageNo", 1, "pageSize", 10, "deviceId", d1.getId())
                .getJSONObject(0).getLong("id"));
        ok(putJson(PLAN + "/update-status", json("id", due, "status", 1), token));
        ok(putJson(PLAN + "/update-status", json("id", notDue, "status", 1), token));
    }

    @Test
    void aReportPlanUnderRyGivesOneOrderPerTeamAndAFailedFillLeavesNothing() throws Exception {
        token = adminToken();
        String u = uid();
        Long projectDept = dept(RY, "瑞鹰项目部" + u, null);
        Long zj = dept(projectDept, "钻井队" + u, "zj"), xj = dept(projectDept, "修井队" + u, "xj");
        AdminUserDO leader = user(zj), driller = user(zj), repairer = user(xj);
        // Setting a leader on the drilling team sends its order to the leader instead of the duty
        // driller; the workover team has no leader, so its order goes to the duty repairer.
        DeptDO zjDept = deptMapper.selectById(zj);
        zjDept.setLeaderUserId(leader.getId());
        deptMapper.updateById(zjDept);
        IotDeviceDO rig = dutyDevice(zj, 8002L, driller), repairRig = dutyDevice(xj, 8002L, repairer);
        // Report-only plan (isReport 1), due since three days ago, with one device in each team.
        Long planId = plan(projectDept, "day", 1, LocalDateTime.now().minusDays(3), 1, rig, repairRig);

        iotOperationPlanJob.execute(null);
        // 钻井队的工单交给队伍负责人；报告计划只有日报占位行：钻井 227、修井 228
        IotOpeationFillOrderDO drilling = order(zj), repairing = order(xj);
        assertEquals(leader.getId().intValue(), drilling.getUserId());
        assertEquals(repairer.getId().intValue(), repairing.getUserId());
        List<IotOpeationFillDO> rows = fillMapper.selectList("order_id", drilling.getId());
        // The drilling order holds only the placeholder row, no device row.
        assertEquals(1, rows.size());
        IotOpeationFillDO report = rows.get(0);
        assertEquals(227L, report.getDeviceCategoryId());
        assertEquals(228L, fill(repairing.getId(), 1).getDeviceCategoryId());

        // 钻井日报要当前井深：缺了整单不写
        assertEquals(1, postJson(FILL + "/insertLog", List.of(log(drilling.getId(), report, "泥浆密度", "1.2")), token).getInt("code"));
        assertEquals(0, runLogMapper.selectList("device_id", report.getDeviceId()).size());
        assertEquals(0, fillMapper.selectById(report.getId()).getIsFill());
        // The same batch with 当前井深 added passes, completes the order and writes the RY report with
        // depth 2500 and mud density 1.2.
        ok(postJson(FILL + "/insertLog", List.of(log(drilling.getId(), report, "当前井深", "2500"),
                log(drilling.getId(), report, "泥浆密度", "1.2")), token));
        assertEquals(1, orderMapper.selectById(drilling.getId()).getOrderStatus());
        IotRyDailyReportDO ry = ryMapper.selectExistReport(zj, null, LocalDateTime.now());
        assertEquals(0, ry.getCurrentDepth().compareTo(new BigDecimal("2500")));
        assertEquals(0, ry.getMudDensity().compareTo(new BigDecimal("1.2")));

        // 计划启停用运行记录计划自己的权限
        String planner = userWithPermissions(projectDept, "rq:iot-operation-plan:update");
        ok(putJson(PLAN + "/update-status", json("id", planId, "status", 1), planner));
        assertEquals(1, planMapper.selectById(planId).getStatus());
    }

}
