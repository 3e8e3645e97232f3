package cn.ixmevo.yudao.stubs.yunche;

import cn.hutool.core.date.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.security.PermitAll;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * STAND-IN for the YunChe (运车网) logistics open API, served on this server under /stub/yunche
 * (member.yunche.base-url points here). It answers from its own small data: a region tree of three
 * provinces, five warehouses (two levels, with contacts) and per-kilometre rates of three transport
 * kinds; a price is worked out from the road distance between the two warehouses. Replies other
 * than the region list are wrapped as {code (200 = ok), type, message, result, extras, time}.
 */
@RestController
@RequestMapping("/stub/yunche")
public class YunCheApiStubController {

    private record Region(int value, String label, List<Region> children) {
    }

    private record Warehouse(long id, String name, int type, Long pid, int cityId, int countyId,
                             double lat, double lng, String contactName, String contactPhone) {
    }

    /**
     * 运输方式：起步价、每公里价、每日行驶公里数、额外天数；中转线路经两地转运中心
     */
    private record Rate(String type, double base, double perKm, int kmPerDay, int extraDays, boolean transfer) {
    }

    private static final List<Region> REGIONS = List.of(
            new Region(110000, "北京市", List.of(new Region(110100, "北京市", List.of(
                    new Region(110105, "朝阳区", null), new Region(110108, "海淀区", null))))),
            new Region(140000, "山西省", List.of(new Region(140100, "太原市", List.of(
                    new Region(140105, "小店区", null), new Region(140106, "迎泽区", null))))),
            new Region(230000, "黑龙江省", List.of(new Region(230100, "哈尔滨市", List.of(
                    new Region(230102, "道里区", null), new Region(230103, "南岗区", null))))));

    private static final List<Warehouse> WAREHOUSES = List.of(
            new Warehouse(1651728080579268608L, "太原仓", 1, null, 140100, 140105, 37.80, 112.57, "王强", "13900000001"),
            new Warehouse(1651728080601767936L, "哈尔滨仓", 1, null, 230100, 230102, 45.77, 126.62, "李娜", "13900000002"),
            new Warehouse(1651728080622739456L, "北京仓", 1, null, 110100, 110105, 39.92, 116.44, "赵磊", "13900000003"),
            new Warehouse(1651728080643710976L, "太原迎泽二级仓", 2, 1651728080579268608L, 140100, 140106, 37.86, 112.56, "孙敏", "13900000004"),
            new Warehouse(1651728080664682496L, "哈尔滨南岗二级仓", 2, 1651728080601767936L, 230100, 230103, 45.76, 126.65, "周杰", "13900000005"));

    private static final List<Rate> RATES = List.of(
            new Rate("大板中转", 100, 0.80, 400, 2, true),
            new Rate("大板直达", 150, 0.90, 500, 1, false),
            new Rate("小板直达", 200, 1.20, 600, 1, false));

    @GetMapping("/sysRegion/reginJson")
    @PermitAll
    public List<Region> regions() {
        return REGIONS;
    }

    @PostMapping("/warehouse/tree")
    @PermitAll
    public Map<String, Object> warehouses(@RequestBody Map<String, Object> req) {
        if (Boolean.TRUE.equals(req.get("includeChildren"))) {
            return ok(children(null));
        }
        Object type = req.get("type");
        Object pid = req.get("pid");
        return ok(WAREHOUSES.stream()
                .filter(w -> type == null || Objects.equals(w.type(), ((Number) type).intValue()))
                .filter(w -> pid == null || Objects.equals(w.pid(), ((Number) pid).longValue()))
                .map(w -> node(w, null)).collect(Collectors.toList()));
    }

    @PostMapping("/bangCheXing/queryPrice")
    @PermitAll
    public Map<String, Object> priceByWarehouse(@RequestBody Map<String, Object> req) {
        Warehouse start = findWarehouse(req.get("startWarehouseId"));
        Warehouse end = findWarehouse(req.get("endWarehouseId"));
        if (start == null || end == null) {
            return fail("仓库不存在");
        }
        return ok(prices(start, end));
    }

    @PostMapping("/bangCheXing/queryPriceByRegion")
    @PermitAll
    public Map<String, Object> priceByRegion(@RequestBody Map<String, Object> req) {
        Warehouse start = matchWarehouse(req.get("startCityId"), req.get("startCountyId"));
        Warehouse end = matchWarehouse(req.get("endCityId"), req.get("endCountyId"));
        if (start == null || end == null) {
            return fail("始发地或目的地没有可用的仓库");
        }
        return ok(prices(start, end));
    }

    private static List<Map<String, Object>> children(Long pid) {
        return WAREHOUSES.stream().filter(w -> Objects.equals(w.pid(), pid))
                .map(w -> node(w, pid == null ? children(w.id()) : null)).collect(Collectors.toList());
    }

    private static Map<String, Object> node(Warehouse w, List<Map<String, Object>> children) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("value", w.id());
        node.put("label", w.name());
        node.put("contactName", w.contactName());
        node.put("contactPhone", w.contactPhone());
        if (children != null && !children.isEmpty()) {
            node.put("children", children);
        }
        return node;
    }

    private static Warehouse findWarehouse(Object id) {
        return id == null ? null : WAREHOUSES.stream()
                .filter(w -> w.id() == Long.parseLong(id.toString())).findFirst().orElse(null);
    }

    /**
     * 传了区县按区县匹配仓，否则按城市匹配，城市内优先一级仓
     */
    private static Warehouse matchWarehouse(Object cityId, Object countyId) {
        if (countyId != null) {
            return WAREHOUSES.stream().filter(w -> w.countyId() == ((Number) countyId).intValue()).findFirst().orElse(null);
        }
        return cityId == null ? null : WAREHOUSES.stream().filter(w -> w.cityId() == ((Number) cityId).intValue())
                .min((a, b) -> a.type() - b.type()).orElse(null);
    }

    private static List<Map<String, Object>> prices(Warehouse start, Warehouse end) {
        double km = Math.round(roadKm(start, end) * 10) / 10.0;
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Rate rate : RATES) {
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("routes", rate.transfer()
                    ? start.name() + "-" + cityName(start.cityId()) + "转运中心-" + cityName(end.cityId()) + "转运中心-" + end.name()
                    : start.name() + "-" + end.name());
            price.put("type", rate.type());
            price.put("price", (double) Math.round(rate.base() + km * rate.perKm()));
            price.put("kilometers", km);
            price.put("transitTime", (int) Math.ceil(km / rate.kmPerDay()) + rate.extraDays());
            prices.add(price);
        }
        return prices;
    }

    /**
     * 球面距离乘 1.25 作为公路里程
     */
    private static double roadKm(Warehouse a, Warehouse b) {
        double lat1 = Math.toRadians(a.lat()), lat2 = Math.toRadians(b.lat());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.lng() - a.lng());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h)) * 1.25;
    }

    private static String cityName(int cityId) {
        return REGIONS.stream().flatMap(p -> p.children().stream()).filter(c -> c.value() == cityId)
                .map(c -> c.label().replace("市", "")).findFirst().orElse("");
    }

    private static Map<String, Object> ok(Object result) {
        return reply(200, "success", "", result);
    }

    private static Map<String, Object> fail(String message) {
        return reply(500, "error", message, null);
    }

    private static Map<String, Object> reply(int code, String type, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("type", type);
        reply.put("message", message);
        reply.put("result", result);
        reply.put("extras", null);
        reply.put("time", DateUtil.now());
        return reply;
    }

}
