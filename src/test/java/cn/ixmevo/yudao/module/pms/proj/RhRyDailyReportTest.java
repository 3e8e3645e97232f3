/*
 * Integration tests for two daily-report types: RH gas-injection reports and RY drilling and
 * workover reports. Each test sets the shared token, builds departments whose devices carry
 * attribute JSON, creates a project with one task holding a design value, and files reports on a
 * random past date from uniqueDay(). The test then reads derived fields back from page, total,
 * statistics, summary, progress and export endpoints, and checks some rows directly through the RY
 * mapper. Using a past date keeps the date-range queries limited to this test's reports.
 */
package cn.ixmevo.yudao.module.pms.proj;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrydailyreport.IotRyDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrydailyreport.IotRyDailyReportMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 华岳日报（注气、产能、填报统计、汇总）与瑞鹰日报（进尺、设备型号、导出）
 */
class RhRyDailyReportTest extends ProjTestSupport {

    /**
     * Base paths for the two report types; every URL below appends its action.
     */
    private static final String RH_REPORT = "/admin-api/pms/iot-rh-daily-report";
    private static final String RY_REPORT = "/admin-api/pms/iot-ry-daily-report";

    @Autowired
    private IotRyDailyReportMapper ryMapper;

    /**
     * 过去某年某月 10 日：只有本次测试的日报落在这几天
     */
    private static LocalDate uniqueDay() {
        // Year 2001–2020, any month, day 10. Starting on day 10 means the later offsets, up to
        // plusDays(3) = day 13, stay in the same month, which the monthly footage check relies on.
        ThreadLocalRandom r = ThreadLocalRandom.current();
        return LocalDate.of(2001 + r.nextInt(20), 1 + r.nextInt(12), 10);
    }

    /**
     * Compares with BigDecimal.compareTo, so "300" matches 300.00 whatever the scale; on failure
     * the message shows the actual value.
     */
    private static void assertDecimal(String expected, JSONObject o, String key) {
        assertEquals(0, new BigDecimal(expected).compareTo(o.getBigDecimal(key)), key + " = " + o.get(key));
    }

