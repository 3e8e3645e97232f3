/*
 * Drives the project endpoints under /admin-api/rq as admin: project info, tasks grouped into
 * platform-well groups, task attributes, schedules, templates, daily-report templates, attributes
 * and reports. Task rows are also read straight from IotProjectTaskMapper to check fields the
 * responses don't show, and the first test removes its tasks through the mapper after deleting the
 * project.
 */
package cn.ixmevo.yudao.module.pms.proj;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotprojecttask.IotProjectTaskDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotprojecttask.IotProjectTaskMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 项目、任务（平台井组）、任务属性、任务时间表、任务模板、日报模板与属性、项目日报
 */
class ProjectTaskControllersTest extends ProjTestSupport {

    private static final String TASK = "/admin-api/rq/iot-project-task";

    @Autowired
    private IotProjectTaskMapper taskMapper;

    @Test
    void projectsAndTasksWithPlatformGroups() throws Exception {
        token = adminToken();
        String u = uid();
        // A team department nested under a project department that sits under RD; deptIds on the
        // tasks below point at this team.
        Long team = dept(dept(RD, "星河项目部" + u, null), "星河队" + u, "3");
        Long projectId = create("/admin-api/rq/iot-project-info/create", json("projectData",
                json("deptId", RD, "contractName", "合同" + u, "manufactureName", "甲方" + u, "location", "威远",
                        "responsiblePerson", List.of(1))));
        // 导出：责任人编号集合写成 [1]
        assertTrue(exportText("/admin-api/rq/iot-project-info/export-excel", token, "contractName", "合同" + u).contains("[1]"));
        // 管理员在总公司，公司级部门含 163，projectList 里能看到新项目
        assertTrue(list("/admin-api/rq/iot-project-info/projectList", "deptId", RD).stream()
                .anyMatch(p -> projectId.equals(((JSONObject) p).getLong("id"))));

        // Both tasks are saved in one call: platformWell 1 is the main well and 2 a related well,
        // and they must end up sharing a platformGroup.
        ok(postJson(TASK + "/create", json("taskList", List.of(
                json("projectId", projectId, "platformWell", 1, "wellName", "主井" + u, "deptIds", List.of(team), "workloadDesign", "30"),
                json("projectId", projectId, "platformWell", 2, "wellName", "关联井" + u, "deptIds", List.of(team)))), token));
        List<IotProjectTaskDO> tasks = taskMapper.selectList("project_id", projectId);
        // Assumes the mapper returns the rows in insert order, main first.
        IotProjectTaskDO main = tasks.get(0), related = tasks.get(1);
        assertEquals(main.getPlatformGroup(), related.getPlatformGroup());
        // The task's deptId equals the project's RD, not the team given in deptIds.
        assertEquals(RD, main.getDeptId());

        // 列表：合同、委托方取自项目，platformFlag 只留主井，队伍名来自 deptIds
        JSONArray listed = list(TASK + "/list", "pageNo", 1, "pageSize", 10, "manufactureName", "甲方" + u, "platformFlag", "Y");
        assertEquals(1, listed.size());
        JSONObject row = listed.getJSONObject(0);
        assertEquals(main.getId(), row.getLong("id"));
        assertEquals("合同" + u, row.getStr("contractName"));
        assertEquals("星河队" + u, row.getStr("deptNames"));

        // 更新平台组：关联井换成新的一口，没列出的旧关联井被删
        ok(putJson(TASK + "/update", json("taskList", List.of(
                json("id", main.getId(), "projectId", projectId, "platformWell", 1, "platformGroup", main.getPlatformGroup()),
                json("projectId", projectId, "platformWell", 2, "wellName", "新关联井" + u))), token));
        assertNull(taskMapper.selectById(related.getId()));
        JSONArray page = list(TASK + "/page", "pageNo", 1, "pageSize", 10, "projectId", projectId);
        assertEquals(2, page.size());
        // Two tasks remain, and the first page row lists both wells of its group.
        assertEquals(2, page.getJSONObject(0).getJSONArray("platformWells").size());
        remove("/admin-api/rq/iot-project-info/delete", projectId);
        taskMapper.delete(IotProjectTaskDO::getProjectId, projectId);
    }

    @Test
    void taskAttributesSchedulesTemplatesAndDailyReportAttrs() throws Exception {
        token = adminToken();
        String u = uid();
        Long attrId = create("/admin-api/rq/iot-project-task-attrs/create", json("deptId", RD, "name", "设计段数" + u, "technique", u));
        assertEquals(attrId, list("/admin-api/rq/iot-project-task-attrs/attrs", "technique", u).getJSONObject(0).getLong("id"));

        // saveTaskSchedule 用新的一组替换任务原有的时间表
        Long taskId = uidNumber();
        String schedules = "/admin-api/rq/iot-project-task-schedule";
        ok(postJson(schedules + "/saveTaskSchedule", List.of(
                json("taskId", taskId, "description", "动迁", "startTime", "2026-01-01T08:00:00", "endTime", "2026-01-02T08:00:00"),
                json("taskId", taskId, "description", "施工", "startTime", "2026-01-02T08:00:00", "endTime", "2026-01-09T08:00:00")), token));
        // A second save with one entry replaces the earlier two, so only "完工" is listed.
        ok(postJson(schedules + "/saveTaskSchedule", List.of(json("taskId", taskId, "description", "完工",
                "startTime", "2026-01-09T08:00:00", "endTime", "2026-01-10T08:00:00")), token));
        JSONArray kept = list(schedules + "/list", "taskId", taskId);
        assertEquals(1, kept.size());
        assertEquals("完工", kept.getJSONObject(0).getStr("description"));

        Long templateId = create("/admin-api/rq/iot-project-task-template/create", json("deptId", RD, "name", "模板" + u));
        assertNotNull(list("/admin-api/rq/iot-project-task-template/page", "pageNo", 1, "pageSize", 10, "name", "模板" + u)
                .getJSONObject(0).getStr("deptName"));
        remove("/admin-api/rq/iot-project-task-template/delete", templateId);

        // 日报属性按施工工艺（techniqueIds）取
        Long reportTemplate = create("/admin-api/rq/iot-daily-report-template/create", json("deptId", RD, "name", "日报模板" + u));
        create("/admin-api/rq/iot-daily-report-attrs/create", json("templateId", reportTemplate, "technique", "t1" + u, "name", "当日段数", "unit", "段数"));
        create("/admin-api/rq/iot-daily-report-attrs/create", json("templateId", reportTemplate, "technique", "t2" + u, "name", "当日趟数", "unit", "趟数"));
        // Only the attribute whose technique is t2+u matches the techniqueIds filter.
        JSONArray attrs = list("/admin-api/rq/iot-daily-report-attrs/dailyReportAttrs", "techniqueIds", "t2" + u);
        assertEquals(1, attrs.size());
        assertEquals("当日趟数", attrs.getJSONObject(0).getStr("name"));

        Long reportId = create("/admin-api/rq/iot-project-daily-report/create", json("deptId", RD, "taskId", taskId, "nextPlan", "压裂" + u));
        assertEquals("压裂" + u, ((JSONObject) getOk("/admin-api/rq/iot-project-daily-report/get", "id", reportId)).getStr("nextPlan"));
    }

}
