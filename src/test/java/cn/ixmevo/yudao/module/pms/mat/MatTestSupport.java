/*
 * Shared steps for the material, warehouse, stock and SAP API tests. uniq gives a random suffix
 * that keeps each run's codes and names apart, so later filters find only this run's rows. sapOrg
 * creates a factory, cost center or storage location and returns its id, and linkDept ties a
 * department to such ids. list, assertExcel and assertAmount read list results, export text and
 * decimal values in a way that works for the different endpoint shapes.
 */
package cn.ixmevo.yudao.module.pms.mat;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 物料、仓库、库存与 SAP 接口测试的公共步骤：SAP 组织、部门、查询与导出
 */
public abstract class MatTestSupport extends BaseApiTest {

    /** 本次运行唯一的数字串 */
    protected static String uniq() {
        return RandomUtil.randomNumbers(8);
    }

    /** SAP 组织：1 工厂、2 成本中心（code 为成本中心编码）、3 库存地点（code 为库存地点编码） */
    protected Long sapOrg(String token, int type, String factoryCode, String code, String name) throws Exception {
        // The factory name is 厂 plus the factory code, which the stock and requisition tests
        // expect back as the factory name.
        JSONObject body = new JSONObject().set("factoryCode", factoryCode).set("factoryName", "厂" + factoryCode)
                .set("type", type).set("sort", type).set("status", 0);
        // Types 2 and 3 add their own code and name fields; type 1, or any other value, sends only
        // the factory fields.
        if (type == 2) {
            body.set("costCenterCode", code).set("costCenterName", name);
        } else if (type == 3) {
            body.set("storageLocationCode", code).set("storageLocationName", name);
        }
        // The returned value is parsed via toString, so the id is accepted whether it arrives as a
        // number or as a string.
        return Long.valueOf(ok(postJson("/admin-api/system/sap-org/create", body, token)).toString());
    }

    /**
     * Any of the three org ids may be null; the stock test links only a storage location, and the
     * picking test only a factory and a cost center.
     */
    protected void linkDept(String token, Long deptId, Long factoryId, Long costCenterId, Long locationId) throws Exception {
        ok(postJson("/admin-api/system/dept-sap-org/create", new JSONObject().set("deptId", deptId)
                .set("factoryId", factoryId).set("costCenterId", costCenterId).set("stockLocationId", locationId), token));
    }

    protected JSONArray list(String url, String token, Object... params) throws Exception {
        Object data = ok(getJson(url, token, params));
        // Paged endpoints wrap their rows in an object under list, while plain list endpoints give
        // the array itself; any other shape fails the cast.
        return data instanceof JSONObject ? ((JSONObject) data).getJSONArray("list") : (JSONArray) data;
    }

    /** 导出的表中有数据行，含单元格 cell */
    protected void assertExcel(String url, String token, String cell, Object... params) throws Exception {
        assertTrue(exportText(url, token, params).contains(cell), cell);
    }

    protected static void assertAmount(String expected, Object actual) {
        // compareTo ignores scale, so "3.33" matches a stored 3.330, where BigDecimal.equals would
        // not.
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(actual.toString())), expected + " vs " + actual);
    }

}
