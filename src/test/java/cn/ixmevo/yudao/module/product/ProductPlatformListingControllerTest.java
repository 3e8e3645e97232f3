/*
 * Drives the platform-listing admin endpoints over HTTP with an admin token and checks the results
 * both in the JSON responses and in the tables through the mappers. The spu and sku helpers insert
 * products directly. spuItem builds the request shape that create takes. The first test creates a
 * task for two SPUs and checks the recorded platform ids, titles, prices and spec text, then
 * pages, deletes and confirms the child rows are gone. The second checks three rejected creates.
 * The third seeds a partly failed task by hand and checks that retry re-pushes only the failed
 * item and recounts the task.
 */
package cn.ixmevo.yudao.module.product;

import cn.hutool.core.util.IdUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingItemDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.platform.ProductPlatformListingSkuDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.sku.ProductSkuDO;
import cn.ixmevo.yudao.module.product.dal.dataobject.spu.ProductSpuDO;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformListingItemMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformListingMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.platform.ProductPlatformListingSkuMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.sku.ProductSkuMapper;
import cn.ixmevo.yudao.module.product.dal.mysql.spu.ProductSpuMapper;
import cn.ixmevo.yudao.module.product.enums.ErrorCodeConstants;
import cn.ixmevo.yudao.module.product.enums.platform.ProductListingItemStatusEnum;
import cn.ixmevo.yudao.module.product.enums.platform.ProductListingStatusEnum;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * 商品平台上架任务：创建（经平台客户端推送）、分页、详情、删除、重试
 */
class ProductPlatformListingControllerTest extends BaseApiTest {

    /**
     * Every request path in this class is built from this prefix.
     */
    private static final String BASE = "/admin-api/product/platform-listing";

    @Autowired
    private ProductSpuMapper spuMapper;
    @Autowired
    private ProductSkuMapper skuMapper;
    @Autowired
    private ProductPlatformListingMapper listingMapper;
    @Autowired
    private ProductPlatformListingItemMapper itemMapper;
    @Autowired
    private ProductPlatformListingSkuMapper listingSkuMapper;

    /**
     * Appends the first 8 characters of a random UUID so each run gets a distinct name, since the
     * hat's fallback platformTitle is compared with this full name. After insert, the returned
     * object's getId is what the tests use as the SPU id.
     */
    ProductSpuDO spu(String name, int price) {
        ProductSpuDO spu = new ProductSpuDO().setName(name + IdUtil.fastSimpleUUID().substring(0, 8)).setPrice(price);
        spuMapper.insert(spu);
        return spu;
    }

    /**
     * Stock is fixed at 7. The bar code is "69" plus nanoTime mod 1_000_000: a nanoTime ending in
     * 123456789 gives "69456789". Properties is a raw JSON array string or null.
     */
    ProductSkuDO sku(Long spuId, int price, String properties) {
        ProductSkuDO sku = new ProductSkuDO().setSpuId(spuId).setPrice(price).setStock(7)
                .setBarCode("69" + System.nanoTime() % 1_000_000).setProperties(properties);
        skuMapper.insert(sku);
        return sku;
    }

    /**
     * Builds {"spuId":..,"skuList":[{"skuId":..},..]}. Called with no SKU ids, it gives an empty
     * skuList.
     */
    static JSONObject spuItem(Long spuId, Long... skuIds) {
        JSONArray skus = new JSONArray();
        for (Long skuId : skuIds) {
            skus.add(new JSONObject().set("skuId", skuId));
        }
        return new JSONObject().set("spuId", spuId).set("skuList", skus);
    }

