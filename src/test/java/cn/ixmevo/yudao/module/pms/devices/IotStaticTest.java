/*
 * Integration tests for the dashboard statistics endpoints under /admin-api/rq/stat. The first
 * test builds a new department with three devices in two categories and writes run-log rows
 * straight through the mapper. It then reads the device count, status and category breakdowns, the
 * cumulative and daily injection curves and the yearly gas total as a user of that department, and
 * checks the maintenance-order notice count. The second test writes time-series rows and checks
 * that the device chart averages values per minute, newest first, and returns nothing for an
 * unknown device code.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicerunlog.IotDeviceRunLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicerunlog.IotDeviceRunLogMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 看板 /rq/stat：设备总数、状态与类别，注气量曲线与年度合计，时序数据曲线（登录人所在部门的数据）
 */
class IotStaticTest extends DevicesTestSupport {

    /**
     * Used to insert repair orders directly, so the notice count can be checked without the repair
     * workflow.
     */
    @Autowired
    private IotMaintainMapper maintainMapper;
    @Autowired
    private IotDeviceRunLogMapper runLogMapper;

    /**
     * Writes one run-log row with no API call: point becomes the point name, today goes into
     * fillContent as text, total into totalRunTime, and at sets createTime so rows can be placed
     * on different days.
     */
    private void runLog(Long deptId, Long deviceId, String point, String today, long total, LocalDateTime at) {
        IotDeviceRunLogDO log = new IotDeviceRunLogDO();
        log.setDeptId(deptId);
        log.setDeviceId(deviceId);
        log.setPointName(point);
        log.setFillContent(today);
        log.setTotalRunTime(BigDecimal.valueOf(total));
        log.setCreateTime(at);
        runLogMapper.insert(log);
    }

    /**
     * Returns the final entry of the data array of series number series (0 is the first). The
     * tests read the last point because the newest value sits at the end of each curve.
     */
    private static Object last(JSONObject chart, int series) {
        JSONArray data = chart.getJSONArray("series").getJSONObject(series).getJSONArray("data");
        return data.get(data.size() - 1);
    }

