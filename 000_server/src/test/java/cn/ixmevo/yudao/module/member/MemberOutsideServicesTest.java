package cn.ixmevo.yudao.module.member;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_TOKEN_INVALID;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.YUNCHE_START_END_WAREHOUSE_SAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * 经外部接口的会员任务：微信内容安全检测（含检测结果推送回调）与运车网查询，外部接口由替身应答
 */
class MemberOutsideServicesTest extends MemberTestSupport {

    private static final String WX = "/app-api/member/wx/security";
    private static final String YUNCHE = "/app-api/member-app/yunche";

    @Autowired
    private WxMaService wxMaService;

    @Test
    void wxTextCheckMediaCheckAndItsCallback() throws Exception {
        Member member = newMember();
        String openid = "o-" + member.mobile();
        JSONObject text = new JSONObject().set("openid", openid).set("scene", 2).set("content", "周末一起去爬山");
        assertEquals("pass", ((JSONObject) ok(postJson(WX + "/msg-sec-check", text, member.token()))).getByPath("result.suggest"));
        JSONObject risky = (JSONObject) ok(postJson(WX + "/msg-sec-check", text.set("content", "来玩网络赌博"), member.token()));
        assertEquals("risky", risky.getByPath("result.suggest"));
        assertEquals("赌博", risky.getByPath("detail[0].keyword"));
        // 微信没发过的 access_token 被拒
        wxMaService.getWxMaConfig().updateAccessToken("not-issued", 7200);
        assertEquals(WX_TOKEN_INVALID.getCode(), postJson(WX + "/msg-sec-check", text, member.token()).getInt("code"));
        wxMaService.getWxMaConfig().expireAccessToken();

        String traceId = ((JSONObject) ok(postJson(WX + "/media-check-async", new JSONObject().set("openid", openid).set("scene", 1)
                .set("mediaType", 2).set("mediaUrl", "http://img.example/赌博海报.jpg"), member.token()))).getStr("traceId");
        JSONObject result = (JSONObject) ok(call(get(WX + "/media-check-result").param("traceId", traceId), member.token()));
        assertTrue(JSONUtil.isNull(result.get("result")));
        // 检测结果稍后推送到回调，回调保存后可查到
        for (int i = 0; i < 50 && JSONUtil.isNull(result.get("result")); i++) {
            Thread.sleep(100);
            result = (JSONObject) ok(call(get(WX + "/media-check-result").param("traceId", traceId), member.token()));
        }
        assertEquals("risky", result.getByPath("result.suggest"));
        assertEquals(traceId, result.getStr("traceId"));
    }

    @Test
    void yunCheRegionsWarehousesAndPrices() throws Exception {
        JSONArray regions = (JSONArray) ok(call(get(YUNCHE + "/region/list"), null));
        assertTrue(regions.stream().anyMatch(r -> ((JSONObject) r).getInt("value") == 140000));
        JSONArray warehouses = (JSONArray) ok(postJson(YUNCHE + "/warehouse/list", new JSONObject().set("type", 1), null));
        JSONArray tree = (JSONArray) ok(call(get(YUNCHE + "/warehouse/tree"), null));
        assertEquals(warehouses.size(), tree.size());
        assertTrue(tree.getJSONObject(0).getJSONArray("children").size() > 0);

        JSONObject pair = new JSONObject().set("startWarehouseId", warehouses.getJSONObject(0).getLong("value"))
                .set("endWarehouseId", warehouses.getJSONObject(1).getLong("value"));
        JSONArray prices = (JSONArray) ok(postJson(YUNCHE + "/price/warehouse", pair, null));
        assertEquals(3, prices.size());
        assertTrue(prices.getJSONObject(0).getDouble("price") > 0);
        assertEquals(YUNCHE_START_END_WAREHOUSE_SAME.getCode(), postJson(YUNCHE + "/price/warehouse",
                pair.set("endWarehouseId", pair.getLong("startWarehouseId")), null).getInt("code"));
        // 太原市到哈尔滨市按城市匹配到这两座一级仓
        JSONArray byRegion = (JSONArray) ok(postJson(YUNCHE + "/price/region",
                new JSONObject().set("startCityId", 140100).set("endCityId", 230100), null));
        assertEquals(prices.getJSONObject(0).getDouble("kilometers"), byRegion.getJSONObject(0).getDouble("kilometers"));

        JSONObject debug = (JSONObject) ok(call(get(YUNCHE + "/debug/all"), null));
        assertTrue(debug.getBool("regionSuccess") && debug.getBool("warehouseTreeSuccess") && debug.getBool("warehouseListSuccess")
                && debug.getBool("priceByWarehouseSuccess") && debug.getBool("priceByRegionSuccess"), debug.toString());
    }

}
