/*
 * Exercises the device ledger's query endpoints on one shared set of three devices: pages and
 * lists by department, relation pages after status changes and allotments, BOM association, yanfan
 * platform data, and Excel import and export. Each step builds on the state left by the one
 * before, so order matters: device b leaves the first department at the allot step and is absent
 * from later department queries. Two smaller tests check that deleting a device removes only its
 * own tree node and that a batch allotment moves each device under its own target department. The
 * second test waits for the result because the tree sync runs on a thread pool.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotTreeDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.failure.IotFailureReportDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotTreeMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.failure.IotFailureReportMapper;
import com.alibaba.excel.EasyExcel;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockHttpServletResponse;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * 设备台账 /rq/iot-device：分页与列表、状态/调拨/责任人关系、BOM 关联、数采参数、导入导出
 */
class IotDeviceLedgerTest extends DevicesTestSupport {

    private static final String DEVICE = "/admin-api/rq/iot-device";

    @Autowired
    private IotDeviceMapper deviceMapper;
    /**
     * Reads and inserts navigation tree nodes by origin id and type.
     */
    @Autowired
    private IotTreeMapper treeMapper;
    /**
     * Inserts a failure report whose id the company lookup takes.
     */
    @Autowired
    private IotFailureReportMapper failureReportMapper;

    /**
     * Issues a GET under the device path for page 1 of size 10 and adds params as name/value pairs
     * in turn; an odd count throws ArrayIndexOutOfBoundsException at the last name.
     */
    private JSONObject page(String path, String token, String... params) throws Exception {
        var request = get(DEVICE + path).param("pageNo", "1").param("pageSize", "10");
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return (JSONObject) ok(call(request, token));
    }

    /**
     * Sorted, so expected lists can be written in id order whatever order the endpoint returns.
     */
    private static List<Long> ids(JSONArray rows) {
        return rows.stream().map(o -> ((JSONObject) o).getLong("id")).sorted().collect(Collectors.toList());
    }

