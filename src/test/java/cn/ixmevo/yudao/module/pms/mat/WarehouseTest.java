/*
 * Drives the warehouse endpoints under /admin-api/pms/ through MatTestSupport's HTTP helpers, in
 * three independent tests: storage areas, shelves and cargo locations under one fresh storage
 * location; manual stock entry, where the department's org links decide the stamped ids and the
 * page carries totals; and outbound records feeding the top-materials ranking. Each test appends
 * the uniq() suffix u to codes and names so its rows can be filtered apart from rows left by other
 * runs.
 */
package cn.ixmevo.yudao.module.pms.mat;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;

/**
 * 库区、货架、货位；本地库存（手动入库、合计）；出库与近 7 天出库最多的物料
 */
class WarehouseTest extends MatTestSupport {

    private static final String PMS = "/admin-api/pms/";

    /**
     * Posts body to PMS + path + "/create" and parses the string form of the returned data as a
     * Long, so the endpoint must answer with a bare numeric id; for "iot-shelves" the URL is
     * /admin-api/pms/iot-shelves/create.
     */
    private Long create(String path, JSONObject body, String token) throws Exception {
        return Long.valueOf(ok(postJson(PMS + path + "/create", body, token)).toString());
    }

    @Test
    void storageAreasShelvesAndCargoLocations() throws Exception {
        String token = adminToken();
        String u = uniq();
        Long location = sapOrg(token, 3, "F" + u, "L" + u, "库" + u);
        // Hutool's set mutates and returns the same object, so every body starts from
        // base.clone(); without it the code, name and sort of one create would leak into the next.
        JSONObject base = new JSONObject().set("storageLocationId", location).set("status", 0);
        // Sort values run against creation order (areaA 9002, areaB 9001), so the simple-list
        // check below only passes when areas are ordered by sort value rather than by creation.
        Long areaA = create("iot-storage-area", base.clone().set("code", "A").set("name", "甲" + u).set("sort", 9002), token);
        Long areaB = create("iot-storage-area", base.clone().set("code", "B").set("name", "乙" + u).set("sort", 9001), token);
        JSONArray areas = list(PMS + "iot-storage-area/page", token, "storageLocationId", location.toString());
        assertEquals(2, areas.size());
        assertEquals("库" + u, areas.getJSONObject(0).getStr("storageLocationName"));
        // 不带排序值保存的库区、货架不让简单列表出错
        create("iot-storage-area", base.clone().set("code", "N").set("name", "无序" + u), token);
        List<Long> simple = list(PMS + "iot-storage-area/simple-list", token).stream()
                .map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList());
        // areaB must be present and come before areaA; if areaA were missing its indexOf of -1
        // would also fail the second clause.
        assertTrue(simple.indexOf(areaB) >= 0 && simple.indexOf(areaB) < simple.indexOf(areaA));

        Long shelves = create("iot-shelves", base.clone().set("storageAreaId", areaA).set("code", "S").set("name", "架" + u).set("sort", 1), token);
        JSONObject shelf = list(PMS + "iot-shelves/page", token, "storageLocationId", location.toString()).getJSONObject(0);
        assertEquals("甲" + u, shelf.getStr("storageAreaName"));
        assertEquals("库" + u, shelf.getStr("storageLocationName"));
        create("iot-shelves", base.clone().set("storageAreaId", areaB).set("code", "N").set("name", "无序" + u), token);
        assertTrue(list(PMS + "iot-shelves/simple-list", token).stream().anyMatch(o -> shelves.equals(((JSONObject) o).getLong("id"))));

