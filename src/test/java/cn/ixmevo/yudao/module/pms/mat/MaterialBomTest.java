/*
 * Drives the material, material-group, category BOM and BOM-material endpoints over HTTP. It
 * checks the results both through the API and directly in the device BOM and device material
 * tables through mappers. Devices, categories and a maintenance BOM are inserted straight through
 * mappers to get fixed sync states: one device with bomSyncStatus 0, one with 0 but used by a
 * maintenance BOM, and one with 1. The BOM test then edits the category BOM step by step. After
 * each step it reads those devices' BOM rows to see which ones followed the change.
 */
package cn.ixmevo.yudao.module.pms.mat;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotProductClassifyDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicebom.IotDeviceBomDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotdevicematerial.IotDeviceMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaintenancebom.IotMaintenanceBomDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotProductClassifyMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicebom.IotDeviceBomMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotdevicematerial.IotDeviceMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaintenancebom.IotMaintenanceBomMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/**
 * 物料、物料组、设备分类标准 BOM 及其挂载物料；BOM 的修改同步到该分类设备的 BOM
 */
class MaterialBomTest extends MatTestSupport {

    private static final String MAT = "/admin-api/rq/iot-material";
    private static final String BOM = "/admin-api/rq/iot-bom";
    /**
     * Base path for materials hung on category BOM nodes; create, addMaterials, page,
     * deleteBomMaterial and export-excel all hang off it.
     */
    private static final String CBM = "/admin-api/pms/iot-common-bom-material";

    @Autowired
    private IotProductClassifyMapper classifyMapper;
    @Autowired
    private IotDeviceMapper deviceMapper;
    @Autowired
    private IotDeviceBomMapper deviceBomMapper;
    @Autowired
    private IotDeviceMaterialMapper deviceMaterialMapper;
    @Autowired
    private IotMaintenanceBomMapper maintenanceBomMapper;

    /**
     * Posts to url plus /create and parses the returned value as the new id; the group, material,
     * BOM node and BOM material creates all use it.
     */
    private Long create(String url, JSONObject body, String token) throws Exception {
        return Long.valueOf(ok(postJson(url + "/create", body, token)).toString());
    }

    /**
     * status 0 is the value that puts a material in the simple list and 1 keeps it out, as the
     * checks in materialsAndGroups show.
     */
    private Long material(String token, String code, Long groupId, int status) throws Exception {
        return create(MAT, new JSONObject().set("code", code).set("name", "料" + code).set("materialGroupId", groupId)
                .set("unit", "个").set("status", status).set("sort", 1), token);
    }

    @Test
    void materialsAndGroups() throws Exception {
        String token = adminToken();
        String u = uniq();
        // The child has the lower sort value and also the later id, and the group list below
        // expects it before the root.
        Long root = create(MAT + "-group", new JSONObject().set("name", "组" + u).set("parentId", 0).set("sort", 2).set("status", 0), token);
        Long child = create(MAT + "-group", new JSONObject().set("name", "组" + u + "子").set("parentId", root).set("sort", 1).set("status", 0), token);
        Long m1 = material(token, u + "1", root, 0);
        Long m2 = material(token, u + "2", child, 0);
        // m3 has no group and starts with status 1, so the group query never returns it, and it
        // stays out of the simple list until it is enabled.
        Long m3 = material(token, u + "3", null, 1);

        // Both groups match this name filter, because the child's name extends the root's name.
        JSONArray groups = list(MAT + "-group/list", token, "name", "组" + u);
        assertEquals(List.of(child, root), groups.stream().map(g -> ((JSONObject) g).getLong("id")).collect(Collectors.toList()));
        assertEquals(2, list(MAT + "-group/page", token, "name", "组" + u).size());

        // 按物料组查询含其子组的物料，并带出组名
        JSONArray page = list(MAT + "/page", token, "materialGroupId", root.toString());
        // Filtering by the root returns m1 and also m2 from the child group, but not the ungrouped
        // m3. Each row carries the name of its own group.
        assertEquals(Map.of(m1, "组" + u, m2, "组" + u + "子"), page.stream().map(o -> (JSONObject) o)
                .collect(Collectors.toMap(o -> o.getLong("id"), o -> o.getStr("materialGroupName"))));

        // 精简列表只含启用的物料
        assertTrue(simpleCodes(token).contains(u + "1"));
        assertTrue(!simpleCodes(token).contains(u + "3"));
        ok(putJson(MAT + "/update-status", new JSONObject().set("id", m3).set("status", 0), token));
        assertTrue(simpleCodes(token).contains(u + "3"));

        // The new name is also checked at the end: the material export filtered by code u must
        // contain 改名.
        ok(putJson(MAT + "/update", new JSONObject().set("id", m1).set("code", u + "1").set("name", "改名").set("status", 0), token));
        assertEquals("改名", ((JSONObject) ok(getJson(MAT + "/get", token, "id", m1.toString()))).getStr("name"));
        // After the delete, get gives a JSON null, and deleting the same id again yields a nonzero
        // code.
        ok(call(delete(MAT + "/delete").param("id", m2.toString()), token));
        assertTrue(JSONUtil.isNull(ok(getJson(MAT + "/get", token, "id", m2.toString()))));
        assertNotEquals(0, call(delete(MAT + "/delete").param("id", m2.toString()), token).getInt("code"));
        assertExcel(MAT + "/export-excel", token, "改名", "code", u);
        assertExcel(MAT + "-group/export-excel", token, "组" + u + "子", "name", "组" + u);
    }

