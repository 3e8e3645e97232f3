/*
 * Covers repair orders through the HTTP API. An in-house repair consumes local stock and closes
 * its failure report. An outside repair starts a workflow on the stubbed OA service, which
 * callbacks then close or reject. The remaining tests cover assigning people, choosing the method,
 * base repair records, applicant candidates and the material catalog. Requests are built by
 * material and repair, and results are checked both in the responses and directly through the
 * mappers; refused requests are followed by counts showing nothing was written.
 */
package cn.ixmevo.yudao.module.pms.maint;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotoutbound.IotOutboundDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.IotMaintainDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.maintain.record.IotJdRecordDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.oa.IotOaPersonDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.failure.IotFailureReportMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotoutbound.IotOutboundMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.IotMaintainMaterialsMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.maintain.record.IotJdRecordMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.oa.IotOaPersonMapper;
import cn.ixmevo.yudao.module.system.dal.dataobject.permission.UserRoleDO;
import cn.ixmevo.yudao.module.system.dal.dataobject.user.AdminUserDO;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * 维修工单：厂内维修领用本地库存、外修经 OA 流程与 OA 回调、维修人员与维修方式、基地维修记录、维修物料目录
 */
class MaintainTest extends MaintTestSupport {

    @Autowired
    private IotMaintainMapper maintainMapper;
    @Autowired
    private IotMaintainMaterialsMapper maintainMaterialsMapper;
    @Autowired
    private IotFailureReportMapper failureReportMapper;
    @Autowired
    private IotLockStockMapper lockStockMapper;
    @Autowired
    private IotOutboundMapper outboundMapper;
    @Autowired
    private IotOaPersonMapper oaPersonMapper;
    @Autowired
    private IotJdRecordMapper jdRecordMapper;

    /**
     * Builds one material line. Only the local-stock source is expected to draw from the stock
     * table; the purchased one is not.
     */
    private static Map<String, Object> material(String code, String source, Long factoryId, Long costCenterId, int quantity) {
        return Map.of("materialCode", code, "materialName", "物料" + code, "quantity", quantity, "unit", "个",
                "unitPrice", 10, "materialSource", source, "factoryId", factoryId, "costCenterId", costCenterId);
    }

    /**
     * Starts from a mutable copy because Map.of gives an immutable map; putAll lets extra add
     * fields or replace defaults such as outFiles.
     */
    private Map<String, Object> repair(IotDeviceDO device, String type, Map<String, Object> extra, List<?> boms) {
        Map<String, Object> maintain = new java.util.HashMap<>(Map.of("deviceId", device.getId(), "deviceCode", device.getDeviceCode(),
                "deviceName", device.getDeviceName(), "deptId", device.getDeptId(), "type", type, "description", "泵头渗漏",
                "pics", List.of("p1.jpg"), "outFiles", List.of()));
        maintain.putAll(extra);
        // The repair goes under maintain, and the BOM nodes with their materials go under
        // maintainMaterials.
        return Map.of("maintain", maintain, "maintainMaterials", boms);
    }

