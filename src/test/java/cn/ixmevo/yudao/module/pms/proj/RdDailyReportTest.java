/*
 * Integration tests for the RD daily-report flow, driven mostly through HTTP endpoints with
 * mappers used to check stored rows. Every test starts with fixture(), which sets the shared token
 * and builds a project department, a type-3 team under it, a submitter in the team, an approver in
 * the department, one project and three tasks: a platform main well, its related well and a single
 * well. report() then creates draft reports against one of those tasks. The tests cover the
 * scheduled creation job, batch submission and approval, the statistics and progress endpoints,
 * and the device utilization stat. Each test ends by deleting its three tasks.
 */
package cn.ixmevo.yudao.module.pms.proj;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.controller.admin.vo.IotProductClassifyListReqVO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotattachment.IotAttachmentDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotrddailyreport.IotRdDailyReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotProductClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotattachment.IotAttachmentMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask.IotProjectTaskMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotrddailyreport.IotRdDailyReportMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.pms.job.dailyreport.CreateRdDailyReportOrderJob;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * 星河日报：每日生成任务日报的任务、提交（平台井批量）、审批、统计与实际进度
 */
class RdDailyReportTest extends ProjTestSupport {

    /**
     * Base path for every report endpoint used below; each URL appends its action to it.
     */
    private static final String RD_REPORT = "/admin-api/pms/iot-rd-daily-report";

    @Autowired
    private IotProjectTaskMapper taskMapper;
    @Autowired
    private IotRdDailyReportMapper reportMapper;
    @Autowired
    private IotAttachmentMapper attachmentMapper;
    /**
     * Injected so the job can be run directly with a null argument instead of waiting for its
     * schedule.
     */
    @Autowired
    private CreateRdDailyReportOrderJob createRdDailyReportOrderJob;
    /**
     * Used only by the utilization test, to find the first category named 连油主车.
     */
    @Autowired
    private IotProductClassifyMapper classifyMapper;

    /**
     * 项目部（其下压裂队 type 3）、填报人、项目部里有审批角色的人，一个项目下平台主井、关联井与一口单井
     */
    private record Rd(String u, Long projectDept, Long team, AdminUserDO submitter, AdminUserDO approver, Long projectId,
                      IotProjectTaskDO main, IotProjectTaskDO related, IotProjectTaskDO single) {
    }

    /**
     * Must run before any request in a test, since it is where the token shared by all later calls
     * is set.
     */
    private Rd fixture() throws Exception {
        token = adminToken();
        // The uid suffix makes department, contract and well names unique to this run, so lookups
        // by name or contract match only this test's rows.
        String u = uid();
        Long projectDept = dept(RD, "星河项目部" + u, null);
        Long team = dept(projectDept, "星河压裂队" + u, "3");
        // The approver is placed in the project department, not in the team.
        AdminUserDO submitter = user(team), approver = user(projectDept);
        UserRoleDO approverRole = new UserRoleDO();
        approverRole.setUserId(approver.getId());
        approverRole.setRoleId(8001L);
        userRoleMapper.insert(approverRole);
        Long projectId = create("/admin-api/rq/iot-project-info/create", json("projectData",
                json("deptId", RD, "contractName", "合同" + u, "manufactureName", "甲方" + u)));
        // Template for every task; each task clones it before setting platformWell and wellName,
        // so the template itself stays unchanged.
        JSONObject well = json("projectId", projectId, "submitter", List.of(submitter.getId()), "deptIds", List.of(team),
                "workloadDesign", "30", "technique", "1", "status", "sg");
        // Main well (platformWell 1) and related well (platformWell 2) go in one create call; the
        // single well (platformWell 0) gets a call of its own.
        ok(postJson("/admin-api/rq/iot-project-task/create", json("taskList", List.of(
                well.clone().set("platformWell", 1).set("wellName", "主井" + u),
                well.clone().set("platformWell", 2).set("wellName", "关联井" + u))), token));
        ok(postJson("/admin-api/rq/iot-project-task/create", json("taskList", List.of(
                well.clone().set("platformWell", 0).set("wellName", "单井" + u))), token));
        // The record takes the rows by index, so it assumes selectList returns them in insertion
        // order: main, related, single.
        List<IotProjectTaskDO> tasks = taskMapper.selectList("project_id", projectId);
        return new Rd(u, projectDept, team, submitter, approver, projectId, tasks.get(0), tasks.get(1), tasks.get(2));
    }

