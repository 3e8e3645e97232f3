/*
 * Runs one shared CRUD routine against three supplier sub-record endpoints: certificates, connect
 * records and core products. crud creates two records and updates the second. It checks that
 * updating id -1 fails, then reads the second back, pages and exports by supplierId, and deletes
 * the first. A second delete of the first must fail, and a get of it must return null data. Each
 * test supplies its own bodies and then checks fields of the updated record it gets back.
 */
package cn.ixmevo.yudao.module.supplier;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.pms.enums.ErrorCodeConstant;
import cn.ixmevo.yudao.module.supplier.dal.dataobject.product.ProductDO;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.CoreProductMapper;
import cn.ixmevo.yudao.module.supplier.dal.mysql.product.ProductMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 供应商证书、联系记录、核心产品：增改删查、分页与导出
 */
class SupplierRecordControllersTest extends BaseApiTest {

    @Autowired
    private ProductMapper productMapper;
    @Autowired
    private CoreProductMapper coreProductMapper;

    /**
     * 建两条、改一条、查、按 supplierId 分页与导出、删一条后只剩一条；返回被改那条的 JSON
     */
    private JSONObject crud(String base, Long supplierId, JSONObject first, JSONObject second, JSONObject change,
                            String token) throws Exception {
        // supplierId is written into the caller's JSON object itself before posting.
        Long id1 = Long.valueOf(ok(postJson(base + "/create", first.set("supplierId", supplierId), token)).toString());
        Long id2 = Long.valueOf(ok(postJson(base + "/create", second.set("supplierId", supplierId), token)).toString());
        // The change body carries only the changed fields plus id and supplierId. The certificate
        // test shows that fields left out, such as urls, keep their values.
        ok(putJson(base + "/update", change.set("id", id2).set("supplierId", supplierId), token));
        // id -1 matches no record, so update returns NOT_EXISTS.
        assertEquals(ErrorCodeConstant.NOT_EXISTS.getCode(),
                putJson(base + "/update", new JSONObject().set("id", -1).set("supplierId", supplierId), token).getInt("code"));
        JSONObject got = (JSONObject) ok(call(get(base + "/get").param("id", id2.toString()), token));

        JSONObject page = (JSONObject) ok(call(get(base + "/page").param("supplierId", supplierId.toString())
                .param("pageNo", "1").param("pageSize", "10"), token));
        // A total of 2 assumes no other records share this supplierId. The list is expected to put
        // the second-created record first.
        assertEquals(2, page.getInt("total"));
        assertEquals(id2, page.getJSONArray("list").getJSONObject(0).getLong("id"));
        // Export returns a file rather than JSON, so it goes through mockMvc directly with the
        // bearer header.
        MockHttpServletResponse excel = mockMvc.perform(get(base + "/export-excel").param("supplierId", supplierId.toString())
                .header("Authorization", "Bearer " + token)).andReturn().getResponse();
        assertEquals(200, excel.getStatus());
        // The Content-Disposition check for ".xls" also matches a ".xlsx" file name.
        assertTrue(excel.getContentAsByteArray().length > 0 && excel.getHeader("Content-Disposition").contains(".xls"));

        ok(call(delete(base + "/delete").param("id", id1.toString()), token));
        assertEquals(ErrorCodeConstant.NOT_EXISTS.getCode(), call(delete(base + "/delete").param("id", id1.toString()), token).getInt("code"));
        // A get for a deleted id still succeeds, but with null data.
        assertTrue(call(get(base + "/get").param("id", id1.toString()), token).isNull("data"));
        return got;
    }

    /**
     * No supplier row is inserted. The records refer only to this number.
     */
    private static Long newSupplierId() {
        return uidNumber();
    }

    @Test
    void certificates() throws Exception {
        JSONObject got = crud("/admin-api/supplier/certificate", newSupplierId(),
                new JSONObject().set("name", "营业执照").set("type", "1"),
                new JSONObject().set("name", "生产许可证").set("type", "2").set("urls", "a.pdf"),
                new JSONObject().set("name", "生产许可证（换发）"), adminToken());
        assertEquals("生产许可证（换发）", got.getStr("name"));
        assertEquals("a.pdf", got.getStr("urls"));
    }

    @Test
    void connectRecordsTakeTheirAuthorFromTheLoginUser() throws Exception {
        // A user in dept 100 with the five connect-record permissions, rather than the admin, so
        // the author is this user.
        String token = userWithPermissions(100L, "supplier:connect-record:create", "supplier:connect-record:update",
                "supplier:connect-record:delete", "supplier:connect-record:query", "supplier:connect-record:export");
        // The first body tries to set userId and username itself, and the second sets neither. The
        // asserts on the returned second record show that username equals the nickname of the
        // stored userId.
        JSONObject got = crud("/admin-api/supplier/connect-record", newSupplierId(),
                new JSONObject().set("reason", "拜访").set("userId", 1).set("username", "别人"),
                new JSONObject().set("reason", "询价").set("contactName", "张三"),
                new JSONObject().set("content", "报价已收"), token);
        assertTrue(got.getStr("username").startsWith("人员u"));
        assertEquals(adminUserMapper.selectById(got.getLong("userId")).getNickname(), got.getStr("username"));
        assertEquals("报价已收", got.getStr("content"));
    }

    @Test
    void coreProductsAndInitLinksProductsByName() throws Exception {
        // A random suffix keeps the product name unique, so init can match it by name alone.
        String name = "阀门" + IdUtil.fastSimpleUUID().substring(0, 8);
        ProductDO product = new ProductDO().setName(name).setProductCode("P1");
        productMapper.insert(product);
        Long supplierId = newSupplierId();
        // The third body renames the second core product to the product's name. crud deletes the
        // first, leaving that renamed record as the only one, which get(0) reads after init.
        crud("/admin-api/supplier/core-product", supplierId,
                new JSONObject().set("productName", "泵"),
                new JSONObject().set("productName", "旧名"),
                new JSONObject().set("productName", name).set("advantage", "耐用"), adminToken());
        // /init 需登录并有更新权限：名称相同的核心产品得到产品编号
        assertEquals(200, mockMvc.perform(get("/admin-api/supplier/core-product/init")
                .header("Authorization", "Bearer " + adminToken())).andReturn().getResponse().getStatus());
        assertEquals(product.getId(), coreProductMapper.selectListBySupplierId(supplierId).get(0).getProductId());
    }

}