    private Set<String> simpleCodes(String token) throws Exception {
        // Only membership is tested, so other materials already in the table do not affect the
        // result.
        return list(MAT + "/simple-list", token).stream().map(o -> ((JSONObject) o).getStr("code")).collect(Collectors.toSet());
    }

    /**
     * Inserts through the mapper, with the category stored in assetClass and the given BOM sync
     * state, and returns the id filled in by the insert.
     */
    private Long device(Long categoryId, int bomSyncStatus, String code) {
        IotDeviceDO device = new IotDeviceDO().setDeviceCode(code).setDeviceName("设备" + code).setDeptId(100L)
                .setAssetClass(categoryId).setBomSyncStatus(bomSyncStatus);
        deviceMapper.insert(device);
        return device.getId();
    }

    private Long category(String name) {
        IotProductClassifyDO category = new IotProductClassifyDO().setName(name).setCode(name).setParentId(0L).setStatus(0);
        classifyMapper.insert(category);
        return category.getId();
    }

    private List<IotDeviceBomDO> deviceBom(Long deviceId) {
        // Rows of the device's own BOM, copied from the category BOM; their ids differ from the
        // category node ids.
        return deviceBomMapper.selectList(IotDeviceBomDO::getDeviceId, deviceId);
    }

    private Set<String> deviceMaterialCodes(Long deviceId) {
        // A set of codes, so order and repeated codes do not affect the comparisons.
        return deviceMaterialMapper.selectList(IotDeviceMaterialDO::getDeviceId, deviceId).stream()
                .map(IotDeviceMaterialDO::getCode).collect(Collectors.toSet());
    }

    private JSONObject node(Long categoryId, String name, Long parentId, String type, int sort) {
        // The node code equals its name. type is a comma list such as "1,2", and the associate-bom
        // page below finds the pump node, whose type is "2".
        return new JSONObject().set("name", name).set("code", name).set("parentId", parentId).set("deviceCategoryId", categoryId)
                .set("type", type).set("sort", sort).set("status", 0);
    }

    private JSONObject bomMaterial(Long categoryId, Long nodeId, String code, Long materialId, int quantity) {
        return new JSONObject().set("deviceCategoryId", categoryId).set("bomNodeId", nodeId).set("code", code)
                .set("name", "料" + code).set("materialId", materialId).set("quantity", quantity);
    }

