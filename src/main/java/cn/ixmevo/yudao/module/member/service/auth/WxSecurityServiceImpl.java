/*
 * Sends user text and media to the WeChat content-security endpoints, authenticated with the
 * mini-program access token, as JSON POSTs through RestTemplate. The text check is synchronous:
 * msgSecCheck posts the request, and parseMsgSecCheckResponse turns WeChat error codes into
 * business exceptions or builds the result. checkTextSafe reduces that result to a boolean that
 * passes whenever the check cannot decide. The media check is asynchronous: mediaCheckAsync writes
 * a pending record under the prefix plus trace_id, handleMediaCheckResult later overwrites that
 * key with the pushed verdict, and getMediaCheckResult reads whatever the key currently holds.
 */
package cn.ixmevo.yudao.module.member.service.auth;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.hutool.core.util.StrUtil;
import cn.ixmevo.yudao.framework.common.exception.ServiceException;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckReqVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckRespVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMediaCheckResultVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMsgSecCheckReqVO;
import cn.ixmevo.yudao.module.member.controller.app.auth.vo.WxMsgSecCheckRespVO;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import javax.annotation.Resource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

import static cn.ixmevo.yudao.framework.common.exception.util.ServiceExceptionUtil.exception;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_API_CALL_ERROR;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_GET_TOKEN_FAILED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_MEDIA_CHECK_FAILED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_MSG_SEC_CHECK_FAILED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_OPENID_EMPTY;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_OPENID_EXPIRED;
import static cn.ixmevo.yudao.module.member.enums.ErrorCodeConstants.WX_TOKEN_INVALID;

/**
 * 微信安全检测Service实现
 */
@Service
@Slf4j
public class WxSecurityServiceImpl implements WxSecurityService {

    /**
     * Provides the access token appended to every WeChat request URL.
     */
    @Resource
    private WxMaService wxMaService;

    /**
     * Sends both security-check requests; the response body is read as a raw string and parsed
     * with fastjson2.
     */
    @Resource
    private RestTemplate restTemplate;

    /**
     * Shared store linking a media submission to its later push; both writers store JSON strings,
     * which is why the reader casts the value to String.
     */
    @Resource
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * 微信API基础地址
     */
    @Value("${member.wx.api-base-url:https://api.weixin.qq.com}")
    private String wxApiBaseUrl;

    /**
     * 微信文本安全检测接口
     */
    private static final String MSG_SEC_CHECK_PATH = "/wxa/msg_sec_check";

    /**
     * 微信多媒体安全检测接口
     */
    private static final String MEDIA_CHECK_PATH = "/wxa/media_check_async";

    /**
     * 多媒体检测结果缓存key前缀
     */
    private static final String MEDIA_RESULT_KEY_PREFIX = "wx:media:check:result:";

    /**
     * Rejects a blank openid before any token fetch or network call; title and nickname are added
     * to the body only when non-blank, while scene, content and the fixed version 2 are always
     * sent.
     */
    @Override
    public WxMsgSecCheckRespVO msgSecCheck(String openid, WxMsgSecCheckReqVO reqVO) {
        if (StrUtil.isBlank(openid)) {
            throw exception(WX_OPENID_EMPTY);
        }

        try {
            // 获取access_token
            String accessToken = wxMaService.getAccessToken();
            if (StrUtil.isBlank(accessToken)) {
                throw exception(WX_GET_TOKEN_FAILED);
            }

            // 构建请求URL
            String url = wxApiBaseUrl + MSG_SEC_CHECK_PATH + "?access_token=" + accessToken;

            // 构建请求参数
            JSONObject requestJson = new JSONObject();
            requestJson.put("openid", openid);
            requestJson.put("scene", reqVO.getScene());
            requestJson.put("version", 2);
            requestJson.put("content", reqVO.getContent());
            if (StrUtil.isNotBlank(reqVO.getTitle())) {
                requestJson.put("title", reqVO.getTitle());
            }
            if (StrUtil.isNotBlank(reqVO.getNickname())) {
                requestJson.put("nickname", reqVO.getNickname());
            }

            // 设置请求头
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // 发送请求
            HttpEntity<String> entity = new HttpEntity<>(requestJson.toJSONString(), headers);
            ResponseEntity<String> response = restTemplate.postForEntity(url, entity, String.class);

            // 解析响应
            String responseBody = response.getBody();
            return parseMsgSecCheckResponse(responseBody);

        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a transport error or unparsable JSON, is logged and
            // reported as WX_API_CALL_ERROR.
            log.error("调用微信文本安全检测接口异常", e);
            throw exception(WX_API_CALL_ERROR);
        }
    }

