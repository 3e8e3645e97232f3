/*
 * Scheduled job that fetches current position, distance, fuel and online readings for the cars
 * returned by zhbdmapper.carList() from a remote location service, then writes each reading to
 * Redis, the log table and the device record. It first takes an auth token cached in Redis, or
 * logs in with id and secret when none is cached. All car ids go out in one location request. Each
 * returned vehicle is matched to its car by id, and its whitelisted fields become log rows and
 * latest-value hash entries. Its vehicle_name is then copied onto the matching device row.
 */
package cn.ixmevo.yudao.module.pms.job;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.json.JSONObject;
import cn.ixmevo.yudao.framework.quartz.core.handler.JobHandler;
import cn.ixmevo.yudao.framework.tenant.core.aop.TenantIgnore;
import cn.ixmevo.yudao.module.pms.dal.dataobject.IotDeviceDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.DeviceLogDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.DeviceZHBDDO;
import cn.ixmevo.yudao.module.pms.dal.dataobject.iotZHBD.TDLogDO;
import cn.ixmevo.yudao.module.pms.dal.mysql.IotDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.TDDeviceMapper;
import cn.ixmevo.yudao.module.pms.dal.mysql.iotopeationfill.IotOpeationFillMapper;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Component
@Slf4j
public class ZhbdJob implements JobHandler {

    /**
     * Login credentials, posted as the "id" and "secret" fields of the token request when no
     * cached token exists.
     */
    @Value("${zhbd.id:YOUR_ZHBD_ID}")
    private String id;

    @Value("${zhbd.secret:YOUR_ZHBD_SECRET}")
    private String secret;

    @Value("${zhbd.token-url:https://zhbdgps.cn/video/webapi/user/login}")
    private String tokenUrl;

    @Value("${zhbd.location-url:https://zhbdgps.cn/video/webapi/location/get-location-use-carids}")
    private String locationUrl;

    /**
     * Whitelist of location fields to keep; a response key is kept when it occurs as text anywhere
     * in this comma-separated string.
     */
    private static final String parameter = "lng,lat,today_distance,distance,todayoil,totaloil,online,oil1,oil2,oil3,oil4,vehicle_name";

    @Autowired
    private StringRedisTemplate redisTemplate;

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private IotOpeationFillMapper zhbdmapper;

    @Autowired
    private TDDeviceMapper deviceMapper;

    @Autowired
    private IotDeviceMapper iotDeviceMapper;