    /**
     * Creates a draft report (status 0) for the task and returns its id. The extra arguments are
     * key/value pairs turned into JSON and merged with putAll, so any key they repeat overrides
     * the default, for example extProperty or rdStatus.
     */
    private Long report(Rd rd, IotProjectTaskDO task, Object... more) throws Exception {
        // platformGroup is the same for every report in the run, while taskPlatform copies the
        // task's own platform group.
        JSONObject body = json("deptId", rd.team(), "projectId", rd.projectId(), "taskId", task.getId(),
                "platformWell", task.getPlatformWell(), "platformGroup", "G" + rd.u(), "taskPlatform", task.getPlatformGroup(),
                "reportName", "日报" + rd.u(), "status", 0);
        body.putAll(json(more));
        return create(RD_REPORT + "/create", body);
    }

    @Test
    void theJobCreatesTodaysReportForEachOpenTaskOnce() throws Exception {
        Rd rd = fixture();
        List<Long> taskIds = List.of(rd.main().getId(), rd.related().getId(), rd.single().getId());
        // First run: one report is expected per task, so 3 for the fixture's three tasks.
        createRdDailyReportOrderJob.execute(null);
        List<IotRdDailyReportDO> reports = reportMapper.selectList("task_id", taskIds);
        assertEquals(3, reports.size());
        IotRdDailyReportDO main = reports.stream().filter(r -> r.getTaskId().equals(rd.main().getId())).findFirst().orElseThrow();
        IotRdDailyReportDO related = reports.stream().filter(r -> r.getTaskId().equals(rd.related().getId())).findFirst().orElseThrow();
        IotRdDailyReportDO single = reports.stream().filter(r -> r.getTaskId().equals(rd.single().getId())).findFirst().orElseThrow();
        // 同一平台的日报共用一个平台组，名称为 队伍/日期日报填报，创建人为第一个填报人
        assertEquals(main.getPlatformGroup(), related.getPlatformGroup());
        // The single well sits in a different platform group from the main and related wells.
        assertNotEquals(main.getPlatformGroup(), single.getPlatformGroup());
        assertEquals("星河压裂队" + rd.u() + "/" + LocalDate.now() + "日报填报", main.getReportName());
        assertEquals(rd.team(), main.getDeptId());
        // The creator column stores the user id as a string, hence toString.
        assertEquals(rd.submitter().getId().toString(), main.getCreator());
        // The notice to the submitter is checked by waiting until a message of type rdDailyReport
        // appears, not right after the job returns.
        await(() -> !messages(rd.submitter().getId(), "rdDailyReport").isEmpty());

        // Second run on the same day: the count must stay at 3, so the job does not add a report
        // for a task that already has today's report.
        createRdDailyReportOrderJob.execute(null);
        assertEquals(3, reportMapper.selectList("task_id", taskIds).size());
        taskMapper.deleteByIds(taskIds);
    }

