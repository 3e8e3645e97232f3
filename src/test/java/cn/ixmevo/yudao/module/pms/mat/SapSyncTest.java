/*
 * Tests the four SAP sync jobs and the records they feed. Each job test first posts rows with SAP
 * field names to a table under /admin-api/sap/stub, runs the job's execute, and reads the pms
 * tables through mappers. Where rows are written after execute returns, the test waits with await
 * on a row condition. Local SAP orgs and departments are created first, because the jobs match
 * factory, storage location and cost center codes against them to fill ids, names and departments.
 * The remaining tests cover the debug endpoints, which answer with pipe-separated text, and the
 * create, update, filter, total, export and delete calls of the stock, picking and log records.
 */
package cn.ixmevo.yudao.module.pms.mat;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.framework.dict.core.DictFrameworkUtils;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotlockstock.IotLockStockDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotmaterial.IotMaterialDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsappickinglist.IotSapPickingListDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotsapstock.IotSapStockDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotlockstock.IotLockStockMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotmaterial.IotMaterialMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsappickinglist.IotSapPickingListMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotsapstock.IotSapStockMapper;
import cn.ixmevo.yudao.module.pms.job.sap.SyncSapMaterialsJob;
import cn.ixmevo.yudao.module.pms.job.sap.SyncSapMerchantJob;
import cn.ixmevo.yudao.module.pms.job.sap.SyncSapPickingListJob;
import cn.ixmevo.yudao.module.pms.job.sap.SyncSapStockJob;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.SupplierDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.SupplierMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * SAP 同步：四个定时任务把 SAP 替身返回的数据写入 pms 表（新增与变更），调试接口，SAP 库存与日志记录
 */
class SapSyncTest extends MatTestSupport {

    private static final String PMS = "/admin-api/pms/";

    @Autowired
    private SyncSapStockJob stockJob;
    @Autowired
    private SyncSapPickingListJob pickingListJob;
    @Autowired
    private SyncSapMaterialsJob materialsJob;
    @Autowired
    private SyncSapMerchantJob merchantJob;
    @Autowired
    private IotSapStockMapper sapStockMapper;
    @Autowired
    private IotLockStockMapper lockStockMapper;
    @Autowired
    private IotSapPickingListMapper pickingListMapper;
    @Autowired
    private IotMaterialMapper materialMapper;
    @Autowired
    private SupplierMapper supplierMapper;

    /** 放入 SAP 替身的数据；replace 时先清空该表 */
    private void sap(String token, String table, boolean replace, JSONObject... rows) throws Exception {
        if (replace) {
            ok(call(delete("/admin-api/sap/stub/" + table), token));
        }
        ok(postJson("/admin-api/sap/stub/" + table, List.of(rows), token));
    }

