/*
 * Runs the carIdJob and zhbdJob beans directly, with no scheduler, for one device linked to a
 * vehicle. The test seeds the rq_iot_zhbd_car link table and posts one vehicle to a /stub/zhbd
 * endpoint. It then checks that carIdJob copied the car id onto the device, and that zhbdJob set
 * the vehicle name and filled the Redis hash TSLV:<code>. get/td is then expected to serve values
 * from that hash. In this test carIdJob runs first, so the device already holds its car id when
 * zhbdJob runs.
 */
package cn.ixmevo.yudao.module.pms.devices;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.job.CarIdJob;
import cn.ixmevo.yudao.module.pms.job.ZhbdJob;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 定时任务 carIdJob（车辆 id 抄到设备）与 zhbdJob（GPS 平台的车辆数据进时序库、Redis 与设备）
 */
class DeviceJobsTest extends DevicesTestSupport {

    @Autowired
    private CarIdJob carIdJob;
    @Autowired
    private ZhbdJob zhbdJob;
    @Autowired
    private IotDeviceMapper deviceMapper;
    @Autowired
    private StringRedisTemplate redisTemplate;

    @Test
    void carIdsAndGpsDataReachDevices() throws Exception {
        String token = adminToken();
        String u = uid();
        String code = "CAR" + u;
        // The car id must be numeric, since it is later compared with the device's carId as a
        // Long.
        String carId = String.valueOf(uidNumber());
        Long device = newDevice(code, "随车吊" + u, newDept(100L, "车队" + u, token), null, token);
        // The device-code to car-id link is written straight into the table with plain JDBC,
        // bypassing any endpoint.
        new JdbcTemplate(dataSource).update("INSERT INTO rq_iot_zhbd_car (device_code, car_id) VALUES (?, ?)", code, carId);
        // Registers the vehicle that zhbdJob is expected to fetch; its vehicle_id equals the car
        // id linked above.
        mockMvc.perform(post("/stub/zhbd/vehicles").contentType("application/json").content(new JSONObject()
                .set("vehicle_id", carId).set("vehicle_name", "川A" + u).set("lng", 104.06).set("lat", 30.66)
                .set("today_distance", "12.5").set("distance", "3500.2").set("todayoil", "20").set("totaloil", "400")
                .set("online", true).set("oil1", "20").set("oil2", "0").set("oil3", "0").set("oil4", "0").set("speed", "40").toString()));

        carIdJob.execute(null);
        assertEquals(Long.valueOf(carId), deviceMapper.selectById(device).getCarId());

        // Deleting the cached "zhbdtoken" key means the job run starts with no stored token in
        // Redis.
        redisTemplate.delete("zhbdtoken");
        zhbdJob.execute(null);
        assertEquals("川A" + u, deviceMapper.selectById(device).getVehicleName());
        Map<Object, Object> latest = redisTemplate.opsForHash().entries("TSLV:" + code);
        // Each hash field holds a JSON object, and the reading itself is under its "value" key,
        // e.g. "3500.2" for distance.
        assertEquals("3500.2", JSONUtil.parseObj(latest.get("distance")).getStr("value"));
        assertEquals(12, latest.size());

        // 车辆设备的数采参数取自 Redis
        JSONArray params = (JSONArray) ok(call(get("/admin-api/rq/iot-device/get/td").param("id", device.toString()), token));
        // Parameters are keyed by identifier so single readings can be looked up by name.
        Map<String, String> values = params.stream().map(o -> (JSONObject) o)
                .collect(Collectors.toMap(o -> o.getStr("identifier"), o -> o.getStr("value")));
        // The posted boolean online=true comes back as "是".
        assertEquals("是", values.get("online"));
        assertEquals("104.06", values.get("lng"));
    }

}