    @Test
    void submittingAPlatformAndApprovingItApprovesItsRelatedWell() throws Exception {
        Rd rd = fixture();
        Long main = report(rd, rd.main()), related = report(rd, rd.related()), single = report(rd, rd.single());
        // One batch submits two reports. The main report carries times and an attachment whose
        // bizId does not belong to it; the related report only changes rdStatus to wg.
        ok(postJson(RD_REPORT + "/saveBatch", List.of(
                json("id", main, "deptId", rd.team(), "rdStatus", "sg", "startTime", "08:00:00", "endTime", "24:00",
                        "attachments", List.of(json("bizId", 999999, "filePath", "/f/" + rd.u() + ".pdf", "filename", rd.u() + ".pdf"))),
                json("id", related, "deptId", rd.team(), "rdStatus", "wg")), token));
        IotRdDailyReportDO submitted = reportMapper.selectById(main);
        // After submission status is 1, auditStatus is 10, and the end time 24:00 is stored as
        // 23:59:59.
        assertEquals(1, submitted.getStatus());
        assertEquals(10, submitted.getAuditStatus());
        assertEquals(LocalTime.of(23, 59, 59), submitted.getEndTime());
        List<IotAttachmentDO> attachments = attachmentMapper.selectList("filename", rd.u() + ".pdf");
        // The attachment is saved with the report id as its bizId, replacing the value that was
        // sent.
        assertEquals(main, attachments.get(0).getBizId());
        // 审批人：队伍（type 3）及其上级项目部中有“项目部日报审批RD”角色的人
        await(() -> !messages(rd.approver().getId(), "rdReportApproval").isEmpty());

        // Rejecting with auditStatus 30 sets the report's status back to 0 while keeping
        // auditStatus 30.
        ok(putJson(RD_REPORT + "/approval", json("id", single, "auditStatus", 30, "opinion", "数据不全"), token));
        assertEquals(0, reportMapper.selectById(single).getStatus());
        assertEquals(30, reportMapper.selectById(single).getAuditStatus());

        // Approving the main platform report with auditStatus 20 also sets the related report to
        // 20, and writes rdStatus wg to both the main and related tasks.
        ok(putJson(RD_REPORT + "/approval", json("id", main, "auditStatus", 20, "platformWell", 1,
                "taskId", rd.main().getId(), "rdStatus", "wg"), token));
        assertEquals(20, reportMapper.selectById(related).getAuditStatus());
        assertEquals("wg", taskMapper.selectById(rd.main().getId()).getStatus());
        assertEquals("wg", taskMapper.selectById(rd.related().getId()).getStatus());
        // The detail response adds the project's contract name and the report's one saved
        // attachment.
        JSONObject detail = (JSONObject) getOk(RD_REPORT + "/get", "id", main);
        assertEquals("合同" + rd.u(), detail.getStr("contractName"));
        assertEquals(1, detail.getJSONArray("attachments").size());
        taskMapper.deleteByIds(List.of(rd.main().getId(), rd.related().getId(), rd.single().getId()));
    }