    @Test
    void bomEditsReachDeviceBomsAndCopyToAnotherCategory() throws Exception {
        String token = adminToken();
        String u = uniq();
        Long categoryA = category("分类" + u + "A");
        Long categoryB = category("分类" + u + "B");
        Long free = device(categoryA, 0, u + "-1");
        Long inUse = device(categoryA, 0, u + "-2");
        Long synced = device(categoryA, 1, u + "-3");
        // This maintenance BOM on inUse is what keeps that device out of the sync, even though its
        // bomSyncStatus is 0 like free.
        IotMaintenanceBomDO maintenanceBom = new IotMaintenanceBomDO();
        maintenanceBom.setDeviceId(inUse);
        maintenanceBomMapper.insert(maintenanceBom);
        Long m1 = material(token, u + "1", null, 0);
        Long m2 = material(token, u + "2", null, 0);
        Long m3 = material(token, u + "3", null, 0);

        // Three nodes: the root with sort 1, and pump and motor under it with sort 2 and 3.
        Long root = create(BOM, node(categoryA, "整机" + u, 0L, "1", 1), token);
        Long pump = create(BOM, node(categoryA, "泵头" + u, root, "2", 2), token);
        Long motor = create(BOM, node(categoryA, "电机" + u, root, "1,2", 3), token);
        // Once it has children, the root reports leafFlag 2; the motor update further down sends
        // leafFlag 1.
        assertEquals(2, ((JSONObject) ok(getJson(BOM + "/get", token, "id", root.toString()))).getInt("leafFlag"));

        // 挂物料：只同步待同步（bomSyncStatus=0）且未被保养 BOM 使用的设备
        create(CBM, bomMaterial(categoryA, pump, u + "1", m1, 2), token);
        // The first material gives free all 3 nodes and its one code, while inUse and synced stay
        // empty.
        assertEquals(3, deviceBom(free).size());
        assertEquals(Set.of(u + "1"), deviceMaterialCodes(free));
        assertTrue(deviceBom(inUse).isEmpty());
        assertTrue(deviceBom(synced).isEmpty());
        // The same code on the same node a second time is refused with a nonzero code.
        assertNotEquals(0, postJson(CBM + "/create", bomMaterial(categoryA, pump, u + "1", m1, 2), token).getInt("code"));
        // addMaterials returns how many rows it added; two new codes on motor give "2".
        assertEquals("2", ok(postJson(CBM + "/addMaterials", List.of(bomMaterial(categoryA, motor, u + "2", m2, 4),
                bomMaterial(categoryA, motor, u + "3", m3, 8)), token)).toString());
        // u2 is already on motor, so only u1 counts and the result is "1". u1 on pump does not
        // block it on motor.
        assertEquals("1", ok(postJson(CBM + "/addMaterials", List.of(bomMaterial(categoryA, motor, u + "2", m2, 4),
                bomMaterial(categoryA, motor, u + "1", m1, 1)), token)).toString());
        assertEquals(Set.of(u + "1", u + "2", u + "3"), deviceMaterialCodes(free));
        JSONArray page = list(CBM + "/page", token, "bomNodeId", motor.toString());
        // motor now holds u2, u3 and u1. The unit comes back as 个, the unit the materials were
        // created with, although bomMaterial sends none.
        assertEquals(3, page.size());
        assertEquals("个", page.getJSONObject(0).getStr("unit"));

        JSONArray nodes = list(BOM + "/list", token, "deviceCategoryId", categoryA.toString());
        Map<Long, Integer> counts = nodes.stream().map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getLong("id"), o -> o.getInt("materials")));
        // Each node counts only the materials hung on itself: root 0, pump 1, motor 3.
        assertEquals(Map.of(root, 0, pump, 1, motor, 3), counts);
        assertEquals("分类" + u + "A", nodes.getJSONObject(0).getStr("deviceCategoryName"));
        assertEquals(3, list(BOM + "/simple-list", token, "deviceCategoryId", categoryA.toString()).size());

        // 物料按分类 BOM 节点、按设备 BOM 节点列出；名称只在给出时过滤
        assertEquals(3, list(MAT + "/list-by-bom-id", token, "bomId", motor.toString()).size());
        // Given, the name filter narrows motor's 3 rows to the one named 料 plus u3.
        assertEquals(1, list(MAT + "/list-by-bom-id", token, "bomId", motor.toString(), "name", "料" + u + "3").size());
        // The device copy of the motor node is found by name, since its id is not the category
        // node id.
        Long deviceMotor = deviceBom(free).stream().filter(n -> n.getName().equals("电机" + u)).findFirst().orElseThrow().getId();
        assertEquals(3, list(MAT + "/list-by-device-bom-id", token, "bomId", deviceMotor.toString()).size());

        // 修改节点：待同步设备的 BOM 重建；updateAlone 只补没有 BOM 的设备
        ok(putJson(BOM + "/update", node(categoryA, "电机总成" + u, root, "1,2", 3).set("id", motor).set("leafFlag", 1), token));
        Set<String> names = deviceBom(free).stream().map(IotDeviceBomDO::getName).collect(Collectors.toSet());
        assertEquals(Set.of("整机" + u, "泵头" + u, "电机总成" + u), names);
        IotDeviceBomDO freeMotor = deviceBom(free).stream().filter(n -> n.getName().startsWith("电机")).findFirst().orElseThrow();
        IotDeviceBomDO freeRoot = deviceBom(free).stream().filter(n -> n.getName().startsWith("整机")).findFirst().orElseThrow();
        assertEquals(freeRoot.getId(), freeMotor.getParentId());
        // updateAlone fills synced, which had no BOM yet, with all 3 nodes and 3 material codes.
        ok(putJson(BOM + "/updateAlone", new JSONObject().set("deviceCategoryId", categoryA), token));
        assertEquals(3, deviceBom(synced).size());
        assertEquals(3, deviceMaterialCodes(synced).size());

        // Removing u3 from motor reaches free, while synced is expected to keep its 3 codes.
        ok(call(delete(CBM + "/deleteBomMaterial").param("bomNodeId", motor.toString()).param("code", u + "3"), token));
        assertEquals(Set.of(u + "1", u + "2"), deviceMaterialCodes(free));
        assertEquals(3, deviceMaterialCodes(synced).size());

        // 设备关联 BOM：类型含 2 的叶子节点，每台设备一行
        assertEquals(3, list(BOM + "/deviceAssociateBomPage", token, "name", "泵头" + u).size());

        // 拷贝到分类 B：节点、层级与挂载物料都复制；再拷贝一次替换而不是叠加
        for (int i = 0; i < 2; i++) {
            ok(putJson(BOM + "/copyCategoryBom", new JSONObject().set("deviceCategoryId", categoryA).set("toDeviceCategoryId", categoryB), token));
        }
        JSONArray copied = list(BOM + "/list", token, "deviceCategoryId", categoryB.toString());
        assertEquals(3, copied.size());
        Map<String, JSONObject> byName = copied.stream().map(o -> (JSONObject) o).collect(Collectors.toMap(o -> o.getStr("name"), o -> o));
        // The copied motor points at the copied root's id, so parent links are mapped onto the new
        // nodes.
        assertEquals(byName.get("整机" + u).getLong("id"), byName.get("电机总成" + u).getLong("parentId"));
        // Motor has 2 materials because u3 was deleted before the copy; pump has 1.
        assertEquals(2, byName.get("电机总成" + u).getInt("materials"));
        assertEquals(1, byName.get("泵头" + u).getInt("materials"));
        // A copy without toDeviceCategoryId is refused with a nonzero code.
        assertNotEquals(0, putJson(BOM + "/copyCategoryBom", new JSONObject().set("deviceCategoryId", categoryA), token).getInt("code"));

        // Deleting pump also removes it from free's device BOM, which leaves 2 nodes there and 2
        // in the category page.
        ok(call(delete(BOM + "/delete").param("id", pump.toString()), token));
        assertEquals(2, deviceBom(free).size());
        assertEquals(2, list(BOM + "/page", token, "deviceCategoryId", categoryA.toString()).size());
        assertExcel(BOM + "/export-excel", token, "整机" + u, "deviceCategoryId", categoryA.toString());
        assertExcel(CBM + "/export-excel", token, u + "2", "deviceCategoryId", categoryA.toString());
    }

}