    @Test
    void dashboardFiguresOfOwnDept() throws Exception {
        String admin = adminToken();
        String u = uid();
        Long dept = newDept(100L, "看板部" + u, admin);
        Long pumps = newCategory("压裂泵" + u, null, admin);
        Long cranes = newCategory("吊车" + u, null, admin);
        Long first = newDevice("S" + u + "1", "泵一" + u, dept, pumps, admin);
        newDevice("S" + u + "2", "泵二" + u, dept, pumps, admin);
        // The third device is created with deviceStatus "wxz", which the status breakdown reports
        // as 维修中, while the two pumps are counted under 施工.
        id(ok(postJson("/admin-api/rq/iot-device/create", deviceBody("S" + u + "3", "吊车" + u, dept, cranes)
                .set("deviceStatus", "wxz"), admin)));
        LocalDateTime now = LocalDateTime.now();
        // Cumulative gas is 970 yesterday and 1000 today, so the curve should end on 1000. Daily
        // gas is 12.5 yesterday and 30 today.
        runLog(dept, first, "累计注气量", "30", 1000, now);
        runLog(dept, first, "累计注气量", "20", 970, now.minusDays(1));
        runLog(dept, first, "累计注水量", "5", 300, now);
        runLog(dept, first, "当日注气量", "30", 0, now);
        runLog(dept, first, "当日注气量", "12.5", 0, now.minusDays(1));
        // Every "/own" endpoint below is called with a user of the new department, so only these
        // three devices and their logs are counted.
        String token = userWithPermissions(dept);

        JSONObject count = (JSONObject) ok(call(get("/admin-api/rq/stat/home/device/count/own"), token));
        assertEquals(3, count.getInt("total"));
        // All three devices were created during this test, so the today count also comes to 3.
        assertEquals(3, count.getInt("today"));
        JSONArray statuses = (JSONArray) ok(call(get("/admin-api/rq/stat/home/device/status/own"), token));
        // Each entry is turned into "name=value" and the list is sorted, so the check does not
        // depend on the order the endpoint returns.
        assertEquals(List.of("施工=2", "维修中=1"), statuses.stream().map(o -> ((JSONObject) o).getStr("name") + "="
                + ((JSONObject) o).getStr("value")).sorted().collect(Collectors.toList()));
        JSONArray types = (JSONArray) ok(call(get("/admin-api/rq/stat/home/device/type/own"), token));
        // The first category entry is expected to be the pump category with its 2 devices. The
        // crane category holds only 1.
        assertEquals("压裂泵" + u, types.getJSONObject(0).getStr("category"));
        assertEquals(2, types.getJSONObject(0).getInt("value"));

        JSONObject injected = (JSONObject) ok(call(get("/admin-api/rq/stat/rh/zql/own"), token));
        // The curve has 7 x-axis points. Series 0 ends on today's cumulative gas (1000) and series
        // 1 on today's cumulative water (300).
        assertEquals(7, injected.getJSONArray("xAxis").size());
        assertEquals(1000, ((Number) last(injected, 0)).intValue());
        assertEquals(300, ((Number) last(injected, 1)).intValue());
        JSONObject daily = (JSONObject) ok(call(get("/admin-api/rq/stat/rh/zql/today/own"), token));
        assertEquals(30, ((Number) last(daily, 0)).intValue());
        JSONObject year = (JSONObject) ok(call(get("/admin-api/rq/stat/year/total/gas/own"), token));
        // Index 11 is the current month, so the year chart spans 12 months ending now. Its last
        // value adds up the month's daily gas: 30 + 12.5 = 42.5. On the first day of a month,
        // yesterday's 12.5 falls in the previous month, which leaves "30".
        assertEquals(YearMonth.now().toString(), year.getJSONArray("xAxis").getStr(11));
        assertEquals(now.getDayOfMonth() == 1 ? "30" : "42.5", String.valueOf(last(year, 0)));

        // 预警信息：未完成的维修工单计入，完成的不计
        long before = ((JSONObject) ok(call(get("/admin-api/rq/stat/notice"), null))).getLong("total");
        // The count is read before inserting because other tests may already have left orders
        // behind. Of the two new orders, only the "tx" one should raise the total, which gives
        // before + 1.
        maintainMapper.insert(new IotMaintainDO().setDeviceId(first).setStatus("tx"));
        maintainMapper.insert(new IotMaintainDO().setDeviceId(first).setStatus("finished"));
        assertEquals(before + 1, ((JSONObject) ok(call(get("/admin-api/rq/stat/notice"), null))).getLong("total"));
    }

    @Test
    void deviceDataChartAveragesEachMinute() throws Exception {
        String token = adminToken();
        String code = "ch" + uid();
        // The two pressure readings in minute 08:00 (10 and 14) should average to 12. The single
        // reading at 08:02 gives 20. Minute 08:01 has no row, and the temp row carries another
        // identifier, so neither adds a point.
        tdRows(code, new JSONArray(List.of(row("2025-03-01 08:00:10", "pressure", "10"), row("2025-03-01 08:00:50", "pressure", "14"),
                row("2025-03-01 08:02:05", "pressure", "20"), row("2025-03-01 08:02:30", "temp", "70"))), token);
        // The path carries the code in upper case, and the chart is still expected to find the
        // rows written above.
        JSONArray chart = (JSONArray) ok(call(get("/admin-api/rq/stat/td/chart/" + code.toUpperCase() + "/pressure")
                .param("beginTime", "2025-03-01 00:00:00").param("endTime", "2025-03-02 00:00:00"), token));
        assertEquals(List.of(20.0, 12.0), chart.stream().map(o -> ((JSONObject) o).getDouble("value")).collect(Collectors.toList()));
        // substring(11, 16) takes HH:mm out of a "yyyy-MM-dd HH:mm:ss" timestamp. The order 08:02
        // then 08:00 shows the newest minute first.
        assertEquals(List.of("08:02", "08:00"), chart.stream().map(o -> ((JSONObject) o).getStr("ts").substring(11, 16)).collect(Collectors.toList()));
        // An unknown device code in the same window gives an empty array, not an error.
        JSONArray none = (JSONArray) ok(call(get("/admin-api/rq/stat/td/chart/nodevice" + code + "/pressure")
                .param("beginTime", "2025-03-01 00:00:00").param("endTime", "2025-03-02 00:00:00"), token));
        assertEquals(0, none.size());
    }

}
