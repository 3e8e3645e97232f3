/*
 * Drives the device area's record endpoints over HTTP with an admin token, one test per resource,
 * mostly through the inherited crud helper. That helper takes a base path, two create bodies, an
 * update patch, a filter name and value, and a token, and returns a record that the tests check
 * for the patched field. Each test tags its data with a fresh uid so that names, codes and list
 * filters match only rows made in that run. Tests that need devices first build a department, a
 * category and a device through the shared helpers. A few tests read or reset rows directly
 * through the injected mappers to check side effects the API does not return.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial.IotMaterialMapper;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 设备区的记录类接口：APP 版本、故障知识库、附件、数采参数、型号、编码分类、三套模板及属性、设备 BOM、
 * 设备物料、设备责任人与各类记录
 */
class DeviceRecordsTest extends DevicesTestSupport {

    /**
     * Used to read and reset the device's bomSyncStatus around the BOM and material calls.
     */
    @Autowired
    private IotDeviceMapper deviceMapper;
    /**
     * Inserts a material row directly so that the device-material create has a real material id to
     * point at.
     */
    @Autowired
    private IotMaterialMapper materialMapper;

    @Test
    void appVersionsAndNewest() throws Exception {
        String token = adminToken();
        String u = uid();
        // Both versions share the app name pms+u, which is also the crud filter value, so the
        // filter matches only this run's rows.
        crud("/admin-api/rq/iot-app", json("appName", "pms" + u, "appVersion", "1.0.1"), json("appName", "pms" + u, "appVersion", "1.0.2"),
                json("url", "http://app/" + u), "appName", "pms" + u, token);
        // 最新版本按创建时间（到秒）取：隔开一秒再建
        Thread.sleep(1100);
        // The third version is made after the pause, so it is the one the newest-version lookup
        // must return.
        Long newest = id(ok(postJson("/admin-api/rq/iot-app/create", json("appName", "pms" + u, "appVersion", "1.0.3"), token)));
        // The newest-version lookup is called with a null token.
        assertEquals(newest, ((JSONObject) ok(call(get("/admin-api/rq/iot-app/new"), null))).getLong("id"));
    }

    @Test
    void failureKnowledgeBase() throws Exception {
        String token = adminToken();
        String u = uid();
        // uidNumber gives a numeric device type, used as a number in the bodies and, as a string,
        // as the crud filter value.
        long kind = uidNumber();
        JSONObject got = crud("/admin-api/rq/iot-information-db", json("deviceType", kind, "className", "泵故障" + u, "description", "漏油"),
                json("deviceType", kind, "className", "泵故障" + u, "description", "异响"), json("solutions", "换密封"),
                "deviceType", String.valueOf(kind), token);
        assertEquals("换密封", got.getStr("solutions"));
    }

    @Test
    void attachments() throws Exception {
        String token = adminToken();
        String u = uid();
        JSONObject got = crud("/admin-api/rq/iot-attachment", json("category", "device", "bizId", 1, "filename", "a" + u + ".png"),
                json("category", "device", "bizId", 1, "filename", "b" + u + ".png"), json("fileType", "pic"), "filename", u, token);
        assertEquals("pic", got.getStr("fileType"));
    }

    @Test
    void tdParams() throws Exception {
        String token = adminToken();
        String u = uid();
        JSONObject first = json("deviceId", 1, "deviceName", "泵", "deviceCode", "P" + u, "identifier", "p", "modelName", "压力");
        JSONObject got = crud("/admin-api/rq/iot-td-params", first, json("deviceId", 1, "deviceName", "泵", "deviceCode", "P" + u,
                "identifier", "t", "modelName", "温度"), json("modelOrder", 3), "deviceCode", "P" + u, token);
        assertEquals(3, got.getInt("modelOrder"));
        // 设备、名称、编码、标识、参数名不可少
        assertEquals(400, postJson("/admin-api/rq/iot-td-params/create", json("deviceId", 1), token).getInt("code"));
    }

    @Test
    void models() throws Exception {
        String token = adminToken();
        String u = uid();
        // The name filter is u, which both M+u and N+u contain.
        JSONObject got = crud("/admin-api/rq/iot-model", json("name", "M" + u, "brand", 1, "status", 0),
                json("name", "N" + u, "brand", 1, "status", 0), json("standard", "GB"), "name", u, token);
        assertEquals("GB", got.getStr("standard"));
    }