    @Test
    void rhReportsGiveTransitRatesWorkloadFillStatisticsAndSummary() throws Exception {
        token = adminToken();
        String u = uid();
        Long projectDept = dept(RH, "华岳项目部" + u, null);
        Long t1 = dept(projectDept, "华岳注气一队" + u, null), t2 = dept(projectDept, "华岳注气二队" + u, null);
        // Only t1's device has a 产能 attribute (300). t2's device has just 功率, which is why t2's
        // capacity reads as 0 in the page check.
        device(t1, 8001L, "[{\"name\":\"产能\",\"value\":\"300\"}]");
        device(t2, 8001L, "[{\"name\":\"功率\",\"value\":\"500\"}]");
        Long projectId = create("/admin-api/rq/iot-project-info/create", json("projectData", json("deptId", RH, "contractName", "合同" + u)));
        // The task belongs to t1 only and carries the design injection 50000 shown on t1's page
        // row.
        ok(postJson("/admin-api/rq/iot-project-task/create", json("taskList", List.of(json("projectId", projectId, "platformWell", 0, "wellName", "注气井" + u,
                "deptIds", List.of(t1), "extProperty", List.of(json("name", "设计注气量", "actualValue", "50000"))))), token));
        LocalDate d = uniqueDay();
        String day1 = d + "T10:00:00", day2 = d.plusDays(1) + "T10:00:00";
        Long r1 = create(RH_REPORT + "/create", json("deptId", t1, "fillOrderCreateTime", day1, "dailyGasInjection", 1200, "constructionStatus", "sg"));
        // 同一队伍同一天再报一次：改原日报
        assertEquals(r1, create(RH_REPORT + "/create", json("deptId", t1, "fillOrderCreateTime", day1, "dailyGasInjection", 1500, "constructionStatus", "sg")));
        create(RH_REPORT + "/create", json("deptId", t1, "fillOrderCreateTime", day2, "dailyGasInjection", 900, "dailyWaterInjection", 10));
        // t2 reports zero gas with constructionStatus dm and nptReason tq; the page shows these as
        // 待命 and 天气.
        create(RH_REPORT + "/create", json("deptId", t2, "fillOrderCreateTime", day2, "dailyGasInjection", 0, "constructionStatus", "dm", "nptReason", "tq"));

        Map<Long, JSONObject> page = list(RH_REPORT + "/page", "pageNo", 1, "pageSize", 10, "deptId", projectDept).stream()
                .map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getLong("id"), Function.identity()));
        // Four create calls but three rows, because the repeat for t1 on day one updated the
        // earlier report.
        assertEquals(3, page.size());
        JSONObject first = page.get(r1);
        assertEquals("合同" + u, first.getStr("contractName"));
        assertEquals("50000", first.getStr("designInjection"));
        assertDecimal("300", first, "capacity");
        // The rate matches 1500 injected against capacity 300, shown with two decimals and a
        // percent sign.
        assertEquals("500.00%", first.getStr("transitTimeRate"));
        JSONObject second = page.values().stream().filter(o -> t2.equals(o.getLong("deptId"))).findFirst().orElseThrow();
        assertDecimal("0", second, "capacity");
        assertEquals("待命", second.getStr("constructionStatusName"));
        assertEquals("天气", second.getStr("nptReasonName"));
        // 1500 + 900 + 0 = 2400; the overwritten 1200 is not counted.
        assertDecimal("2400", (JSONObject) getOk(RH_REPORT + "/totalWorkload", "deptId", projectDept), "totalGasInjection");

        // 填报统计：两天里只有本测试的 3 份日报；一队两天都报了，二队第一天没报
        Object[] range = {"createTime", d + " 00:00:00", "createTime", d.plusDays(1) + " 23:59:59"};
        Map<String, Long> counts = list(RH_REPORT + "/rhDailyReportStatistics", range).stream().map(o -> (JSONObject) o)
                .collect(Collectors.toMap(o -> o.getStr("groupName"), o -> o.getLong("count")));
        assertEquals(3L, counts.get("已填报"));
        // Unfilled is total minus filled, so the count matches whatever other teams the total
        // includes.
        assertEquals(counts.get("总数") - 3, counts.get("未填报"));
        Map<String, String> unreported = list(RH_REPORT + "/rhUnReportDetails", range).stream().map(o -> (JSONObject) o)
                .collect(Collectors.toMap(o -> o.getStr("reportDate"), o -> o.getStr("deptNames")));
        assertTrue(unreported.get(d.toString()).contains("华岳注气二队" + u));
        assertFalse(unreported.get(d.toString()).contains("华岳注气一队" + u));
        // On day two both teams reported, so no department from this run may appear in that day's
        // list.
        assertFalse(unreported.getOrDefault(d.plusDays(1).toString(), "").contains(u));
        // Without a time range the statistics endpoint returns the missing-time error code.
        assertEquals(ErrorCodeConstant.IOT_DAILY_REPORT_TIME_NOT_EXISTS.getCode(), getJson(RH_REPORT + "/rhDailyReportStatistics", token).getInt("code"));

        // The summary gives one row per project department; the team reports are rolled up into
        // it: gas 2400, water 10.
        JSONObject summary = list(RH_REPORT + "/dailyReportSummary", range).stream().map(o -> (JSONObject) o)
                .filter(o -> projectDept.equals(o.getLong("deptId"))).findFirst().orElseThrow();
        assertDecimal("2400", summary, "dailyGasInjection");
        assertDecimal("10", summary, "dailyWaterInjection");
        // The task id comes from t1's page row, so progress is read for the task linked to that
        // report.
        JSONArray progress = list(RH_REPORT + "/taskActualProgress", "taskId", first.getLong("taskId"));
        assertEquals("sg", progress.getJSONObject(0).getStr("constructionStatus"));
    }

    @Test
    void ryReportsDeriveFootageFromDepthAndExportByContract() throws Exception {
        token = adminToken();
        String u = uid();
        // Two RY teams: type zj (drilling) and type xj (workover).
        Long zj = dept(RY, "瑞鹰钻井队" + u, "zj"), xj = dept(RY, "瑞鹰修井队" + u, "xj");
        // The zj device's 型号 ZJ70 shows up as equipmentType; the xj device has no 型号, so its
        // equipmentType is null.
        device(zj, 8002L, "[{\"name\":\"型号\",\"value\":\"ZJ70\"}]");
        device(xj, 8002L, "[{\"name\":\"功率\",\"value\":\"300\"}]");
        Long projectId = create("/admin-api/rq/iot-project-info/create", json("projectData", json("deptId", RY, "contractName", "钻井合同" + u)));
        ok(postJson("/admin-api/rq/iot-project-task/create", json("taskList", List.of(json("projectId", projectId, "platformWell", 0, "wellName", "深井" + u,
                "deptIds", List.of(zj), "extProperty", List.of(json("name", "设计井深", "actualValue", "6000"))))), token));
        LocalDate d = uniqueDay();
        // Depths on three consecutive days: 1000, 1080.5, 1200.
        create(RY_REPORT + "/create", json("deptId", zj, "fillOrderCreateTime", d + "T10:00:00", "currentDepth", 1000, "rigStatus", "sg"));
        Long r2 = create(RY_REPORT + "/create", json("deptId", zj, "fillOrderCreateTime", d.plusDays(1) + "T10:00:00", "currentDepth", 1080.5));
        Long r3 = create(RY_REPORT + "/create", json("deptId", zj, "fillOrderCreateTime", d.plusDays(2) + "T10:00:00", "currentDepth", 1200, "rigStatus", "wg"));
        create(RY_REPORT + "/create", json("deptId", xj, "fillOrderCreateTime", d.plusDays(1) + "T10:00:00", "projectClassification", "2", "repairStatus", "sg"));
        // A drilling-team report without currentDepth is refused with the current-depth error
        // code.
        assertEquals(ErrorCodeConstant.IOT_RY_DAILY_REPORT_CURRENT_DEPTH_NOT_EXISTS.getCode(),
                postJson(RY_REPORT + "/create", json("deptId", zj, "fillOrderCreateTime", d.plusDays(3) + "T10:00:00"), token).getInt("code"));
        // 日进尺 = 本次井深 - 上次井深；月累计 = 本月此前日进尺 + 今日
        IotRyDailyReportDO second = ryMapper.selectById(r2), third = ryMapper.selectById(r3);
        // 1080.5 − 1000 = 80.5 and 1200 − 1080.5 = 119.5. The monthly 200 = 80.5 + 119.5, so the
        // first report adds nothing to the month.
        assertEquals(0, second.getDailyFootage().compareTo(new BigDecimal("80.5")));
        assertEquals(0, third.getDailyFootage().compareTo(new BigDecimal("119.5")));
        assertEquals(0, third.getMonthlyFootage().compareTo(new BigDecimal("200")));

        // The page covers the three report days; rows are grouped by department so each team's
        // rows can be checked apart.
        Map<Long, List<JSONObject>> byDept = list(RY_REPORT + "/page", "pageNo", 1, "pageSize", 10,
                "createTime", d + " 00:00:00", "createTime", d.plusDays(2) + " 23:59:59").stream().map(o -> (JSONObject) o)
                .collect(Collectors.groupingBy(o -> o.getLong("deptId")));
        JSONObject drilling = byDept.get(zj).get(0);
        assertEquals("ZJ70", drilling.getStr("equipmentType"));
        assertEquals("深井" + u, drilling.getStr("taskName"));
        assertDecimal("6000", drilling, "designWellDepth");
        assertEquals(d.plusDays(1) + "T07:00:00", drilling.getStr("latestWellDoneTime"));
        assertEquals(1, drilling.getInt("completedWells"));
        assertNull(byDept.get(xj).get(0).getStr("equipmentType"));

        // Only the drilling team has a task under this contract's project, so the export filtered
        // by contract includes it and leaves out the workover team.
        String exported = exportText(RY_REPORT + "/export-excel", token, "contractName", "钻井合同" + u);
        assertTrue(exported.contains("瑞鹰钻井队" + u));
        assertFalse(exported.contains("瑞鹰修井队" + u));
    }

}
