/*
 * Exercises member endpoints that reach outside services: WeChat mini-program content security
 * checks, including the asynchronous media check whose verdict arrives through a signed push
 * callback, and the Yunche logistics queries for regions, warehouses and prices. The WeChat test
 * changes the access token on the shared WxMaService bean, so it expires that token again before
 * making further calls. The Yunche test first seeds regions, warehouses and rates through the
 * /stub/yunche load endpoints. It then checks that the member API returns exactly that data and
 * prices computed from it.
 */
package cn.ixmevo.yudao.module.member;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import java.util.List;

import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_TOKEN_INVALID;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.YUNCHE_START_END_WAREHOUSE_SAME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 经外部接口的会员任务：微信内容安全检测（含检测结果推送回调）与运车网查询，外部接口由替身应答
 */
class MemberOutsideServicesTest extends MemberTestSupport {

    private static final String WX = "/app-api/member/wx/security";
    private static final String YUNCHE = "/app-api/member-app/yunche";

    /**
     * The same WxMaService bean the application uses, so changing its config token here affects
     * the next outgoing WeChat call.
     */
    @Autowired
    private WxMaService wxMaService;

    @Test
    void wxTextCheckMediaCheckAndItsCallback() throws Exception {
        Member member = newMember();
        // The openid is derived from the new member's mobile, so each run checks under its own
        // openid.
        String openid = "o-" + member.mobile();
        JSONObject text = new JSONObject().set("openid", openid).set("scene", 2).set("content", "周末一起去爬山");
        // Ordinary text comes back with suggest "pass".
        assertEquals("pass", ((JSONObject) ok(postJson(WX + "/msg-sec-check", text, member.token()))).getByPath("result.suggest"));
        JSONObject risky = (JSONObject) ok(postJson(WX + "/msg-sec-check", text.set("content", "来玩网络赌博"), member.token()));
        assertEquals("risky", risky.getByPath("result.suggest"));
        // Risky text is flagged "risky", and the first detail entry names the matched keyword.
        assertEquals("赌博", risky.getByPath("detail[0].keyword"));
        // 微信没发过的 access_token 被拒
        wxMaService.getWxMaConfig().updateAccessToken("not-issued", 7200);
        assertEquals(WX_TOKEN_INVALID.getCode(), postJson(WX + "/msg-sec-check", text, member.token()).getInt("code"));
        // Expiring the token makes the WxJava client fetch a fresh one on its next call, so the
        // media check below is not hit by the bad token.
        wxMaService.getWxMaConfig().expireAccessToken();

        // The asynchronous check answers only with a trace id; the verdict is looked up later by
        // that id.
        String traceId = ((JSONObject) ok(postJson(WX + "/media-check-async", new JSONObject().set("openid", openid).set("scene", 1)
                .set("mediaType", 2).set("mediaUrl", "http://img.example/赌博海报.jpg"), member.token()))).getStr("traceId");
        JSONObject result = (JSONObject) ok(call(get(WX + "/media-check-result").param("traceId", traceId), member.token()));
        // Right after submitting, result is JSON null because the verdict has not yet reached the
        // callback.
        assertTrue(JSONUtil.isNull(result.get("result")));
        // 检测结果稍后推送到回调，回调保存后可查到
        for (int i = 0; i < 50 && JSONUtil.isNull(result.get("result")); i++) {
            Thread.sleep(100);
            result = (JSONObject) ok(call(get(WX + "/media-check-result").param("traceId", traceId), member.token()));
        }
        assertEquals("risky", result.getByPath("result.suggest"));
        assertEquals(traceId, result.getStr("traceId"));
        // 没有消息推送签名的回调被拒，结果不变
        String forged = new JSONObject().set("trace_id", traceId).set("result", new JSONObject().set("suggest", "pass")).toString();
        assertEquals("fail", mockMvc.perform(post("/app-api/member/wx/callback/media-check").contentType(MediaType.APPLICATION_JSON)
                .content(forged)).andReturn().getResponse().getContentAsString());
        assertEquals("risky", ((JSONObject) ok(call(get(WX + "/media-check-result").param("traceId", traceId), member.token())))
                .getByPath("result.suggest"));
    }

