/*
 * Imitates WeChat's token, text-check and async media-check calls. Unlike WeChat, which inspects
 * the actual image or audio, the media check here only looks for a risky word in the URL string
 * itself.
 */
package cn.ixmevo.yudao.stubs.wx;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.security.PermitAll;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the WeChat server API (api.weixin.qq.com), served on this server under /stub/wx:
 * GET /cgi-bin/token issues access tokens for member.wx.appid/secret (2 hours); POST
 * /wxa/msg_sec_check and /wxa/media_check_async accept only those tokens (else errcode 40001) and
 * mark text, or a media URL, as risky when it contains a word of member.wx.stub-risky-words. The
 * media verdict is pushed a moment later to member.wx.stub-push-url, as WeChat pushes it to the
 * mini-program's message URL, signed with member.wx.token (signature, timestamp, nonce in the query).
 * Answers have WeChat's errcode/errmsg shape.
 */
@Slf4j
@RestController
@RequestMapping("/stub/wx")
public class WxApiStubController {

    private static final long TOKEN_SECONDS = 7200;
    private static final int LABEL_NORMAL = 100;
    private static final int LABEL_OTHER = 21000;

    @Value("${member.wx.appid}")
    private String appid;
    @Value("${member.wx.secret}")
    private String secret;
    @Value("${member.wx.stub-risky-words:}")
    private List<String> riskyWords;
    @Value("${member.wx.stub-push-url:}")
    private String pushUrl;
    @Value("${member.wx.token}")
    private String pushToken;

    /**
     * 已发出的 access_token → 过期时刻（毫秒）
     */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    /**
     * Unlike WeChat, which requires grant_type=client_credential and lets a newly fetched token
     * replace the previous one, this endpoint ignores grant_type and leaves every issued token
     * valid for its full 7200 seconds.
     */
    @GetMapping("/cgi-bin/token")
    @PermitAll
    public Map<String, Object> token(@RequestParam("appid") String appid, @RequestParam("secret") String secret) {
        if (!this.appid.equals(appid)) {
            return error(40013, "invalid appid");
        }
        if (!this.secret.equals(secret)) {
            return error(40125, "invalid appsecret");
        }
        String token = IdUtil.fastSimpleUUID();
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", token);
        result.put("expires_in", TOKEN_SECONDS);
        return result;
    }

    /**
     * WeChat's version 2 check requires openid, scene and version; here those fields are not read,
     * and the verdict comes only from keyword matching.
     */
    @PostMapping("/wxa/msg_sec_check")
    @PermitAll
    public Map<String, Object> msgSecCheck(@RequestParam("access_token") String accessToken, @RequestBody String body) {
        if (!validToken(accessToken)) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        JSONObject req = JSONUtil.parseObj(body);
        String text = StrUtil.join("\n", req.getStr("content"), req.getStr("title"), req.getStr("nickname"));
        String hit = findRiskyWord(text);
        Map<String, Object> result = error(0, "ok");
        result.put("result", verdict(hit));
        Map<String, Object> detail = verdict(hit);
        detail.put("strategy", "keyword");
        detail.put("errcode", 0);
        if (hit != null) {
            detail.put("keyword", hit);
        }
        result.put("detail", List.of(detail));
        result.put("trace_id", IdUtil.fastSimpleUUID());
        return result;
    }

    @PostMapping("/wxa/media_check_async")
    @PermitAll
    public Map<String, Object> mediaCheckAsync(@RequestParam("access_token") String accessToken, @RequestBody String body) {
        if (!validToken(accessToken)) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        JSONObject req = JSONUtil.parseObj(body);
        String traceId = IdUtil.fastSimpleUUID();
        String hit = findRiskyWord(req.getStr("media_url"));
        JSONObject push = new JSONObject(true)
                .set("ToUserName", "gh_" + appid).set("FromUserName", req.getStr("openid"))
                .set("CreateTime", System.currentTimeMillis() / 1000).set("MsgType", "event")
                .set("Event", "wxa_media_check").set("appid", appid).set("trace_id", traceId)
                .set("version", 2).set("errcode", 0).set("errmsg", "ok").set("result", verdict(hit))
                .set("detail", List.of(new JSONObject(verdict(hit)).set("strategy", "content_model").set("errcode", 0).set("prob", 90)));
        if (StrUtil.isNotBlank(pushUrl)) {
            CompletableFuture.runAsync(() -> {
                try {
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    String nonce = IdUtil.fastSimpleUUID();
                    String[] signed = {pushToken, timestamp, nonce};
                    Arrays.sort(signed);
                    HttpUtil.post(pushUrl + "?signature=" + SecureUtil.sha1(String.join("", signed))
                            + "&timestamp=" + timestamp + "&nonce=" + nonce, push.toString(), 5000);
                } catch (Exception e) {
                    log.warn("[WeChat stand-in] media check push to {} failed: {}", pushUrl, e.getMessage());
                }
            }, CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS));
        }
        Map<String, Object> result = error(0, "ok");
        result.put("trace_id", traceId);
        return result;
    }

    private boolean validToken(String token) {
        Long expireAt = tokens.get(token);
        return expireAt != null && expireAt > System.currentTimeMillis();
    }

    private String findRiskyWord(String text) {
        if (text == null) {
            return null;
        }
        return riskyWords.stream().filter(StrUtil::isNotBlank).filter(text::contains).findFirst().orElse(null);
    }

    private static Map<String, Object> verdict(String hit) {
        Map<String, Object> verdict = new LinkedHashMap<>();
        verdict.put("suggest", hit == null ? "pass" : "risky");
        verdict.put("label", hit == null ? LABEL_NORMAL : LABEL_OTHER);
        return verdict;
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errcode", errcode);
        result.put("errmsg", errmsg);
        return result;
    }

}