    /**
     * One task covers two SPUs and three SKUs, so the SPU-level and SKU-level counters give
     * different numbers.
     */
    @Test
    void createPushesSpusAndSkusThenPageDetailAndDelete() throws Exception {
        String token = adminToken();
        ProductSpuDO shirt = spu("T恤", 1999);
        ProductSkuDO red = sku(shirt.getId(), 1999, "[{\"propertyName\":\"颜色\",\"valueName\":\"红\"},{\"propertyName\":\"尺码\",\"valueName\":\"L\"}]");
        ProductSkuDO blue = sku(shirt.getId(), 2099, null);
        ProductSpuDO hat = spu("帽子", 990);
        ProductSkuDO hatSku = sku(hat.getId(), 990, null);

        // Only the shirt gets its own platformTitle, so the hat shows the fallback title.
        JSONObject first = spuItem(shirt.getId(), red.getId(), blue.getId()).set("platformTitle", "T恤-JD");
        // Index 1 is the blue SKU. Its 1888 override replaces its own price of 2099 and is checked
        // after the push.
        first.getJSONArray("skuList").getJSONObject(1).set("platformPrice", 1888);
        // The value ok returns is parsed as the new task id.
        Long taskId = Long.valueOf(ok(postJson(BASE + "/create", new JSONObject().set("platform", "JD").set("remark", "两件")
                .set("spuList", List.of(first, spuItem(hat.getId(), hatSku.getId()))), token)).toString());

        JSONObject detail = (JSONObject) ok(call(get(BASE + "/get-detail").param("id", taskId.toString()), token));
        JSONObject task = detail.getJSONObject("task");
        // The task is already SUCCESS when create returns, so the push happens inside the create
        // call.
        assertEquals(ProductListingStatusEnum.SUCCESS.getStatus(), task.getInt("status"));
        // successCount counts SPU items (shirt and hat = 2), while skuCount counts SKUs (red,
        // blue, hatSku = 3).
        assertEquals(2, task.getInt("successCount"));
        assertEquals(3, task.getInt("skuCount"));
        JSONObject shirtItem = detail.getJSONArray("items").getJSONObject(0);
        assertEquals("T恤-JD", shirtItem.getStr("platformTitle"));
        // With no platformTitle sent, the hat item carries the SPU name, including its random
        // suffix.
        assertEquals(hat.getName(), detail.getJSONArray("items").getJSONObject(1).getStr("platformTitle"));
        assertTrue(shirtItem.getStr("platformSpuId").startsWith("MOCK-"));
        JSONObject redRow = shirtItem.getJSONArray("skuList").getJSONObject(0);
        // The spec joins each propertyName:valueName pair with ";" in array order, so the red
        // SKU's properties give 颜色:红;尺码:L.
        assertEquals("颜色:红;尺码:L", redRow.getStr("skuSpec"));
        assertTrue(redRow.getStr("platformSkuId").startsWith("MOCK-SKU-"));
        assertEquals(1888, shirtItem.getJSONArray("skuList").getJSONObject(1).getInt("platformPrice"));

        // taskNo is generated by the server. Paging by it matches only this task, so total is 1.
        String taskNo = task.getStr("taskNo");
        JSONObject page = (JSONObject) ok(call(get(BASE + "/page").param("taskNo", taskNo)
                .param("pageNo", "1").param("pageSize", "10"), token));
        assertEquals(1, page.getInt("total"));

        // After delete, get-detail answers with the not-exists code, and the next two asserts show
        // the item and SKU rows went with the task.
        ok(call(delete(BASE + "/delete").param("id", taskId.toString()), token));
        assertEquals(ErrorCodeConstants.PLATFORM_LISTING_TASK_NOT_EXISTS.getCode(),
                call(get(BASE + "/get-detail").param("id", taskId.toString()), token).getInt("code"));
        assertTrue(itemMapper.selectListByTaskId(taskId).isEmpty());
        assertTrue(listingSkuMapper.selectListByItemIds(List.of(shirtItem.getLong("id"))).isEmpty());
    }

    /**
     * Each create here is expected to fail with its own error code.
     */
    @Test
    void createRejectsUnknownPlatformSpuAndForeignSku() throws Exception {
        String token = adminToken();
        ProductSpuDO a = spu("甲", 100);
        ProductSkuDO aSku = sku(a.getId(), 100, null);
        ProductSpuDO b = spu("乙", 200);
        ProductSkuDO bSku = sku(b.getId(), 200, null);
        // An unknown platform code is rejected before any SPU is looked up.
        assertEquals(ErrorCodeConstants.PLATFORM_LISTING_PLATFORM_INVALID.getCode(), postJson(BASE + "/create",
                new JSONObject().set("platform", "NOPE").set("spuList", List.of(spuItem(a.getId(), aSku.getId()))), token).getInt("code"));
        // SPU id -1 matches no row.
        assertEquals(ErrorCodeConstants.SPU_NOT_EXISTS.getCode(), postJson(BASE + "/create",
                new JSONObject().set("platform", "JD").set("spuList", List.of(spuItem(-1L, aSku.getId()))), token).getInt("code"));
        // b 的 SKU 挂在 a 下：整个请求被拒，不留任务
        Long before = listingMapper.selectCount();
        // aSku is valid and bSku is foreign, so the check has to reach past the first SKU. The
        // count compare after it shows nothing was stored before the rejection.
        assertEquals(ErrorCodeConstants.PLATFORM_LISTING_SKU_NOT_BELONG_SPU.getCode(), postJson(BASE + "/create",
                new JSONObject().set("platform", "JD").set("spuList", List.of(spuItem(a.getId(), aSku.getId(), bSku.getId()))), token).getInt("code"));
        assertEquals(before, listingMapper.selectCount());
    }