        // Shared cargo-location fields; C1 and C2 differ only in code and row, so the row filter
        // can single one out.
        JSONObject cargo = base.clone().set("storageAreaId", areaA).set("shelvesId", shelves).set("layer", 1).set("columnNumber", 1).set("capacity", 10);
        Long c1 = create("iot-cargo-location", cargo.clone().set("code", "C1").set("row", 1), token);
        Long c2 = create("iot-cargo-location", cargo.clone().set("code", "C2").set("row", 2), token);
        JSONArray row2 = list(PMS + "iot-cargo-location/page", token, "shelvesId", shelves.toString(), "row", "2");
        assertEquals(1, row2.size());
        assertEquals(c2, row2.getJSONObject(0).getLong("id"));
        assertEquals("架" + u, row2.getJSONObject(0).getStr("shelvesName"));
        assertEquals("甲" + u, row2.getJSONObject(0).getStr("storageAreaName"));
        // Update sends only id and row, moving C1 into row 2, so the same filtered page then
        // returns both locations.
        ok(putJson(PMS + "iot-cargo-location/update", new JSONObject().set("id", c1).set("row", 2), token));
        assertEquals(2, list(PMS + "iot-cargo-location/page", token, "shelvesId", shelves.toString(), "row", "2").size());
        ok(call(delete(PMS + "iot-cargo-location/delete").param("id", c1.toString()), token));
        assertExcel(PMS + "iot-shelves/export-excel", token, "架" + u, "storageAreaId", areaA.toString());
        ok(call(delete(PMS + "iot-shelves/delete").param("id", shelves.toString()), token));
        ok(putJson(PMS + "iot-storage-area/update", new JSONObject().set("id", areaB).set("name", "丙" + u), token));
        assertEquals("丙" + u, ((JSONObject) ok(getJson(PMS + "iot-storage-area/get", token, "id", areaB.toString()))).getStr("name"));
        // Deleting the already deleted shelf id again must come back with a non-zero response
        // code.
        assertNotEquals(0, call(delete(PMS + "iot-shelves/delete").param("id", shelves.toString()), token).getInt("code"));
        assertExcel(PMS + "iot-cargo-location/export-excel", token, "C2", "shelvesId", shelves.toString());
        assertExcel(PMS + "iot-storage-area/export-excel", token, "丙" + u, "storageLocationId", location.toString());
    }

    @Test
    void manualWarehouseStampsDeptAndSapOrgAndPageCarriesTotals() throws Exception {
        String admin = adminToken();
        String u = uniq();
        Long factory = sapOrg(admin, 1, "F" + u, null, null);
        Long costCenter = sapOrg(admin, 2, "F" + u, "C" + u, "队" + u);
        Long location = sapOrg(admin, 3, "F" + u, "L" + u, "库" + u);
        Long deptId = dept(100L, "项目部" + u);
        // manualWarehouse stamps the ids linked here onto each row, which the factoryId,
        // costCenterId and storageLocationId asserts below check.
        linkDept(admin, deptId, factory, costCenter, location);
        // The user belongs to the new department and holds only lock-stock rights; data permission
        // limits it to this department's rows, so the total is exactly the three inserted here.
        String token = userWithPermissions(deptId, "pms:iot-lock-stock:create", "pms:iot-lock-stock:query",
                "pms:iot-lock-stock:update", "pms:iot-lock-stock:delete");

        List<JSONObject> rows = new ArrayList<>();
        rows.add(new JSONObject().set("materialCode", u + "1").set("materialName", "活塞").set("quantity", 3).set("unitPrice", "10.5").set("factoryId", 1));
        rows.add(new JSONObject().set("materialCode", u + "2").set("materialName", "密封圈").set("quantity", 2).set("unitPrice", 4));
        // Without unitPrice this row adds to totalQuantity but nothing to totalAmount.
        rows.add(new JSONObject().set("materialCode", u + "3").set("materialName", "无价").set("quantity", 1));
        ok(postJson(PMS + "iot-lock-stock/manualWarehouse", rows, token));

        // 数据权限：本部门的用户只看到本部门的库存；合计覆盖全部筛选结果而不只当前页
        JSONObject page = (JSONObject) ok(getJson(PMS + "iot-lock-stock/page", token, "pageSize", "2"));
        assertEquals(3, page.getInt("total"));
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        // Totals cover all three rows though pageSize is 2, and are read from a list row: quantity
        // 3 + 2 + 1 = 6, amount 3 × 10.5 + 2 × 4 = 31.5 + 8 = 39.5.
        assertAmount("6", first.get("totalQuantity"));
        assertAmount("39.5", first.get("totalAmount"));
        assertEquals(deptId, first.getLong("deptId"));
        assertEquals(factory, first.getLong("factoryId"));
        assertEquals(costCenter, first.getLong("costCenterId"));
        assertEquals(location, first.getLong("storageLocationId"));
        assertEquals(1, first.getInt("type"));
        assertEquals("队" + u, first.getStr("costCenter"));
        JSONObject one = (JSONObject) ok(getJson(PMS + "iot-lock-stock/get", token, "id", first.getStr("id")));
        assertEquals("厂F" + u, one.getStr("factory"));

        ok(putJson(PMS + "iot-lock-stock/update", new JSONObject().set("id", first.getLong("id")).set("quantity", 5), token));
        // Setting the first row's quantity q to 5 gives 6 − q + 5 = 11 − q; with q = 3 that is 8.
        assertAmount(new BigDecimal("11").subtract(first.getBigDecimal("quantity")).toPlainString(),
                ((JSONObject) ok(getJson(PMS + "iot-lock-stock/page", token))).getJSONArray("list").getJSONObject(0).get("totalQuantity"));
        ok(call(delete(PMS + "iot-lock-stock/delete").param("id", first.getStr("id")), token));
        assertEquals(2, ((JSONObject) ok(getJson(PMS + "iot-lock-stock/page", token))).getInt("total"));
        assertNotEquals(0, postJson(PMS + "iot-lock-stock/manualWarehouse", List.of(), token).getInt("code"));
        assertExcel(PMS + "iot-lock-stock/export-excel", admin, u + "2", "deptId", deptId.toString());
    }

    @Test
    void outboundCrudAndTopMaterialsOfTheWeek() throws Exception {
        String token = adminToken();
        String u = uniq();
        // 按出库记录条数降序取前 5：本测试的物料比此前出库最多的物料多，排在第一
        JSONArray before = list(PMS + "iot-outbound/materials/top", token);
        // The ranking is descending, so index 0 holds the current maximum; an empty list counts as
        // 0.
        int most = before.isEmpty() ? 0 : before.getJSONObject(0).getInt("value");
        // These records use another code, X+u, but the same name "甲"+u; the expected top value
        // below includes them, so the ranking counts by name.
        for (int i = 0; i < most; i++) {
            create("iot-outbound", new JSONObject().set("deptId", 100).set("materialCode", "X" + u).set("materialName", "甲" + u)
                    .set("quantity", 1).set("type", 1), token);
        }
        Long id = null;
        for (String name : List.of("甲" + u, "甲" + u, "甲" + u, "乙" + u)) {
            id = create("iot-outbound", new JSONObject().set("deptId", 100).set("materialCode", u).set("materialName", name)
                    .set("quantity", 1).set("type", 1), token);
        }
        assertEquals(4, list(PMS + "iot-outbound/page", token, "materialCode", u).size());
        // id is the "乙"+u record; renaming it gives four "甲"+u records under code u, and deleting
        // it afterwards leaves three.
        ok(putJson(PMS + "iot-outbound/update", new JSONObject().set("id", id).set("materialCode", u).set("materialName", "甲" + u), token));
        assertEquals(4, list(PMS + "iot-outbound/page", token, "materialCode", u, "materialName", "甲" + u).size());
        ok(call(delete(PMS + "iot-outbound/delete").param("id", id.toString()), token));

        JSONArray top = list(PMS + "iot-outbound/materials/top", token);
        List<Integer> values = top.stream().map(o -> ((JSONObject) o).getInt("value")).collect(Collectors.toList());
        assertTrue(top.size() <= 5);
        for (int i = 1; i < values.size(); i++) {
            assertTrue(values.get(i - 1) >= values.get(i), values.toString());
        }
        assertEquals("甲" + u, top.getJSONObject(0).getStr("name"));
        // "甲"+u has most + 3 records, beating the earlier maximum by 3 and ranking first; with
        // most = 7 the value is 10.
        assertEquals(most + 3, values.get(0));
        assertExcel(PMS + "iot-outbound/export-excel", token, "甲" + u, "materialCode", u);
    }

}
