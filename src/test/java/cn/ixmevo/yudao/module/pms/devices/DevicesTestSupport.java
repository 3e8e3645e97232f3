/*
 * Serves as the shared base of the device-area tests: it builds departments together with their
 * navigation tree node, product categories and devices through the admin API. It also gives direct
 * JDBC access to the yanfan data source and posts time-series rows to a loading endpoint. Helpers
 * that create something return the new id, parsed from the data field by id, so tests chain them
 * from department to category to device.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.BaseApiTest;
import com.baomidou.dynamic.datasource.DynamicRoutingDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import javax.sql.DataSource;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 设备区测试的共用数据：部门（连同导航树节点）、设备分类、设备
 */
abstract class DevicesTestSupport extends BaseApiTest {

    @Autowired
    protected DataSource dataSource;


    /**
     * Parses the data field's text, so it works whether the field holds a number or a string.
     */
    protected static Long id(Object data) {
        return Long.valueOf(data.toString());
    }

    /**
     * 新部门，并经部门钩子在导航树中建它的节点（设备的树节点挂在其下）
     */
    protected Long newDept(Long parentId, String name, String token) throws Exception {
        // The department is made first; the result of the tree hook call that follows is not
        // checked.
        Long dept = dept(parentId, name);
        mockMvc.perform(post("/admin-api/rq/iot-tree/add-dept-deal").header("Authorization", "Bearer " + token)
                .contentType("application/json").content(new JSONObject().set("id", dept)
                        .set("name", name).set("parentId", parentId).toString()));
        return dept;
    }

    protected Long newCategory(String name, Long parentId, String token) throws Exception {
        // The name also serves as the category code.
        return id(ok(postJson("/admin-api/rq/iot-product-classify/create", new JSONObject().set("name", name)
                .set("code", name).set("parentId", parentId).set("sort", 1).set("status", 0), token)));
    }

    protected JSONObject deviceBody(String code, String name, Long deptId, Long categoryId) {
        // Brand, status, asset property, manufacturer and date are fixed; categoryId goes into
        // assetClass and may be null.
        return new JSONObject().set("deviceCode", code).set("deviceName", name).set("brand", 1).set("deptId", deptId)
                .set("deviceStatus", "sg").set("assetProperty", "zy").set("manufacturerId", 1)
                .set("manDate", "2024-01-01T00:00:00").set("assetClass", categoryId);
    }

    protected Long newDevice(String code, String name, Long deptId, Long categoryId, String token) throws Exception {
        return id(ok(postJson("/admin-api/rq/iot-device/create", deviceBody(code, name, deptId, categoryId), token)));
    }

    /**
     * 数采平台 yanfan 的数据库（替身：本机 MariaDB 的 yanfan 库）
     */
    protected JdbcTemplate yanfan() {
        // Picks the source named yanfan from the routing data source, so dataSource must be a
        // DynamicRoutingDataSource; each call builds a new JdbcTemplate.
        return new JdbcTemplate(((DynamicRoutingDataSource) dataSource).getDataSource("yanfan"));
    }

    /**
     * 经 TDengine 替身的装载接口写入设备的时序数据，每行 {ts, identity, logValue}
     */
    protected void tdRows(String deviceCode, JSONArray rows, String token) throws Exception {
        ok(call(post("/admin-api/tdengine/stub/" + deviceCode).contentType("application/json").content(rows.toString()), token));
    }

    protected static JSONObject row(String ts, String identity, String value) {
        return new JSONObject().set("ts", ts).set("identity", identity).set("logValue", value);
    }

}