    /**
     * Builds a row from alternating name and value arguments. An odd count throws at fields[i +
     * 1], and a name that is not a String fails the cast.
     */
    private static JSONObject row(Object... fields) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.set((String) fields[i], fields[i + 1]);
        }
        return row;
    }

    private Map<String, IotSapStockDO> stocks(String factoryCode) {
        // Keyed by material code. toMap throws on a duplicate key, so the stock assertions also
        // show one row per material in a factory.
        return sapStockMapper.selectList(IotSapStockDO::getFactoryCode, factoryCode).stream()
                .collect(Collectors.toMap(IotSapStockDO::getMaterialCode, s -> s));
    }

    @Test
    void stockJobInsertsNewRowsAndUpdatesChangedOnes() throws Exception {
        String token = adminToken();
        String u = uniq();
        String f1 = "A" + u, f2 = "B" + u, matA = "9" + u + "1", matB = "9" + u + "2", matC = "9" + u + "3";
        Long factory1 = sapOrg(token, 1, f1, null, null);
        sapOrg(token, 1, f2, null, null);
        Long location1 = sapOrg(token, 3, f1, "L1", "一库" + u);
        sapOrg(token, 3, f2, "L2", "二库" + u);
        Long deptId = dept(100L, "库存部" + u);
        // Only the storage location is tied to the department; the stock rows for L1 are expected
        // to get this department.
        linkDept(token, deptId, null, null, location1);
        // An existing row for matA with safety stock 2, which the job has to update.
        ok(postJson(PMS + "iot-sap-stock/create", row("deptId", 100, "factoryCode", f1, "storageLocationCode", "L1",
                "materialCode", matA, "quantity", 1, "unitPrice", 1, "safetyStock", 2), token));

        // Four rows: two for f1 at L1 whose material numbers carry leading zeros, one for f2 at
        // L2, and one for f2 at L9, which has no local storage location.
        sap(token, "ZPMS_002/ET_STOCK", true,
                row("WERKS", f1, "LGORT", "L1", "MATNR", "0000000" + matA, "MAKTX", "活塞", "LABST", 9, "JIAGE", 11, "MEINS", "个"),
                row("WERKS", f1, "LGORT", "L1", "MATNR", "0000000" + matB, "MAKTX", "轴承", "LABST", 12, "JIAGE", "20.5", "MEINS", "套"),
                row("WERKS", f2, "LGORT", "L2", "MATNR", matC, "MAKTX", "齿轮", "LABST", 4, "JIAGE", 100, "MEINS", "件"),
                row("WERKS", f2, "LGORT", "L9", "MATNR", "9" + u + "4", "MAKTX", "未维护库位", "LABST", 1));
        assertTrue(stockJob.execute(null).startsWith("SAP库存同步完成"));

        Map<String, IotSapStockDO> stock1 = stocks(f1);
        // Leading zeros are dropped, so the SAP numbers end up under matA and matB.
        assertEquals(2, stock1.size());
        IotSapStockDO a = stock1.get(matA);
        assertAmount("9", a.getQuantity());
        assertAmount("11", a.getUnitPrice());
        // SAP sends no safety stock, so the 2 from the existing row is kept while the quantity and
        // price change.
        assertAmount("2", a.getSafetyStock());
        assertEquals(deptId, a.getDeptId());
        IotSapStockDO b = stock1.get(matB);
        assertEquals(deptId, b.getDeptId());
        assertEquals(factory1, b.getFactoryId());
        assertEquals("厂" + f1, b.getFactory());
        assertEquals(location1, b.getStorageLocationId());
        // projectDepartment is filled with the storage location's name.
        assertEquals("一库" + u, b.getProjectDepartment());
        assertEquals("套", b.getUnit());
        Map<String, IotSapStockDO> stock2 = stocks(f2);
        // f2 keeps only matC; the L9 row is not stored as stock.
        assertEquals(List.of(matC), List.copyOf(stock2.keySet()));
        assertEquals(163L, stock2.get(matC).getDeptId());
        // 库存日志是本次 SAP 返回的全部行（含未维护库位的行）
        assertEquals(2, list(PMS + "iot-sap-stock-log/page", token, "factoryCode", f2).size());

        // Replacing the table leaves only matC, now with quantity 6 and price 90.
        sap(token, "ZPMS_002/ET_STOCK", true, row("WERKS", f2, "LGORT", "L2", "MATNR", matC, "MAKTX", "齿轮", "LABST", 6, "JIAGE", 90));
        stockJob.execute(null);
        assertEquals(1, stocks(f2).size());
        assertAmount("6", stocks(f2).get(matC).getQuantity());
        assertAmount("90", stocks(f2).get(matC).getUnitPrice());
        // f1's rows are absent from this batch and keep their quantity of 9.
        assertAmount("9", stocks(f1).get(matA).getQuantity());
        // The f2 log now holds only this run's single row, not 2 + 1.
        assertEquals(1, list(PMS + "iot-sap-stock-log/page", token, "factoryCode", f2).size());
    }

    @Test
    void pickingListJobWritesLockStockAndPickingRowsOnce() throws Exception {
        String token = adminToken();
        String u = uniq();
        String factoryCode = "P" + u, c1 = "K" + u + "1", c2 = "K" + u + "2", matX = "000" + u + "1", matY = u + "2";
        Long factory = sapOrg(token, 1, factoryCode, null, null);
        Long costCenter = sapOrg(token, 2, factoryCode, c1, "一队");
        sapOrg(token, 2, factoryCode, c2, "二队");
        Long deptId = dept(100L, "领料部" + u);
        // Cost center c1 is linked with the factory to the department; c2 is left unlinked.
        linkDept(token, deptId, factory, costCenter, null);
        // The start of the sync window comes from a dictionary value. Header dates are set to it,
        // or to one day before it.
        LocalDate start = LocalDate.parse(DictFrameworkUtils.parseDictDataValue("iot_sap_pickinglist_synctime_range", "开始时间"));

        // Three headers: Z1 inside the window for c1, Z2 one day before the window, and Z3 inside
        // the window but for the unlinked c2.
        sap(token, "ZPMS_006/T_HEAD", false,
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "1", "DATUM", start.toString(), "KOSTL", c1),
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "2", "DATUM", start.minusDays(1).toString(), "KOSTL", c1),
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "3", "DATUM", start.toString(), "KOSTL", c2));
        // Z1 has matX twice, 2 at 3 and 1 at 4, plus matY once. The lines of Z2 and Z3 must not be
        // written.
        sap(token, "ZPMS_006/T_ITEM", false,
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "1", "MATNR", matX, "MAKTX", "轴承", "MENGE", 2, "VERPR", 3, "MEINS", "个"),
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "1", "MATNR", matX, "MAKTX", "轴承", "MENGE", 1, "VERPR", 4, "MEINS", "个"),
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "1", "MATNR", matY, "MAKTX", "螺栓", "MENGE", 5, "VERPR", 1),
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "2", "MATNR", matY, "MENGE", 7),
                row("WERKS", factoryCode, "ZLTNO", "Z" + u + "3", "MATNR", matY, "MENGE", 8));
        // execute returns only the table names; the rows are checked afterwards through await.
        assertEquals("Picking List Info: T_HEAD T_ITEM", pickingListJob.execute(null));
        // Z1's three lines are kept as three picking rows, without merging.
        await(() -> pickingListMapper.selectCount(IotSapPickingListDO::getNumber, "Z" + u + "1") == 3);

        IotSapPickingListDO picking = pickingListMapper.selectList(IotSapPickingListDO::getNumber, "Z" + u + "1").get(0);
        assertEquals(deptId, picking.getDeptId());
        assertEquals(factory, picking.getFactoryId());
        assertEquals(costCenter, picking.getCostCenterId());
        assertEquals(0L, pickingListMapper.selectCount(IotSapPickingListDO::getNumber, "Z" + u + "2"));
        assertEquals(0L, pickingListMapper.selectCount(IotSapPickingListDO::getNumber, "Z" + u + "3"));
        // 本地库存按成本中心与物料合并：数量相加，单价按数量加权
        Map<String, IotLockStockDO> locked = lockStockMapper.selectList(IotLockStockDO::getCostCenterId, costCenter).stream()
                .collect(Collectors.toMap(IotLockStockDO::getMaterialCode, s -> s));
        assertEquals(2, locked.size());
        // matX quantity is 2 + 1 = 3, and its price is (2×3 + 1×4) / 3 = 10/3, stored as 3.33.
        assertAmount("3", locked.get(matX).getQuantity());
        assertAmount("3.33", locked.get(matX).getUnitPrice());
        assertEquals(deptId, locked.get(matX).getDeptId());
        assertEquals(factory, locked.get(matX).getFactoryId());
        assertAmount("5", locked.get(matY).getQuantity());

        // 再次同步：已同步的领料单不重复写入；已有的成本中心-物料库存不再新增
        sap(token, "ZPMS_006/T_HEAD", false, row("WERKS", factoryCode, "ZLTNO", "Z" + u + "4", "DATUM", start.toString(), "KOSTL", c1));
        sap(token, "ZPMS_006/T_ITEM", false, row("WERKS", factoryCode, "ZLTNO", "Z" + u + "4", "MATNR", matX, "MENGE", 9, "VERPR", 1));
        pickingListJob.execute(null);
        await(() -> pickingListMapper.selectCount(IotSapPickingListDO::getNumber, "Z" + u + "4") == 1);
        // Z1 still has 3 rows, so it was not written again. The cost center still has 2 lock-stock
        // rows, with no new row for matX.
        assertEquals(3L, pickingListMapper.selectCount(IotSapPickingListDO::getNumber, "Z" + u + "1"));
        assertEquals(2L, lockStockMapper.selectCount(IotLockStockDO::getCostCenterId, costCenter));
    }

    @Test
    void materialAndMerchantJobsInsertNewAndUpdateMaterials() throws Exception {
        String token = adminToken();
        String u = uniq();
        String old = "8" + u + "1", fresh = "8" + u + "2";
        // old exists with 旧名 and 个; SAP sends a new name and unit for it, and a second code,
        // fresh, that does not exist yet.
        ok(postJson("/admin-api/rq/iot-material/create", row("code", old, "name", "旧名", "unit", "个", "status", 0), token));
        sap(token, "ZPMS_005/OT_ITAB", false,
                row("MATNR", "0000" + old, "MAKTX", "新名", "MEINS", "套", "LAEDA", "20250701"),
                row("MATNR", "0000" + fresh, "MAKTX", "新料", "MEINS", "件", "LAEDA", "20250702"));
        assertTrue(materialsJob.execute(null).startsWith("Material Info: MATNR|MAKTX"));
        // Both codes are looked up without the SAP leading zeros: the wait ends once fresh exists
        // and old carries the new name.
        await(() -> materialMapper.selectOne(IotMaterialDO::getCode, fresh) != null
                && "新名".equals(materialMapper.selectOne(IotMaterialDO::getCode, old).getName()));
        assertEquals("套", materialMapper.selectOne(IotMaterialDO::getCode, old).getUnit());
        IotMaterialDO inserted = materialMapper.selectOne(IotMaterialDO::getCode, fresh);
        assertEquals("新料", inserted.getName());
        // Materials inserted by the job get a sync time.
        assertNotNull(inserted.getSyncTime());

        SupplierDO existing = new SupplierDO();
        existing.setCode("V" + u + "1");
        existing.setName("旧商");
        existing.setDeptId(100L);
        supplierMapper.insert(existing);
        // Four entries: V1 already exists, V2 is new, V3 has an empty value, and V4 has KV_CODE
        // KNA1 instead of LFA1.
        sap(token, "ZPMS_001/TEXPORT", false,
                row("KV_CODE", "LFA1", "KV_KEY", "V" + u + "1", "KV_VALUE", "改名商"),
                row("KV_CODE", "LFA1", "KV_KEY", "V" + u + "2", "KV_VALUE", "新商"),
                row("KV_CODE", "LFA1", "KV_KEY", "V" + u + "3", "KV_VALUE", ""),
                row("KV_CODE", "KNA1", "KV_KEY", "V" + u + "4", "KV_VALUE", "客户"));
        assertTrue(merchantJob.execute(null).startsWith("Merchant Info: "));
        await(() -> supplierMapper.selectOne(SupplierDO::getCode, "V" + u + "2") != null);
        SupplierDO merchant = supplierMapper.selectOne(SupplierDO::getCode, "V" + u + "2");
        assertEquals("新商", merchant.getName());
        assertEquals(156L, merchant.getDeptId());
        assertEquals("V" + u + "2", merchant.getSapCode());
        assertEquals(2, merchant.getStatus());
        assertEquals("supplier", merchant.getCustomerNature());
        // V1 keeps its old name: this job adds missing suppliers but, unlike the material job,
        // does not rename existing ones.
        assertEquals("旧商", supplierMapper.selectOne(SupplierDO::getCode, "V" + u + "1").getName());
        // Neither the empty-named V3 nor the KNA1 entry V4 becomes a supplier.
        assertNull(supplierMapper.selectOne(SupplierDO::getCode, "V" + u + "3"));
        assertNull(supplierMapper.selectOne(SupplierDO::getCode, "V" + u + "4"));
    }

    /**
     * Sends a GET with a bearer token to the sapSync path and returns the body text as UTF-8
     * without checking the status.
     */
    private String debugCall(String name, String token) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.get("/pms/sapSync/" + name).header("Authorization", "Bearer " + token))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void debugCallsAnswerFromTheStandIn() throws Exception {
        String token = adminToken();
        String u = uniq();
        // One row per SAP table. The replies are pipe-separated, and each check expects the row's
        // fields in order, with an empty field where the row gave no value.
        sap(token, "ZPMS_002/ET_STOCK", false, row("WERKS", "5021", "MATNR", "D" + u, "LABST", 5));
        sap(token, "ZPMS_006/T_HEAD", false, row("WERKS", "6006", "ZLTNO", "D" + u, "DATUM", "2025-07-01"));
        sap(token, "ZPMS_005/OT_ITAB", false, row("MATNR", "D" + u, "MAKTX", "调试"));
        sap(token, "ZPMS_001/TEXPORT", false, row("KV_CODE", "LFA1", "KV_KEY", "D" + u, "KV_VALUE", "调试商"));
        assertTrue(debugCall("callSapStock", token).contains("5021|D" + u + "|"));
        assertTrue(debugCall("callSapPickingList", token).contains("6006||D" + u + "|"));
        assertTrue(debugCall("callSapMaterialMasterData", token).contains("D" + u + "|调试|"));
        assertTrue(debugCall("callSapMaterialMasterDatas", token).contains("LFA1||D" + u + "|调试商"));
    }

    @Test
    void sapStockSafetyStockFilterAndTotals() throws Exception {
        String token = adminToken();
        String u = uniq();
        // The factory id is kept as a string, for the create bodies and for the page filter alike.
        String factory = sapOrg(token, 1, "Q" + u, null, null).toString();
        Long r1 = Long.valueOf(ok(postJson(PMS + "iot-sap-stock/create", row("factoryId", factory, "materialCode", u + "1",
                "quantity", 5, "unitPrice", 10, "safetyStock", 0), token)).toString());
        Long r2 = Long.valueOf(ok(postJson(PMS + "iot-sap-stock/create", row("factoryId", factory, "materialCode", u + "2",
                "quantity", 7, "unitPrice", 2), token)).toString());
        ok(postJson(PMS + "iot-sap-stock/create", row("factoryId", factory, "materialCode", u + "3", "quantity", 1), token));

        // Only r2 gets safety stock 3; r1 keeps 0, and the third row never had one.
        ok(postJson(PMS + "iot-sap-stock/batchSetSafetyStock", List.of(row("id", r2, "safetyStock", 3)), token));
        // configFlag Y lists r2 alone. N lists r1, whose safety stock is 0, while the third row,
        // which has none, is in neither list.
        JSONArray configured = list(PMS + "iot-sap-stock/page", token, "factoryId", factory, "configFlag", "Y");
        assertEquals(List.of(r2), configured.stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList()));
        // totalQuantity sums over the filtered rows: 7, for r2 alone.
        assertAmount("7", configured.getJSONObject(0).get("totalQuantity"));
        JSONArray unset = list(PMS + "iot-sap-stock/page", token, "factoryId", factory, "configFlag", "N");
        assertEquals(List.of(r1), unset.stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList()));
        // Even with pageSize 1, the totals cover all three rows: quantity 5 + 7 + 1 = 13, amount
        // 5×10 + 7×2 = 64, with no price on the third row.
        JSONObject all = list(PMS + "iot-sap-stock/page", token, "factoryId", factory, "pageSize", "1").getJSONObject(0);
        assertAmount("13", all.get("totalQuantity"));
        assertAmount("64", all.get("totalAmount"));

        ok(putJson(PMS + "iot-sap-stock/update", row("id", r1, "quantity", 6), token));
        assertAmount("6", ((JSONObject) ok(getJson(PMS + "iot-sap-stock/get", token, "id", r1.toString()))).get("quantity"));
        ok(call(delete(PMS + "iot-sap-stock/delete").param("id", r1.toString()), token));
        assertEquals(2, list(PMS + "iot-sap-stock/page", token, "factoryId", factory).size());
        // An empty list is refused with a nonzero code.
        assertNotEquals(0, postJson(PMS + "iot-sap-stock/batchSetSafetyStock", List.of(), token).getInt("code"));
        assertExcel(PMS + "iot-sap-stock/export-excel", token, u + "2", "factoryId", factory);
    }

    @Test
    void pickingListStockLogAndSyncLogRecords() throws Exception {
        String token = adminToken();
        String u = uniq();
        // The same round trip runs for three record types. The body and the filter field are
        // picked by the path's ending.
        for (String path : List.of("iot-sap-picking-list", "iot-sap-stock-log", "iot-sap-sync-log")) {
            JSONObject body = path.endsWith("sync-log") ? row("traceId", u, "subType", "stock", "action", "sync", "success", true)
                    : path.endsWith("picking-list") ? row("number", u, "materialCode", u, "quantity", 2)
                    : row("factoryCode", u, "materialCode", u, "quantity", 2);
            String filter = path.endsWith("sync-log") ? "traceId" : path.endsWith("picking-list") ? "number" : "factoryCode";
            Long id = Long.valueOf(ok(postJson(PMS + path + "/create", body, token)).toString());
            ok(putJson(PMS + path + "/update", body.set("id", id).set("remark", "改").set("extra", "改"), token));
            assertEquals(1, list(PMS + path + "/page", token, filter, u).size());
            assertEquals(id, ((JSONObject) ok(getJson(PMS + path + "/get", token, "id", id.toString()))).getLong("id"));
            assertExcel(PMS + path + "/export-excel", token, u, filter, u);
            ok(call(delete(PMS + path + "/delete").param("id", id.toString()), token));
            // After the delete, the filter on u finds nothing.
            assertEquals(0, list(PMS + path + "/page", token, filter, u).size());
        }
    }

}