    @Test
    void inHouseRepairIssuesLocalStock() throws Exception {
        String token = adminToken();
        Long team = dept(100L, "维修队" + uid());
        IotDeviceDO device = device(team, "zy");
        long factory = uidNumber();
        String code = "MC" + uid();
        lockStockMapper.insert(new IotLockStockDO().setFactoryId(factory).setCostCenterId(factory + 1).setMaterialCode(code)
                .setMaterialName("密封圈").setQuantity(new BigDecimal("10")).setDeptId(team));
        // Linked to the repair through failureId; its status is expected to change once the repair
        // is saved.
        IotFailureReportDO report = new IotFailureReportDO().setDeviceId(device.getId()).setStatus("trans");
        failureReportMapper.insert(report);

        // One BOM node with two materials: 3 units from local stock and 1 purchased.
        List<Map<String, Object>> boms = List.of(Map.of("bomNodeId", 501, "name", "泵头", "materials",
                List.of(material(code, "本地库存", factory, factory + 1, 3), material("BUY" + uid(), "外购", factory, factory + 1, 1))));
        Long id = Long.valueOf(ok(postJson("/admin-api/rq/iot-maintain/create",
                repair(device, "in", Map.of("failureId", report.getId().toString()), boms), token)).toString());

        IotMaintainDO saved = maintainMapper.selectById(id);
        // An in-house repair with BOMs is already finished on create.
        assertEquals("finished", saved.getStatus());
        assertEquals("手动新增", saved.getMaintainType());
        assertEquals(2, maintainMaterialsMapper.selectList("maintain_id", id).size());
        // 10 - 3 = 7: only the local-stock material reduces stock, and it yields exactly one
        // outbound row.
        assertEquals(0, new BigDecimal("7").compareTo(lockStockMapper.selectList("material_code", code).get(0).getQuantity()));
        List<IotOutboundDO> outbound = outboundMapper.selectList("material_code", code);
        assertEquals(1, outbound.size());
        assertEquals("故障维修", outbound.get(0).getReason());
        assertEquals("orderfinished", failureReportMapper.selectById(report.getId()).getStatus());
        JSONObject got = (JSONObject) ok(getJson("/admin-api/rq/iot-maintain/get", token, "id", id));
        assertEquals(List.of("p1.jpg"), got.getJSONArray("pics").toList(String.class));
        // Both materials sit under one BOM node, so the detail shows one BOM.
        assertEquals(1, got.getJSONArray("maintainBomDOS").size());

        // 厂内维修必须选维修 BOM：新增与修改都报 147，且不留下任何改动
        assertEquals(147, postJson("/admin-api/rq/iot-maintain/create", repair(device, "in", Map.of(), List.of()), token).getInt("code"));
        // Still one repair for the device, so the refused create saved nothing.
        assertEquals(1, maintainMapper.selectList("device_id", device.getId()).size());
        assertEquals(147, putJson("/admin-api/rq/iot-maintain/update",
                repair(device, "in", Map.of("id", id), List.of()), token).getInt("code"));
        // The update is refused the same way, and the two existing material rows remain.
        assertEquals(2, maintainMaterialsMapper.selectList("maintain_id", id).size());
    }