    /**
     * Returns false only when WeChat's suggestion is exactly "risky"; any other suggestion, a
     * missing result, blank content or any exception counts as safe. For example, a blank openid
     * makes msgSecCheck throw, the catch below swallows it, and the method returns true.
     */
    @Override
    public boolean checkTextSafe(String openid, String content, Integer scene) {
        // 空内容直接通过
        if (StrUtil.isBlank(content)) {
            return true;
        }

        // 内容长度限制
        if (content.length() > 2500) {
            // Content longer than 2500 characters is cut to its first 2500 before checking, so a
            // 3000-character text has only its first 2500 characters inspected.
            content = content.substring(0, 2500);
        }

        try {
            WxMsgSecCheckReqVO reqVO = new WxMsgSecCheckReqVO();
            reqVO.setScene(scene != null ? scene : 2); // 未指定时默认场景值2
            reqVO.setContent(content);

            WxMsgSecCheckRespVO respVO = msgSecCheck(openid, reqVO);
            // A response without a result object cannot be judged, so it passes.
            if (respVO == null || respVO.getResult() == null) {
                return true;
            }

            // risky表示有风险，其余建议均视为通过
            return !"risky".equals(respVO.getResult().getSuggest());
        } catch (Exception e) {
            // Catches ServiceException as well, so invalid tokens, expired openids and check
            // failures all end in returning true.
            log.error("微信安全检测异常", e);
            // 异常时默认通过
            return true;
        }
    }