    @Test
    void yfClassifyCascadeAndCompanyInit() throws Exception {
        String token = adminToken();
        String u = uid();
        String base = "/admin-api/rq/iot-yf-classify";
        // Builds a three-level chain of company (parentId 0, code K+u), kind and model, where each
        // create returns the id used as the next parentId.
        Long company = id(ok(postJson(base + "/create", json("name", "公司" + u, "code", "K" + u, "parentId", 0, "sort", 1, "status", 0), token)));
        // The codes B1 and 001 repeat across runs; only the company code K+u is unique, which is
        // why the cascade search below keys on it.
        Long kind = id(ok(postJson(base + "/create", json("name", "泵类" + u, "code", "B1", "parentId", company, "sort", 1, "status", 0), token)));
        Long model = id(ok(postJson(base + "/create", json("name", "柱塞泵" + u, "code", "001", "parentId", kind, "sort", 1, "status", 0), token)));
        // Renames the model and changes its code from 001 to 002, which the cascade check reads
        // back.
        ok(putJson(base + "/update", json("id", model, "name", "五缸泵" + u, "code", "002", "parentId", kind, "sort", 1, "status", 0), token));
        // The init response is not checked; the following get expects the model's company to be
        // K+u, the code of its top-level ancestor.
        mockMvc.perform(get(base + "/init").header("Authorization", "Bearer " + token));
        assertEquals("K" + u, ((JSONObject) ok(call(get(base + "/get").param("id", model.toString()), token))).getStr("company"));
        // All three nodes have u in their names, so the name filter returns exactly 3.
        assertEquals(3, ((JSONArray) ok(call(get(base + "/list").param("name", u), token))).size());
        assertTrue(((JSONArray) ok(call(get(base + "/simple-list"), token))).stream().anyMatch(o -> ((JSONObject) o).getLong("id").equals(model)));
        // Cascade entries carry codes as their value, so this run's company is found by the value
        // K+u.
        JSONObject cascade = ((JSONArray) ok(call(get(base + "/children-list"), token))).stream().map(o -> (JSONObject) o)
                .filter(o -> ("K" + u).equals(o.getStr("value"))).findFirst().orElseThrow();
        // Walks from the company to its first child (the kind) and on to that child's first child
        // (the model), whose value is the updated code 002.
        assertEquals("002", cascade.getJSONArray("children").getJSONObject(0).getJSONArray("children").getJSONObject(0).getStr("value"));
        ok(call(delete(base + "/delete").param("id", model.toString()), token));
        // Deleting the model leaves the company and the kind, so the same filter now gives 2.
        assertEquals(2, ((JSONArray) ok(call(get(base + "/list").param("name", u), token))).size());
    }

    @Test
    void modelTemplateAttrsAndPlatformThingsModels() throws Exception {
        String token = adminToken();
        String u = uid();
        // Template attributes hang on this category, and the device created next gets it as its
        // assetClass, which links the device to them.
        Long category = newCategory("型" + u, null, token);
        Long device = newDevice("MT" + u, "模板设备" + u, newDept(100L, "模板部" + u, token), category, token);
        String base = "/admin-api/rq/iot-model-template-attrs";
        crud(base, json("deviceCategoryId", category, "name", "运转时长", "code", "sc", "isSum", 1),
                json("deviceCategoryId", category, "name", "公里数", "code", "gls", "isSum", 1), json("unit", "h"),
                "deviceCategoryId", category.toString(), token);
        // getAttrs1 is looked up by device id with a null token; of the two attributes crud
        // created, the test expects only the name 运转时长.
        JSONArray ofDevice = (JSONArray) ok(call(get(base + "/getAttrs1").param("id", device.toString()), null));
        assertEquals(List.of("运转时长"), ofDevice.stream().map(o -> ((JSONObject) o).getStr("name")).collect(Collectors.toList()));
        // Writes two things-model rows straight into the yanfan database under product 78, both
        // with product_name 泵+u; pressure has model_order 2 and flow has 1.
        yanfan().update("INSERT INTO iot_things_model (model_name, product_id, product_name, identifier, model_order, del_flag) "
                + "VALUES ('出口压力', 78, ?, 'pressure', 2, '0'), ('排量', 78, ?, 'flow', 1, '0')", "泵" + u, "泵" + u);
        // Looked up by the category name 泵+u, the result lists flow before pressure, which matches
        // model_order 1 then 2.
        JSONArray platform = (JSONArray) ok(call(get(base + "/getAttrs").param("deviceCategoryName", "泵" + u), null));
        assertEquals(List.of("flow", "pressure"), platform.stream().map(o -> ((JSONObject) o).getStr("identifier")).collect(Collectors.toList()));
    }