    @Test
    void outsideRepairStartsAnOaFlowAndTheCallbackClosesIt() throws Exception {
        String token = adminToken();
        IotDeviceDO device = device(dept(100L, "维修队" + uid()), "zy");
        String oaId = String.valueOf(uidNumber());
        // The flow's applicant department is read from this OA person: D plus the OA id.
        oaPersonMapper.insert(new IotOaPersonDO().setOaId(oaId).setLastname("申请人").setDepartmentid("D" + oaId).setStatus("1"));
        Map<String, Object> out = Map.of("applyPersonId", oaId, "projectManager", "PM1", "maintainFee", 15000,
                "enableDate", "2021-05-01 00:00:00", "outFiles", List.of("http://127.0.0.1/files/报价 1.pdf"));

        // An outside repair is not finished on create; it waits in oa status, holding the request
        // id of the started flow.
        Long id = Long.valueOf(ok(postJson("/admin-api/rq/iot-maintain/create", repair(device, "out", out, List.of()), token)).toString());
        IotMaintainDO saved = maintainMapper.selectById(id);
        assertEquals("oa", saved.getStatus());
        assertNotNull(saved.getRequestId());
        // The stub's flow list is read straight through MockMvc, and the flow is matched by
        // request id.
        String body = mockMvc.perform(get("/stub/oa/workflow/list")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JSONObject flow = JSONUtil.parseArray(body).stream().map(o -> (JSONObject) o)
                .filter(r -> saved.getRequestId().equals(r.getStr("requestid"))).findFirst().orElseThrow();
        assertEquals(oaId, flow.getStr("creator"));
        Map<String, String> fields = new java.util.HashMap<>();
        flow.getJSONArray("mainData").forEach(f -> fields.put(((JSONObject) f).getStr("fieldName"), ((JSONObject) f).getStr("fieldValue")));
        // Field mapping: sqbm carries the applicant's OA department, qyrq the enable date without
        // its time, and ygjey the fee as a whole number.
        assertEquals("D" + oaId, fields.get("sqbm"));
        assertEquals("2021-05-01", fields.get("qyrq"));
        assertEquals("15000", fields.get("ygjey"));
        // fjsc holds the attachment URL with its space and non-ASCII characters percent-encoded;
        // the message argument prints the actual value on failure.
        assertTrue(fields.get("fjsc").contains("http://127.0.0.1/files/%E6%8A%A5%E4%BB%B7%201.pdf"), fields.get("fjsc"));

        // A success callback sets the status to finished and stores the flow number and the
        // approval fields.
        ok(postJson("/admin-api/rq/iot-maintain/oa", Map.of("requestId", saved.getRequestId(), "ifSuccess", "1",
                "flowNo", "WX-" + oaId, "mainData", List.of(Map.of("fieldName", "spyj", "fieldValue", "同意"))), token));
        IotMaintainDO finished = maintainMapper.selectById(id);
        assertEquals("finished", finished.getStatus());
        assertEquals("WX-" + oaId, finished.getOaFlowNo());
        assertTrue(finished.getSuggestionJson().contains("同意"));
        // A later reject callback for the same request moves even a finished repair to oareject.
        ok(postJson("/admin-api/rq/iot-maintain/oa", Map.of("requestId", saved.getRequestId(), "ifSuccess", "0", "mainData", List.of()), token));
        assertEquals("oareject", maintainMapper.selectById(id).getStatus());
        // An unknown request id gives code 300; a callback without ifSuccess is still accepted
        // with 200.
        assertEquals(300, postJson("/admin-api/rq/iot-maintain/oa", Map.of("requestId", "none" + oaId, "ifSuccess", "1", "mainData", List.of()), token).getInt("code"));
        assertEquals(200, postJson("/admin-api/rq/iot-maintain/oa", Map.of("requestId", saved.getRequestId()), token).getInt("code"));

        // 申请人不在 OA 人员中：不发起流程，工单也不保存
        JSONObject refused = postJson("/admin-api/rq/iot-maintain/create", repair(device, "out",
                Map.of("applyPersonId", "x" + oaId, "outFiles", List.of()), List.of()), token);
        // The applicant is refused with code 122, and the repair count stays at one.
        assertEquals(122, refused.getInt("code"));
        assertTrue(refused.getStr("msg").contains("不存在oa部门"));
        assertEquals(1, maintainMapper.selectList("device_id", device.getId()).size());
    }

    @Test
    void repairPeopleMethodAndBaseRecords() throws Exception {
        String token = adminToken();
        Long company = dept(100L, "四川瑞都分公司" + uid());
        Long team = dept(company, "维修队" + uid());
        AdminUserDO maintainer = user(team);
        AdminUserDO helper = user(team);
        AdminUserDO other = user(team);
        // Only helper gets role 6000, so only helper is expected in the assist list below.
        UserRoleDO role = new UserRoleDO();
        role.setUserId(helper.getId());
        role.setRoleId(6000L);
        userRoleMapper.insert(role);
        IotDeviceDO device = device(team, "zy");
        // Starts in department 100 with other as its maintain person; the calls below change these
        // values.
        IotMaintainDO repair = new IotMaintainDO().setDeviceId(device.getId()).setDeviceName(device.getDeviceName())
                .setStatus("tx").setDeptId(100L).setMaintainPerson(other.getId());
        maintainMapper.insert(repair);

        ok(call(put("/admin-api/rq/iot-maintain/process-info").param("id", repair.getId().toString())
                .param("assigneeUserId", maintainer.getId().toString()), token));
        // Assigning through process-info stores the assignee's nickname as the maintain person
        // name.
        assertEquals(maintainer.getNickname(), maintainMapper.selectById(repair.getId()).getMaintainPersonName());
        ok(postJson("/admin-api/rq/iot-maintain/method", Map.of("id", repair.getId(), "maintainMethod", "jd", "methodDescription", "送基地"), token));
        IotMaintainDO sent = maintainMapper.selectById(repair.getId());
        assertEquals("jd", sent.getType());
        // Choosing method jd sets the type and moves the repair from department 100 to team.
        assertEquals(team, sent.getDeptId());
        // A method request without maintainMethod is still accepted.
        assertEquals(200, postJson("/admin-api/rq/iot-maintain/method", Map.of("id", repair.getId()), token).getInt("code"));

        // 配合维修人员：维修负责人所在部门里有“维修人员”角色的人
        List<Integer> assist = ((JSONArray) ok(getJson("/admin-api/rq/iot-jd-record/assist/" + repair.getId(), token)))
                .stream().map(o -> ((JSONObject) o).getInt("id")).toList();
        assertEquals(List.of(helper.getId().intValue()), assist);
        // Inserted later record first; the repair listing must return the records by repair time,
        // earliest first.
        jdRecordMapper.insert(new IotJdRecordDO().setRepairId(repair.getId()).setDeviceId(device.getId())
                .setRepairTime(LocalDateTime.of(2026, 12, 2, 9, 0)).setRepairContent("复检"));
        jdRecordMapper.insert(new IotJdRecordDO().setRepairId(repair.getId()).setDeviceId(device.getId())
                .setRepairTime(LocalDateTime.of(2026, 12, 1, 9, 0)).setRepairContent("拆检"));
        assertEquals(List.of("拆检", "复检"), ((JSONArray) ok(getJson("/admin-api/rq/iot-jd-record/repair", token, "repairId", repair.getId())))
                .stream().map(o -> ((JSONObject) o).getStr("repairContent")).toList());

        // 申请人/项目经理候选：按部门名称向上找到公司代码（瑞都 5020），只留在职状态 0-3；工号相同的用户只得到自己
        String oaTag = uid();
        oaPersonMapper.insert(new IotOaPersonDO().setOaId("A" + oaTag).setLastname("在职" + oaTag).setSubcompanycode("5020").setStatus("1"));
        oaPersonMapper.insert(new IotOaPersonDO().setOaId("B" + oaTag).setLastname("离职" + oaTag).setSubcompanycode("5020").setStatus("5"));
        // C matches other by work code and has status 5, a status the candidate filter otherwise
        // drops.
        oaPersonMapper.insert(new IotOaPersonDO().setOaId("C" + oaTag).setLastname("本人").setWorkcode(other.getUsername()).setStatus("5"));
        for (String path : List.of("applyusers", "project")) {
            // Both candidate lists, looked up for maintainer, must include the active person A and
            // leave out B with status 5.
            List<String> names = ((JSONArray) ok(getJson("/admin-api/rq/iot-maintain/maintain/" + path, token, "id", maintainer.getId())))
                    .stream().map(o -> ((JSONObject) o).getStr("lastname")).toList();
            assertTrue(names.contains("在职" + oaTag), path);
            assertTrue(!names.contains("离职" + oaTag), path);
        }
        // For other, the person with the matching work code is the whole result, even though its
        // status is 5.
        assertEquals(List.of("本人"), ((JSONArray) ok(getJson("/admin-api/rq/iot-maintain/maintain/applyusers", token, "id", other.getId())))
                .stream().map(o -> ((JSONObject) o).getStr("lastname")).toList());

        // 维修物料目录：本部门与上级部门的物料
        for (Long deptId : List.of(team, company, 100L)) {
            // One catalog material each for team, its parent company and department 100.
            ok(postJson("/admin-api/rq/iot-maintain-material/create", Map.of("deptId", deptId, "code", "W" + deptId, "name", "螺栓"), token));
        }
        // Choosing for team returns company's material before team's, and none from department
        // 100.
        assertEquals(List.of(company.intValue(), team.intValue()),
                pageList(getJson("/admin-api/rq/iot-maintain-material/choose", token, "deptId", team, "pageNo", 1, "pageSize", 10))
                        .stream().map(o -> ((JSONObject) o).getInt("deptId")).toList());
    }

}