    /**
     * Only submits the job and records it; the verdict arrives later through
     * handleMediaCheckResult under the returned trace id.
     */
    @Override
    public WxMediaCheckRespVO mediaCheckAsync(String openid, WxMediaCheckReqVO reqVO) {
        if (StrUtil.isBlank(openid)) {
            throw exception(WX_OPENID_EMPTY);
        }

        try {
            // 获取access_token
            String accessToken = wxMaService.getAccessToken();
            if (StrUtil.isBlank(accessToken)) {
                throw exception(WX_GET_TOKEN_FAILED);
            }

            // 构建请求URL
            String url = wxApiBaseUrl + MEDIA_CHECK_PATH + "?access_token=" + accessToken;

            // 构建请求参数
            JSONObject requestJson = new JSONObject();
            requestJson.put("openid", openid);
            requestJson.put("scene", reqVO.getScene());
            requestJson.put("version", 2);
            requestJson.put("media_url", reqVO.getMediaUrl());
            requestJson.put("media_type", reqVO.getMediaType());

            // 设置请求头
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);

            // 发送请求
            HttpEntity<String> entity = new HttpEntity<>(requestJson.toJSONString(), headers);
            ResponseEntity<String> response = restTemplate.postForEntity(url, entity, String.class);

            // 解析响应
            JSONObject responseJson = JSON.parseObject(response.getBody());
            Integer errcode = responseJson.getInteger("errcode");

            // An absent errcode or 0 means the job was accepted; 40001 becomes WX_TOKEN_INVALID
            // and any other code becomes WX_MEDIA_CHECK_FAILED carrying WeChat's errmsg.
            if (errcode != null && errcode != 0) {
                String errmsg = responseJson.getString("errmsg");
                log.error("微信多媒体安全检测失败：errcode={}, errmsg={}", errcode, errmsg);
                if (errcode == 40001) {
                    throw exception(WX_TOKEN_INVALID);
                }
                throw exception(WX_MEDIA_CHECK_FAILED, errmsg);
            }

            // The trace_id from WeChat is the only link between this submission and the later
            // push, so it forms the Redis key.
            String traceId = responseJson.getString("trace_id");

            // 缓存检测任务信息到Redis
            JSONObject cacheJson = new JSONObject();
            // Marks the job as awaiting its verdict and keeps the submitted parameters alongside.
            cacheJson.put("status", "pending");
            cacheJson.put("openid", openid);
            cacheJson.put("mediaUrl", reqVO.getMediaUrl());
            cacheJson.put("mediaType", reqVO.getMediaType());
            cacheJson.put("scene", reqVO.getScene());

            // 使用RedisTemplate存储
            redisTemplate.opsForValue().set(
                    MEDIA_RESULT_KEY_PREFIX + traceId,
                    cacheJson.toJSONString(),
                    Duration.ofMinutes(60)
            );

            // On this path errcode is either null or 0, because every other value threw above.
            return WxMediaCheckRespVO.builder()
                    .errcode(errcode)
                    .errmsg(responseJson.getString("errmsg"))
                    .traceId(traceId)
                    .build();

        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            log.error("调用微信多媒体安全检测接口异常", e);
            throw exception(WX_API_CALL_ERROR);
        }
    }

    @Override
    public void handleMediaCheckResult(WxMediaCheckResultVO resultVO) {
        // Logged before validation so pushes that arrive without a trace_id still leave a trace.
        log.info("收到微信多媒体安全检测异步推送：trace_id={}, errcode={}", resultVO.getTraceId(), resultVO.getErrcode());

        // Without a trace_id there is no key to store under, so the push is dropped.
        if (StrUtil.isBlank(resultVO.getTraceId())) {
            log.warn("异步推送缺少trace_id");
            return;
        }

        // 将检测结果存入Redis缓存（缓存24小时）
        String key = MEDIA_RESULT_KEY_PREFIX + resultVO.getTraceId();
        // Stores the whole pushed object as JSON under the submission's key with a fresh 24-hour
        // TTL, replacing the pending record; it writes even when no pending record exists.
        redisTemplate.opsForValue().set(key, JSON.toJSONString(resultVO), Duration.ofHours(24));
        log.info("多媒体安全检测结果已保存：trace_id={}, suggest={}",
                resultVO.getTraceId(),
                resultVO.getResult() != null ? resultVO.getResult().getSuggest() : "unknown");
    }

    /**
     * Returns null for a blank id or for a key that is missing or expired. Before the push
     * arrives, the key holds the pending record written by mediaCheckAsync, and that record is
     * what gets parsed here.
     */
    @Override
    public WxMediaCheckResultVO getMediaCheckResult(String traceId) {
        if (StrUtil.isBlank(traceId)) {
            return null;
        }

        String key = MEDIA_RESULT_KEY_PREFIX + traceId;
        String resultStr = (String) redisTemplate.opsForValue().get(key);
        if (StrUtil.isBlank(resultStr)) {
            return null;
        }
        return JSON.parseObject(resultStr, WxMediaCheckResultVO.class);
    }

    /**
     * 解析文本安全检测响应
     */
    private WxMsgSecCheckRespVO parseMsgSecCheckResponse(String responseBody) {
        // Error codes are tested in order: 61010 becomes WX_OPENID_EXPIRED, 40001 becomes
        // WX_TOKEN_INVALID, and any other nonzero code becomes WX_MSG_SEC_CHECK_FAILED with
        // errmsg.
        JSONObject json = JSON.parseObject(responseBody);

        Integer errcode = json.getInteger("errcode");
        if (errcode != null && errcode != 0) {
            String errmsg = json.getString("errmsg");
            if (errcode == 61010) {
                throw exception(WX_OPENID_EXPIRED);
            }
            if (errcode == 40001) {
                throw exception(WX_TOKEN_INVALID);
            }
            throw exception(WX_MSG_SEC_CHECK_FAILED, errmsg);
        }

        // 解析result
        WxMsgSecCheckRespVO.Result result = null;
        // The result stays null when the response has no result object, which checkTextSafe treats
        // as a pass.
        JSONObject resultJson = json.getJSONObject("result");
        if (resultJson != null) {
            result = WxMsgSecCheckRespVO.Result.builder()
                    .suggest(resultJson.getString("suggest"))
                    .label(resultJson.getInteger("label"))
                    .build();
        }

        // 解析detail列表
        List<WxMsgSecCheckRespVO.Detail> detailList = new ArrayList<>();
        // The detail list is always non-null and is left empty when the response has no detail
        // array.
        JSONArray detailArray = json.getJSONArray("detail");
        if (detailArray != null && !detailArray.isEmpty()) {
            for (int i = 0; i < detailArray.size(); i++) {
                JSONObject detailJson = detailArray.getJSONObject(i);
                detailList.add(WxMsgSecCheckRespVO.Detail.builder()
                        .strategy(detailJson.getString("strategy"))
                        .errcode(detailJson.getInteger("errcode"))
                        .suggest(detailJson.getString("suggest"))
                        .label(detailJson.getInteger("label"))
                        .prob(detailJson.getInteger("prob"))
                        .keyword(detailJson.getString("keyword"))
                        .build());
            }
        }

        // Because nonzero codes have already thrown, the errcode returned here is null or 0.
        return WxMsgSecCheckRespVO.builder()
                .errcode(errcode)
                .errmsg(json.getString("errmsg"))
                .result(result)
                .detail(detailList)
                .traceId(json.getString("trace_id"))
                .build();
    }
}