    /**
     * Builds the task, items and SKU rows by hand so that one item is already SUCCESS and one is
     * FAIL.
     */
    @Test
    void retryPushesOnlyFailedItemsAndRecountsTask() throws Exception {
        String token = adminToken();
        ProductSpuDO done = spu("已成功", 100);
        ProductSkuDO doneSku = sku(done.getId(), 100, null);
        ProductSpuDO failed = spu("曾失败", 200);
        ProductSkuDO failedSku = sku(failed.getId(), 200, null);
        // The counters describe 2 SPUs with 1 success and 1 failure, matching the two items
        // inserted below.
        ProductPlatformListingDO task = new ProductPlatformListingDO().setTaskNo("PLT" + System.nanoTime()).setPlatform("JD")
                .setStatus(ProductListingStatusEnum.PARTIAL_FAIL.getStatus()).setSpuCount(2).setSkuCount(2).setSuccessCount(1).setFailCount(1);
        listingMapper.insert(task);
        // platformSpuId "KEEP" is checked after retry to prove the successful item was not pushed
        // again.
        ProductPlatformListingItemDO okItem = ProductPlatformListingItemDO.builder().taskId(task.getId()).platform("JD")
                .spuId(done.getId()).platformSpuId("KEEP").status(ProductListingItemStatusEnum.SUCCESS.getStatus()).build();
        ProductPlatformListingItemDO failItem = ProductPlatformListingItemDO.builder().taskId(task.getId()).platform("JD")
                .spuId(failed.getId()).platformTitle("曾失败").status(ProductListingItemStatusEnum.FAIL.getStatus()).failReason("超时").build();
        itemMapper.insert(okItem);
        itemMapper.insert(failItem);
        listingSkuMapper.insert(ProductPlatformListingSkuDO.builder().itemId(okItem.getId()).platform("JD").spuId(done.getId())
                .skuId(doneSku.getId()).status(ProductListingItemStatusEnum.SUCCESS.getStatus()).build());
        // The failed SKU row carries platformPrice 150 into the retry.
        listingSkuMapper.insert(ProductPlatformListingSkuDO.builder().itemId(failItem.getId()).platform("JD").spuId(failed.getId())
                .skuId(failedSku.getId()).platformPrice(150).status(ProductListingItemStatusEnum.FAIL.getStatus()).build());

        ok(call(put(BASE + "/retry").param("id", task.getId().toString()), token));
        ProductPlatformListingDO after = listingMapper.selectById(task.getId());
        // After retry the counters are recomputed from the items: 2 successes and 0 failures give
        // SUCCESS.
        assertEquals(ProductListingStatusEnum.SUCCESS.getStatus(), after.getStatus());
        assertEquals(2, after.getSuccessCount());
        assertEquals(0, after.getFailCount());
        assertEquals("KEEP", itemMapper.selectById(okItem.getId()).getPlatformSpuId());
        ProductPlatformListingItemDO retried = itemMapper.selectById(failItem.getId());
        assertEquals(ProductListingItemStatusEnum.SUCCESS.getStatus(), retried.getStatus());
        // The retried item now has a MOCK- platform id, in place of the null it had while failed.
        assertTrue(retried.getPlatformSpuId().startsWith("MOCK-"));
        // 再次重试：已无失败明细
        assertNotEquals(0, call(put(BASE + "/retry").param("id", task.getId().toString()), token).getInt("code"));
    }

}