    @Test
    void deviceTemplatesAndAttrs() throws Exception {
        String token = adminToken();
        String u = uid();
        Long category = newCategory("模" + u, null, token);
        String base = "/admin-api/rq/iot-device-template";
        // Both template names contain u, so the name filter matches both.
        JSONObject got = crud(base, json("deviceCategoryId", category, "name", "T" + u, "status", 0, "sort", 1),
                json("deviceCategoryId", category, "name", "U" + u, "status", 0, "sort", 2), json("description", "d"), "name", u, token);
        // Sets status from 0 to 1 on the record crud returned.
        ok(putJson(base + "/update-status", json("id", got.getLong("id"), "status", 1), token));
        // This lookup returns a single object rather than a list, and it must show the status set
        // above.
        JSONObject byCategory = (JSONObject) ok(call(get(base + "/list-by-device-category-id").param("deviceCategoryId", category.toString()), token));
        assertEquals(1, byCategory.getInt("status"));
        crud("/admin-api/rq/iot-device-template-attrs", json("deviceCategoryId", category, "name", "功率", "code", "gl"),
                json("deviceCategoryId", category, "name", "重量", "code", "zl"), json("unit", "kW"), "deviceCategoryId", category.toString(), token);
    }

    @Test
    void deviceCategoryTemplatesAndAttrs() throws Exception {
        String token = adminToken();
        String u = uid();
        Long category = newCategory("类模" + u, null, token);
        String base = "/admin-api/pms/iot-device-category-template";
        JSONObject got = crud(base, json("deviceCategoryId", category, "name", "CT" + u, "status", 0, "sort", 1),
                json("deviceCategoryId", category, "name", "CU" + u, "status", 0, "sort", 2), json("description", "d"), "name", u, token);
        ok(putJson(base + "/update-status", json("id", got.getLong("id"), "status", 1), token));
        assertEquals(1, ((JSONObject) ok(call(get(base + "/get").param("id", got.getStr("id")), token))).getInt("status"));
        // The attribute bodies carry no code; the returned record gets one generated on the
        // server.
        JSONObject attr = crud("/admin-api/pms/iot-device-category-template-attrs", json("deviceCategoryId", category, "name", "排量"),
                json("deviceCategoryId", category, "name", "冲程"), json("unit", "L"), "deviceCategoryId", category.toString(), token);
        // 编码 = 名称拼音首字母 + "_" + 毫秒数与三位随机数
        assertTrue(attr.getStr("code").matches("PL_\\d{16}"), attr.getStr("code"));
        JSONArray byCategory = (JSONArray) ok(call(get("/admin-api/pms/iot-device-category-template-attrs/list-by-device-category-id")
                .param("deviceCategoryId", category.toString()), token));
        // Of the two attributes crud created, listing by category is expected to return only 排量.
        assertEquals(List.of("排量"), byCategory.stream().map(o -> ((JSONObject) o).getStr("name")).collect(Collectors.toList()));
    }

