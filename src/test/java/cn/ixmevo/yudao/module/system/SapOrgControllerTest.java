/*
 * Drives the SAP organisation endpoints and the department-to-SAP-org mapping endpoints.
 * createSapOrg posts one org per type under a random factory code: type 1 carries only factory
 * fields, type 2 adds a cost center, and type 3 adds a storage location. The tests cover org CRUD,
 * paging, the simple and selected lists, and Excel export. They also cover listing through a
 * parent department when the mapping sits on its child, mapping CRUD, and the 400, 401 and 403
 * answers for bad input, no login and missing permission.
 */
package cn.ixmevo.yudao.module.system;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.MvcResult;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * SAP 组织与部门对应关系的接口
 */
class SapOrgControllerTest extends BaseApiTest {

    /**
     * factoryName is "F" + factoryCode, sort equals type, and status is 0. name is ignored for
     * type 1.
     */
    private Long createSapOrg(String token, String factoryCode, int type, String name) throws Exception {
        JSONObject body = new JSONObject().set("factoryCode", factoryCode).set("factoryName", "F" + factoryCode)
                .set("type", type).set("sort", type).set("status", 0);
        // Only type 2 gets cost-center fields and only type 3 gets storage-location fields, each
        // coded as a prefix letter plus the factory code.
        if (type == 2) {
            body.set("costCenterCode", "C" + factoryCode).set("costCenterName", name);
        } else if (type == 3) {
            body.set("storageLocationCode", "S" + factoryCode).set("storageLocationName", name);
        }
        return Long.valueOf(ok(postJson("/admin-api/system/sap-org/create", body, token)).toString());
    }

    @Test
    void sapOrgCrudPageListsAndExport() throws Exception {
        String token = adminToken();
        String code = IdUtil.fastSimpleUUID().substring(0, 8);
        Long factoryId = createSapOrg(token, code, 1, null);
        createSapOrg(token, code, 2, "维修");
        createSapOrg(token, code, 3, "仓库");

        ok(putJson("/admin-api/system/sap-org/update", new JSONObject().set("id", factoryId).set("factoryCode", code)
                .set("factoryName", "改名").set("type", 1).set("sort", 1).set("status", 0), token));
        JSONObject got = (JSONObject) ok(call(get("/admin-api/system/sap-org/get").param("id", factoryId.toString()), token));
        assertEquals("改名", got.getStr("factoryName"));

        // All three rows share the factory code, so paging by it returns 3.
        JSONObject page = (JSONObject) ok(call(get("/admin-api/system/sap-org/page").param("factoryCode", code), token));
        assertEquals(3, page.getInt("total"));

        // simple-list for type 2 can include rows from other runs, so the check looks for this
        // run's cost center code anywhere in the list.
        JSONArray simple = (JSONArray) ok(call(get("/admin-api/system/sap-org/simple-list").param("type", "2"), token));
        assertTrue(simple.stream().anyMatch(o -> ("C" + code).equals(((JSONObject) o).getStr("costCenterCode"))));

        // Of this code's three rows, only the type 3 row matches.
        JSONArray selected = (JSONArray) ok(postJson("/admin-api/system/sap-org/selectedSimpleList",
                new JSONObject().set("type", 3).set("factoryCodes", List.of(code)), token));
        assertEquals(1, selected.size());
        // The name comes back as "F" + code, a hyphen and the location name. The factory row's new
        // name, 改名, does not appear in it.
        assertEquals("F" + code + "-仓库", selected.getJSONObject(0).getStr("storageLocationName"));

        MvcResult export = mockMvc.perform(get("/admin-api/system/sap-org/export-excel").param("factoryCode", code)
                .header("Authorization", "Bearer " + token)).andReturn();
        assertEquals("application/vnd.ms-excel;charset=UTF-8", export.getResponse().getContentType());
        assertTrue(export.getResponse().getContentAsByteArray().length > 0);
    }