    @TenantIgnore
    @Override
    public String execute(String param) throws Exception {
        // A cached token skips the login call; the cache entry expires on its own, which forces a
        // new login.
        String zhbdtoken = redisTemplate.opsForValue().get("zhbdtoken");
        if (StringUtils.isBlank(zhbdtoken)) {
            // 如果不存在authorization值，先执行获取token方法
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("secret", secret);
            // The login body is the two-entry map, serialized by RestTemplate's message converter.
            JSONObject entries = restTemplate.postForObject(tokenUrl, map, JSONObject.class);
            if (Objects.nonNull(entries)) {
                // The token is read from data.token only when the response code parses to 200;
                // otherwise zhbdtoken keeps the blank value read from Redis.
                if (entries.get("code") != null && Integer.parseInt(String.valueOf(entries.get("code"))) == 200) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(entries.get("data")));
                    zhbdtoken = jsonObject.get("token").toString();
                    // Cached for 80000 seconds, a little over 22 hours, so most runs reuse it.
                    redisTemplate.opsForValue().set("zhbdtoken", zhbdtoken, 80000, TimeUnit.SECONDS);
                }
            }
        }
        List<DeviceZHBDDO> zhbdList = zhbdmapper.carList();
        // Turns the car id list into a bare comma list: ids 101, 102 give "[101, 102]" from
        // toString, then "101, 102" after stripping the brackets, then "101,102" after removing
        // spaces.
        String carIds = com.xingyuv.captcha.util.StringUtils.strip(zhbdList.stream().map(DeviceZHBDDO::getCarId).collect(Collectors.toList()).toString(), "[]").replace(" ", "");
        String finalZhbdtoken = zhbdtoken;
        HttpHeaders headers = new HttpHeaders();
        // The token is sent as-is in the Authorization header, with no scheme prefix.
        headers.add("Authorization", finalZhbdtoken);
        headers.add("Content-Type", "application/json");
        headers.add("Accept", "*/*");
        headers.add("Host", "zhbdgps.cn");
        headers.add("Connection", "keep-alive");
        MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
        // With ids 101 and 102 the value sent is "8203,101,102,8203", with 8203 at both ends.
        params.add("car_ids", "8203," + carIds + ",8203");
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<>(params, headers);
        String result = restTemplate.postForObject(locationUrl, requestEntity, String.class);
        // The response is parsed as a String because its payload is nested: the top-level data
        // holds an object whose own data field is the array of vehicle locations.
        JSONObject entries = JSON.parseObject(result, JSONObject.class);
        if (Objects.nonNull(entries)) {
            if (entries.get("code") != null && Integer.parseInt(String.valueOf(entries.get("code"))) == 200) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(entries.get("data").toString());
                if (Objects.nonNull(jsonObject)) {
                    List<Map> maps = JSON.parseArray(jsonObject.get("data").toString(), Map.class);
                    for (Map<String, Object> location : maps) {
                        // vehicle_id is turned into a String so it can be compared with getCarId
                        // by equals; a car id with a different text form does not match and the
                        // vehicle is skipped.
                        String vehicleId = String.valueOf(location.get("vehicle_id"));
                        zhbdList.stream().filter(e -> vehicleId.equals(e.getCarId()))
                                .findFirst()
                                .ifPresent(e -> {
                                    TDLogDO logDO = new TDLogDO();
                                    List<DeviceLogDO> list = new ArrayList<>();
                                    // The device code, lower-cased, names the log table that
                                    // receives the rows.
                                    logDO.setTableName(e.getDeviceCode().toLowerCase());
                                    // The serial number is wrapped in single quotes before being
                                    // stored on the log object.
                                    logDO.setSerialNumber("'" + e.getDeviceCode() + "'");
                                    Map<String,String> abcMap = new HashMap<>();
                                    location.forEach((k, v) -> {
                                        if (parameter.contains(k)) {
                                            DeviceLogDO deviceLogDO = new DeviceLogDO();
                                            deviceLogDO.setLogValue(String.valueOf(v));
                                            deviceLogDO.setIsMonitor(0);
                                            deviceLogDO.setLogType(0);
                                            deviceLogDO.setIdentity(k);
                                            deviceLogDO.setMode(0);
                                            deviceLogDO.setRemark("");
                                            deviceLogDO.setBatchId(0);
                                            list.add(deviceLogDO);
                                            // The same list object is set again on each kept key,
                                            // so logDO ends with all the kept readings; if no key
                                            // is kept, setList is never called.
                                            logDO.setList(list);
                                            Map<String,String> abc = new HashMap<>();
                                            abc.put("value", String.valueOf(v));
                                            // Each kept field is stored as a small JSON object,
                                            // e.g. key lat with value 30.5 becomes lat ->
                                            // {"value":"30.5"}.
                                            abcMap.put(k, JSON.toJSONString(abc));
                                        }
                                    });
                                    // Writes the latest values into the Redis hash "TSLV:" plus
                                    // the device code, replacing only the fields present in this
                                    // response.
                                    redisTemplate.opsForHash().putAll("TSLV:"+e.getDeviceCode(),abcMap);
                                    // One batch insert per vehicle writes all of its kept readings
                                    // to the log table.
                                    deviceMapper.batchInsert(logDO);
                                    // Only the first device with this code gets vehicle_name; when
                                    // none exists the vehicle name is not stored.
                                    List<IotDeviceDO> iotDeviceDOS = iotDeviceMapper.selectByCodeIn(ImmutableList.of(e.getDeviceCode()));
                                    if (CollUtil.isNotEmpty(iotDeviceDOS)) {
                                        IotDeviceDO iotDeviceDO = iotDeviceDOS.get(0);
                                        iotDeviceDO.setVehicleName(String.valueOf(location.get("vehicle_name")));
                                        iotDeviceMapper.updateById(iotDeviceDO);
                                    }
                                });
                    }
                }
            }
        }
        // Always returns an empty result string.
        return "";
    }
}
