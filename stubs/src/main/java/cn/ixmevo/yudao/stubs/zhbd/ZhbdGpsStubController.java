package cn.ixmevo.yudao.stubs.zhbd;

import cn.hutool.core.util.IdUtil;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the ZHBD vehicle GPS platform (settings {@code zhbd.token-url}, {@code zhbd.location-url}) read by
 * ZhbdJob:
 * <ul>
 * <li>{@code POST /stub/zhbd/video/webapi/user/login {"id","secret"}}: for the account of the settings
 * {@code zhbd.id}/{@code zhbd.secret} gives {"code":200,"data":{"token"}} (the session is kept in Redis for
 * 80000 s), else code 401;</li>
 * <li>{@code POST /stub/zhbd/video/webapi/location/get-location-use-carids} (header Authorization = token, body
 * {"car_ids": "id,id,..." or ["id,id,..."]}): {"code":200,"data":{"data":[vehicle, ...]}} with the current data of
 * each known vehicle asked for; a missing or unknown token gives code 401;</li>
 * <li>{@code POST /stub/zhbd/vehicles}: the platform starts with no vehicles; a person or test adds or replaces
 * vehicles (keys vehicle_id, vehicle_name, lng, lat, today_distance, distance, todayoil, totaloil, online,
 * oil1..oil4, speed).</li>
 * </ul>
 */
@RestController
@RequestMapping("/stub/zhbd")
public class ZhbdGpsStubController {

    private static final String SESSION = "zhbd:stub:session:";
    private static final long SESSION_SECONDS = 80000;

    private final Map<String, Map<String, Object>> vehicles = new ConcurrentHashMap<>();

    @Value("${zhbd.id}")
    private String accountId;
    @Value("${zhbd.secret}")
    private String accountSecret;
    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @PermitAll
    @PostMapping("/video/webapi/user/login")
    public Map<String, Object> login(@RequestBody Map<String, Object> account) {
        if (!accountId.equals(String.valueOf(account.get("id"))) || !accountSecret.equals(String.valueOf(account.get("secret")))) {
            return reply(401, "账号或密钥错误", null);
        }
        String token = IdUtil.fastSimpleUUID();
        stringRedisTemplate.opsForValue().set(SESSION + token, accountId, SESSION_SECONDS, TimeUnit.SECONDS);
        return reply(200, "success", Map.of("token", token));
    }

    @PermitAll
    @PostMapping("/video/webapi/location/get-location-use-carids")
    public Map<String, Object> locations(@RequestHeader(value = "Authorization", required = false) String token,
                                         @RequestBody Map<String, Object> body) {
        if (token == null || token.isBlank() || !Boolean.TRUE.equals(stringRedisTemplate.hasKey(SESSION + token))) {
            return reply(401, "token 无效", null);
        }
        Object carIds = body.get("car_ids");
        String joined = carIds instanceof Collection ? String.join(",", ((Collection<?>) carIds).stream()
                .map(String::valueOf).toArray(String[]::new)) : String.valueOf(carIds);
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : joined.split(",")) {
            Map<String, Object> vehicle = vehicles.get(id.trim());
            if (vehicle != null && found.stream().noneMatch(v -> v.get("vehicle_id").equals(vehicle.get("vehicle_id")))) {
                found.add(vehicle);
            }
        }
        return reply(200, "success", Map.of("data", found, "total", found.size()));
    }

    @PermitAll
    @PostMapping("/vehicles")
    public Map<String, Object> putVehicle(@RequestBody Map<String, Object> vehicle) {
        Map<String, Object> stored = new LinkedHashMap<>(vehicle);
        stored.put("vehicle_id", String.valueOf(vehicle.get("vehicle_id")));
        vehicles.put(String.valueOf(vehicle.get("vehicle_id")), stored);
        return stored;
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

}