    @Test
    void deviceBomTreeAndMaterials() throws Exception {
        String token = adminToken();
        String u = uid();
        Long category = newCategory("B" + u, null, token);
        Long device = newDevice("B" + u, "BOM设备" + u, newDept(100L, "BOM部" + u, token), category, token);
        // Inserted through the mapper, which fills material.getId() for the material create below.
        IotMaterialDO material = new IotMaterialDO();
        material.setCode("MAT" + u);
        material.setName("机油");
        materialMapper.insert(material);
        String bom = "/admin-api/pms/iot-device-bom";
        // The top node has parentId 0 and type [1].
        Long top = id(ok(postJson(bom + "/create", json("deviceId", device, "deviceCategoryId", category, "name", "动力端", "code", "DL",
                "parentId", 0, "sort", 1, "status", 0, "type", List.of(1)), token)));
        // The leaf hangs under the top node with type [1,2]; this list appears again as [1,2] in
        // the Excel export.
        Long leaf = id(ok(postJson(bom + "/create", json("deviceId", device, "deviceCategoryId", category, "name", "曲轴", "code", "QZ",
                "parentId", top, "sort", 1, "status", 0, "type", List.of(1, 2)), token)));
        ok(putJson(bom + "/update", json("id", leaf, "deviceId", device, "name", "曲轴总成", "parentId", top, "type", List.of(1, 2)), token));
        // Once it has a child, the top node's leafFlag is expected to be 2.
        assertEquals(2, ((JSONObject) ok(call(get(bom + "/get").param("id", top.toString()), token))).getInt("leafFlag"));
        // The BOM create and update calls leave the device's bomSyncStatus at 1.
        assertEquals(1, deviceMapper.selectById(device).getBomSyncStatus());

        String materials = "/admin-api/pms/iot-device-material";
        Long oil = id(ok(postJson(materials + "/create", json("deviceId", device, "bomNodeId", leaf, "materialId", material.getId(),
                "name", "机油", "code", "MAT" + u, "quantity", 2), token)));
        // Two entries are sent; the second repeats the code MAT+u already on the leaf, and the
        // call is expected to return 1.
        assertEquals(1, ok(postJson(materials + "/addMaterials", List.of(json("deviceId", device, "bomNodeId", leaf, "name", "滤芯",
                "code", "FLT" + u, "quantity", 1), json("deviceId", device, "bomNodeId", leaf, "name", "机油", "code", "MAT" + u)), token)));
        ok(putJson(materials + "/update", json("id", oil, "deviceId", device, "bomNodeId", leaf, "quantity", 3), token));
        assertEquals(3, ((JSONObject) ok(call(get(materials + "/get").param("id", oil.toString()), token))).getInt("quantity"));
        // The leaf now holds the oil and the filter, so its total is 2.
        assertEquals(2, ((JSONObject) ok(call(get(materials + "/list-by-bom-id").param("bomNodeId", leaf.toString())
                .param("deviceId", device.toString()), token))).getInt("total"));
        assertEquals(2, ((JSONObject) ok(call(get(materials + "/page").param("deviceId", device.toString()), token))).getInt("total"));
        JSONArray tree = (JSONArray) ok(call(get(bom + "/list").param("deviceId", device.toString()), token));
        // Each tree node yields one value; sorting removes any dependence on output order, and the
        // expected values are 0 for one node and 1 for the other.
        assertEquals(List.of(0, 1), tree.stream().map(o -> ((JSONObject) o).getInt("materials")).sorted().collect(Collectors.toList()));
        assertEquals(2, ((JSONArray) ok(call(get(bom + "/simple-list").param("deviceId", device.toString()), token))).size());
        assertEquals(2, ((JSONObject) ok(call(get(bom + "/page").param("deviceId", device.toString()), token))).getInt("total"));
        // The export is searched as text for the leaf's type list.
        assertTrue(exportText(bom + "/export-excel", token, "deviceId", device).contains("[1,2]"));

        // 按节点与编码删物料：没有这一条时报错，且不动别的设备
        deviceMapper.updateById(new IotDeviceDO().setId(device).setBomSyncStatus(0));
        // The code NONE matches no material on the leaf, so the call returns
        // IOT_DEVICE_MATERIAL_NOT_EXISTS.
        assertEquals(ErrorCodeConstant.IOT_DEVICE_MATERIAL_NOT_EXISTS.getCode(), call(delete(materials + "/deleteDeviceMaterial")
                .param("bomNodeId", leaf.toString()).param("code", "NONE"), token).getInt("code"));
        ok(call(delete(materials + "/deleteDeviceMaterial").param("bomNodeId", leaf.toString()).param("code", "FLT" + u), token));
        assertEquals(1, deviceMapper.selectById(device).getBomSyncStatus());
        ok(call(delete(materials + "/delete").param("id", oil.toString()), token));
        // With the filter and the oil both deleted, the device has no materials left.
        assertEquals(0, ((JSONObject) ok(call(get(materials + "/page").param("deviceId", device.toString()), token))).getInt("total"));
        ok(call(delete(bom + "/delete").param("id", leaf.toString()), token));
        // A deleted BOM node is read back with null data.
        assertTrue(call(get(bom + "/get").param("id", leaf.toString()), token).isNull("data"));
    }