    @Test
    void statisticsSumEachUnitOncePerTaskAndProgressFollowsStatuses() throws Exception {
        Rd rd = fixture();
        // 同一日报两项“段数”：4 + 2，另一日报 3，共 9；1.5 天折 36 小时
        report(rd, rd.main(), "extProperty", List.of(json("name", "当日压裂段数", "unit", "段数", "actualValue", "4"),
                json("name", "当日桥塞段数", "unit", "段数", "actualValue", "2"), json("name", "施工天数", "unit", "天数", "actualValue", "1.5")));
        // A second report on the same main task, so per-task sums must cover both reports.
        Long second = report(rd, rd.main(), "extProperty", List.of(json("name", "当日压裂段数", "unit", "段数", "actualValue", "3")));
        // Queried by the project department while the reports belong to its team; the single
        // returned row carries the department's name.
        JSONArray statistics = list(RD_REPORT + "/statistics", "deptId", rd.projectDept(), "taskId", rd.main().getId());
        assertEquals(1, statistics.size());
        JSONObject row = statistics.getJSONObject(0);
        assertEquals("星河项目部" + rd.u(), row.getStr("projectDeptName"));
        JSONArray items = row.getJSONArray("items");
        // All 段数 items are summed across both reports: 4 + 2 + 3 = 9.
        assertEquals(0, items.stream().map(i -> (JSONObject) i).filter(i -> "段数".equals(i.getStr("unit")))
                .findFirst().orElseThrow().getBigDecimal("workload").compareTo(new java.math.BigDecimal("9")));
        // The 天数 item comes back under unit 小时: 1.5 × 24 = 36.
        assertEquals(0, items.stream().map(i -> (JSONObject) i).filter(i -> "小时".equals(i.getStr("unit")))
                .findFirst().orElseThrow().getBigDecimal("workload").compareTo(new java.math.BigDecimal("36")));

        // 实际进度：按研发状态分段，按开始时间排
        report(rd, rd.single(), "rdStatus", "sg", "constructionStartDate", "2026-02-03T08:00:00", "constructionEndDate", "2026-02-05T08:00:00");
        // Three reports on the single well in shuffled order: sg from 02-03 to 02-05, dq from
        // 02-01 to 02-03, sg from 02-05 to 02-06. Sorted by start they run dq, sg, sg, and the two
        // sg reports come back as one segment, giving [dq, sg].
        report(rd, rd.single(), "rdStatus", "dq", "constructionStartDate", "2026-02-01T08:00:00", "constructionEndDate", "2026-02-03T08:00:00");
        report(rd, rd.single(), "rdStatus", "sg", "constructionStartDate", "2026-02-05T08:00:00", "constructionEndDate", "2026-02-06T08:00:00");
        JSONArray progress = list(RD_REPORT + "/taskActualProgress", "taskId", rd.single().getId());
        assertEquals(List.of("dq", "sg"), progress.stream().map(p -> ((JSONObject) p).getStr("rdStatus")).toList());
        // The merged sg segment ends at the last sg report's end, 02-06 08:00.
        assertEquals("2026-02-06T08:00:00", progress.getJSONObject(1).getStr("constructionEndDate"));
        // Calling without taskId returns the task-not-found error code instead of an empty list.
        assertEquals(ErrorCodeConstant.IOT_PROJECT_TASK_NOT_EXISTS.getCode(), getJson(RD_REPORT + "/taskActualProgress", token).getInt("code"));

        // 合同名换成项目 id 后分页（平台关联井不单列）
        assertEquals(5, list(RD_REPORT + "/page", "pageNo", 1, "pageSize", 10, "contractName", "合同" + rd.u()).size());
        assertEquals(0, list(RD_REPORT + "/page", "pageNo", 1, "pageSize", 10, "contractName", "无此合同" + rd.u()).size());
        // 导出同样换算合同名：表头与 5 行数据
        assertEquals(6, exportText(RD_REPORT + "/export-excel", token, "contractName", "合同" + rd.u()).split("<row ").length - 1);
        // An item attached to the second report must be the first row of the item page filtered by
        // that report.
        Long item = create("/admin-api/pms/iot-rd-daily-report-item/create", json("reportId", second, "reportAttrName", "段数"));
        assertEquals(item, list("/admin-api/pms/iot-rd-daily-report-item/page", "pageNo", 1, "pageSize", 10,
                "reportId", second).getJSONObject(0).getLong("id"));
        taskMapper.deleteByIds(List.of(rd.main().getId(), rd.related().getId(), rd.single().getId()));
    }

    @Test
    void utilizationRateIsReportsPerDeviceDayOfTheProject() throws Exception {
        Rd rd = fixture();
        // 看板只认名为“连油主车”的第一个分类
        IotProductClassifyListReqVO byName = new IotProductClassifyListReqVO();
        byName.setName("连油主车");
        List<IotProductClassifyDO> found = classifyMapper.selectList(byName);
        // Reuses an existing 连油主车 category if one exists; otherwise creates one.
        Long category = found.isEmpty() ? create("/admin-api/rq/iot-product-classify/create",
                json("name", "连油主车", "code", "LY" + rd.u(), "parentId", 0, "sort", 1, "status", 0)) : found.get(0).getId();
        IotDeviceDO device = device(rd.team(), category, null);
        // One report today that lists the device.
        report(rd, rd.single(), "deviceIds", List.of(device.getId()));
        String today = LocalDate.now().toString();
        // The createTime key is given twice to send a two-day range, yesterday to today. The
        // result holds one row per project department, so the row for this fixture is picked by
        // projectDeptId.
        JSONObject rate = list("/admin-api/rq/stat/rd/device/utilizationRate", "createTime", LocalDate.now().minusDays(1) + " 00:00:00",
                "createTime", today + " 23:59:59").stream().map(o -> (JSONObject) o)
                .filter(o -> rd.projectDept().equals(o.getLong("projectDeptId"))).findFirst().orElseThrow();
        // Two calendar days in range, one day with a report on the device: 1 / 2 = 0.5.
        assertEquals(2, rate.getInt("cumulativeDays"));
        assertEquals(1, rate.getInt("constructionDays"));
        assertEquals(0.5, rate.getDouble("utilizationRate"));
        taskMapper.deleteByIds(List.of(rd.main().getId(), rd.related().getId(), rd.single().getId()));
    }

}
