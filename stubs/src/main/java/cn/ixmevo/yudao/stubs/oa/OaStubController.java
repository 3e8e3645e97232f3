/*
 * Registration creates one App per appid through computeIfAbsent, so repeated registrations return
 * the same RSA key and secret; cpk is only checked for being non-blank. token decrypts the secret
 * header with that app's private key, and any decryption failure turns into the wrong-secret
 * reply. Each success issues a new token, and tokens never expire. load and list are synchronized
 * because the organisation maps are plain LinkedHashMaps. list copies the rows in insertion order
 * and clamps page and pagesize to at least 1: with 25 rows, page 3 and pagesize 10 give rows 20 to
 * 24, five rows, and a page past the end gives an empty list. A non-numeric page throws
 * NumberFormatException. createWorkflow decrypts userid with the key of the app that owns the
 * token, and request ids count up from the start time in milliseconds. Failures come back as maps
 * with status false rather than as HTTP errors.
 */
package cn.ixmevo.yudao.stubs.oa;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import com.alibaba.fastjson.JSON;
import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.security.PermitAll;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the OA system (its REST API: app registration, token, organisation lists and the
 * workflow start), served on this server under /stub/oa for the settings oa.register, oa.gettoken,
 * oa.companyUrl, oa.departmentUrl, oa.userUrl and oa.outMaintain.
 * Registration (headers appid = oa.appid, cpk) hands out an RSA public key (spk) and a secret; a
 * token is issued only for the secret encrypted with that key. The company, department and user
 * lists answer, for a valid token, from the rows loaded into the stand-in in OA's shape
 * {code:"1", data:{dataList:[...]}}, paged by params.page/params.pagesize. The organisation starts
 * empty: POST /stub/oa/load/{companies|departments|users} with a JSON array of rows in OA's field
 * names (id, subcompanyname, departmentname, lastname, workcode, departmentid, status, ...) adds
 * them or replaces those with the same id. A workflow start
 * (form fields workflowId, requestName, mainData, otherParams; header userid = the applicant id
 * encrypted with spk) is kept with a new request id and answered {code:"SUCCESS", data:{requestid}};
 * GET /stub/oa/workflow/list shows the kept requests.
 */
@Slf4j
@RestController
@RequestMapping("/stub/oa")
public class OaStubController {

    @Value("${oa.appid}")
    private String appid;

    /** appid → its key pair and secret */
    private final Map<String, App> apps = new ConcurrentHashMap<>();
    /** token → appid */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, WorkflowRequest> requests = new ConcurrentHashMap<>();
    /** 组织数据：companies、departments、users 各自 id → 行，启动时为空 */
    private final Map<String, Map<String, Map<String, Object>>> organisation = Map.of("companies", new LinkedHashMap<>(),
            "departments", new LinkedHashMap<>(), "users", new LinkedHashMap<>());
    /** 请求号从启动时刻起递增，重启后也不会与库里已存的请求号相同 */
    private final AtomicLong requestIds = new AtomicLong(System.currentTimeMillis());

    private static class App {
        private final RSA rsa = new RSA();
        private final String secret = IdUtil.fastSimpleUUID();
    }

    @Data
    public static class WorkflowRequest {
        private String requestid;
        private String workflowId;
        private String requestName;
        private String creator;
        private List<Map<String, Object>> mainData;
        private Map<String, Object> otherParams;
        private LocalDateTime createTime;
    }

    // ========== 注册与令牌 ==========

    @PostMapping("/auth/register")
    @PermitAll
    public Map<String, Object> register(@RequestHeader(value = "appid", required = false) String appid,
                                        @RequestHeader(value = "cpk", required = false) String cpk) {
        if (!this.appid.equals(appid) || StrUtil.isBlank(cpk)) {
            return fail("-1", "appid 或 cpk 不正确");
        }
        App app = apps.computeIfAbsent(appid, k -> new App());
        Map<String, Object> result = ok("0");
        result.put("spk", app.rsa.getPublicKeyBase64());
        result.put("secret", app.secret);
        return result;
    }

    @PostMapping("/auth/token")
    @PermitAll
    public Map<String, Object> token(@RequestHeader(value = "appid", required = false) String appid,
                                     @RequestHeader(value = "secret", required = false) String secret) {
        App app = appid == null ? null : apps.get(appid);
        if (app == null) {
            return fail("-1", "应用未注册");
        }
        if (!app.secret.equals(decrypt(app, secret))) {
            return fail("-1", "secret 不正确");
        }
        String token = IdUtil.fastSimpleUUID();
        tokens.put(token, appid);
        Map<String, Object> result = ok("0");
        result.put("token", token);
        return result;
    }

    // ========== 组织架构 ==========

