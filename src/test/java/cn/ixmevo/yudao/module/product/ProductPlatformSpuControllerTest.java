/*
 * Drives the platform-spu snapshot endpoints: paging, detail, per-platform SKU price change and
 * offline. listedSpu inserts an SPU with two SKUs and lists it on JD and MOCK through the
 * platform-listing create endpoint, so the snapshots come from that endpoint rather than from
 * direct inserts. Each test puts a random tag in its SPU names, and paging by that tag sees only
 * that test's rows.
 */
package cn.ixmevo.yudao.module.product;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformSkuSnapshotDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.sku.ProductSkuDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.spu.ProductSpuDO;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformSkuSnapshotMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.sku.ProductSkuMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.spu.ProductSpuMapper;
import cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.product.enums.platform.ProductPlatformSnapshotStatusEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 平台商品快照：分页、详情、下架、改价
 */
class ProductPlatformSpuControllerTest extends BaseApiTest {

    /**
     * Path prefix for the snapshot endpoints. The listing endpoint used to build data is written
     * out in full.
     */
    private static final String BASE = "/admin-api/product/platform-spu";

    @Autowired
    private ProductSpuMapper spuMapper;
    @Autowired
    private ProductSkuMapper skuMapper;
    @Autowired
    private ProductPlatformSkuSnapshotMapper skuSnapshotMapper;

    /**
     * 建一个带两个 SKU 的 SPU，经上架任务推到 JD 与 MOCK，返回 [spu, sku1, sku2]
     */
    private Long[] listedSpu(String name, String token) throws Exception {
        ProductSpuDO spu = new ProductSpuDO().setName(name).setPrice(500);
        spuMapper.insert(spu);
        // ids[0] holds the SPU id, and the loop fills slots 1 and 2. SKU i gets price 500 + i and
        // stock i, so sku1 is 501 and sku2 is 502, which later asserts rely on.
        Long[] ids = {spu.getId(), 0L, 0L};
        JSONArray skus = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            ProductSkuDO sku = new ProductSkuDO().setSpuId(spu.getId()).setPrice(500 + i).setStock(i);
            skuMapper.insert(sku);
            ids[i] = sku.getId();
            // The same skuList array is sent for both platforms.
            skus.add(new JSONObject().set("skuId", sku.getId()));
        }
        // Lists on JD first, then MOCK. Detail is later read with JD at index 0 and MOCK at index
        // 1.
        for (String platform : List.of("JD", "MOCK")) {
            ok(postJson("/admin-api/product/platform-listing/create", new JSONObject().set("platform", platform)
                    .set("spuList", List.of(new JSONObject().set("spuId", spu.getId()).set("skuList", skus))), token));
        }
        return ids;
    }

    @Test
    void pageDetailPriceAndOffline() throws Exception {
        String token = adminToken();
        String tag = IdUtil.fastSimpleUUID().substring(0, 10);
        Long[] one = listedSpu("快照一" + tag, token);
        listedSpu("快照二" + tag, token);

        // Two SPUs match the tag, but pageSize 1 returns one row, while total still counts both.
        // That row lists both platforms.
        JSONObject page = (JSONObject) ok(call(get(BASE + "/page").param("spuName", tag)
                .param("pageNo", "1").param("pageSize", "1"), token));
        assertEquals(2, page.getInt("total"));
        assertEquals(1, page.getJSONArray("list").size());
        assertEquals(2, page.getJSONArray("list").getJSONObject(0).getJSONArray("platforms").size());

        // Reprices only sku1 on JD, to 399.
        ok(putJson(BASE + "/update-sku-price", new JSONObject().set("spuId", one[0]).set("platform", "JD")
                .set("items", List.of(new JSONObject().set("skuId", one[1]).set("platformPrice", 399))), token));
        // Takes the SPU offline on MOCK only, so JD stays online.
        ok(putJson(BASE + "/offline", new JSONObject().set("spuId", one[0]).set("platform", "MOCK"), token));

        JSONObject detail = (JSONObject) ok(call(get(BASE + "/get-detail").param("spuId", one[0].toString()), token));
        JSONArray platforms = detail.getJSONArray("platformDetails");
        assertEquals("JD", platforms.getJSONObject(0).getStr("platform"));
        assertEquals(ProductPlatformSnapshotStatusEnum.ONLINE.getStatus(), platforms.getJSONObject(0).getInt("status"));
        // skuList index 0 is sku1, now 399 on JD.
        assertEquals(399, platforms.getJSONObject(0).getJSONArray("skuList").getJSONObject(0).getInt("platformPrice"));
        JSONObject mock = platforms.getJSONObject(1);
        assertEquals(ProductPlatformSnapshotStatusEnum.OFFLINE.getStatus(), mock.getInt("status"));
        assertEquals(ProductPlatformSnapshotStatusEnum.OFFLINE.getStatus(), mock.getJSONArray("skuList").getJSONObject(1).getInt("status"));
        // On MOCK, sku2 is offline but keeps its listed price of 502, so offline does not alter
        // prices.
        assertEquals(502, mock.getJSONArray("skuList").getJSONObject(1).getInt("platformPrice"));
    }

    @Test
    void priceChangeIsAllOrNothingAndPageSkipsDeletedSpus() throws Exception {
        String token = adminToken();
        String tag = IdUtil.fastSimpleUUID().substring(0, 10);
        Long[] mine = listedSpu("改价" + tag, token);
        Long[] other = listedSpu("别的" + tag, token);
        // 第二个 SKU 属于别的 SPU：整单失败，第一个 SKU 的价格不变
        assertEquals(ErrorCodeConstants.PLATFORM_SKU_SNAPSHOT_NOT_EXISTS.getCode(), putJson(BASE + "/update-sku-price",
                new JSONObject().set("spuId", mine[0]).set("platform", "JD").set("items", List.of(
                        new JSONObject().set("skuId", mine[1]).set("platformPrice", 1),
                        new JSONObject().set("skuId", other[1]).set("platformPrice", 1))), token).getInt("code"));
        // sku1 still has 501. The valid first item was not applied because the foreign second item
        // failed the whole request.
        ProductPlatformSkuSnapshotDO snap = skuSnapshotMapper.selectByPlatformAndSku("JD", mine[1]);
        assertEquals(501, snap.getPlatformPrice());
        // A platform with no snapshot yields the SPU-snapshot-not-exists code.
        assertEquals(ErrorCodeConstants.PLATFORM_SPU_SNAPSHOT_NOT_EXISTS.getCode(), putJson(BASE + "/offline",
                new JSONObject().set("spuId", mine[0]).set("platform", "NOPE"), token).getInt("code"));

        // Only the other SPU's row is deleted, directly through the mapper. Paging then skips its
        // snapshots, leaving total 1.
        spuMapper.deleteById(other[0]);
        JSONObject page = (JSONObject) ok(call(get(BASE + "/page").param("spuName", tag)
                .param("pageNo", "1").param("pageSize", "10"), token));
        assertEquals(1, page.getInt("total"));
        assertEquals(mine[0], page.getJSONArray("list").getJSONObject(0).getLong("spuId"));
    }

}