    @Test
    void yunCheRegionsWarehousesAndPricesComeFromThePlatform() throws Exception {
        // Three consecutive ids from one uidNumber call; the second-level warehouse refers to the
        // Taiyuan one through pid.
        long taiyuan = uidNumber(), harbin = taiyuan + 1, second = taiyuan + 2;
        // The region tree has two provinces, each with one city and its districts; only the load
        // call's code is checked.
        assertEquals(200, postJson("/stub/yunche/load/regions", List.of(
                json("value", 140000, "label", "山西省", "children", List.of(json("value", 140100, "label", "太原市",
                        "children", List.of(json("value", 140105, "label", "小店区"), json("value", 140106, "label", "迎泽区"))))),
                json("value", 230000, "label", "黑龙江省", "children", List.of(json("value", 230100, "label", "哈尔滨市",
                        "children", List.of(json("value", 230102, "label", "道里区")))))), null).getInt("code"));
        // Two first-level warehouses (type 1) in different cities, plus one type 2 warehouse under
        // Taiyuan that carries a contact name.
        postJson("/stub/yunche/load/warehouses", List.of(
                json("id", taiyuan, "name", "太原仓", "type", 1, "cityId", 140100, "countyId", 140105, "lat", 37.80, "lng", 112.57),
                json("id", harbin, "name", "哈尔滨仓", "type", 1, "cityId", 230100, "countyId", 230102, "lat", 45.77, "lng", 126.62),
                json("id", second, "name", "迎泽二级仓", "type", 2, "pid", taiyuan, "cityId", 140100, "countyId", 140106,
                        "lat", 37.86, "lng", 112.56, "contactName", "孙敏")), null);
        // One rate with base 150 and 0.9 per kilometre, which the price check below recomputes.
        postJson("/stub/yunche/load/rates", List.of(json("type", "大板直达", "base", 150, "perKm", 0.9, "kmPerDay", 500,
                "extraDays", 1, "transfer", false)), null);

        JSONArray regions = (JSONArray) ok(call(get(YUNCHE + "/region/list"), null));
        // Top-level regions come back in load order, identified by their value codes.
        assertEquals(List.of(140000, 230000), regions.stream().map(r -> ((JSONObject) r).getInt("value")).toList());
        JSONArray warehouses = (JSONArray) ok(postJson(YUNCHE + "/warehouse/list", new JSONObject().set("type", 1), null));
        // Filtering by type 1 leaves only the two first-level warehouses; the list carries each id
        // in value.
        assertEquals(List.of(taiyuan, harbin), warehouses.stream().map(w -> ((JSONObject) w).getLong("value")).toList());
        // The tree nests the second-level warehouse under its parent, so the first root's first
        // child is that warehouse, with its contact name carried through.
        JSONObject child = ((JSONArray) ok(call(get(YUNCHE + "/warehouse/tree"), null))).getJSONObject(0).getJSONArray("children").getJSONObject(0);
        assertEquals(second, child.getLong("value"));
        assertEquals("孙敏", child.getStr("contactName"));

        JSONObject pair = new JSONObject().set("startWarehouseId", taiyuan).set("endWarehouseId", harbin);
        // The route label joins the start and end warehouse names with a hyphen.
        JSONObject price = ((JSONArray) ok(postJson(YUNCHE + "/price/warehouse", pair, null))).getJSONObject(0);
        assertEquals("太原仓-哈尔滨仓", price.getStr("routes"));
        // The price is recomputed from the returned distance: for 1000 km it would be 150 + 1000 ×
        // 0.9 = 1050, and the service's price must equal that sum rounded.
        assertEquals(Math.round(150 + price.getDouble("kilometers") * 0.9), price.getDouble("price").longValue());
        // pair.set changes pair itself, so the end now equals the start, which the service rejects
        // with YUNCHE_START_END_WAREHOUSE_SAME.
        assertEquals(YUNCHE_START_END_WAREHOUSE_SAME.getCode(), postJson(YUNCHE + "/price/warehouse",
                pair.set("endWarehouseId", taiyuan), null).getInt("code"));
        // 太原市到哈尔滨市按城市匹配到这两座一级仓
        JSONArray byRegion = (JSONArray) ok(postJson(YUNCHE + "/price/region",
                new JSONObject().set("startCityId", 140100).set("endCityId", 230100), null));
        // Since the two cities map onto the same two warehouses, the region query must give the
        // same distance as the warehouse query.
        assertEquals(price.getDouble("kilometers"), byRegion.getJSONObject(0).getDouble("kilometers"));

        // debug/all runs each query and reports a flag per call; all five must be true, with the
        // whole response as the failure message.
        JSONObject debug = (JSONObject) ok(call(get(YUNCHE + "/debug/all"), null));
        assertTrue(debug.getBool("regionSuccess") && debug.getBool("warehouseTreeSuccess") && debug.getBool("warehouseListSuccess")
                && debug.getBool("priceByWarehouseSuccess") && debug.getBool("priceByRegionSuccess"), debug.toString());
    }

}