    @Test
    void devicePersonsAndTheirLogs() throws Exception {
        String token = adminToken();
        String u = uid();
        Long dept = newDept(100L, "责任部" + u, token);
        Long first = newDevice("P" + u + "1", "责任设备" + u, dept, null, token);
        Long second = newDevice("P" + u + "2", "责任设备" + u, dept, null, token);
        String base = "/admin-api/pms/iot-device-person";
        // The first save gives the first device users 1 and 2 and gives the second device user 1;
        // the next save leaves the first device with user 2 alone, with the reason 换人.
        ok(postJson(base + "/saveDevicePersons", List.of(json("deviceId", first, "userIds", List.of(1, 2), "reason", "分配"),
                json("deviceId", second, "userIds", List.of(1))), token));
        ok(postJson(base + "/saveDevicePersons", List.of(json("deviceId", first, "userIds", List.of(2), "reason", "换人")), token));
        // The current persons across both devices are 2 (first device) and 1 (second device),
        // which sort to [1,2].
        JSONArray persons = (JSONArray) ok(call(get(base + "/getPersonsByDeviceIds").param("deviceIds", first + "," + second), token));
        assertEquals(List.of(1L, 2L), persons.stream().map(o -> ((JSONObject) o).getLong("personId")).sorted().collect(Collectors.toList()));
        // User 2 is still assigned after the change, and the duty check gives 1 for that user.
        assertEquals(1, ok(call(get(base + "/if/duty/2"), token)));
        // Negating the first device's id gives a deviceId that none of the person rows saved above
        // use, so crud's deviceId filter sees only the rows it makes.
        Long loose = -first;
        crud(base, json("deviceId", loose, "personId", 3), json("deviceId", loose, "personId", 4), json("remark", "r"),
                "deviceId", loose.toString(), token);
        // The first row of the log page is the second save: old persons 1,2, new persons 2, reason
        // 换人.
        JSONObject log = ((JSONObject) ok(call(get("/admin-api/pms/iot-device-person-log/page").param("deviceId", first.toString()), token)))
                .getJSONArray("list").getJSONObject(0);
        assertEquals("1,2", log.getStr("oldPersonIds"));
        assertEquals("2", log.getStr("newPersonIds"));
        assertEquals("换人", log.getStr("reason"));

        crud("/admin-api/pms/iot-device-person-log", json("deviceId", loose, "newPersonIds", "1"), json("deviceId", loose, "newPersonIds", "2"),
                json("reason", "r"), "deviceId", loose.toString(), token);
        // The two bodies swap old and new department between dept and 100.
        crud("/admin-api/pms/iot-device-allot-log", json("deviceId", second, "oldDeptId", dept, "newDeptId", 100),
                json("deviceId", second, "oldDeptId", 100, "newDeptId", dept), json("reason", "r"), "deviceId", second.toString(), token);
        // The page fills in the device code and the old department's name from the stored ids.
        JSONObject allot = ((JSONObject) ok(getJson("/admin-api/pms/iot-device-allot-log/page", token, "deviceId", second)))
                .getJSONArray("list").getJSONObject(0);
        assertEquals("P" + u + "2", allot.getStr("deviceCode"));
        assertEquals("责任部" + u, allot.getStr("oldDeptName"));
        JSONObject status = crud("/admin-api/pms/iot-device-status-log", json("deviceId", second, "oldStatus", "sg", "newStatus", "xz"),
                json("deviceId", second, "oldStatus", "xz", "newStatus", "sg"), json("reason", "r"), "deviceId", second.toString(), token);
        assertEquals("r", status.getStr("reason"));
        // The status log page likewise fills in the device name from the device id.
        assertEquals("责任设备" + u, ((JSONObject) ok(getJson("/admin-api/pms/iot-device-status-log/page", token, "deviceId", second)))
                .getJSONArray("list").getJSONObject(0).getStr("deviceName"));
        // Run logs carry a point name and a total run time; the patch sets fillContent to 8.
        JSONObject run = crud("/admin-api/pms/iot-device-run-log", json("deviceId", second, "deptId", dept, "pointName", "运转时长",
                "totalRunTime", 100), json("deviceId", second, "deptId", dept, "pointName", "公里数", "totalRunTime", 500),
                json("fillContent", "8"), "deviceId", second.toString(), token);
        assertEquals("8", run.getStr("fillContent"));
        // 设备编码是字符串
        ok(getJson("/admin-api/pms/iot-device-run-log/page", token, "deviceCodes", "YF-" + u));
    }

}
