/*
 * Tests failure reports end to end against the BPM stub at /admin-api/bpm/stub. Creating a report
 * that needs approval starts a process instance whose businessKey is the report id. instance()
 * finds that instance by definition key and business key. processInfo() records a repair assignee
 * during the process, and finish() ends the instance, where status 2 approves and 3 rejects. The
 * tests then read the report, device and repair order through mappers to check status, audit
 * status and messages. The last test starts maintain-out instances through BpmProcessInstanceApi
 * and checks the repair order's audit status.
 */
package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.bpm.api.task.BpmProcessInstanceApi;
import cn.ixmevo.yudao.module.bpm.api.task.dto.BpmProcessInstanceCreateReqDTO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.failure.IotFailureReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.enums.common.FailureAuditStatusEnum;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * 故障上报：提交审批（failure-report / rh-failure-report）、流程中途信息、审批结束的两个监听，以及维修工单的 maintain-out 监听
 */
class FailureReportTest extends MaintTestSupport {

    @Autowired
    private IotFailureReportMapper failureReportMapper;
    @Autowired
    private IotMaintainMapper maintainMapper;
    @Autowired
    private BpmProcessInstanceApi bpmProcessInstanceApi;

    /**
     * Creates a report with ifDeal false, so it goes to approval, and returns its id. approvalId
     * is a comma-separated list of user ids, and its order becomes the order of the approval
     * assignees.
     */
    private Long report(String token, IotDeviceDO device, String approvalId) throws Exception {
        return Long.valueOf(ok(postJson("/admin-api/rq/iot-failure-report/create", Map.of("deviceId", device.getId(),
                "deviceCode", device.getDeviceCode(), "deptId", device.getDeptId(), "ifDeal", false,
                "failureTime", "2026-12-01T08:00:00", "description", "泵压异常", "approvalId", approvalId), token)).toString());
    }

    /** 流程替身中某业务的流程实例 */
    private JSONObject instance(String token, String key, Long businessId) throws Exception {
        JSONArray list = (JSONArray) ok(getJson("/admin-api/bpm/stub/process-instance/list", token, "processDefinitionKey", key));
        // businessKey is compared as a string against the id. orElseThrow fails the test when no
        // matching instance was started.
        return list.stream().map(o -> (JSONObject) o).filter(i -> String.valueOf(businessId).equals(i.getStr("businessKey")))
                .findFirst().orElseThrow();
    }

    /**
     * Ends the stub instance with the given status: 2 gives the approved outcome and 3 the
     * rejected one in the tests below.
     */
    private void finish(String token, String instanceId, int status) throws Exception {
        ok(call(post("/admin-api/bpm/stub/process-instance/finish").param("id", instanceId).param("status", String.valueOf(status)), token));
    }

    /**
     * Calls the mid-process endpoint with type "in", the repair assignee and the trans flag. It
     * returns the raw response, so callers wrap it in ok themselves.
     */
    private JSONObject processInfo(String token, String processId, Long id, Long assignee, String trans) throws Exception {
        return call(put("/admin-api/rq/iot-failure-report/process-info").param("processId", processId).param("id", id.toString())
                .param("type", "in").param("assigneeUserId", assignee.toString()).param("trans", trans), token);
    }

