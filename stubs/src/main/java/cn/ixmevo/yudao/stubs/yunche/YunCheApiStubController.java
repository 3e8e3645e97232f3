/*
 * Answers region, warehouse-tree and price requests only from three lists held in volatile fields,
 * each replaced whole by its load endpoint and empty until loaded. Price lookups find the two
 * warehouses either by id or by county, or else by city, where the lowest type wins. Each loaded
 * rate then gives one price entry. The great-circle distance times 1.25, rounded to 0.1 km, yields
 * a price of base + km × perKm rounded to a whole number, and transit days of ceil(km / kmPerDay)
 * + extraDays. For example, 100 km at base 50, perKm 2, kmPerDay 60 and extraDays 1 gives 250 and
 * 3 days.
 */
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
 * (member.yunche.base-url points here). It starts empty and answers from the data loaded into it:
 * POST /stub/yunche/load/regions (the region tree [{value, label, children}]), /load/warehouses
 * ([{id, name, type (1 first level, 2 second level), pid, cityId, countyId, lat, lng, contactName,
 * contactPhone}]) and /load/rates ([{type, base, perKm, kmPerDay, extraDays, transfer}]) each
 * replace what was there; a price is worked out from the road distance between the two warehouses. Replies other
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

    /** 启动时为空，经 POST /stub/yunche/load/{regions|warehouses|rates} 整体装入 */
    private volatile List<Region> regions = List.of();
    private volatile List<Warehouse> warehouses = List.of();
    private volatile List<Rate> rates = List.of();

    @PostMapping("/load/regions")
    @PermitAll
    public Map<String, Object> loadRegions(@RequestBody List<Region> regions) {
        this.regions = List.copyOf(regions);
        return ok(regions.size());
    }

    @PostMapping("/load/warehouses")
    @PermitAll
    public Map<String, Object> loadWarehouses(@RequestBody List<Warehouse> warehouses) {
        this.warehouses = List.copyOf(warehouses);
        return ok(warehouses.size());
    }

    @PostMapping("/load/rates")
    @PermitAll
    public Map<String, Object> loadRates(@RequestBody List<Rate> rates) {
        this.rates = List.copyOf(rates);
        return ok(rates.size());
    }

    @GetMapping("/sysRegion/reginJson")
    @PermitAll
    public List<Region> regions() {
        return regions;
    }

    @PostMapping("/warehouse/tree")
    @PermitAll
    public Map<String, Object> warehouses(@RequestBody Map<String, Object> req) {
        if (Boolean.TRUE.equals(req.get("includeChildren"))) {
            return ok(children(null));
        }
        Object type = req.get("type");
        Object pid = req.get("pid");
        return ok(warehouses.stream()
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

    private List<Map<String, Object>> children(Long pid) {
        return warehouses.stream().filter(w -> Objects.equals(w.pid(), pid))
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

    private Warehouse findWarehouse(Object id) {
        return id == null ? null : warehouses.stream()
                .filter(w -> w.id() == Long.parseLong(id.toString())).findFirst().orElse(null);
    }

    /**
     * 传了区县按区县匹配仓，否则按城市匹配，城市内优先一级仓
     */
    private Warehouse matchWarehouse(Object cityId, Object countyId) {
        if (countyId != null) {
            return warehouses.stream().filter(w -> w.countyId() == ((Number) countyId).intValue()).findFirst().orElse(null);
        }
        return cityId == null ? null : warehouses.stream().filter(w -> w.cityId() == ((Number) cityId).intValue())
                .min((a, b) -> a.type() - b.type()).orElse(null);
    }

    private List<Map<String, Object>> prices(Warehouse start, Warehouse end) {
        double km = Math.round(roadKm(start, end) * 10) / 10.0;
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Rate rate : rates) {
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

    private String cityName(int cityId) {
        return regions.stream().flatMap(p -> p.children().stream()).filter(c -> c.value() == cityId)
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