    @Test
    void ledgerPagesListsRelationsBomAndData() throws Exception {
        String token = adminToken();
        String u = uid();
        Long dept = newDept(100L, "台账部" + u, token);
        Long target = newDept(100L, "调入部" + u, token);
        Long category = newCategory("泵车" + u, null, token);
        Long a = newDevice("L" + u + "01", "压裂车" + u, dept, category, token);
        Long b = newDevice("L" + u + "02", "仪表车" + u, dept, category, token);
        // c is created with yfDeviceCode Y+u041, the input for the max-code check below.
        Long c = id(ok(postJson(DEVICE + "/create", deviceBody("L" + u + "03", "混砂车" + u, dept, category)
                .set("yfDeviceCode", "Y" + u + "041"), token)));

        // All three device names contain u, which the app page's commonParam matches.
        assertEquals(3, page("/page/app", token, "commonParam", u).getInt("total"));
        assertEquals(3, ((JSONArray) ok(call(get(DEVICE + "/simple-list").param("deptId", dept.toString()), token))).size());
        JSONArray byDepts = (JSONArray) ok(call(get(DEVICE + "/getDevicesByDepts").param("deptIds", dept.toString()), token));
        assertEquals("台账部" + u, byDepts.getJSONObject(0).getStr("deptName"));
        // With Y+u041 the highest code under the prefix Y+u, the next code is expected to be 042,
        // with its zero padding kept.
        assertEquals("042", ok(call(get(DEVICE + "/max").param("yfCode", "Y" + u), token)));

        // 状态调整、调拨（连同责任人）后的关系分页
        ok(postJson(DEVICE + "/saveDeviceStatuses", List.of(new JSONObject().set("deviceId", a).set("status", "wxz")
                .set("reason", "故障")), token));
        // Only a changed status, so setFlag Y lists a and setFlag N counts the other two devices.
        assertEquals(List.of(a), ids(page("/statusRelationDevices", token, "deptId", dept.toString(), "setFlag", "Y").getJSONArray("list")));
        assertEquals(2, page("/statusRelationDevices", token, "deptId", dept.toString(), "setFlag", "N").getInt("total"));
        // b moves to the target department with person 1 named 管理员, and that name then shows as
        // chargeName and in the responsible page.
        ok(postJson(DEVICE + "/saveDeviceAllot", List.of(new JSONObject().set("deviceId", b).set("deptId", target)
                .set("reason", "调拨").set("personIds", List.of(1)).set("personNames", List.of("管理员"))), token));
        JSONObject allotted = page("/allotRelationDevices", token, "deptId", target.toString(), "setFlag", "Y");
        assertEquals(List.of(b), ids(allotted.getJSONArray("list")));
        assertEquals("管理员", allotted.getJSONArray("list").getJSONObject(0).getStr("chargeName"));
        JSONObject responsible = page("/responsiblePage", token, "nickname", "管理员", "deptId", target.toString(), "setFlag", "Y");
        assertEquals("管理员", responsible.getJSONArray("list").getJSONObject(0).getStr("responsibleNames"));
        // b has left the first department, so its dynamics page lists only a and c.
        assertEquals(List.of(a, c), ids(page("/deviceDynamicsPage", token, "deptId", dept.toString()).getJSONArray("list")));
        // The same two remaining devices make up the params list.
        assertEquals(2, ((JSONArray) ok(call(get(DEVICE + "/all/params").param("deptId", dept.toString()), token))).size());

        // 设了保养 BOM 的设备
        ok(postJson("/admin-api/pms/iot-device-bom/create", new JSONObject().set("deviceId", a).set("deviceCategoryId", category)
                .set("name", "动力端").set("code", "DL").set("parentId", 0).set("sort", 1).set("type", List.of(2)), token));
        // a is the only device with a BOM, whose node has type [2], and the test expects bomFlag b
        // to select it.
        assertEquals(List.of(a), ids(page("/deviceAssociateBomPage", token, "deptId", dept.toString(), "bomFlag", "b").getJSONArray("list")));
        // Asking for a and c returns the one node of a's BOM.
        JSONArray boms = (JSONArray) ok(call(get(DEVICE + "/deviceAssociateBomList").param("deviceIds", a + "," + c).param("bomFlag", "b"), token));
        assertEquals(1, boms.size());
        assertEquals("动力端", boms.getJSONObject(0).getStr("name"));
        assertEquals(1, page("/deviceAssociateBomListPage", token, "deviceIds", a.toString(), "bomFlag", "b").getInt("total"));
        JSONArray ledger = page("/page", token, "deviceName", u).getJSONArray("list");
        assertTrue(ledger.stream().anyMatch(o -> ((JSONObject) o).getLong("id").equals(a) && ((JSONObject) o).getBool("hasSetMaintenanceBom")));

        // 在线状态、位置与数采平台的设备：数采分页、地图、物模型参数
        String serial = "YF" + u;
        // Adds a yanfan device with serial YF+u under product 77, storing the value 35.5 for the
        // identifier pressure.
        yanfan().update("INSERT INTO iot_device (device_name, product_id, serial_number, status, things_model_value, del_flag) "
                + "VALUES (?, 77, ?, 3, '[{\"id\":\"pressure\",\"value\":\"35.5\"}]', '0')", "压裂车", serial);
        // Its generated device_id is the link set on ledger device a below.
        Long yfDeviceId = yanfan().queryForObject("SELECT device_id FROM iot_device WHERE serial_number = ?", Long.class, serial);
        // Clears product 77's models so that the two inserted next are its only ones, also on
        // reruns.
        yanfan().update("DELETE FROM iot_things_model WHERE product_id = 77");
        yanfan().update("INSERT INTO iot_things_model (model_name, product_id, identifier, model_order, del_flag) VALUES "
                + "('出口压力', 77, 'pressure', 1, '0'), ('油温', 77, 'oil_temp', 2, '0')");
        // Written straight through the mapper: the online flag, the coordinates and the yanfan
        // link, after which the td pages and the map list a.
        deviceMapper.updateById(new IotDeviceDO().setId(a).setIfInline(1).setLng(104.06).setLat(30.66).setYfDeviceId(yfDeviceId));
        assertEquals(List.of(a), ids(page("/td/page", token, "deviceName", u).getJSONArray("list")));
        assertEquals(1, page("/td/page/app", token, "commonParam", u).getInt("total"));
        assertEquals(List.of(a), ids((JSONArray) ok(call(get(DEVICE + "/map").param("deptId", dept.toString()), token))));
        // The test expects oil_temp first and, second, the value 35.5 taken from the stored
        // things_model_value.
        JSONArray params = (JSONArray) ok(call(get(DEVICE + "/get/td").param("id", a.toString()), token));
        assertEquals("oil_temp", params.getJSONObject(0).getStr("identifier"));
        assertEquals("35.5", params.getJSONObject(1).getStr("value"));

        // 故障上报所在设备的公司；Excel 导入设备编码；导出
        IotFailureReportDO failure = new IotFailureReportDO();
        // Only the device id is set; insert fills in the report id that the company lookup uses.
        failure.setDeviceId(a);
        failureReportMapper.insert(failure);
        assertEquals("ry", ok(call(get(DEVICE + "/company").param("id", failure.getId().toString()), token)));
        ByteArrayOutputStream excel = new ByteArrayOutputStream();
        // The header columns are 序号, 资产编号 and 设备编码; the single row pairs c's code L+u03 with
        // AB12345.
        EasyExcel.write(excel).head(List.of(List.of("序号"), List.of("资产编号"), List.of("设备编码"))).sheet("设备")
                .doWrite(List.of(List.of("1", "L" + u + "03", "AB12345")));
        // The import response is not checked; its effect is read from c's row.
        mockMvc.perform(multipart(DEVICE + "/import").file(new MockMultipartFile("file", "d.xlsx", null, excel.toByteArray()))
                .header("Authorization", "Bearer " + token));
        // AB12345 is expected to be stored split as AB,12,345.
        assertEquals("AB,12,345", deviceMapper.selectById(c).getYfClass());
        MockHttpServletResponse export = mockMvc.perform(get(DEVICE + "/export-excel").param("deptId", dept.toString())
                .header("Authorization", "Bearer " + token)).andReturn().getResponse();
        // The export must have an Excel content type and a non-empty body.
        assertTrue(export.getContentType().startsWith("application/vnd.ms-excel") && export.getContentAsByteArray().length > 0);
        // Each init endpoint must answer HTTP 200; the response bodies are not read.
        for (String init : List.of("/init", "/init/brand", "/init/charge")) {
            assertEquals(200, mockMvc.perform(get(DEVICE + init).header("Authorization", "Bearer " + token)).andReturn().getResponse().getStatus());
        }
    }

