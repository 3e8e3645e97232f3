package cn.ixmevo.yudao.stubs.yanfan;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.sql.DataSource;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the HTTP API of the yanfan IoT data-collection platform ({@code yanfan.url}):
 * {@code GET /prod-api/iot/device/listThingsModel?deviceId=&pageNum=&pageSize=} answers, from the platform's
 * database (the "yanfan" datasource, see YanfanSchemaInitializer), the thing models of the device's product
 * (iot_things_model, by model_order) with the device's current value of each, read from
 * iot_device.things_model_value (a JSON array of {"id": identifier, "value": ...}).
 * The reply is the platform's page shape {total, rows, code, msg}; an unknown device has no rows.
 */
@RestController
public class YanfanApiStubController {

    @Resource
    private DataSource dataSource;

    @PermitAll
    @GetMapping("/prod-api/iot/device/listThingsModel")
    public Map<String, Object> listThingsModel(@RequestParam("deviceId") String deviceId,
                                               @RequestParam(value = "pageNum", defaultValue = "1") int pageNum,
                                               @RequestParam(value = "pageSize", defaultValue = "10") int pageSize) {
        JdbcTemplate jdbc = new JdbcTemplate(((DynamicRoutingDataSource) dataSource).getDataSource("yanfan"));
        List<Map<String, Object>> devices = deviceId.matches("\\d+") ? jdbc.queryForList(
                "SELECT product_id, things_model_value FROM iot_device WHERE device_id = ? AND del_flag = '0'",
                Long.valueOf(deviceId)) : List.of();
        List<Map<String, Object>> rows = new ArrayList<>();
        long total = 0;
        if (!devices.isEmpty()) {
            Map<String, Object> device = devices.get(0);
            Map<String, Object> values = new HashMap<>();
            Object stored = device.get("things_model_value");
            if (stored != null && JSONUtil.isTypeJSONArray(stored.toString())) {
                for (Object item : new JSONArray(stored.toString())) {
                    JSONObject value = (JSONObject) item;
                    values.put(value.getStr("id"), value.get("value"));
                }
            }
            total = jdbc.queryForObject("SELECT COUNT(*) FROM iot_things_model WHERE product_id = ? AND del_flag = '0'",
                    Long.class, device.get("product_id"));
            List<Map<String, Object>> models = jdbc.queryForList("SELECT model_id, model_name, identifier, type, "
                            + "datatype, specs, is_chart, is_monitor, is_history, is_readonly, model_order FROM iot_things_model "
                            + "WHERE product_id = ? AND del_flag = '0' ORDER BY model_order, model_id LIMIT ? OFFSET ?",
                    device.get("product_id"), pageSize, (long) Math.max(pageNum - 1, 0) * pageSize);
            for (Map<String, Object> model : models) {
                Map<String, Object> row = new LinkedHashMap<>();
                model.forEach((column, value) -> row.put(cn.hutool.core.util.StrUtil.toCamelCase(column), value));
                Object value = values.get(String.valueOf(model.get("identifier")));
                row.put("value", value == null ? "" : String.valueOf(value));
                row.put("shadow", row.get("value"));
                rows.add(row);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total", total);
        reply.put("rows", rows);
        reply.put("code", 200);
        reply.put("msg", "查询成功");
        return reply;
    }

}