    @Test
    void approvedReportWithAssigneeBecomesARepairOrder() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "维修队" + uid());
        AdminUserDO approver = user(team);
        AdminUserDO repairer = user(team);
        IotDeviceDO device = device(team, "zy");
        // Passes "approverId,repairerId", which the instance lists in that order under
        // failure_approval.
        Long id = report(token, device, approver.getId() + "," + repairer.getId());

        JSONObject instance = instance(token, "failure-report", id);
        assertEquals(List.of(approver.getId().intValue(), repairer.getId().intValue()),
                instance.getJSONObject("startUserSelectAssignees").getJSONArray("failure_approval").toList(Integer.class));
        // The continue variable starts at "0". Recording an assignee with trans "true" moves it to
        // "1" and puts the device into "dwx".
        assertEquals("0", instance.getJSONObject("variables").getStr("continue"));
        IotFailureReportDO submitted = failureReportMapper.selectById(id);
        assertEquals("reporting", submitted.getStatus());
        assertEquals(instance.getStr("id"), submitted.getProcessInstanceId());

        ok(processInfo(token, instance.getStr("id"), id, repairer.getId(), "true"));
        assertEquals("1", instance(token, "failure-report", id).getJSONObject("variables").getStr("continue"));
        assertEquals("dwx", iotDeviceMapper.selectById(device.getId()).getDeviceStatus());

        // Approval with an assignee recorded gives several results. The report goes to "trans"
        // with audit status APPROVE. One repair order is linked by failure_id, with status "tx",
        // type 故障上报, and the repairer as maintain person and person name.
        finish(token, instance.getStr("id"), 2);
        IotFailureReportDO approved = failureReportMapper.selectById(id);
        assertEquals("trans", approved.getStatus());
        assertEquals(FailureAuditStatusEnum.APPROVE.getStatus(), approved.getAuditStatus());
        IotMaintainDO repair = maintainMapper.selectList("failure_id", id).get(0);
        assertEquals("tx", repair.getStatus());
        assertEquals("故障上报", repair.getMaintainType());
        assertEquals(repairer.getId(), repair.getMaintainPerson());
        assertEquals(repairer.getNickname(), repair.getMaintainPersonName());
        // The repairer's generateMaintain message carries the new repair order's id as businessId.
        assertTrue(messages(repairer.getId(), "generateMaintain").get(0).getTemplateParams().contains("\"businessId\":" + repair.getId()));
    }

    @Test
    void rejectAndNoAssigneePaths() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "维修队" + uid());
        AdminUserDO approver = user(team);
        AdminUserDO keeper = user(team);
        // The device has the approver and the keeper as its two responsible persons, and both are
        // checked for messages at the end.
        IotDeviceDO device = device(team, "zy", approver.getId(), keeper.getId());

        // 有维修负责人时驳回：关闭、审批不通过，不生成维修工单
        Long rejected = report(token, device, approver.getId().toString());
        // An assignee is recorded before this rejection, so the report counts as one with a repair
        // assignee.
        ok(processInfo(token, instance(token, "failure-report", rejected).getStr("id"), rejected, approver.getId(), "true"));
        finish(token, instance(token, "failure-report", rejected).getStr("id"), 3);
        assertEquals("close", failureReportMapper.selectById(rejected).getStatus());
        assertEquals(FailureAuditStatusEnum.REJECT.getStatus(), failureReportMapper.selectById(rejected).getAuditStatus());
        assertTrue(maintainMapper.selectList("failure_id", rejected).isEmpty());

        // 没有维修负责人时驳回：关闭、审批不通过，设备状态不变
        Long rejectedNoRepair = report(token, device, approver.getId().toString());
        // The status is saved first to show that a rejection without an assignee leaves the device
        // as it was.
        String statusBefore = iotDeviceMapper.selectById(device.getId()).getDeviceStatus();
        finish(token, instance(token, "failure-report", rejectedNoRepair).getStr("id"), 3);
        assertEquals("close", failureReportMapper.selectById(rejectedNoRepair).getStatus());
        assertEquals(FailureAuditStatusEnum.REJECT.getStatus(), failureReportMapper.selectById(rejectedNoRepair).getAuditStatus());
        assertEquals(statusBefore, iotDeviceMapper.selectById(device.getId()).getDeviceStatus());

        // 没有维修负责人：关闭，设备改为观察使用，通知每位设备责任人
        Long noRepair = report(token, device, approver.getId().toString());
        // Approval with no processInfo call means no assignee was recorded, so no repair order is
        // created.
        finish(token, instance(token, "failure-report", noRepair).getStr("id"), 2);
        assertEquals("close", failureReportMapper.selectById(noRepair).getStatus());
        assertEquals("gcsy", iotDeviceMapper.selectById(device.getId()).getDeviceStatus());
        assertTrue(maintainMapper.selectList("failure_id", noRepair).isEmpty());
        assertEquals(1, messages(keeper.getId(), "failureNoPass").size());
        assertEquals(1, messages(approver.getId(), "failureNoPass").size());
    }

    @Test
    void rhDeviceGoesThroughTheRhProcess() throws Exception {
        String token = adminToken();
        // A device in the rh department goes through the rh-failure-report definition. The
        // approver there is listed under rh_failure_approval and no continue variable is set.
        Long team = rhDept();
        AdminUserDO approver = user(team);
        IotDeviceDO device = device(team, "zy");
        Long id = report(token, device, approver.getId().toString());

        JSONObject instance = instance(token, "rh-failure-report", id);
        assertTrue(instance.getJSONObject("variables").isEmpty());
        assertEquals(List.of(approver.getId().intValue()),
                instance.getJSONObject("startUserSelectAssignees").getJSONArray("rh_failure_approval").toList(Integer.class));
        // rh 设备：只记录负责人，不改流程变量
        ok(processInfo(token, instance.getStr("id"), id, approver.getId(), "true"));
        assertTrue(instance(token, "rh-failure-report", id).getJSONObject("variables").isEmpty());

        finish(token, instance.getStr("id"), 2);
        // The rh path also creates a repair order, but it starts in "personnel" instead of "tx".
        IotMaintainDO repair = maintainMapper.selectList("failure_id", id).get(0);
        assertEquals("personnel", repair.getStatus());
        assertEquals("", repair.getType());
    }

    @Test
    void selfHandledReportAndPages() throws Exception {
        String token = adminToken();
        Long project = dept(100L, "项目部" + uid());
        Long team = dept(project, "队" + uid());
        IotDeviceDO device = device(team, "zy");
        // ifDeal true skips approval. With failure 08:00 and handling 11:30, the report is stored
        // as "finished" with dealHour 3.5 and no process instance.
        Long dealt = Long.valueOf(ok(postJson("/admin-api/rq/iot-failure-report/create", Map.of("deviceId", device.getId(),
                "deviceCode", device.getDeviceCode(), "deptId", team, "ifDeal", true,
                "failureTime", "2026-12-01T08:00:00", "dealTime", "2026-12-01T11:30:00"), token)).toString());
        IotFailureReportDO report = failureReportMapper.selectById(dealt);
        assertEquals("finished", report.getStatus());
        // compareTo ignores scale, so 3.5 and 3.50 both pass.
        assertEquals(0, new BigDecimal("3.5").compareTo(report.getDealHour()));
        assertNull(report.getProcessInstanceId());
        // 需要审批却没有审批人
        assertEquals(111, postJson("/admin-api/rq/iot-failure-report/create", Map.of("deviceId", device.getId(),
                "deptId", team, "ifDeal", false, "failureTime", "2026-12-01T08:00:00"), token).getInt("code"));
        // A second report with approval, so the pages below hold one handled and one pending
        // report.
        Long second = report(token, device, "1");

        // Paging by the project department also returns the reports of its team, newest id first:
        // second before dealt.
        JSONArray byDept = pageList(getJson("/admin-api/rq/iot-failure-report/page", token, "deptId", project, "pageNo", 1, "pageSize", 10));
        assertEquals(List.of(second.intValue(), dealt.intValue()), byDept.stream().map(o -> ((JSONObject) o).getInt("id")).toList());
        // The app page searches commonParam by device code and finds both reports of this device.
        JSONArray app = pageList(getJson("/admin-api/rq/iot-failure-report/page/app", token, "commonParam", device.getDeviceCode(), "pageNo", 1, "pageSize", 10));
        assertEquals(2, app.size());
        // 审批人候选：登录人上级部门之下的全部人员
        AdminUserDO colleague = user(dept(project, "队" + uid()));
        // colleague sits in a sibling team under the same project, and stranger in a team under
        // another project. The caller is a team member with only the query permission.
        AdminUserDO stranger = user(dept(dept(100L, "项目部" + uid()), "队" + uid()));
        String member = userWithPermissions(team, "rq:iot-failure-report:query");
        List<Integer> approvers = ((JSONArray) ok(getJson("/admin-api/rq/iot-failure-report/get/approval", member, "id", dealt)))
                .stream().map(o -> ((JSONObject) o).getInt("id")).toList();
        assertTrue(approvers.contains(colleague.getId().intValue()));
        assertTrue(!approvers.contains(stranger.getId().intValue()));
    }

    @Test
    void maintainOutProcessSetsTheRepairAuditStatus() throws Exception {
        String token = adminToken();
        // Repair orders are inserted directly in status "oa". The maintain-out instances below use
        // each order's id as businessKey.
        IotMaintainDO approved = new IotMaintainDO().setDeviceName("外修设备").setStatus("oa");
        IotMaintainDO rejected = new IotMaintainDO().setDeviceName("外修设备").setStatus("oa");
        maintainMapper.insert(approved);
        maintainMapper.insert(rejected);
        for (IotMaintainDO repair : List.of(approved, rejected)) {
            bpmProcessInstanceApi.createProcessInstance(1L, new BpmProcessInstanceCreateReqDTO()
                    .setProcessDefinitionKey("maintain-out").setBusinessKey(repair.getId().toString()));
        }
        // Finishing with 2 should set the order's audit status to APPROVE, and finishing with 3
        // should set it to REJECT.
        finish(token, instance(token, "maintain-out", approved.getId()).getStr("id"), 2);
        finish(token, instance(token, "maintain-out", rejected.getId()).getStr("id"), 3);
        assertEquals(FailureAuditStatusEnum.APPROVE.getStatus(), maintainMapper.selectById(approved.getId()).getAuditStatus());
        assertEquals(FailureAuditStatusEnum.REJECT.getStatus(), maintainMapper.selectById(rejected.getId()).getAuditStatus());
    }

}