    @Test
    void deletingDeviceRemovesOnlyItsOwnTreeNode() throws Exception {
        String token = adminToken();
        String u = uid();
        Long dept = newDept(100L, "删树部" + u, token);
        Long device = newDevice("T" + u, "设备" + u, dept, null, token);
        // 与设备编号相同的部门节点（origin_id 同值、类型不同）
        IotTreeDO deptNode = new IotTreeDO();
        // originId equals the device id but the type is dept, and the node sits under parent 0.
        deptNode.setName("同号部门").setType("dept").setOriginId(device).setParentId(0L).setSort(0);
        treeMapper.insert(deptNode);
        // Counted before the delete, so the later check compares against whatever dept nodes
        // already share that id.
        int deptNodes = treeMapper.selectListByOriginId(device, "dept").size();

        ok(call(delete(DEVICE + "/delete").param("id", device.toString()), token));
        // The device's own node is gone after the delete.
        assertEquals(0, treeMapper.selectListByOriginId(device, "device").size());
        assertEquals(deptNodes, treeMapper.selectListByOriginId(device, "dept").size());
    }

    @Test
    void batchAllotMovesEachDeviceUnderItsOwnTargetDept() throws Exception {
        String token = adminToken();
        String u = uid();
        Long dept = newDept(100L, "原部" + u, token);
        Long x = newDept(100L, "调入甲" + u, token);
        Long y = newDept(100L, "调入乙" + u, token);
        Long a = newDevice("A" + u, "设备甲" + u, dept, null, token);
        Long b = newDevice("B" + u, "设备乙" + u, dept, null, token);

        // 一次调拨两台设备到不同部门：树中各自挂到自己请求的部门节点下（同步在线程池中进行）
        ok(postJson(DEVICE + "/saveDeviceAllot", List.of(new JSONObject().set("deviceId", a).set("deptId", x).set("reason", "调拨"),
                new JSONObject().set("deviceId", b).set("deptId", y).set("reason", "调拨")), token));
        // get(0) needs each target department to have a tree node, which newDept's hook call
        // creates.
        Long xNode = treeMapper.selectListByOriginId(x, "dept").get(0).getId();
        Long yNode = treeMapper.selectListByOriginId(y, "dept").get(0).getId();
        // Polls until both devices' tree nodes have the expected parents, because the move happens
        // off the request thread.
        await(() -> xNode.equals(treeMapper.selectListByOriginId(a, "device").get(0).getParentId())
                && yNode.equals(treeMapper.selectListByOriginId(b, "device").get(0).getParentId()));
    }

}
