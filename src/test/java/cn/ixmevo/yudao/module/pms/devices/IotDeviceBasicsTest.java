/*
 * Checks the product-category tree and the device ledger through their admin endpoints: create,
 * update, get, list or page, and delete. It also covers the error codes for a duplicate name or
 * code, for a parent that still has children, and for a device whose department has no navigation
 * tree node. Each test tags its names with uid so that name filters see only that test's rows.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 设备分类（/rq/iot-product-classify）与设备台账（/rq/iot-device）的基本操作
 */
class IotDeviceBasicsTest extends DevicesTestSupport {

    private static final String CLASSIFY = "/admin-api/rq/iot-product-classify";
    private static final String DEVICE = "/admin-api/rq/iot-device";

    @Test
    void categoryTreeCrud() throws Exception {
        String token = adminToken();
        String u = uid();
        Long parent = newCategory("泵" + u, null, token);
        // The child sits under the parent, and both names contain u.
        Long child = newCategory("柱塞泵" + u, parent, token);
        // 同一父分类下名称不能重复
        assertEquals(cn.ixmevo.yudao.module.system.enums.ErrorCodeConstants.DEPT_NAME_DUPLICATE.getCode(), postJson(CLASSIFY + "/create",
                new JSONObject().set("name", "柱塞泵" + u).set("parentId", parent), token).getInt("code"));

        // The rename keeps the same parent, so the duplicate-name check does not reject it.
        ok(putJson(CLASSIFY + "/update", new JSONObject().set("id", child).set("name", "五缸泵" + u)
                .set("parentId", parent).set("sort", 2).set("status", 0), token));
        JSONObject got = (JSONObject) ok(call(get(CLASSIFY + "/get").param("id", child.toString()), token));
        assertEquals("五缸泵" + u, got.getStr("name"));
        assertEquals(parent, got.getLong("parentId"));

        JSONArray list = (JSONArray) ok(call(get(CLASSIFY + "/list").param("name", u), token));
        // Both categories still contain u in their names, so the list returns 2.
        assertEquals(2, list.size());

        // 有子分类的分类不能删
        assertEquals(ErrorCodeConstant.PRODUCT_EXITS_CHILDREN.getCode(),
                call(delete(CLASSIFY + "/delete").param("id", parent.toString()), token).getInt("code"));
        // The child goes first, and then the parent can be deleted because it no longer has
        // children.
        ok(call(delete(CLASSIFY + "/delete").param("id", child.toString()), token));
        ok(call(delete(CLASSIFY + "/delete").param("id", parent.toString()), token));
        assertEquals(0, ((JSONArray) ok(call(get(CLASSIFY + "/list").param("name", u), token))).size());
    }

    @Test
    void deviceCreateUpdateGetAndPageByName() throws Exception {
        String token = adminToken();
        String u = uid();
        Long deptId = newDept(100L, "设备部" + u, token);
        Long category = newCategory("车辆" + u, null, token);
        // Two devices share one department and one category, with codes A+u-01 and A+u-02.
        Long first = newDevice("A" + u + "-01", "压裂车" + u, deptId, category, token);
        newDevice("A" + u + "-02", "仪表车" + u, deptId, category, token);
        // 资产编码不能重复
        assertEquals(ErrorCodeConstant.IOT_DEVICE_EXISTED.getCode(), postJson(DEVICE + "/create",
                deviceBody("A" + u + "-01", "重复", deptId, category), token).getInt("code"));

        // This update reuses the code A+u-01 for the device that already owns it and is accepted,
        // unlike the create above.
        ok(putJson(DEVICE + "/update", deviceBody("A" + u + "-01", "压裂车改" + u, deptId, category)
                .set("id", first).set("remark", "改过"), token));
        // get fills deptName and assetClassName from the stored department and category ids.
        JSONObject got = (JSONObject) ok(call(get(DEVICE + "/get").param("id", first.toString()), token));
        assertEquals("压裂车改" + u, got.getStr("deviceName"));
        assertEquals("设备部" + u, got.getStr("deptName"));
        assertEquals("车辆" + u, got.getStr("assetClassName"));

        // Only the renamed device has 改+u in its name, so the total is 1; the plain u filter below
        // matches both devices.
        JSONObject page = (JSONObject) ok(call(get(DEVICE + "/page").param("deviceName", "改" + u)
                .param("pageNo", "1").param("pageSize", "10"), token));
        assertEquals(1, page.getInt("total"));
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        assertEquals(first, row.getLong("id"));
        assertEquals("设备部" + u, row.getStr("deptName"));
        assertEquals(2, ((JSONObject) ok(call(get(DEVICE + "/page").param("deviceName", u), token))).getInt("total"));
    }

    @Test
    void deviceWithoutTreeNodeCannotBeUpdated() throws Exception {
        String token = adminToken();
        String u = uid();
        // 部门没有导航树节点：设备建成，但没有树节点，更新时报“无资料库信息”
        Long dept = dept(100L, "无树部" + u);
        Long device = newDevice("N" + u, "无树设备" + u, dept, null, token);
        JSONObject result = putJson(DEVICE + "/update", deviceBody("N" + u, "改名" + u, dept, null).set("id", device), token);
        assertEquals("无资料库信息", result.getStr("msg"));
    }

}