    @Test
    void filteredListFollowsDeptAndItsChildren() throws Exception {
        String token = adminToken();
        String code = IdUtil.fastSimpleUUID().substring(0, 8);
        Long factoryId = createSapOrg(token, code, 1, null);
        Long costCenterId = createSapOrg(token, code, 2, "维修");
        Long locationId = createSapOrg(token, code, 3, "仓库");
        // The parent sits under dept 100 and the child under the parent.
        Long parent = dept(100L, "项目部" + code);
        Long child = dept(parent, "队" + code);
        // 对应关系挂在子部门上，按父部门过滤也能找到
        ok(postJson("/admin-api/system/dept-sap-org/create", new JSONObject().set("deptId", child)
                .set("factoryId", factoryId).set("costCenterId", costCenterId).set("stockLocationId", locationId), token));

        // For each of the three types, filtering by the parent finds exactly one row, through the
        // mapping on its child.
        for (int type = 1; type <= 3; type++) {
            JSONArray list = (JSONArray) ok(call(get("/admin-api/system/sap-org/filteredSimpleSapOrgList")
                    .param("type", String.valueOf(type)).param("deptId", parent.toString()), token));
            assertEquals(1, list.size(), "type " + type);
        }
        JSONArray cost = (JSONArray) ok(call(get("/admin-api/system/sap-org/filteredSimpleSapOrgList")
                .param("type", "2").param("deptId", parent.toString()), token));
        // The cost-center name follows the same "F" + code + "-" + name pattern.
        assertEquals("F" + code + "-维修", cost.getJSONObject(0).getStr("costCenterName"));
    }

    @Test
    void deptSapOrgCrudAndPage() throws Exception {
        String token = adminToken();
        Long deptId = dept(100L, "SAP部" + uid());
        // factoryId values 1 and 2 are plain numbers. Only the mapping rows are checked here.
        Long id = Long.valueOf(ok(postJson("/admin-api/system/dept-sap-org/create",
                new JSONObject().set("deptId", deptId).set("factoryId", 1), token)).toString());
        ok(postJson("/admin-api/system/dept-sap-org/create", new JSONObject().set("deptId", deptId).set("factoryId", 2), token));
        // Updates the first mapping with costCenterId 9, which get then returns.
        ok(putJson("/admin-api/system/dept-sap-org/update",
                new JSONObject().set("id", id).set("deptId", deptId).set("costCenterId", 9), token));
        JSONObject got = (JSONObject) ok(call(get("/admin-api/system/dept-sap-org/get").param("id", id.toString()), token));
        assertEquals(9, got.getInt("costCenterId"));
        JSONObject page = (JSONObject) ok(call(get("/admin-api/system/dept-sap-org/page").param("deptId", deptId.toString()), token));
        // Both mappings belong to this department, so total is 2, and 1 after the delete.
        assertEquals(2, page.getInt("total"));

        ok(call(delete("/admin-api/system/dept-sap-org/delete").param("id", id.toString()), token));
        page = (JSONObject) ok(call(get("/admin-api/system/dept-sap-org/page").param("deptId", deptId.toString()), token));
        assertEquals(1, page.getInt("total"));
        // 删除不存在的记录返回业务错误码
        JSONObject missing = call(delete("/admin-api/system/dept-sap-org/delete").param("id", id.toString()), token);
        assertEquals(1_002_031_001, missing.getInt("code"));
    }

    @Test
    void validationLoginAndPermissionAreEnforced() throws Exception {
        String admin = adminToken();
        // The body has no type, so validation answers 400 with the message for the missing type.
        JSONObject invalid = postJson("/admin-api/system/sap-org/create", new JSONObject().set("sort", 1), admin);
        assertEquals(400, invalid.getInt("code"));
        assertEquals("类型不能为空", invalid.getStr("msg"));

        // No token and an unknown token both give 401.
        assertEquals(401, call(get("/admin-api/system/sap-org/page"), null).getInt("code"));
        assertEquals(401, call(get("/admin-api/system/sap-org/page"), "no-such-token").getInt("code"));

        // A user in dept 100 with no permissions is logged in but gets 403.
        String none = userWithPermissions(100L);
        assertEquals(403, call(get("/admin-api/system/sap-org/page"), none).getInt("code"));
        // The query permission alone is enough for page.
        String reader = userWithPermissions(100L, "system:sap-org:query");
        ok(call(get("/admin-api/system/sap-org/page"), reader));
        // 只有查询权限，不能创建
        assertEquals(403, postJson("/admin-api/system/sap-org/create",
                new JSONObject().set("type", 1).set("sort", 1), reader).getInt("code"));
    }

}