    @PostMapping("/org/companies")
    @PermitAll
    public Map<String, Object> companies(@RequestHeader(value = "token", required = false) String token,
                                         @RequestBody(required = false) Map<String, Object> body) {
        return list(token, body, "companies");
    }

    @PostMapping("/org/departments")
    @PermitAll
    public Map<String, Object> departments(@RequestHeader(value = "token", required = false) String token,
                                           @RequestBody(required = false) Map<String, Object> body) {
        return list(token, body, "departments");
    }

    @PostMapping("/org/users")
    @PermitAll
    public Map<String, Object> users(@RequestHeader(value = "token", required = false) String token,
                                     @RequestBody(required = false) Map<String, Object> body) {
        return list(token, body, "users");
    }

    @PostMapping("/load/{kind}")
    @PermitAll
    public synchronized Map<String, Object> load(@PathVariable("kind") String kind, @RequestBody List<Map<String, Object>> rows) {
        Map<String, Map<String, Object>> kept = organisation.get(kind);
        if (kept == null) {
            return fail("-1", "没有组织数据 " + kind);
        }
        rows.forEach(row -> kept.put(String.valueOf(row.get("id")), new LinkedHashMap<>(row)));
        Map<String, Object> result = ok("0");
        result.put("totalSize", kept.size());
        return result;
    }

    private synchronized Map<String, Object> list(String token, Map<String, Object> body, String kind) {
        if (!validToken(token)) {
            return fail("-1", "token 无效");
        }
        List<Map<String, Object>> rows = new ArrayList<>(organisation.get(kind).values());
        Map<?, ?> params = body == null ? null : (Map<?, ?>) body.get("params");
        int page = intParam(params, "page", 1);
        int pagesize = intParam(params, "pagesize", 10);
        int from = (int) Math.min((long) (page - 1) * pagesize, rows.size());
        int to = (int) Math.min((long) from + pagesize, rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("pagesize", pagesize);
        data.put("totalSize", rows.size());
        data.put("dataList", rows.subList(from, to));
        Map<String, Object> result = ok("1");
        result.put("data", data);
        return result;
    }

    // ========== 流程 ==========

    @PostMapping("/workflow/create")
    @PermitAll
    public Map<String, Object> createWorkflow(@RequestHeader(value = "token", required = false) String token,
                                              @RequestHeader(value = "userid", required = false) String userid,
                                              @RequestParam(value = "workflowId", required = false) String workflowId,
                                              @RequestParam(value = "requestName", required = false) String requestName,
                                              @RequestParam(value = "mainData", required = false) String mainData,
                                              @RequestParam(value = "otherParams", required = false) String otherParams) {
        if (!validToken(token)) {
            return fail("NO_PERMISSION", "token 无效");
        }
        String creator = decrypt(apps.get(tokens.get(token)), userid);
        if (StrUtil.isBlank(creator)) {
            return fail("NO_PERMISSION", "userid 无效");
        }
        if (StrUtil.isBlank(workflowId) || StrUtil.isBlank(mainData)) {
            return fail("PARAM_ERROR", "workflowId 与 mainData 不能为空");
        }
        WorkflowRequest request = new WorkflowRequest();
        request.setRequestid(String.valueOf(requestIds.incrementAndGet()));
        request.setWorkflowId(workflowId);
        request.setRequestName(requestName);
        request.setCreator(creator);
        request.setMainData(parseList(mainData));
        request.setOtherParams(StrUtil.isBlank(otherParams) ? Collections.emptyMap() : JSON.parseObject(otherParams));
        request.setCreateTime(LocalDateTime.now());
        requests.put(request.getRequestid(), request);
        log.info("[OA stand-in] workflow {} request {} started by {}", workflowId, request.getRequestid(), creator);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestid", Long.valueOf(request.getRequestid()));
        Map<String, Object> result = ok("SUCCESS");
        result.put("data", data);
        return result;
    }

    @GetMapping("/workflow/list")
    @PermitAll
    public List<WorkflowRequest> workflows() {
        return new ArrayList<>(requests.values());
    }

    // ========== 工具 ==========

    private boolean validToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    private static String decrypt(App app, String text) {
        if (app == null || StrUtil.isBlank(text)) {
            return null;
        }
        try {
            return app.rsa.decryptStr(text, KeyType.PrivateKey);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> parseList(String json) {
        List<Map<String, Object>> list = new ArrayList<>();
        JSON.parseArray(json).forEach(o -> list.add((Map<String, Object>) o));
        return list;
    }

    private static int intParam(Map<?, ?> params, String key, int defaultValue) {
        Object value = params == null ? null : params.get(key);
        int i = value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        return Math.max(i, 1);
    }

    private static Map<String, Object> ok(String code) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("status", true);
        result.put("msg", "success");
        return result;
    }

    private static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("status", false);
        result.put("msg", msg);
        return result;
    }

}
